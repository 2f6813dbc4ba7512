package com.rallalio.mylibrary.bean;

/**
 * The ad AdView shows: its image, its kind (1 web address, 2 market page) and its address.
 */
public class AdEntity {
    public String image;
    public int type;
    public String url;
}
