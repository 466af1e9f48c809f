/*
 * Holds the prefix rules for each level of a list and compares them by value through the list's
 * own equality. Helpers test whether any level is ordered and whether a prefix string is one of
 * ListRuleConstant's unordered prefixes.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.ListRuleConstant
import java.io.Serializable

class ListRule : Serializable {

    /**
     * [prefix] 列表项的前缀定义，不同级别的
     */
    var prefix: MutableList<ListPrefixRule>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val rule = other as ListRule

        return prefix == rule.prefix
    }

    override fun hashCode(): Int {
        // A null prefix list hashes to 0, matching equals, where two null lists are equal.
        return if (prefix != null) prefix.hashCode() else 0
    }

    companion object {
        /**
         * Returns true at the first level whose ordered is 1; a null rule, null prefix list or
         * empty list gives false.
         */
        fun hasOrderedPrefix(listRule: ListRule?): Boolean {
            val prefix = listRule?.prefix ?: return false
            if (prefix.isEmpty()) {
                return false
            }
            for (rule in prefix) {
                if (rule.ordered == 1) {
                    return true
                }
            }
            return false
        }

        fun isKnownPrefix(prefix: String?): Boolean {
            // This is a plain membership test; a null prefix is passed straight to contains.
            return ListRuleConstant.unorderedPrefixes.contains(prefix)
        }

        private const val serialVersionUID = 1281854503399143787L
    }
}
