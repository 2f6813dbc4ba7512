package com.rallalio.mylibrary.bean;

/**
 * A payment method the server offers: type is "wechat" or "alipay".
 */
public class PayType {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
