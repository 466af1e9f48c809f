/*
 * Turns the entries of an ordered or unordered list into two outputs: a plain-text description and
 * a flat sequence of display items. Both paths walk data?.items and write four spaces of indent
 * for each nesting level below the first. They then write the entry's prefix followed by a space,
 * and then the entry's content, recursing into nested lists found inside that content.
 * displayModel and innerAppendDesc start this recursion at level 1. The companion reads and writes
 * the indent kept in the item's ListStyle, creating the style on first write.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model

import com.alibaba.doraemon.performance.DDStringBuilder

/**
 * [BaseListItem] 基础列表项，有序列表和无序列表共用，只用作统一管理
 */
abstract class BaseListItem(
    type: RichTextType
) :
    BaseRichTextItem<ListData, ListStyle>(type) {

    /**
     * Level starts at 1, so top-level entries get no indent; an entry at level 3 gets eight spaces
     * before its prefix.
     */
    private fun appendListDesc(builder: DDStringBuilder, level: Int = 1) {
        val listItems = data?.items ?: return
        for (item in listItems) {
            // 写缩进
            for (i in 0 until level - 1) {
                builder.append("    ")
            }
            // The prefix is appended without a null or empty check, so every entry gets at least
            // the trailing space.
            builder.append(item.prefix).append(" ")
            // 写 Content
            item.content?.forEach { item ->
                val type = RichTextType.from(item.type)
                // Nested lists are written by recursing one level deeper rather than through their
                // own appendDesc, so their indent grows; the cast expects every item of these two
                // types to be a BaseListItem.
                if (type == RichTextType.OrderedList || type == RichTextType.UnorderedList) {
                    (item as BaseListItem).appendListDesc(builder, level + 1)
                    // Only skips to the next content item; the loop over entries continues.
                    return@forEach
                }
                item.appendDesc(builder)
            }
        }
    }

    /**
     * 构造 display model
     */
    private fun buildListDisplayModel(target: MutableList<BaseRichTextItem<*, *>>, level: Int = 1) {
        val listItems = data?.items ?: return
        for (index in listItems.indices) {
            // Break Line
            if (index > 0) {
                // A NewLineItem goes before every entry except the first, so three entries give
                // two newlines and no trailing one.
                target.add(NewLineItem())
            }

            val listItem = listItems[index]
            val indent = DDStringBuilder()
            // ## buildPrefix Start
            // 1. indent
            // 缩进
            for (i in 0 until level - 1) {
                indent.append("    ")
            }
            // The indent becomes its own TextItem only when non-empty, that is from level 2 down.
            if (indent.length > 0) {
                target.add(TextItem.of(indent.toString()))
            }

            // 2. prefix
            val prefix = listItem.prefix
            // A null or empty prefix adds nothing, so the entry starts directly with its content.
            if (!prefix.isNullOrEmpty()) {
                target.add(TextItem.of("$prefix "))
            }
            // ## buildPrefix End

            // 3. content
            val listContentList = listItem.content
            if (listContentList != null) {
                for (content in listContentList) {
                    val type = RichTextType.from(content.type)
                    if (type == RichTextType.OrderedList || type == RichTextType.UnorderedList) {
                        (content as BaseListItem).buildListDisplayModel(
                            target,
                            level + 1
                        )
                    } else {
                        // Non-list content is flattened into target through its own display model.
                        target.addAll(content.displayModel())
                    }
                }
            }
        }
    }


    /**
     * 生成 display model
     */
    override fun displayModel(): List<BaseRichTextItem<*, *>> {
        val list = ArrayList<BaseRichTextItem<*, *>>()
        // A fresh list is built on each call, starting at level 1.
        buildListDisplayModel(list)
        return list
    }

    override fun innerAppendDesc(builder: DDStringBuilder) {
        appendListDesc(builder)
    }

    companion object {

        private const val serialVersionUID = 256162912220589216L

        @JvmStatic
        fun getIndent(item: BaseListItem, defaultIndent: Int): Int {
            // Without a style the caller's default is returned; otherwise ListStyle.getIndent
            // decides, also given the default.
            if (item.style == null) {
                return defaultIndent
            }
            return ListStyle.getIndent(item.style, defaultIndent)
        }

        @JvmStatic
        fun setIndent(item: BaseListItem?, indent: Int) {
            if (item == null) {
                return
            }
            // The style is created lazily so that the indent has somewhere to be stored.
            if (item.style == null) {
                item.style = ListStyle()
            }
            item.style?.indent = indent
        }
    }
}
