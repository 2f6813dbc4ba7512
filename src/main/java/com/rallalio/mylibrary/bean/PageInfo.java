package com.rallalio.mylibrary.bean;

import java.util.List;

/**
 * One page of a paged list: its items and where it stands among the pages.
 */
public class PageInfo<T> {
    private List<T> data;
    private int current_page;
    private int last_page;

    public List<T> getData() {
        return data;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }
}
