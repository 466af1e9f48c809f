/*
 * Exposes getCurrentUserInfo to web pages, answering with the account id that AccountService
 * reports as current under the key uid.
 */
package com.obtaren.qwnote.webview.jsapi.plugin;

import com.obtaren.qwnote.rpc.auth.AccountService;
import com.obtaren.qwnote.webview.jsapi.JsApi;
import com.obtaren.qwnote.webview.jsapi.JsApiResponder;
import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin;

import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.NonNull;

/**
 * 用户相关 JSApi 插件，承接当前登录用户信息读取能力。
 */
public final class UserPlugin extends LiteJsApiPlugin {

    @JsApi
    public final void getCurrentUserInfo(@NonNull JSONObject data, @NonNull JsApiResponder responder)
            throws JSONException {
        String currentAccountId = AccountService.Companion.getInstance().currentAccountId();
        // With a null id, org.json's put drops the key, so the page gets an empty object.
        JSONObject result = new JSONObject().put("uid", currentAccountId);
        responder.success(result);
    }
}
