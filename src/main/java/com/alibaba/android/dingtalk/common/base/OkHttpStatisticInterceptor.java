package com.alibaba.android.dingtalk.common.base;

import com.alibaba.android.dingtalk.common.enumeration.ErrorCodeEnum;
import com.alibaba.android.dingtalk.common.util.StatisticsUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports every call of the shared OkHttp client to the dt_common "mp_ok_http_client" point
 * (StatisticsUtils.reportOkHttpRequest): the status code and success of a response, or the
 * SDK error that failed the call (rethrown), and goes on with the call unchanged.
 */
public class OkHttpStatisticInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            StatisticsUtils.reportOkHttpRequest(-1, ErrorCodeEnum.SDK_ERROR.getErrorCode(), String.valueOf(e.getMessage()), false);
            throw e;
        }
        boolean success = response.isSuccessful();
        StatisticsUtils.reportOkHttpRequest(response.code(), success ? "" : String.valueOf(response.code()),
                success ? "" : response.message(), success);
        return response;
    }
}
