package com.alibaba.wukong.auth;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stand-in for the IM SDK's sign-in interceptor of the upload client (the SDK's sign-in service is
 * not available, see AuthManager.sign): with no sign-in to attach, it passes each request on
 * unchanged.
 */
public class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
