/*
 * Implements AuthService with no behavior: every void method returns without doing anything, and
 * every getter returns null, false or 0. Callers therefore see a signed-out, uninitialized service
 * with no ids, tokens or context.
 */
package com.alibaba.wukong.auth;

import android.content.Context;

import unnamed.AuthService;
import unnamed.ResultCallback15;

public class DefaultAuthServiceAdapter implements AuthService {
    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void setUserId(long userId) {

    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public long getLastLoginTime() {
        return 0;
    }

    /**
     * The callback is never invoked, so the caller receives neither success nor error; the same
     * holds for updateProfile, loginWithToken, authenticate, login and refreshSession.
     */
    @Override
    public void loginByLegacyParam(ALoginParam param, ResultCallback15<AuthInfo> callback) {

    }

    @Override
    public void setOpenId(long openId) {

    }

    @Override
    public String getSessionKey() {
        return null;
    }

    @Override
    public void setAccessToken(String accessToken) {

    }

    @Override
    public void syncAuthState() {

    }

    @Override
    public void updateProfile(int type, String value, ResultCallback15<Void> callback) {

    }

    @Override
    public void bindDevice(String deviceId) {

    }

    @Override
    public void loginWithToken(TokenParam param, ResultCallback15<AuthInfo> callback) {

    }

    @Override
    public void authenticate(AuthParam param, ResultCallback15<AuthInfo> callback) {

    }

    @Override
    public void login(LoginParam param, ResultCallback15<AuthInfo> callback) {

    }

    @Override
    public void logout() {

    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    /**
     * An openId of 0 is the value AuthExtension treats as no signed-in user.
     */
    @Override
    public long getOpenId() {
        return 0;
    }

    @Override
    public String getCorpId() {
        return null;
    }

    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public AuthInfo getAuthInfo() {
        return null;
    }

    @Override
    public String getAccessToken() {
        return null;
    }

    @Override
    public void clearSession() {

    }

    @Override
    public void refreshSession(ResultCallback15<Void> callback) {

    }
}
