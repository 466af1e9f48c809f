package com.obtaren.qwnote.rpc.auth;

import com.obtaren.qwnote.base.utils.QNCallback;

import java.util.List;

import unnamed.bn8;
import kotlin.Unit;
import unnamed.yo8;

/**
 * Account gateway boundary for concrete implementations.
 */
public interface AccountGateway {
    void queryPhone(@bn8 String phone, @bn8 QNCallback<AccountQueryResponse> callback);

    void sendVerificationCode(@bn8 String phone, @bn8 QNCallback<AccountCodeResponse> callback);

    void login(
            @bn8 String phone,
            @bn8 String code,
            @bn8 String fid,
            @bn8 QNCallback<AccountLoginResponse> callback
    );

    /**
     * This method, registerWithEmailPassword, resetPassword, sendRegisterCode and
     * sendResetPasswordCode have DefaultImpls bodies that fail with -4330.
     */
    default void loginWithEmailPassword(
            @bn8 String email,
            @bn8 String password,
            @bn8 String fid,
            @bn8 QNCallback<AccountLoginResponse> callback
    ) {
        DefaultImpls.loginWithEmailPassword(this, email, password, fid, callback);
    }

    /**
     * The nonce may be null; the provider's protocolValue is the string it is identified by.
     */
    void loginWithThirdParty(
            @bn8 ThirdPartyIdentityProvider provider,
            @bn8 String idToken,
            @yo8 String nonce,
            @bn8 String fid,
            @bn8 QNCallback<AccountLoginResponse> callback
    );

    void getProfile(@bn8 String accessToken, @bn8 QNCallback<AccountUserProfile> callback);

    void updateNickname(
            @bn8 String accessToken,
            @bn8 String nickname,
            @bn8 QNCallback<Unit> callback
    );

    void updateAvatar(
            @bn8 String accessToken,
            @bn8 String avatar,
            @bn8 QNCallback<Unit> callback
    );

    /**
     * All three job fields may be null independently; AccountConst holds the related length
     * limits.
     */
    void updateJobInfo(
            @bn8 String accessToken,
            @yo8 String industry,
            @yo8 String position,
            @yo8 String jobDescription,
            @bn8 QNCallback<Unit> callback
    );

    void updateIndustry(
            @bn8 String accessToken,
            @bn8 String industry,
            @bn8 QNCallback<Unit> callback
    );

    void listIndustries(@bn8 QNCallback<List<AccountIndustryOption>> callback);

    void silentLogin(@bn8 String accessToken, @bn8 QNCallback<AccountLoginResponse> callback);

    void logout(@bn8 String accessToken, @bn8 QNCallback<Unit> callback);

    /**
     * regionCode may be null; AccountUserInfoStore keeps region codes per phone.
     */
    void deactivateAccount(
            @bn8 String accessToken,
            @yo8 String regionCode,
            @bn8 QNCallback<Unit> callback
    );

    default void sendRegisterCode(
            @bn8 String email,
            @bn8 String fid,
            @bn8 QNCallback<AccountRegisterChallengeResponse> callback
    ) {
        DefaultImpls.sendRegisterCode(this, email, fid, callback);
    }

    default void registerWithEmailPassword(
            @bn8 String email,
            @bn8 String password,
            @bn8 String code,
            @bn8 String captchaVerifyParam,
            @bn8 QNCallback<AccountLoginResponse> callback
    ) {
        DefaultImpls.registerWithEmailPassword(this, email, password, code, captchaVerifyParam, callback);
    }

    default void sendResetPasswordCode(
            @bn8 String email,
            @bn8 QNCallback<AccountCodeResponse> callback
    ) {
        DefaultImpls.sendResetPasswordCode(this, email, callback);
    }

    default void resetPassword(
            @bn8 String email,
            @bn8 String code,
            @bn8 String newPassword,
            @bn8 String captchaVerifyParam,
            @bn8 QNCallback<AccountLoginResponse> callback
    ) {
        DefaultImpls.resetPassword(this, email, code, newPassword, captchaVerifyParam, callback);
    }

    /** Default bodies for the email/password methods; each reports that password auth is unavailable. */
    final class DefaultImpls {
        public static void loginWithEmailPassword(
                @bn8 AccountGateway gateway,
                @bn8 String email,
                @bn8 String password,
                @bn8 String fid,
                @bn8 QNCallback<AccountLoginResponse> callback
        ) {
            callback.onException(AccountGatewayKt.provisionalPasswordAuthUnavailable());
        }

        public static void registerWithEmailPassword(
                @bn8 AccountGateway gateway,
                @bn8 String email,
                @bn8 String password,
                @bn8 String code,
                @bn8 String captchaVerifyParam,
                @bn8 QNCallback<AccountLoginResponse> callback
        ) {
            callback.onException(AccountGatewayKt.provisionalPasswordAuthUnavailable());
        }

        public static void resetPassword(
                @bn8 AccountGateway gateway,
                @bn8 String email,
                @bn8 String code,
                @bn8 String newPassword,
                @bn8 String captchaVerifyParam,
                @bn8 QNCallback<AccountLoginResponse> callback
        ) {
            callback.onException(AccountGatewayKt.provisionalPasswordAuthUnavailable());
        }

        public static void sendRegisterCode(
                @bn8 AccountGateway gateway,
                @bn8 String email,
                @bn8 String fid,
                @bn8 QNCallback<AccountRegisterChallengeResponse> callback
        ) {
            callback.onException(AccountGatewayKt.provisionalPasswordAuthUnavailable());
        }

        public static void sendResetPasswordCode(
                @bn8 AccountGateway gateway,
                @bn8 String email,
                @bn8 QNCallback<AccountCodeResponse> callback
        ) {
            callback.onException(AccountGatewayKt.provisionalPasswordAuthUnavailable());
        }
    }
}
