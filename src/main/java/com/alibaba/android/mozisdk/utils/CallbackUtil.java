/*
 * Checks arguments and delivers ResultCallback6 results on the main thread. The check helpers
 * report a failed check through dispatchFailure. The dispatch helpers call the callback directly
 * when already on the main looper and otherwise post it to one shared main-thread Handler. A null
 * callback receives nothing.
 */
package com.alibaba.android.mozisdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import unnamed.ApiError;
import unnamed.ResultCallback6;
import unnamed.StringUtils4;

public class CallbackUtil {
    /**
     * Bound to the main looper when the class loads, so posted runnables always run on the main
     * thread.
     */
    public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 检查字符串参数为空，非空返回true。否则回调方法onFail并返回false
     */
    public static boolean checkNotEmpty(ResultCallback6<?> callback, String param, String tip) {
        // TextUtils.isEmpty treats both null and "" as empty; the message becomes tip followed by
        // " is empty".
        if (TextUtils.isEmpty(param)) {
            dispatchFailure(callback, ApiError.Companion.failure(StringUtils4.concat(tip, " is empty")));
            return false;
        }
        return true;
    }

    /**
     * 检查对象为空，非空返回true。否则回调方法onFail并返回false
     */
    public static boolean checkNotNull(ResultCallback6<?> callback, Object param, String tip) {
        if (param == null) {
            dispatchFailure(callback, ApiError.Companion.failure(StringUtils4.concat(tip, " is null")));
            return false;
        }
        return true;
    }

    /**
     * 检查错误码，错误码非 0 时回调方法onFail；始终返回false
     */
    public static boolean checkErrorCode(ResultCallback6<?> callback, Integer code, String cause, String tip) {
        // A null or 0 code reports nothing, and false is returned either way. Example: code 5 with
        // cause x produces the parts "code ", "5", "cause", "x".
        if (code != null && code != 0) {
            String callCause = StringUtil.concat("code ", String.valueOf(code), "cause", cause);
            dispatchFailure(callback, ApiError.Companion.fromPair(tip, callCause));
        }
        return false;
    }


    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }


    /**
     * 主线程安全的包装失败回调方法
     */
    public static void dispatchFailure(final ResultCallback6<?> callback, final ApiError error) {
        if (callback != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                callback.onFail(error);
            } else {
                // Posting makes delivery asynchronous, so the callback may run after this method
                // returns.
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(error);
                    }
                });
            }
        }
    }

    /**
     * 主线程安全的包装成功回调
     */
    public static  <T> void dispatchSuccess(final ResultCallback6<T> callback, final T value){
        if (callback != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                callback.onSuccess(value);
            } else {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(value);
                    }

                });
            }
        }
    }
}
