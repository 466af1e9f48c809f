/*
 * Parses rich-text JSON into a BaseRichText whose items are rebuilt according to their type. The
 * string is parsed twice: once into the typed model and once as a raw JSONObject. parseItems walks
 * the raw "items" array and picks each entry's concrete class from its "type" field. Quotes, lists
 * and tables are first parsed whole. Their nested content arrays are then parsed again recursively
 * and assigned by position over the typed children, so nested items also get concrete classes. A
 * non-null dlpStatus is stamped onto image and video data at every depth, and both public entry
 * points turn any exception into null.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model

import com.alibaba.android.dingtalkbase.utils.FastJsonProxy
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

class RichTextDeserializer {
    companion object {

        fun decodeRichText(content: String?, dlpStatus: Int?): BaseRichText? {
            // Null or empty input returns null before any parsing.
            if (content.isNullOrEmpty()) {
                return null
            }

            val richText = FastJsonProxy.parseObjectAs(content, BaseRichText::class.java)
            // The raw parse result is used without a null check; a failure here surfaces as an
            // exception caught by the public entry points.
            val wrapRich = FastJsonProxy.parseObject(content)
            val items = parseItems(wrapRich.getJSONArray("items"), dlpStatus)

            // Replaces the items from the typed parse; if that parse gave null, the rebuilt items
            // are discarded.
            richText?.items = items

            return richText
        }

        fun parseItems(items: JSONArray?, dlpStatus: Int?): MutableList<BaseRichTextItem<*, *>> {
            val richItems = mutableListOf<BaseRichTextItem<*, *>>()
            // Each element is handled on its own; missing or unknown types reach the empty else
            // branch and leave richItem null.
            items?.forEach { it ->
                val itemObj = it as? JSONObject
                var richItem: BaseRichTextItem<*, *>? = null
                val type = RichTextType.from(itemObj?.getString("type"))
                // The element is serialized back to a string so it can be parsed into the concrete
                // class chosen below.
                val itemJson = FastJsonProxy.toJsonString(it)
                when (type) {
                    RichTextType.Text -> richItem = FastJsonProxy.parseObjectAs(itemJson, TextItem::class.java)
                    RichTextType.At -> richItem = FastJsonProxy.parseObjectAs(itemJson, AtItem::class.java)
                    RichTextType.Link -> richItem = FastJsonProxy.parseObjectAs(itemJson, LinkItem::class.java)
                    RichTextType.Image -> {
                        richItem = FastJsonProxy.parseObjectAs(itemJson, ImageItem::class.java)
                        // The DLP status is written into the image data only when dlpStatus is
                        // non-null.
                        dlpStatus?.run {
                            ImageData.setDlpStatus((richItem as? ImageItem)?.data, this)
                        }
                    }
                    RichTextType.Video -> {
                        richItem = FastJsonProxy.parseObjectAs(itemJson, VideoItem::class.java)
                        dlpStatus?.run {
                            VideoData.setDlpStatus((richItem as? VideoItem)?.data, this)
                        }
                    }
                    RichTextType.NewLine -> richItem = FastJsonProxy.parseObjectAs(itemJson, NewLineItem::class.java)
                    RichTextType.Divider -> richItem = FastJsonProxy.parseObjectAs(itemJson, DividerItem::class.java)
                    // A paragraph space becomes a fresh NewLineItem, and its JSON is not read.
                    RichTextType.ParagraphSpace -> richItem = NewLineItem()
                    RichTextType.Quote -> {
                        richItem = FastJsonProxy.parseObjectAs(itemJson, QuoteItem::class.java)
                        // The quote's data.content is re-parsed recursively so its children get
                        // concrete types; a missing array yields an empty list.
                        val quoteContent = itemObj?.getJSONObject("data")?.getJSONArray("content")
                        (richItem as QuoteItem).data?.content = parseItems(quoteContent, dlpStatus)
                    }
                    RichTextType.OrderedList -> {
                        richItem = FastJsonProxy.parseObjectAs(itemJson, OrderedListItem::class.java)
                        // parseListItems replaces each typed entry's content with recursively
                        // parsed items.
                        parseListItems(itemObj, (richItem as OrderedListItem).data?.items, dlpStatus)
                    }
                    RichTextType.UnorderedList -> {
                        richItem = FastJsonProxy.parseObjectAs(itemJson, UnorderedListItem::class.java)
                        parseListItems(itemObj, (richItem as UnorderedListItem).data?.items, dlpStatus)
                    }
                    RichTextType.Table -> {
                        richItem = FastJsonProxy.parseObjectAs(itemJson, TableItem::class.java)
                        val head = itemObj?.getJSONObject("data")?.getJSONArray("head")
                        // Head rows and body rows are re-parsed the same way, each from its own
                        // raw array.
                        parseTableRows(head, richItem.data?.head, dlpStatus)
                        val body = itemObj?.getJSONObject("data")?.getJSONArray("body")
                        parseTableRows(body, richItem.data?.body, dlpStatus)
                    }
                    else -> {
                    }
                }
                // Null results, from unknown types or from a parse that returned null, are not
                // added.
                richItem?.run {
                    richItems.add(richItem)
                }
            }
            return richItems
        }

        fun parseListItems(itemObj: JSONObject?, listItems: MutableList<ListDataItem>?, dlpStatus: Int?) {
            // Raw entry i is paired with typed entry i; a null typed list leaves every entry
            // unchanged.
            val items = itemObj?.getJSONObject("data")?.getJSONArray("items") ?: return
            items.forEachIndexed { index, item ->
                val dataItem = listItems?.get(index)
                dataItem?.run {
                    val itemJson = item as? JSONObject
                    val subItems = parseItems(itemJson?.getJSONArray("content"), dlpStatus)
                    this.content = subItems
                }
            }
        }

        /**
         * Used for both head and body rows: the outer index selects the row, the inner index
         * selects the cell, and each cell's content is re-parsed.
         */
        fun parseTableRows(headItems: JSONArray?, rows: MutableList<TableRow>?, dlpStatus: Int?) {
            if (headItems == null) {
                return
            }
            headItems.forEachIndexed { headIndex, rowItem ->
                val rowObj = rowItem as? JSONObject ?: return@forEachIndexed
                val rowContent = rowObj.getJSONArray("content") ?: return@forEachIndexed
                rowContent.forEachIndexed { index, contentItem ->
                    val row = rows?.get(headIndex)?.content?.get(index)
                    row?.run {
                        val subItems = parseItems((contentItem as? JSONObject)?.getJSONArray("content"), dlpStatus)
                        row.content = subItems
                    }
                }
            }
        }

        @JvmStatic
        fun parseRichText(content: String?): BaseRichText? {
            // Parses without a DLP status, so image and video data keep whatever the JSON held.
            return try {
                decodeRichText(content, null)
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun parseRichTextScaled(content: String?, dlpStatus: Int?): BaseRichText? {
            return try {
                // Same as parseRichText, but stamps dlpStatus onto every image and video when it
                // is non-null.
                decodeRichText(content, dlpStatus)
            } catch (e: Exception) {
                null
            }
        }
    }
}
