package com.alibaba.wukong.auth;

/**
 * Stand-in for the IM SDK's sign-in result (the SDK is not available). The app's code only passes
 * it through its callbacks and reads none of its fields, so it carries none; the sign-in stand-in
 * (g) never produces one.
 */
public class AuthInfo {
}
