/*
 * Profile of the logged-in user: name, avatar, VIP flag, expiry as a number and as text, and a
 * customer-service field.
 */
package com.rallalio.mylibrary.bean;

/**
 * The logged-in user; is_vip non-zero means VIP, vip_due_time is in seconds.
 */
public class UserInfoResponse {
    private String username;
    private String avatar;
    private int is_vip;
    /**
     * Held as a long; VipCenterActivity passes it unchanged to AppUtils.formatTime.
     */
    private long vip_due_time;
    private String vip_due_time_text;
    private String customer_service;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public long getVip_due_time() {
        return vip_due_time;
    }

    public String getVip_due_time_text() {
        return vip_due_time_text;
    }

    public String getCustomer_service() {
        return customer_service;
    }
}
