/*
 * Derives a short alias from a display name and keeps each result in a map shared by all
 * instances. getOrComputeAlias checks that cache before calling computeAlias. computeAlias trims
 * the name, removes punctuation, then removes whitespace, and answers the trivial cases itself.
 * Otherwise pickStrategy inspects the compacted text and returns a NameStrategy, which receives
 * all three stages and picks the alias characters.
 */
package com.alibaba.android.dingtalkbase.utils

import unnamed.TextUtils2

// TextUtils2 holds these string helpers in their Java form (static, the text first); the
// extension forms this file calls hand on to them.
private fun String.countCodePoints(): Int = TextUtils2.countCodePoints(this)
private fun Char.isCjkIdeograph(): Boolean = TextUtils2.isCjkIdeograph(this)
private fun Char.isJapaneseChar(): Boolean = TextUtils2.isJapaneseChar(this)
private fun Char.isLatin(): Boolean = TextUtils2.isLatin(this)
private fun String.removePunctuation(): String = TextUtils2.removePunctuation(this)
private fun String.removeWhitespace(): String = TextUtils2.removeWhitespace(this)
private fun String.startsWithEmoji(): Boolean = TextUtils2.startsWithEmoji(this)
private fun String.takeCodePoints(count: Int): String = TextUtils2.takeCodePoints(this, count)
private fun String.takeLastCodePoints(count: Int): String = TextUtils2.takeLastCodePoints(this, count)

/**
 * 名字别名生成器
 * 根据不同的名字规则生成别名
 */
class NickAltHelper {
    companion object {
        /**
         * Because it lives in the companion, every NickAltHelper shares this cache; keys are the
         * names exactly as passed in, untrimmed.
         */
        private val cache = HashMap<String, String>(255)
        /**
         * Matches any single one of the listed separator characters, each escaped so that
         * characters such as '.' and '-' are literal in the alternation.
         */
        private val englishNameDelimiter =
            " ·&-—:~/.·\n\t\r ".toList().joinToString("|") { Regex.escape("$it") }.toRegex()
    }

    fun getOrComputeAlias(name: String?): String? {
        // Null and empty names come back unchanged and are never cached.
        if (name.isNullOrEmpty()) return name
        if (cache.containsKey(name)) return cache[name]
        val alias = computeAlias(name)
        cache[name] = alias
        return alias
    }

    fun computeAlias(name: String): String {
        val trimmed = name.trim().toString()
        // A name that is only whitespace returns the original, untrimmed string.
        if (trimmed.isEmpty()) return name
        val strategyInput = trimmed.removePunctuation()
        val resolved = strategyInput.removeWhitespace()
        // Reached when the name is only punctuation and whitespace; the first code point of the
        // trimmed text is used instead.
        if (resolved.isEmpty()) return trimmed.takeCodePoints(1)
        if (resolved.countCodePoints() == 1) return resolved

        val strategy = pickStrategy(resolved)
        val alias = strategy.buildAlias(trimmed, strategyInput, resolved)
        // A strategy may return empty (EnglishStrategy does when no part survives cleaning), so
        // the first code point of the compacted text is the fallback.
        return alias.ifEmpty { resolved.takeCodePoints(1) }
    }

    // English wins whenever every char is Latin, since it is tested first; Japanese needs at least
    // one kana and no char that is neither kana nor CJK, so kana mixed with Latin goes to
    // DefaultStrategy. The loop walks UTF-16 chars, so a supplementary code point is tested as its
    // two surrogate halves.
    fun pickStrategy(value: String): NameStrategy {
        var hasKana = false
        var hasOnlyLatin = true
        var hasCjkOrLatin = false
        for (ch in value) {
            val isLatin = ch.isLatin()
            val isKana = ch.isJapaneseChar()
            val isCjk = ch.isCjkIdeograph()
            if (isKana) hasKana = true
            if (!isLatin) hasOnlyLatin = false
            // Set by any char that is neither kana nor a CJK ideograph, Latin included.
            if (!isKana && !isCjk) hasCjkOrLatin = true
        }
        val kanaWithCjk = hasKana && !hasCjkOrLatin
        return when {
            hasOnlyLatin -> EnglishStrategy()
            kanaWithCjk -> JapaneseStrategy()
            else -> DefaultStrategy()
        }
    }

    interface NameStrategy {
        /**
         * raw is the trimmed name, punctCleaned has punctuation removed, and compact has
         * whitespace removed as well; compact holds at least two code points when computeAlias
         * calls.
         */
        fun buildAlias(raw: String, punctCleaned: String, compact: String): String
    }

    class DefaultStrategy : NameStrategy {
        override fun buildAlias(raw: String, punctCleaned: String, compact: String): String {
            compact.countCodePoints()
            val lastOne = compact.takeLastCodePoints(1)
            // A trailing emoji is returned alone rather than paired with the code point before it;
            // otherwise the last two code points are used.
            if (lastOne.startsWithEmoji()) return lastOne
            return compact.takeLastCodePoints(2)
        }

    }

    class EnglishStrategy : NameStrategy {
        override fun buildAlias(raw: String, punctCleaned: String, compact: String): String {
            // Splits the trimmed text, which still has its punctuation, so separators such as '.'
            // or '-' divide parts before each part is cleaned and empty parts are dropped.
            val parts = raw.split(englishNameDelimiter).map { part ->
                part.removePunctuation().removeWhitespace()
            }.filter { it.isNotEmpty() }
            // With two or more parts, the first code point of each of the first two parts is used,
            // so parts John, Smith, Lee give JS.
            if (parts.size > 1) {
                val firstChar = parts[0].takeCodePoints(1)
                val secondChar = parts[1].takeCodePoints(1)
                return firstChar + secondChar
            }
            if (parts.size == 1) {
                // A single part gives its first two code points.
                return parts[0].takeCodePoints(2)
            }
            return ""
        }
    }

    class JapaneseStrategy : NameStrategy {
        override fun buildAlias(raw: String, punctCleaned: String, compact: String): String {
            // The first code point of the compacted kana and CJK text.
            return compact.takeCodePoints(1)
        }

    }
}
