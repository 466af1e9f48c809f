/*
 * Persists an account's session credentials in private shared preferences, encrypted with
 * SecurityHelper as a single JSON value. load tries that current value first. It then tries an
 * older AES-GCM value encrypted under an Android Keystore key, and finally plain per-field keys.
 * Credentials read from either older form are re-saved in the current form, and the same commit
 * removes every older key. While parsing, profile fields stored beside the credentials are moved
 * into the AccountProfileStore, and two flags set there decide whether load rewrites or keeps the
 * stored data.
 */
package com.obtaren.qwnote.rpc.auth

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.qwen.minicore.security.SecurityHelper
import com.alibaba.wireless.security.open.SecException
import com.obtaren.qwnote.rpc.LiteRpcLog
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import okio.ByteString
import okio.ByteString.Companion.decodeBase64
import com.obtaren.qwnote.rpc.auth.AccountGatewayKt.*

@SuppressLint("ApplySharedPref")
class SharedPreferencesCredentialsStore(
    context: Context,
    private val profileStore: AccountProfileStore
) : CredentialsStore {
    // The application context is held so the store does not keep a shorter-lived context alive; it
    // is also the context SecurityHelper receives.
    private val applicationContext = context.applicationContext
    private val preferences =
        applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    // Per-load scratch state written only by migrateLegacyProfile: found means the profile now
    // exists in profileStore, and save-failed means it could not be written there.
    private var legacyProfileFound = false
    private var legacyProfileSaveFailed = false

    override fun load(): StoredCredentials? {
        // Reset on every load; migrateLegacyProfile sets them while the stored value is parsed.
        legacyProfileFound = false
        legacyProfileSaveFailed = false
        // Current format first, then the older keystore and plain formats, which are migrated
        val securityHelperValue = preferences.getString(KEY_SECURITY_HELPER_CREDENTIALS, null)
        // A present but unreadable value is removed inside decryptSecurityHelperCredentials and
        // null is returned for this call; the older keys are only tried on a later load.
        if (!securityHelperValue.isNullOrEmpty()) {
            val credentials = decryptSecurityHelperCredentials(securityHelperValue)
            // Re-saving drops the profile fields from the blob because toJson writes only
            // credential fields; when the profile save failed, found is false, so the blob keeps
            // them for another attempt.
            if (credentials != null && legacyProfileFound) {
                saveWithSecurityHelper(credentials)
            }
            return credentials
        }
        val encryptedValue = preferences.getString(KEY_ENCRYPTED_CREDENTIALS, null)
        val ivValue = preferences.getString(KEY_ENCRYPTED_IV, null)
        // Both the ciphertext and its IV are needed; with either one missing, the plain per-field
        // keys are read instead.
        if (!encryptedValue.isNullOrEmpty() && !ivValue.isNullOrEmpty()) {
            return migrateCredentials(
                decryptLegacyKeystoreCredentials(
                    encryptedValue = encryptedValue,
                    ivValue = ivValue
                )
            )
        }
        return migrateCredentials(loadLegacyCredentials())
    }

    override fun save(credentials: StoredCredentials) {
        // On a failed write every credential key is removed, so a later load cannot return
        // credentials older than the ones just given.
        val saved = saveWithSecurityHelper(credentials)
        if (!saved) {
            clearCredentialValues()
        }
    }

    override fun clear() {
        // Empties the whole preferences file, not only the credential keys; commit blocks and
        // reports whether the write succeeded.
        val cleared = preferences.edit().clear().commit()
        if (cleared) {
            LiteRpcLog.i(TAG, "credentials storage cleared")
        } else {
            LiteRpcLog.e(TAG, "credentials storage clear failed")
        }
    }

    /**
     * Legacy credentials are returned only after they are re-stored in the current format;
     * otherwise every credential key is wiped and null is returned. If the legacy profile could
     * not be saved, the legacy keys are kept as they are so the next load can migrate it.
     */
    private fun migrateCredentials(credentials: StoredCredentials?): StoredCredentials? {
        if (credentials == null) {
            return null
        }
        if (legacyProfileSaveFailed) {
            return credentials
        }
        return if (saveWithSecurityHelper(credentials)) {
            credentials
        } else {
            clearCredentialValues()
            null
        }
    }

    private fun loadLegacyCredentials(): StoredCredentials? {
        // Unlike parseCredentials, this path accepts an empty refresh token; only the account ID,
        // the access token and the endpoint check gate the restore.
        val accountId = preferences.getString(KEY_ACCOUNT_ID, null).orEmpty()
        val accessToken = preferences.getString(KEY_ACCESS_TOKEN, null).orEmpty()
        val refreshToken = preferences.getString(KEY_REFRESH_TOKEN, null).orEmpty()
        val metaLinkEndpoint = preferences.getString(KEY_META_LINK_ENDPOINT, null)
        if (accountId.isEmpty() || accessToken.isEmpty() || !AccountGatewayKt.isValidMetaLinkEndpoint(metaLinkEndpoint)) {
            LiteRpcLog.i(TAG, "credentials restore skipped, reason=incomplete_or_missing")
            // Clearing here also removes leftover fragments, such as an access token stored
            // without an account ID.
            clearCredentialValues()
            return null
        }
        LiteRpcLog.i(TAG, "credentials restored from local storage")
        migrateLegacyProfile(
            accountId = accountId,
            nickname = preferences.getString(KEY_NICKNAME, null),
            avatarUrl = preferences.getString(KEY_AVATAR_URL, null),
            industry = preferences.getString(KEY_INDUSTRY, null),
            position = preferences.getString(KEY_POSITION, null),
            jobDescription = preferences.getString(KEY_JOB_DESCRIPTION, null)
        )
        // A missing key reads as 0, and 0 or any negative value becomes null: -1 gives null, while
        // a positive millisecond value is kept.
        val accessTokenExpireAtMs = preferences.getLong(KEY_ACCESS_TOKEN_EXPIRE_AT, 0L)
            .takeIf { it > 0L }
        // requireNotNull throws IllegalArgumentException if isValidMetaLinkEndpoint accepted a
        // null endpoint.
        return StoredCredentials(
            accountId = accountId,
            accessToken = accessToken,
            refreshToken = refreshToken,
            metaLinkEndpoint = requireNotNull(metaLinkEndpoint),
            accessTokenExpireAtMs = accessTokenExpireAtMs
        )
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun decryptLegacyKeystoreCredentials(
        encryptedValue: String,
        ivValue: String
    ): StoredCredentials? {
        // okio's decodeBase64 returns null instead of throwing on malformed input, so bad
        // encodings are handled here before any cipher work.
        val iv = ivValue.decodeBase64()?.toByteArray()
        val encrypted = encryptedValue.decodeBase64()?.toByteArray()
        if (iv == null || encrypted == null) {
            clearUnreadableLegacyKeystoreCredentials("invalid_base64")
            return null
        }
        return try {
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
            // The stored IV and a 128-bit tag must match the ones used for encryption. A wrong key
            // or altered ciphertext fails in doFinal with a GeneralSecurityException. If the
            // Keystore key is gone, getOrCreateKey makes a new one, and decryption then fails the
            // same way.
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), GCMParameterSpec(GCM_TAG_LENGTH_BITS, iv))
            val plainBytes = cipher.doFinal(encrypted)
            // A null parse result reaches parseCredentials and is reported as missing.
            val json = JSON.parseObject(String(plainBytes, Charsets.UTF_8))
            parseCredentials(json) { reason ->
                clearUnreadableLegacyKeystoreCredentials(reason)
            }
        } catch (error: GeneralSecurityException) {
            clearUnreadableLegacyKeystoreCredentials(error.javaClass.simpleName)
            null
        } catch (error: IOException) {
            clearUnreadableLegacyKeystoreCredentials(error.javaClass.simpleName)
            null
        } catch (error: JSONException) {
            clearUnreadableLegacyKeystoreCredentials(error.javaClass.simpleName)
            null
        }
    }

    private fun decryptSecurityHelperCredentials(encryptedValue: String): StoredCredentials? {
        return try {
            // Only SecException and JSONException are caught; the SecException error code is
            // appended to the logged reason after security_guard_.
            val plainText = SecurityHelper.INSTANCE.decrypt(applicationContext, encryptedValue)
            val json = JSON.parseObject(plainText)
            parseCredentials(json) { reason ->
                clearUnreadableSecurityHelperCredentials(reason)
            }
        } catch (error: SecException) {
            clearUnreadableSecurityHelperCredentials("security_guard_${error.errorCode}")
            null
        } catch (error: JSONException) {
            clearUnreadableSecurityHelperCredentials(error.javaClass.simpleName)
            null
        }
    }

    private fun parseCredentials(
        json: JSONObject?,
        onInvalid: (String) -> Unit
    ): StoredCredentials? {
        // The callback lets each caller remove only the storage it decrypted from.
        if (json == null) {
            onInvalid("missing")
            return null
        }
        val accountId = json.getString(KEY_ACCOUNT_ID).orEmpty()
        val accessToken = json.getString(KEY_ACCESS_TOKEN).orEmpty()
        val refreshToken = json.getString(KEY_REFRESH_TOKEN).orEmpty()
        val metaLinkEndpoint = json.getString(KEY_META_LINK_ENDPOINT)
        // All three strings must be non-empty here, which is stricter than the plain-key path that
        // allows an empty refresh token.
        if (accountId.isEmpty() || accessToken.isEmpty() || refreshToken.isEmpty() || !AccountGatewayKt.isValidMetaLinkEndpoint(metaLinkEndpoint)) {
            onInvalid("incomplete")
            return null
        }
        LiteRpcLog.i(TAG, "protected credentials restored")
        migrateLegacyProfile(
            accountId = accountId,
            nickname = json.getString(KEY_NICKNAME),
            avatarUrl = json.getString(KEY_AVATAR_URL),
            industry = json.getString(KEY_INDUSTRY),
            position = json.getString(KEY_POSITION),
            jobDescription = json.getString(KEY_JOB_DESCRIPTION)
        )
        // getLong yields null for an absent expiry, so credentials saved without one read back
        // with a null expiry.
        return StoredCredentials(
            accountId = accountId,
            accessToken = accessToken,
            refreshToken = refreshToken,
            metaLinkEndpoint = requireNotNull(metaLinkEndpoint),
            accessTokenExpireAtMs = json.getLong(KEY_ACCESS_TOKEN_EXPIRE_AT)
        )
    }

    private fun migrateLegacyProfile(
        accountId: String,
        nickname: String?,
        avatarUrl: String?,
        industry: String?,
        position: String?,
        jobDescription: String?
    ) {
        // With no profile field present both flags stay false, so legacy credentials are still
        // migrated and a current blob is not rewritten.
        if (nickname == null && avatarUrl == null && industry == null && position == null && jobDescription == null) {
            return
        }
        // An existing profile wins and is not overwritten; otherwise the result of
        // profileStore.save decides. For example, with only a nickname stored, no existing
        // profile, and save returning false, found is false and save-failed is true.
        legacyProfileFound = if (profileStore.load(accountId) != null) {
            true
        } else {
            profileStore.save(
                AccountUserProfile(
                    accountId = accountId,
                    nickname = nickname,
                    avatarUrl = avatarUrl,
                    industry = industry,
                    position = position,
                    jobDescription = jobDescription
                )
            )
        }
        legacyProfileSaveFailed = !legacyProfileFound
    }

    private fun saveWithSecurityHelper(credentials: StoredCredentials): Boolean {
        return try {
            val encryptedValue = SecurityHelper.INSTANCE.encrypt(
                applicationContext,
                credentials.toJson()
            )
            // One synchronous commit writes the new value and removes every older key, so after
            // success only the current format remains; the country code, national number and
            // newly-registered keys are dropped here too.
            val saved = preferences.edit()
                .putString(KEY_SECURITY_HELPER_CREDENTIALS, encryptedValue)
                .remove(KEY_ENCRYPTED_CREDENTIALS)
                .remove(KEY_ENCRYPTED_IV)
                .remove(KEY_ACCOUNT_ID)
                .remove(KEY_ACCESS_TOKEN)
                .remove(KEY_REFRESH_TOKEN)
                .remove(KEY_ACCESS_TOKEN_EXPIRE_AT)
                .remove(KEY_META_LINK_ENDPOINT)
                .remove(KEY_COUNTRY_CODE)
                .remove(KEY_NATIONAL_NUMBER)
                .remove(KEY_NEWLY_REGISTERED)
                .remove(KEY_NICKNAME)
                .remove(KEY_AVATAR_URL)
                .remove(KEY_INDUSTRY)
                .remove(KEY_POSITION)
                .remove(KEY_JOB_DESCRIPTION)
                .commit()
            if (saved) {
                LiteRpcLog.i(TAG, "security helper credentials persisted")
            } else {
                LiteRpcLog.e(TAG, "security helper credentials persistence failed")
            }
            saved
        } catch (error: SecException) {
            LiteRpcLog.e(TAG, "security helper credentials encryption failed, code=${error.errorCode}")
            false
        }
    }

    // Profile fields are not written, so a re-save strips them from the stored blob.
    private fun StoredCredentials.toJson(): String {
        val json = JSONObject()
        json.put(KEY_ACCOUNT_ID, accountId)
        json.put(KEY_ACCESS_TOKEN, accessToken)
        json.put(KEY_REFRESH_TOKEN, refreshToken)
        json.put(KEY_ACCESS_TOKEN_EXPIRE_AT, accessTokenExpireAtMs)
        json.put(KEY_META_LINK_ENDPOINT, metaLinkEndpoint)
        return json.toJSONString()
    }

    private fun clearCredentialValues() {
        // Removes the current, keystore and plain keys in one commit; the commit result is not
        // checked.
        preferences.edit()
            .remove(KEY_SECURITY_HELPER_CREDENTIALS)
            .remove(KEY_ENCRYPTED_CREDENTIALS)
            .remove(KEY_ENCRYPTED_IV)
            .remove(KEY_ACCOUNT_ID)
            .remove(KEY_ACCESS_TOKEN)
            .remove(KEY_REFRESH_TOKEN)
            .remove(KEY_ACCESS_TOKEN_EXPIRE_AT)
            .remove(KEY_META_LINK_ENDPOINT)
            .remove(KEY_NICKNAME)
            .remove(KEY_AVATAR_URL)
            .remove(KEY_INDUSTRY)
            .remove(KEY_POSITION)
            .remove(KEY_JOB_DESCRIPTION)
            .commit()
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun getOrCreateKey(): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
        // load(null) initialises the Android Keystore before any lookup.
        keyStore.load(null)
        val existingKey = keyStore.getKey(KEY_ALIAS, null) as? SecretKey
        if (existingKey != null) {
            return existingKey
        }
        // The generated key matches CIPHER_TRANSFORMATION (AES, GCM block mode, no padding) and
        // can be used for both encryption and decryption.
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
        val keySpec = KeyGenParameterSpec.Builder(
            KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .build()
        keyGenerator.init(keySpec)
        return keyGenerator.generateKey()
    }

    private fun clearUnreadableSecurityHelperCredentials(reason: String) {
        LiteRpcLog.w(TAG, "security helper credentials restore failed, reason=$reason")
        // Removes only the current-format key, leaving any older keys for a later load.
        preferences.edit()
            .remove(KEY_SECURITY_HELPER_CREDENTIALS)
            .commit()
    }

    private fun clearUnreadableLegacyKeystoreCredentials(reason: String) {
        LiteRpcLog.w(TAG, "legacy keystore credentials restore failed, reason=$reason")
        preferences.edit()
            .remove(KEY_ENCRYPTED_CREDENTIALS)
            .remove(KEY_ENCRYPTED_IV)
            .commit()
    }

    // The preference keys double as field names inside the encrypted JSON, so renaming one affects
    // reading both the plain and the encrypted formats.
    private companion object {
        const val TAG = "CredentialsStore"
        const val PREFERENCES_NAME = "minutes_lite_account_session"
        const val KEY_SECURITY_HELPER_CREDENTIALS = "security_helper_credentials"
        const val KEY_ENCRYPTED_CREDENTIALS = "encrypted_credentials"
        const val KEY_ENCRYPTED_IV = "encrypted_credentials_iv"
        const val KEY_ACCOUNT_ID = "account_id"
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
        const val KEY_ACCESS_TOKEN_EXPIRE_AT = "access_token_expire_at"
        const val KEY_META_LINK_ENDPOINT = "meta_link_endpoint"
        const val KEY_COUNTRY_CODE = "country_code"
        const val KEY_NATIONAL_NUMBER = "national_number"
        const val KEY_NEWLY_REGISTERED = "newly_registered"
        const val KEY_NICKNAME = "nickname"
        const val KEY_AVATAR_URL = "avatar_url"
        const val KEY_INDUSTRY = "industry"
        const val KEY_POSITION = "position"
        const val KEY_JOB_DESCRIPTION = "job_description"

        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        const val KEY_ALIAS = "minutes_lite_account_credentials"
        const val CIPHER_TRANSFORMATION = "AES/GCM/NoPadding"
        /**
         * 128 bits is a 16-byte authentication tag carried with the ciphertext.
         */
        const val GCM_TAG_LENGTH_BITS = 128
    }
}
