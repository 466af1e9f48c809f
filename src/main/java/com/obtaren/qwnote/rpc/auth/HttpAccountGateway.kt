/*
 * Implements AccountGateway over two transports. Phone, email and third-party sign-in,
 * verification codes, logout and deactivation are HTTP POSTs to the account base URL sent through
 * httpRPC. Profile and industry calls go through the AccountInfoI service. On the HTTP path, each
 * public method builds a Request (null when the base URL does not parse) and passes it to execute.
 * execute hands it to dispatch, which checks the JSON envelope, runs the per-call parser and
 * reports to the QNCallback. Each request carries the current token from xClientTokenProvider, and
 * a client-token failure is retried once with a fresh token.
 */
package com.obtaren.qwnote.rpc.auth

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.rpc.LiteRPC
import com.obtaren.qwnote.rpc.LiteRpcConfig
import com.obtaren.qwnote.rpc.LiteRpcLog
import com.obtaren.qwnote.rpc.QNHttpRPC
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.client.AccountInfoI
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.AccountProfileDTO
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.CommonResponseModel
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.GetProfileRequestModel
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.IndustryListDTO
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.ListIndustriesRequestModel
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.UpdateAvatarRequestModel
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.UpdateIndustryRequestModel
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.UpdateJobInfoRequestModel
import com.obtaren.qwnote.rpc.auth.idl.accountinfo.models.UpdateNicknameRequestModel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import com.obtaren.qwnote.rpc.auth.AccountGatewayKt.*

class HttpAccountGateway constructor(
    private val httpRPC: QNHttpRPC = QNHttpRPC.instance,
    private val xClientTokenProvider: XClientTokenProvider,
    private val accountInfoServiceProvider: () -> AccountInfoI = {
        LiteRPC.getInstance().getService(AccountInfoI::class.java)
    },
    private val userAgentProvider: () -> String = QNRuntime::userAgent,
) : AccountGateway {

    // The phone number travels as a query parameter on an empty-bodied POST. The response's data
    // is read as a plain string, and a missing value becomes "" instead of an error.
    override fun sendVerificationCode(phoneNumber: String, callback: QNCallback<AccountCodeResponse>) {
        execute(
            request = buildQueryPostRequest(PATH_SEND_CODE, PARAM_PHONE_NUMBER, phoneNumber),
            operation = OPERATION_SEND_CODE,
            callback = callback,
        ) { json ->
            AccountCodeResponse(json.getString(FIELD_DATA) ?: "")
        }
    }

    // Unlike the code senders, a missing data object fails the call. The JSONException thrown here
    // is caught in dispatch and reported as ERROR_INVALID_RESPONSE. hasAccount reads as false when
    // absent, while nickname and avatarUrl may come back null.
    override fun queryPhone(phoneNumber: String, callback: QNCallback<AccountQueryResponse>) {
        execute(
            request = buildQueryPostRequest(PATH_QUERY_PHONE, PARAM_PHONE_NUMBER, phoneNumber),
            operation = OPERATION_QUERY_PHONE,
            callback = callback,
        ) { json ->
            val data = json.getJSONObject(FIELD_DATA)
            if (data == null) {
                throw JSONException("phone query data is missing")
            }
            AccountQueryResponse(
                hasAccount = data.getBooleanValue(FIELD_HAS_ACCOUNT),
                nickname = data.getString(FIELD_NICKNAME),
                avatarUrl = data.getString(FIELD_AVATAR_URL),
            )
        }
    }

    // The body holds only phoneNumber and code, and deviceId travels only as a header. The shared
    // login parser demands account id, both tokens and a valid metaLinkEndpoint.
    override fun login(phoneNumber: String, code: String, deviceId: String, callback: QNCallback<AccountLoginResponse>) {
        execute(
            request = buildLoginRequest(phoneNumber, code, deviceId),
            operation = OPERATION_LOGIN,
            callback = callback,
            parser = ::parseLoginResponse,
        )
    }

    // Finishes the flow started by sendRegisterCode: the registrationId from that challenge must
    // be passed back with the emailed code. deviceId is sent both in the body and as a header, and
    // success yields a full login session.
    override fun registerWithEmailPassword(
        email: String,
        registrationId: String,
        code: String,
        deviceId: String,
        callback: QNCallback<AccountLoginResponse>,
    ) {
        execute(
            request = buildRegisterRequest(email, registrationId, code, deviceId),
            operation = OPERATION_EMAIL_REGISTER,
            callback = callback,
            parser = ::parseLoginResponse,
        )
    }

    // The path is passed into buildEmailPasswordRequest rather than fixed there, so the same body
    // shape (email, password, deviceId) serves this endpoint.
    override fun loginWithEmailPassword(
        email: String,
        password: String,
        deviceId: String,
        callback: QNCallback<AccountLoginResponse>,
    ) {
        execute(
            request = buildEmailPasswordRequest(PATH_EMAIL_PASSWORD_LOGIN, email, password, deviceId),
            operation = OPERATION_EMAIL_PASSWORD_LOGIN,
            callback = callback,
            parser = ::parseLoginResponse,
        )
    }

    // Missing data never fails this call. registrationId falls back to "" and both second counts
    // fall back to 0, so an empty registrationId is how an absent challenge reaches the caller.
    override fun sendRegisterCode(
        email: String,
        password: String,
        callback: QNCallback<AccountRegisterChallengeResponse>,
    ) {
        execute(
            request = buildRegisterCodeRequest(email, password),
            operation = OPERATION_EMAIL_REGISTER_CODE,
            callback = callback,
        ) { json ->
            val data = json.getJSONObject(FIELD_DATA)
            AccountRegisterChallengeResponse(
                registrationId = data?.getString(FIELD_REGISTRATION_ID) ?: "",
                expiresInSeconds = data?.getIntValue(FIELD_EXPIRES_IN_SECONDS) ?: 0,
                resendAfterSeconds = data?.getIntValue(FIELD_RESEND_AFTER_SECONDS) ?: 0,
            )
        }
    }

    // Same handling as sendVerificationCode, keyed by email on the reset-code path.
    override fun sendResetPasswordCode(email: String, callback: QNCallback<AccountCodeResponse>) {
        execute(
            request = buildQueryPostRequest(PATH_EMAIL_RESET_CODE, PARAM_EMAIL, email),
            operation = OPERATION_EMAIL_RESET_CODE,
            callback = callback,
        ) { json ->
            AccountCodeResponse(json.getString(FIELD_DATA) ?: "")
        }
    }

    // A successful reset returns login data, so the caller receives a new session checked by the
    // strict login rules, including the metaLinkEndpoint requirement.
    override fun resetPassword(
        email: String,
        code: String,
        newPassword: String,
        deviceId: String,
        callback: QNCallback<AccountLoginResponse>,
    ) {
        // buildPostRequest returns null for an unparseable base URL. The ?. chain carries that
        // null into execute, which reports ERROR_REQUEST_BUILD without touching the network.
        val request = JSONObject().apply {
            put(PARAM_EMAIL, email)
            put(FIELD_VERIFICATION_CODE, code)
            put(PARAM_NEW_PASSWORD, newPassword)
            put(PARAM_DEVICE_ID, deviceId)
        }.toJSONString().toRequestBody(JSON_MEDIA_TYPE).let { body ->
            buildPostRequest(PATH_EMAIL_RESET, body)?.newBuilder()?.apply {
                header(HEADER_DEVICE_ID, deviceId)
            }?.build()
        }
        execute(
            request = request,
            operation = OPERATION_EMAIL_RESET,
            callback = callback,
            parser = ::parseLoginResponse,
        )
    }

    // The provider's protocolValue is sent as idp. A null or blank nonce is left out of the body
    // entirely rather than sent empty.
    override fun loginWithThirdParty(
        provider: ThirdPartyIdentityProvider,
        idToken: String,
        nonce: String?,
        deviceId: String,
        callback: QNCallback<AccountLoginResponse>,
    ) {
        execute(
            request = buildThirdPartyLoginRequest(provider, idToken, nonce, deviceId),
            operation = OPERATION_SNS_LOGIN,
            callback = callback,
            parser = ::parseLoginResponse,
        )
    }

    // Uses the lenient parser: a response without metaLinkEndpoint is accepted here. One that is
    // present but fails isValidMetaLinkEndpoint is still rejected.
    override fun silentLogin(refreshToken: String, callback: QNCallback<AccountLoginResponse>) {
        execute(
            request = buildQueryPostRequest(PATH_SILENT_LOGIN, PARAM_REFRESH_TOKEN, refreshToken),
            operation = OPERATION_SILENT_LOGIN,
            callback = callback,
            parser = ::parseSilentLoginResponse,
        )
    }

    // The parser ignores the payload, so success depends only on the envelope's success flag and
    // HTTP status. The logout path is chosen from the runtime environment when the request is
    // built.
    override fun logout(refreshToken: String, callback: QNCallback<Unit>) {
        execute(
            request = buildLogoutRequest(refreshToken),
            operation = OPERATION_LOGOUT,
            callback = callback,
        ) {
        }
    }

    // A null or blank refreshToken is omitted from the body, so deactivation can be requested with
    // the account id alone.
    override fun deactivateAccount(accountId: String, refreshToken: String?, callback: QNCallback<Unit>) {
        execute(
            request = buildDeactivateAccountRequest(accountId, refreshToken),
            operation = OPERATION_DEACTIVATE_ACCOUNT,
            callback = callback,
        ) {
        }
    }

    // This call bypasses httpRPC, so it gets no User-Agent or client-token header from this class
    // and no client-token retry. The service is fetched from the provider on every call.
    // parseProfile rejects a profile whose accountId differs from the requested one.
    override fun getProfile(
        accountId: String,
        callback: QNCallback<AccountUserProfile>,
    ) {
        LiteRpcLog.i(TAG, "$OPERATION_GET_PROFILE request started")
        val request = GetProfileRequestModel().apply { this.accountId = accountId }
        accountInfoServiceProvider().getProfile(
            request,
            accountInfoResponseHandler(OPERATION_GET_PROFILE, callback) { data ->
                parseProfile(accountId, data)
            },
        )
    }

    // Each option must carry a non-blank code and label. One incomplete entry fails the whole list
    // rather than being skipped.
    override fun listIndustries(callback: QNCallback<List<AccountIndustryOption>>) {
        LiteRpcLog.i(TAG, "$OPERATION_LIST_INDUSTRIES request started")
        accountInfoServiceProvider().listIndustries(
            ListIndustriesRequestModel(),
            accountInfoResponseHandler(OPERATION_LIST_INDUSTRIES, callback) { data ->
                parseIndustryOptions(data)
            },
        )
    }

    // This and the other update calls share accountInfoOperationHandler, which reports Unit on
    // success whatever the response model contains.
    override fun updateNickname(accountId: String, nickname: String, callback: QNCallback<Unit>) {
        LiteRpcLog.i(TAG, "$OPERATION_UPDATE_NICKNAME request started")
        val request = UpdateNicknameRequestModel().apply {
            this.accountId = accountId
            this.nickname = nickname
        }
        accountInfoServiceProvider().updateNickname(
            request,
            accountInfoOperationHandler(OPERATION_UPDATE_NICKNAME, callback),
        )
    }

    // Same flow as updateNickname, with the industry value passed as given.
    override fun updateIndustry(accountId: String, industry: String, callback: QNCallback<Unit>) {
        LiteRpcLog.i(TAG, "$OPERATION_UPDATE_INDUSTRY request started")
        val request = UpdateIndustryRequestModel().apply {
            this.accountId = accountId
            this.industry = industry
        }
        accountInfoServiceProvider().updateIndustry(
            request,
            accountInfoOperationHandler(OPERATION_UPDATE_INDUSTRY, callback),
        )
    }

    // Same flow as updateNickname. The avatar URL is passed as given, with no checks here.
    override fun updateAvatar(accountId: String, avatarUrl: String, callback: QNCallback<Unit>) {
        LiteRpcLog.i(TAG, "$OPERATION_UPDATE_AVATAR request started")
        val request = UpdateAvatarRequestModel().apply {
            this.accountId = accountId
            this.avatarUrl = avatarUrl
        }
        accountInfoServiceProvider().updateAvatar(
            request,
            accountInfoOperationHandler(OPERATION_UPDATE_AVATAR, callback),
        )
    }

    // The three job fields are nullable and copied into the request model as they are, including
    // nulls, with no defaults filled in.
    override fun updateJobInfo(
        accountId: String,
        industry: String?,
        position: String?,
        jobDescription: String?,
        callback: QNCallback<Unit>,
    ) {
        LiteRpcLog.i(TAG, "$OPERATION_UPDATE_JOB_INFO request started")
        val request = UpdateJobInfoRequestModel().apply {
            this.accountId = accountId
            this.industry = industry
            this.position = position
            this.jobDescription = jobDescription
        }
        accountInfoServiceProvider().updateJobInfo(
            request,
            accountInfoOperationHandler(OPERATION_UPDATE_JOB_INFO, callback),
        )
    }

    // Its parser discards the CommonResponseModel, so the callback's success depends only on the
    // service reaching onLoadSuccess.
    private fun accountInfoOperationHandler(
        operation: String,
        callback: QNCallback<Unit>,
    ): RequestCallback<CommonResponseModel> {
        return accountInfoResponseHandler(operation, callback) {}
    }

    // Adapts the service's RequestCallback to QNCallback. Service failures keep their code and put
    // reason in both message slots of QNError. A JSONException from the parser becomes
    // ERROR_INVALID_RESPONSE, and any other exception type is not caught here.
    private fun <R, T> accountInfoResponseHandler(
        operation: String,
        callback: QNCallback<T>,
        parser: (R) -> T,
    ): RequestCallback<R> {
        return object : RequestCallback<R>() {
            override fun onException(code: String, reason: String, throwable: Throwable?) {
                LiteRpcLog.w(TAG, "$operation RPC failed, code=$code reason=$reason")
                callback.onException(QNError(code, reason, reason))
            }

            override fun onLoadSuccess(data: R) {
                // The return in the catch leaves onLoadSuccess after the error is reported, so
                // onSuccess never follows an onException for the same response.
                val parsed = try {
                    parser(data)
                } catch (error: JSONException) {
                    LiteRpcLog.w(TAG, "$operation response data was invalid")
                    callback.onException(
                        QNError(ERROR_INVALID_RESPONSE.toString(), "invalid AccountInfoI data: ${error.message.orEmpty()}"),
                    )
                    return
                }
                LiteRpcLog.i(TAG, "$operation request succeeded")
                callback.onSuccess(parsed)
            }
        }
    }

    // The base URL is read from LiteRpcConfig on each call, and null is returned when it does not
    // parse. The leading slash is stripped because addEncodedPathSegments splits on "/":
    // "/api/account/phone/code" becomes segments api, account, phone, code with no empty first
    // segment. The query value is encoded by addQueryParameter. The shared zero-length body exists
    // because post() needs a non-null body.
    private fun buildQueryPostRequest(path: String, queryKey: String, queryValue: String): Request? {
        val base = LiteRpcConfig.accountBaseUrl().toHttpUrlOrNull() ?: return null
        val url = base.newBuilder().apply {
            addEncodedPathSegments(path.removePrefix("/"))
            addQueryParameter(queryKey, queryValue)
        }.build()
        return buildRequest(url, EMPTY_REQUEST_BODY)
    }

    // Follows the same URL rule as buildQueryPostRequest, but the caller supplies the JSON body.
    // Callers that need a deviceId header copy the result via newBuilder.
    private fun buildPostRequest(path: String, body: RequestBody): Request? {
        val base = LiteRpcConfig.accountBaseUrl().toHttpUrlOrNull() ?: return null
        val url = base.newBuilder().apply {
            addEncodedPathSegments(path.removePrefix("/"))
        }.build()
        return buildRequest(url, body)
    }

    private fun buildRequest(url: HttpUrl, body: RequestBody): Request =
        buildRequestBuilder(url).post(body).build()

    // The User-Agent is asked from its provider on every request. X-Client-Token is set only when
    // the provider returns a non-blank token, so otherwise the header is absent.
    // retryWithFreshClientToken later compares against exactly this header value.
    private fun buildRequestBuilder(url: HttpUrl): Request.Builder {
        return Request.Builder().apply {
            url(url)
            header(HEADER_USER_AGENT, userAgentProvider())
            xClientTokenProvider.currentToken()
                ?.takeIf(String::isNotBlank)
                ?.let { header(HEADER_X_CLIENT_TOKEN, it) }
        }
    }

    // The builders return null only when the base URL fails to parse, so a null request is
    // reported as a build failure and nothing is sent. The first attempt always starts with
    // clientTokenRetried false.
    private fun <T> execute(
        request: Request?,
        operation: String,
        callback: QNCallback<T>,
        parser: (JSONObject) -> T,
    ) {
        if (request == null) {
            LiteRpcLog.e(TAG, "$operation request build failed, reason=invalid_base_url")
            callback.onException(QNError(ERROR_REQUEST_BUILD.toString(), "invalid account base url"))
            return
        }
        LiteRpcLog.i(TAG, "$operation request started")
        // Only the encoded path is logged, so query values such as phone numbers or refresh tokens
        // stay out of the log.
        LiteRpcLog.d(TAG, "$operation request path=${request.url.encodedPath}")
        dispatch(request, operation, callback, parser, clientTokenRetried = false)
    }

    // Handles one attempt: transport, body read, JSON parse, envelope check, optional single
    // retry, then the parser. Each branch either calls the callback once and returns, or hands the
    // callback to a retry dispatch.
    private fun <T> dispatch(
        request: Request,
        operation: String,
        callback: QNCallback<T>,
        parser: (JSONObject) -> T,
        clientTokenRetried: Boolean,
    ) {
        httpRPC.call(request, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LiteRpcLog.w(TAG, "$operation transport failed, reason=${e.javaClass.simpleName}")
                // Transport errors map to ERROR_NETWORK, with the exception message or "" when it
                // has none.
                callback.onException(QNError(ERROR_NETWORK.toString(), e.message ?: ""))
            }

            override fun onResponse(call: Call, response: Response) {
                val httpCode = response.code
                // The whole body is read as text inside try/finally, so the body is closed whether
                // string() succeeds or throws.
                val rawBody = try {
                    response.body?.string()
                } catch (e: IOException) {
                    LiteRpcLog.w(TAG, "$operation response read failed, httpCode=$httpCode, reason=${e.javaClass.simpleName}")
                    callback.onException(QNError(ERROR_NETWORK.toString(), e.message ?: ""))
                    return
                } finally {
                    response.body?.close()
                }
                // A missing body is treated as "" and still goes through parsing, so it ends as an
                // invalid or empty response rather than a success.
                val body = rawBody ?: ""
                LiteRpcLog.d(TAG, "$operation response status=$httpCode")
                val json = try {
                    JSON.parseObject(body)
                } catch (e: JSONException) {
                    LiteRpcLog.e(TAG, "$operation response parse failed, httpCode=$httpCode")
                    callback.onException(QNError(ERROR_INVALID_RESPONSE.toString(), "invalid account response: ${e.message ?: ""}"))
                    return
                }
                // A null parse result means no envelope object at all and is reported separately
                // from malformed JSON.
                if (json == null) {
                    LiteRpcLog.e(TAG, "$operation response was empty, httpCode=$httpCode")
                    callback.onException(QNError(ERROR_INVALID_RESPONSE.toString(), "empty account response"))
                    return
                }
                // getBooleanValue yields false for a missing flag, so an envelope without success
                // counts as a failure even on HTTP 200. traceId falls back to "none" and is used
                // only in logs.
                val success = json.getBooleanValue(FIELD_SUCCESS)
                val serverCode = json.getString(FIELD_CODE) ?: ""
                val serverMessage = json.getString(FIELD_MESSAGE) ?: ""
                val traceId = json.getString(FIELD_TRACE_ID)?.takeIf { it.isNotEmpty() } ?: "none"
                // Either condition fails the call. An HTTP 500 with success true is rejected, and
                // so is an HTTP 200 with success false.
                if (!response.isSuccessful || !success) {
                    LiteRpcLog.w(
                        TAG,
                        "$operation failed, httpCode=$httpCode, serverCode=${serverCode.ifEmpty { "none" }}, traceId=$traceId",
                    )
                    // The retry check runs last in the chain because retryWithFreshClientToken
                    // invalidates the token as a side effect. It runs only on a first attempt
                    // whose server code starts with the client-token prefix. If it returns false,
                    // the server's own code and message are reported below.
                    if (!clientTokenRetried &&
                        serverCode.startsWith(SERVER_CODE_CLIENT_TOKEN_PREFIX) &&
                        retryWithFreshClientToken(request, operation, callback, parser)
                    ) {
                        return
                    }
                    // serverCode may be "" when the envelope has no code. It is passed on as is,
                    // with serverMessage in both message slots.
                    callback.onException(QNError(serverCode, serverMessage, serverMessage))
                    return
                }
                // The parser runs only on a successful envelope. Its JSONException becomes
                // ERROR_INVALID_RESPONSE; other exception types are not caught here.
                val parsed = try {
                    parser(json)
                } catch (e: JSONException) {
                    LiteRpcLog.e(TAG, "$operation data parse failed, httpCode=$httpCode, traceId=$traceId")
                    callback.onException(QNError(ERROR_INVALID_RESPONSE.toString(), "invalid account data: ${e.message ?: ""}"))
                    return
                }
                LiteRpcLog.i(TAG, "$operation succeeded, httpCode=$httpCode, traceId=$traceId")
                callback.onSuccess(parsed)
            }
        })
    }

    // Invalidates the cached token, then asks for the current one, and returns true only when it
    // dispatched a retry. Example: the request went out with token A and failed with a prefixed
    // code. If the provider now gives B, a copy with B is sent and marked as retried, so a second
    // prefixed failure goes to the callback. If it gives A again, or nothing, the caller reports
    // the original error.
    private fun <T> retryWithFreshClientToken(
        request: Request,
        operation: String,
        callback: QNCallback<T>,
        parser: (JSONObject) -> T,
    ): Boolean {
        xClientTokenProvider.invalidate()
        val refreshedToken = xClientTokenProvider.currentToken()
            ?.takeIf(String::isNotBlank)
            ?: run {
                LiteRpcLog.w(
                    TAG,
                    "$operation client token retry skipped, reason=no_fresh_token",
                )
                return false
            }
        // When the first request carried no token header, request.header returns null, so any
        // non-blank fresh token counts as new and triggers a retry.
        if (refreshedToken == request.header(HEADER_X_CLIENT_TOKEN)) {
            LiteRpcLog.w(
                TAG,
                "$operation client token retry skipped, reason=no_fresh_token",
            )
            return false
        }

        LiteRpcLog.i(
            TAG,
            "$operation retrying once with a re-signed client token",
        )
        val retryRequest = request.newBuilder()
            .header(HEADER_X_CLIENT_TOKEN, refreshedToken)
            .build()
        dispatch(retryRequest, operation, callback, parser, clientTokenRetried = true)
        return true
    }

    // Read on each build, so the logout path follows the environment in effect at call time.
    private fun logoutPath(): String {
        return if (QNRuntime.environment.isOverseas) PATH_LOGOUT_OVERSEAS else PATH_LOGOUT_DOMESTIC
    }

    // Unlike the email and third-party builders, deviceId goes only into the header here, not into
    // the body.
    internal fun buildLoginRequest(
        phoneNumber: String,
        code: String,
        deviceId: String,
    ): Request? {
        val request = JSONObject().apply {
            put(PARAM_PHONE_NUMBER, phoneNumber)
            put(FIELD_VERIFICATION_CODE, code)
        }
        return buildPostRequest(PATH_LOGIN, request.toJSONString().toRequestBody(JSON_MEDIA_TYPE))
            ?.newBuilder()
            ?.apply { header(HEADER_DEVICE_ID, deviceId) }
            ?.build()
    }

    // No deviceId header or body field is added for the registration-code step. The password is
    // sent in the JSON body.
    internal fun buildRegisterCodeRequest(email: String, password: String): Request? {
        val request = JSONObject().apply {
            put(PARAM_EMAIL, email)
            put(PARAM_PASSWORD, password)
        }
        return buildPostRequest(PATH_EMAIL_REGISTER_CODE, request.toJSONString().toRequestBody(JSON_MEDIA_TYPE))
    }

    internal fun buildRegisterRequest(
        email: String,
        registrationId: String,
        code: String,
        deviceId: String,
    ): Request? {
        val request = JSONObject().apply {
            put(PARAM_EMAIL, email)
            put(PARAM_REGISTRATION_ID, registrationId)
            put(FIELD_VERIFICATION_CODE, code)
            put(PARAM_DEVICE_ID, deviceId)
        }
        return buildPostRequest(PATH_EMAIL_REGISTER, request.toJSONString().toRequestBody(JSON_MEDIA_TYPE))
            ?.newBuilder()
            ?.apply { header(HEADER_DEVICE_ID, deviceId) }
            ?.build()
    }

    // deviceId is written both into the body and into the header. A null from buildPostRequest
    // passes through unchanged.
    internal fun buildEmailPasswordRequest(
        path: String,
        email: String,
        password: String,
        deviceId: String,
    ): Request? {
        val request = JSONObject().apply {
            put(PARAM_EMAIL, email)
            put(PARAM_PASSWORD, password)
            put(PARAM_DEVICE_ID, deviceId)
        }
        return buildPostRequest(path, request.toJSONString().toRequestBody(JSON_MEDIA_TYPE))
            ?.newBuilder()
            ?.apply { header(HEADER_DEVICE_ID, deviceId) }
            ?.build()
    }

    // A blank nonce is dropped rather than sent, matching the optional parameter on
    // loginWithThirdParty.
    internal fun buildThirdPartyLoginRequest(
        provider: ThirdPartyIdentityProvider,
        idToken: String,
        nonce: String?,
        deviceId: String,
    ): Request? {
        val request = JSONObject().apply {
            put(PARAM_IDP, provider.protocolValue)
            put(PARAM_ID_TOKEN, idToken)
            nonce?.takeIf(String::isNotBlank)?.let { put(PARAM_NONCE, it) }
            put(PARAM_DEVICE_ID, deviceId)
        }
        return buildPostRequest(PATH_SNS_LOGIN, request.toJSONString().toRequestBody(JSON_MEDIA_TYPE))
            ?.newBuilder()
            ?.apply { header(HEADER_DEVICE_ID, deviceId) }
            ?.build()
    }

    // Any JSONException here is turned into ERROR_INVALID_RESPONSE by accountInfoResponseHandler.
    // The returned profile uses the requested accountId, which has just been shown to match.
    private fun parseProfile(accountId: String, data: AccountProfileDTO?): AccountUserProfile {
        if (data == null || data.accountId != accountId) {
            throw JSONException("profile accountId is missing or mismatched")
        }
        return AccountUserProfile(
            accountId = accountId,
            nickname = data.nickname,
            avatarUrl = data.avatarUrl,
            industry = data.industry,
            position = data.position,
            jobDescription = data.jobDescription,
        )
    }

    // The output keeps the input order. A null entry reads as blank code and label, so it fails
    // too. Example: if the second entry has a blank label, the error names "industry option at 1".
    private fun parseIndustryOptions(data: IndustryListDTO?): List<AccountIndustryOption> {
        val industries = data?.industries ?: throw JSONException("industries are missing")
        return industries.mapIndexed { index, option ->
            val code = option?.code.orEmpty()
            val label = option?.label.orEmpty()
            if (code.isBlank() || label.isBlank()) {
                throw JSONException("industry option at $index is incomplete")
            }
            AccountIndustryOption(code, label)
        }
    }

    // Shares the query-parameter POST with silentLogin, but on an environment-dependent path.
    internal fun buildLogoutRequest(refreshToken: String) =
        buildQueryPostRequest(logoutPath(), PARAM_REFRESH_TOKEN, refreshToken)

    // This request gets no deviceId header. The refresh token is written under the response-field
    // name constant, which has the same text as PARAM_REFRESH_TOKEN.
    internal fun buildDeactivateAccountRequest(accountId: String, refreshToken: String?): Request? {
        val request = JSONObject().apply {
            put(FIELD_ACCOUNT_ID, accountId)
            refreshToken?.takeIf(String::isNotBlank)?.let { put(FIELD_REFRESH_TOKEN, it) }
        }
        return buildPostRequest(PATH_DEACTIVATE_ACCOUNT, request.toJSONString().toRequestBody(JSON_MEDIA_TYPE))
    }

    // Lenient entry point used only by silentLogin.
    internal fun parseSilentLoginResponse(json: JSONObject): AccountLoginResponse {
        return parseLoginResponse(
            json = json,
            requireValidMetaLinkEndpoint = false,
        )
    }

    // Strict entry point, referenced by every interactive sign-in flow and by resetPassword.
    internal fun parseLoginResponse(json: JSONObject): AccountLoginResponse {
        return parseLoginResponse(
            json = json,
            requireValidMetaLinkEndpoint = true,
        )
    }

    // Checks run in order: data present, then non-empty account id and tokens, then endpoint
    // validity, then endpoint presence. A blank endpoint is treated as absent. For example, "   "
    // passes the lenient parse but fails the strict one with "missing or invalid".
    // accessTokenExpireAtMs comes from getLong and can be null when the field is absent, and
    // newAccount defaults to false.
    private fun parseLoginResponse(
        json: JSONObject,
        requireValidMetaLinkEndpoint: Boolean,
    ): AccountLoginResponse {
        val data = json.getJSONObject(FIELD_DATA) ?: throw JSONException("login data is missing")
        val accountId = data.getString(FIELD_ACCOUNT_ID).orEmpty()
        val accessToken = data.getString(FIELD_ACCESS_TOKEN).orEmpty()
        val refreshToken = data.getString(FIELD_REFRESH_TOKEN).orEmpty()
        val metaLinkEndpoint = data.getString(FIELD_META_LINK_ENDPOINT)?.takeIf(String::isNotBlank)
        if (accountId.isEmpty() || accessToken.isEmpty() || refreshToken.isEmpty()) {
            throw JSONException("login token data is incomplete")
        }
        if (metaLinkEndpoint != null && !isValidMetaLinkEndpoint(metaLinkEndpoint)) {
            throw JSONException("login metaLinkEndpoint is invalid")
        }
        if (requireValidMetaLinkEndpoint && metaLinkEndpoint == null) {
            throw JSONException("login metaLinkEndpoint is missing or invalid")
        }
        return AccountLoginResponse(
            accountId = accountId,
            accessToken = accessToken,
            refreshToken = refreshToken,
            accessTokenExpireAtMs = data.getLong(FIELD_ACCESS_TOKEN_EXPIRE_AT),
            newAccount = data.getBooleanValue(FIELD_NEW_ACCOUNT),
            metaLinkEndpoint = metaLinkEndpoint,
            accountSource = data.getString(FIELD_ACCOUNT_SOURCE),
        )
    }

    private companion object {
        const val TAG = "AccountGateway"
        const val HEADER_USER_AGENT = "User-Agent"
        const val HEADER_X_CLIENT_TOKEN = "X-Client-Token"
        /**
         * Has the same text as PARAM_DEVICE_ID but is used only as a header name.
         */
        const val HEADER_DEVICE_ID = "deviceId"
        val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        /**
         * A zero-length body with the JSON media type, shared by all query-parameter POSTs.
         */
        val EMPTY_REQUEST_BODY = ByteArray(0).toRequestBody(JSON_MEDIA_TYPE)

        const val PARAM_PHONE_NUMBER = "phoneNumber"
        const val PARAM_EMAIL = "email"
        const val PARAM_PASSWORD = "password"
        const val PARAM_NEW_PASSWORD = "newPassword"
        /**
         * Same text as FIELD_CODE. This one names the verification code in request bodies;
         * FIELD_CODE names the server code in response envelopes.
         */
        const val FIELD_VERIFICATION_CODE = "code"
        const val PARAM_REGISTRATION_ID = "registrationId"
        const val PARAM_IDP = "idp"
        const val PARAM_ID_TOKEN = "idToken"
        const val PARAM_NONCE = "nonce"
        const val PARAM_REFRESH_TOKEN = "refreshToken"
        const val PARAM_DEVICE_ID = "deviceId"

        const val PATH_SEND_CODE = "/api/account/phone/code"
        const val PATH_QUERY_PHONE = "/api/account/phone/query"
        const val PATH_LOGIN = "/api/account/phone/login"
        const val PATH_LOGOUT_DOMESTIC = "/api/account/logout"
        const val PATH_LOGOUT_OVERSEAS = "/api/login/logout"
        const val PATH_EMAIL_REGISTER_CODE = "/api/login/password/register/code"
        const val PATH_EMAIL_REGISTER = "/api/login/password/register"
        const val PATH_EMAIL_PASSWORD_LOGIN = "/api/login/password"
        const val PATH_EMAIL_RESET_CODE = "/api/login/password/reset/code"
        const val PATH_EMAIL_RESET = "/api/login/password/reset"
        const val PATH_SNS_LOGIN = "/api/login/sns"
        const val PATH_SILENT_LOGIN = "/api/login/silent"
        const val PATH_DEACTIVATE_ACCOUNT = "/api/account/deactivate"

        const val FIELD_SUCCESS = "success"
        const val FIELD_CODE = "code"
        const val FIELD_MESSAGE = "message"
        const val FIELD_TRACE_ID = "traceId"
        const val FIELD_DATA = "data"
        const val FIELD_HAS_ACCOUNT = "hasAccount"
        const val FIELD_ACCOUNT_ID = "accountId"
        const val FIELD_ACCESS_TOKEN = "accessToken"
        const val FIELD_REFRESH_TOKEN = "refreshToken"
        const val FIELD_ACCESS_TOKEN_EXPIRE_AT = "accessTokenExpireAt"
        const val FIELD_NEW_ACCOUNT = "newAccount"
        const val FIELD_META_LINK_ENDPOINT = "metaLinkEndpoint"
        const val FIELD_ACCOUNT_SOURCE = "accountSource"
        const val FIELD_NICKNAME = "nickname"
        const val FIELD_AVATAR_URL = "avatarUrl"
        const val FIELD_INDUSTRY = "industry"
        const val FIELD_REGISTRATION_ID = "registrationId"
        const val FIELD_EXPIRES_IN_SECONDS = "expiresInSeconds"
        const val FIELD_RESEND_AFTER_SECONDS = "resendAfterSeconds"
        /**
         * Matched with startsWith in dispatch to decide whether one client-token retry is tried.
         */
        const val SERVER_CODE_CLIENT_TOKEN_PREFIX = "X_CLIENT_TOKEN_"

        const val OPERATION_SEND_CODE = "sendVerificationCode"
        const val OPERATION_QUERY_PHONE = "queryPhone"
        const val OPERATION_LOGIN = "login"
        const val OPERATION_EMAIL_REGISTER_CODE = "emailRegisterCode"
        const val OPERATION_EMAIL_REGISTER = "emailRegister"
        const val OPERATION_EMAIL_PASSWORD_LOGIN = "emailPasswordLogin"
        const val OPERATION_EMAIL_RESET_CODE = "emailResetCode"
        const val OPERATION_EMAIL_RESET = "emailReset"
        const val OPERATION_SNS_LOGIN = "snsLogin"
        const val OPERATION_SILENT_LOGIN = "silentLogin"
        const val OPERATION_LOGOUT = "logout"
        const val OPERATION_DEACTIVATE_ACCOUNT = "deactivateAccount"
        const val OPERATION_GET_PROFILE = "getProfile"
        const val OPERATION_LIST_INDUSTRIES = "listIndustries"
        const val OPERATION_UPDATE_NICKNAME = "updateNickname"
        const val OPERATION_UPDATE_INDUSTRY = "updateIndustry"
        const val OPERATION_UPDATE_AVATAR = "updateAvatar"
        const val OPERATION_UPDATE_JOB_INFO = "updateJobInfo"

        /**
         * Local error codes are turned into strings for QNError, keeping them apart from the
         * server codes passed through from envelopes.
         */
        const val ERROR_REQUEST_BUILD = -4200
        const val ERROR_NETWORK = -4201
        const val ERROR_INVALID_RESPONSE = -4202
    }
}
