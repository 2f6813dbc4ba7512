/*
 * Holds the token and a client record with an id and a VIP flag; PhoneLoginResponse reuses it
 * unchanged.
 */
package com.rallalio.mylibrary.bean;

/**
 * The access token and the client of a successful login.
 */
public class LoginResponse {
    private String access_token;
    private ClientBean client;

    public String getAccess_token() {
        return access_token;
    }

    public ClientBean getClient() {
        return client;
    }

    /**
     * is_vip is an int flag, like the one in UserInfoResponse.
     */
    public static class ClientBean {
        private int id;
        private int is_vip;

        public int getId() {
            return id;
        }

        public int getIs_vip() {
            return is_vip;
        }
    }
}
