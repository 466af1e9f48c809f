/*
 * Describes how one level of a list is prefixed: whether it is ordered, the numbering type, the
 * unordered prefix string, and the separator between a child list and its parent. Fastjson
 * annotations map the snake_case JSON names onto these fields. Equality covers all four fields, so
 * lists of rules compare by value.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * [ListPrefixRule] 单个列表项定义
 *
 */
class ListPrefixRule : Serializable {

    /**
     * [ordered] 是否为有序列表, 1:有序
     */
    var ordered = 1

    /**
     * [orderedType] 有序列表类型
     */
    @JSONField(name = "ordered_type")
    var orderedType = OrderedListEnum.DECIMAL.code

    /**
     * [unorderedPrefix] 无序列表前缀
     */
    @JSONField(name = "unordered_prefix")
    var unorderedPrefix: String? = null

    /**
     * [parentSeparator] 子列表和父项中间的连接符
     */
    @JSONField(name = "parent_separator")
    var parentSeparator: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Requires an exact class match, so an instance of a subclass never equals a
        // ListPrefixRule.
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val that = other as ListPrefixRule

        return if (ordered != that.ordered) {
            false
        } else if (orderedType != that.orderedType) {
            false
        } else if (unorderedPrefix != that.unorderedPrefix) {
            false
        } else parentSeparator == that.parentSeparator
    }

    /**
     * Hashes the same four fields that equals compares, using multiplier 31. Null strings count as
     * 0, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        var result = ordered
        result = 31 * result + orderedType
        result = 31 * result + (unorderedPrefix?.hashCode() ?: 0)
        result = 31 * result + (parentSeparator?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmStatic
        fun isOrdered(rule: ListPrefixRule?): Boolean {
            // A null rule yields false because null is not 1; any ordered value other than 1
            // counts as unordered.
            return rule?.ordered == 1
        }

        private const val serialVersionUID = -4942369444282317498L
    }
}
