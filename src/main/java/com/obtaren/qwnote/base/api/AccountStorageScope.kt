package com.obtaren.qwnote.base.api

import java.io.File
import java.security.MessageDigest

/**
 * Keeps each account's local data apart: [key] is the per-account prefix of preference keys,
 * database names and cache scopes (file-name safe, stable for an id), [directory] the account's
 * own folder under a base directory. A blank id (signed out) has a scope of its own.
 */
object AccountStorageScope {
    private const val ANONYMOUS = "anonymous"
    private const val ACCOUNTS_DIR = "accounts"
    private const val KEY_PREFIX = "account_"
    private const val HASH_CHARS = 16

    @JvmStatic
    fun key(accountId: String): String {
        val id = accountId.trim()
        if (id.isEmpty()) return KEY_PREFIX + ANONYMOUS
        val digest = MessageDigest.getInstance("SHA-256").digest(id.toByteArray(Charsets.UTF_8))
        return KEY_PREFIX + digest.joinToString("") { "%02x".format(it) }.take(HASH_CHARS)
    }

    @JvmStatic
    fun directory(baseDir: File, accountId: String): File = File(File(baseDir, ACCOUNTS_DIR), key(accountId))
}
