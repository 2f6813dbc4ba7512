package com.rallalio.mylibrary.bean;

/**
 * The answer of mobile-login: the same access token and client as any other login.
 */
public class PhoneLoginResponse extends LoginResponse {
}
