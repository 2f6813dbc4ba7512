package com.rallalio.mylibrary.bean;

/**
 * The signed order string handed to the Alipay client.
 */
public class AliPayResponse {
    private String order_info;

    public String getOrder_info() {
        return order_info;
    }
}
