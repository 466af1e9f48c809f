/*
 * Wraps another SessionPreferenceStore so that values are stored encrypted and read back
 * decrypted. On write, each value is serialized, encrypted, encoded to text and prefixed. On read,
 * encoded values go through decryptValue, which strips the prefix, decodes and decrypts. readAll
 * also records whether any plain values were seen, which isMigrationPending reports, so that flag
 * reflects only the most recent read.
 */
package cn.dalrinia.mobile.android.base.session

import android.util.Base64
import unnamed.SessionValueCipher
import unnamed.SessionPreferenceStore
import unnamed.SessionValueCodec

private const val ENCRYPTED_PREFIX = "qwsecv1:"

public class EncryptedSessionPreferenceStore @JvmOverloads constructor(
    private val delegate: SessionPreferenceStore,
    private val cipher: SessionValueCipher,
    private val decoder: (String) -> ByteArray = {
        Base64.decode(it, Base64.NO_WRAP)
    },
    private val encoder: (ByteArray) -> String = {
        Base64.encodeToString(it, Base64.NO_WRAP)
    },
) : SessionPreferenceStore {
    // Set only by readAll, so it stays false until the first read.
    private var needsMigration = false
    
    public override fun isMigrationPending(): Boolean = needsMigration

    @Throws(SessionCipherCorrupt::class, SessionCipherUnavailable::class)
    public override fun readAll(): Map<String, Any?> {
        val values = LinkedHashMap<String, Any?>()
        var pending = false
        delegate.readAll().forEach { (key, value) ->
            if (SessionValueCodec.INSTANCE.isEncoded(value)) {
                // A corrupt or undecryptable entry throws out of readAll, so no partial map is
                // returned.
                values[key] = decryptValue(value as String)
                return@forEach
            }
            // Unencrypted values are kept and flag a pending migration; isLegacyEncoded values are skipped.
            if (!SessionValueCodec.INSTANCE.isLegacyEncoded(value)) {
                values[key] = value
                pending = true
            }
        }
        // Overwritten on every read, so a later read that finds only encoded values clears the
        // flag.
        needsMigration = pending
        return values
    }

    @Throws(SessionCipherUnavailable::class)
    public override fun writeAll(values: Map<String, Any>, removals: Set<String>): Boolean {
        // Only values are encrypted; keys and removals pass to the delegate unchanged.
        val encodedWrites = values.mapValues { (_, value) ->
            "$ENCRYPTED_PREFIX${encoder(cipher.encrypt(SessionValueCodec.INSTANCE.serialize(value)))}"
        }
        return delegate.writeAll(encodedWrites, removals)
    }

    @Throws(SessionCipherCorrupt::class, SessionCipherUnavailable::class)
    private fun decryptValue(value: String): Any {
        val payload = value.removePrefix(ENCRYPTED_PREFIX)
        val encrypted = try {
            decoder(payload)
        } catch (error: IllegalArgumentException) {
            // Decoder failures of this type become SessionCipherCorrupt, while errors from
            // cipher.decrypt propagate as that call throws them.
            throw SessionCipherCorrupt(error)
        }
        return SessionValueCodec.INSTANCE.deserialize(cipher.decrypt(encrypted))
    }

}
