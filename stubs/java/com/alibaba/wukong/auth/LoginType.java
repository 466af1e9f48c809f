package com.alibaba.wukong.auth;

/**
 * Stand-in for the IM SDK's sign-in kind (the SDK is not available): only the kind the app's code
 * names, OTHER, the kind of an account no sign-in has set.
 */
public enum LoginType {
    OTHER
}
