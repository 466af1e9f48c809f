/*
 * Declares the account operations: phone lookup, verification codes, several login paths, profile
 * edits, ending a session and deactivation. Each one reports its result through a QNCallback
 * argument rather than a return value. Most methods are abstract, while the five email and
 * password methods have default bodies that forward to the nested DefaultImpls holder. Those
 * defaults ignore their arguments and fail the callback at once with the password-auth-unavailable
 * error from AccountGatewayKt. An implementation only gains email and password support by
 * overriding them.
 */
package com.obtaren.qwnote.rpc.auth;

import com.obtaren.qwnote.base.utils.QNCallback;

import java.util.List;

import android.annotation.NonNull;
import kotlin.Unit;
import android.annotation.Nullable;

/**
 * Account gateway boundary for concrete implementations.
 */
public interface AccountGateway {
    /**
     * The lookup result arrives in the callback as an AccountQueryResponse; nothing is returned
     * directly.
     */
    void queryPhone(@NonNull String phone, @NonNull QNCallback<AccountQueryResponse> callback);

    void sendVerificationCode(@NonNull String phone, @NonNull QNCallback<AccountCodeResponse> callback);

    /**
     * Unlike the email methods, phone login and third-party login have no default and must be
     * implemented.
     */
    void login(
            @NonNull String phone,
            @NonNull String code,
            @NonNull String fid,
            @NonNull QNCallback<AccountLoginResponse> callback
    );

    /**
     * Without an override this fails with code -4330 and never uses the email, password or fid.
     */
    default void loginWithEmailPassword(
            @NonNull String email,
            @NonNull String password,
            @NonNull String fid,
            @NonNull QNCallback<AccountLoginResponse> callback
    ) {
        DefaultImpls.loginWithEmailPassword(this, email, password, fid, callback);
    }

    /**
     * The nonce may be null, while the provider is always one of the three
     * ThirdPartyIdentityProvider constants.
     */
    void loginWithThirdParty(
            @NonNull ThirdPartyIdentityProvider provider,
            @NonNull String idToken,
            @Nullable String nonce,
            @NonNull String fid,
            @NonNull QNCallback<AccountLoginResponse> callback
    );

    void getProfile(@NonNull String accessToken, @NonNull QNCallback<AccountUserProfile> callback);

    void updateNickname(
            @NonNull String accessToken,
            @NonNull String nickname,
            @NonNull QNCallback<Unit> callback
    );

    void updateAvatar(
            @NonNull String accessToken,
            @NonNull String avatar,
            @NonNull QNCallback<Unit> callback
    );

    /**
     * Any of industry, position and job description may be null here, unlike updateIndustry, which
     * requires its value.
     */
    void updateJobInfo(
            @NonNull String accessToken,
            @Nullable String industry,
            @Nullable String position,
            @Nullable String jobDescription,
            @NonNull QNCallback<Unit> callback
    );

    void updateIndustry(
            @NonNull String accessToken,
            @NonNull String industry,
            @NonNull QNCallback<Unit> callback
    );

    /**
     * This is the only call that takes neither a phone, an email nor an access token.
     */
    void listIndustries(@NonNull QNCallback<List<AccountIndustryOption>> callback);

    /**
     * Yields the same login response type as the phone, email and third-party logins, but starts
     * from an existing access token.
     */
    void silentLogin(@NonNull String accessToken, @NonNull QNCallback<AccountLoginResponse> callback);

    void logout(@NonNull String accessToken, @NonNull QNCallback<Unit> callback);

    /**
     * regionCode may be null; AccountServiceKt builds a separate -4300 error for services without
     * deactivation support.
     */
    void deactivateAccount(
            @NonNull String accessToken,
            @Nullable String regionCode,
            @NonNull QNCallback<Unit> callback
    );

    /**
     * The default fails with -4330 without sending any code.
     */
    default void sendRegisterCode(
            @NonNull String email,
            @NonNull String fid,
            @NonNull QNCallback<AccountRegisterChallengeResponse> callback
    ) {
        DefaultImpls.sendRegisterCode(this, email, fid, callback);
    }

    /**
     * The default fails with -4330; the code and captchaVerifyParam are never checked.
     */
    default void registerWithEmailPassword(
            @NonNull String email,
            @NonNull String password,
            @NonNull String code,
            @NonNull String captchaVerifyParam,
            @NonNull QNCallback<AccountLoginResponse> callback
    ) {
        DefaultImpls.registerWithEmailPassword(this, email, password, code, captchaVerifyParam, callback);
    }

    /**
     * The default fails with -4330 without sending any code.
     */
    default void sendResetPasswordCode(
            @NonNull String email,
            @NonNull QNCallback<AccountCodeResponse> callback
    ) {
        DefaultImpls.sendResetPasswordCode(this, email, callback);
    }

    /**
     * The default fails with -4330 and leaves the password unchanged, since nothing is sent.
     */
    default void resetPassword(
            @NonNull String email,
            @NonNull String code,
            @NonNull String newPassword,
            @NonNull String captchaVerifyParam,
            @NonNull QNCallback<AccountLoginResponse> callback
    ) {
        DefaultImpls.resetPassword(this, email, code, newPassword, captchaVerifyParam, callback);
    }

    /** Default bodies for the email/password methods; each reports that password auth is unavailable. */
    final class DefaultImpls {
        /**
         * The gateway argument is never read; only the callback is used, so onSuccess is never
         * reached on this path.
         */
        public static void loginWithEmailPassword(
                @NonNull AccountGateway gateway,
                @NonNull String email,
                @NonNull String password,
                @NonNull String fid,
                @NonNull QNCallback<AccountLoginResponse> callback
        ) {
            // A fresh error object is built on each call, so callers never share one instance.
            callback.onException(AccountGatewayKt.provisionalPasswordAuthUnavailable());
        }

        public static void registerWithEmailPassword(
                @NonNull AccountGateway gateway,
                @NonNull String email,
                @NonNull String password,
                @NonNull String code,
                @NonNull String captchaVerifyParam,
                @NonNull QNCallback<AccountLoginResponse> callback
        ) {
            callback.onException(AccountGatewayKt.provisionalPasswordAuthUnavailable());
        }

        public static void resetPassword(
                @NonNull AccountGateway gateway,
                @NonNull String email,
                @NonNull String code,
                @NonNull String newPassword,
                @NonNull String captchaVerifyParam,
                @NonNull QNCallback<AccountLoginResponse> callback
        ) {
            callback.onException(AccountGatewayKt.provisionalPasswordAuthUnavailable());
        }

        public static void sendRegisterCode(
                @NonNull AccountGateway gateway,
                @NonNull String email,
                @NonNull String fid,
                @NonNull QNCallback<AccountRegisterChallengeResponse> callback
        ) {
            callback.onException(AccountGatewayKt.provisionalPasswordAuthUnavailable());
        }

        public static void sendResetPasswordCode(
                @NonNull AccountGateway gateway,
                @NonNull String email,
                @NonNull QNCallback<AccountCodeResponse> callback
        ) {
            callback.onException(AccountGatewayKt.provisionalPasswordAuthUnavailable());
        }
    }
}
