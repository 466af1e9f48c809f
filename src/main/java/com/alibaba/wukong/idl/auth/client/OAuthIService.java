package com.alibaba.wukong.idl.auth.client;

import com.alibaba.wukong.idl.auth.models.AdvancedLoginModel;
import com.alibaba.wukong.idl.auth.models.LoginModel;
import com.alibaba.wukong.idl.auth.models.OAuthModel;
import com.alibaba.wukong.idl.auth.models.RefreshTokenModel;
import com.alibaba.wukong.idl.auth.models.SmsRequestModel;
import com.alibaba.wukong.idl.auth.models.TokenLoginModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.CallStackCapture;
import unnamed.IdlMethod;
import unnamed.RemoteServiceBase;

public interface OAuthIService extends RemoteServiceBase {
    /** 高级登录接口
     *
     * @param request
     * @param handler
     */
    @IdlMethod
    @CallStackCapture
    public void alogin(AdvancedLoginModel request, RequestHandler<OAuthModel> handler);

    /** kick接口
     *
     * @param type
     * @param token
     * @param handler
     */
    void kick(Integer type, String token, RequestHandler<Void> handler);

    /** 登录接口
     *
     * @param request
     * @param handler
     */
    @IdlMethod
    @CallStackCapture
    public void login(LoginModel request, RequestHandler<OAuthModel> handler);

    /** 短信登录接口
     *
     * @param request
     * @param handler
     */
    @IdlMethod
    @CallStackCapture
    public void loginBySms(SmsRequestModel request, RequestHandler<OAuthModel> handler);

    /** token 登录接口
     *
     * @param request
     * @param handler
     */
    @IdlMethod
    @CallStackCapture
    public void loginWithToken(TokenLoginModel request, RequestHandler<OAuthModel> handler);

    /** refresh接口
     *
     * @param request
     * @param handler
     */
    @IdlMethod
    @CallStackCapture
    public void refreshToken(RefreshTokenModel request, RequestHandler<OAuthModel> handler);

    /** 发送短信接口
     *
     * @param request
     * @param handler
     */
    @IdlMethod
    @CallStackCapture
    public void sendLoginSms(SmsRequestModel request, RequestHandler<Void> handler);
}
