/*
 * Holds a rich-text document and the conversions around it: parsing it from JSON, flattening
 * structured input into a flat item list, and querying or rewriting its items. Every operation
 * reads or writes the items of contents[0], which the constructor seeds with an empty text.
 * content() flattens quotes, lists and tables by recursing through processItems, processQuote,
 * processList and processTable into one output BaseRichText. The companion helpers walk items
 * recursively to collect media or @ mentions, rebuild lists while filtering mentions, and compare
 * two models item by item, and several paths depend on BaseGrayUtil flags.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model

import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy
import com.alibaba.doraemon.performance.DDStringBuilder
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.alibaba.wukong.im.model.MediaUploadInfo
import unnamed.FileHelper
import unnamed.RichMediaReplaceHelper
import unnamed.RichTextListener
import unnamed.TextSizeStyles
import java.io.Serializable

/**
 * Serializable model whose real payload is the first entry of contents; all item accessors below
 * index contents[0] directly.
 */
class RichTextModel : Serializable {
    /**
     * Always holds at least one entry after construction, since init adds one; the methods here
     * never add or remove entries.
     */
    var contents: MutableList<RichText> = ArrayList()

    /**
     * Seeding contents[0] with an empty text lets items(), addItem() and content() index position
     * 0 without a size check on a freshly built model.
     */
    init {
        // 初始化为一个空壳的富文本
        val richText = RichText()
        richText.text = BaseRichText.empty()
        contents.add(richText)
    }

    /**
     * Returns the live item list of contents[0], so callers that mutate it change the model
     * itself.
     */
    fun items(): List<BaseRichTextItem<*, *>> {
        var items = contents[0].text?.items
        if (items != null) {
            return items!!
        }
        // A null text or a null item list is replaced by a fresh empty text rather than returning
        // null. The non-null assertion below relies on BaseRichText.empty() providing an item
        // list.
        contents[0].text = BaseRichText.empty()
        items = contents[0].text?.items
        return items!!
    }

    /**
     * Appends in place. If the text or its item list is null the call silently does nothing.
     */
    fun addItems(items: List<BaseRichTextItem<out IData?, out IStyle?>>) {
        contents[0].text?.items?.addAll(items)
    }

    /**
     * Same null behavior as addItems: nothing is added when contents[0] has no text or no item
     * list.
     */
    fun <D : IData?, S : IStyle?> addItem(item: BaseRichTextItem<D, S>) {
        contents[0].text?.items?.add(item)
    }

    /**
     * Flattens the given text into a new BaseRichText and installs it as contents[0].text. Null or
     * empty input returns early, so the previous text, for example the empty shell from init,
     * stays in place. Items are mutated in place, such as clearing style.size, and reused rather
     * than copied.
     */
    fun content(text: BaseRichText) {
        val items = text.items
        if (items == null || items.isEmpty()) {
            return
        }

        // Everything is written into tmpText and swapped in only at the end, so contents[0] is
        // never left holding a half-built list.
        var tmpText = BaseRichText.empty()
        for (item in items) {
            // Each handled case ends in continue. Only cases that fall out of the when reach the
            // plain add at the bottom, unchanged apart from any style edits made on the way.
            val richTextType = RichTextType.from(item.type)
            when (richTextType) {
                RichTextType.ParagraphSpace -> {
                    addNewLineItem(tmpText)
                    continue
                }

                // Heading handling. The size is first cleared, then reset from the heading level
                // when a heading exists. Level 2 keeps the styled item. Level 5 with text "abc"
                // becomes a new unstyled TextItem("abc"). Level 5 with empty text, and text with
                // no heading, fall through to the plain add.
                RichTextType.Text -> {
                    val textItem: TextItem = item as TextItem
                    // 移除标题文本的size设置
                    textItem.style?.size = null

                    // 标题级别大于3且有文本时，以无样式的文本替代
                    val headingLevel = textItem.style?.heading
                    // Sizes come from TextSizeStyles.getLevelCode, not from whatever size the
                    // input carried.
                    if (headingLevel != null) {
                        textItem.style?.size = TextSizeStyles.getLevelCode(headingLevel)

                        // Levels 1 through 3 are kept with their style, including the size just
                        // set.
                        if (headingLevel <= 3) {
                            tmpText.items?.add(textItem)
                            continue
                        } else {
                            // Only the text is carried over: TextItem.create(text, null) drops
                            // every style of the deeper heading.
                            val text = textItem.data?.text
                            if (text != null && text.isNotEmpty()) {
                                tmpText.items?.add(TextItem.create(text, null))
                                continue
                            }
                        }
                    }
                }

                RichTextType.Quote -> {
                    processQuote(item as QuoteItem, tmpText)
                    continue
                }

                RichTextType.OrderedList -> {
                    val orderListItem = item as OrderedListItem
                    processList(orderListItem.data, tmpText)
                    continue
                }

                RichTextType.UnorderedList -> {
                    val unOrderListItem = item as UnorderedListItem
                    processList(unOrderListItem.data, tmpText)
                    continue
                }

                RichTextType.Table -> {
                    val tableItem = item as TableItem
                    tableItem.data?.let { processTable(it, tmpText) }
                    continue
                }

                else -> {}
            }
            // Reached by unhandled types and by text items that did not continue above. Top-level
            // links get here with their style.size untouched, unlike links nested inside lists or
            // quotes.
            tmpText.items?.add(item)
        }
        // Replaces the whole text object of contents[0], so any other fields of the previous text
        // are not kept.
        contents[0].text = tmpText
    }


    /**
     * Dispatcher for items nested inside quotes, lists and table cells. hierarchy is forwarded
     * only to quotes and lists, where it sets the indent of nested lists.
     */
    private fun processItems(
        item: BaseRichTextItem<*, *>,
        outText: BaseRichText,
        hierarchy: Int
    ) {
        // Unlike content(), nested text always loses its size and is never converted by heading
        // level.
        when (RichTextType.from(item.type)) {
            RichTextType.Text ->
                addTextItem(outText, item as TextItem)

            RichTextType.Quote ->
                processQuote(item as QuoteItem, outText, hierarchy)

            RichTextType.OrderedList ->
                processList((item as OrderedListItem).data, outText, hierarchy)

            RichTextType.UnorderedList ->
                processList((item as UnorderedListItem).data, outText, hierarchy)

            RichTextType.Link ->
                addLinkItem((outText), (item as LinkItem))

            RichTextType.ParagraphSpace ->
                addNewLineItem(outText)

            else -> {
                addItem(outText, item)
            }
        }
    }

    /**
     * Flattened structures use NewLineItem as their only line break, so every list start and table
     * row adds one.
     */
    private fun addNewLineItem(text: BaseRichText) {
        text.items?.add(NewLineItem())
    }

    /**
     * Mutates the caller's item style before adding the same instance.
     */
    private fun addTextItem(outText: BaseRichText, item: TextItem) {
        // 移除文本的size设置
        item.style?.size = null
        addItem(outText, item)
    }

    /**
     * Same size clearing as addTextItem, applied to nested links only.
     */
    private fun addLinkItem(outText: BaseRichText, item: LinkItem) {
        // 移除文本的size设置
        item.style?.size = null
        addItem(outText, item)
    }

    /**
     * Head rows are emitted before body rows, each followed by a newline. Cells inside are
     * processed at hierarchy + 2, one level added here and one in processTableRow. Example: a list
     * in a top-level table cell reaches processList with level 2, so it gets 8 spaces of indent.
     */
    private fun processTable(data: TableData, outText: BaseRichText, hierarchy: Int = 0) {
        // A null head or body list is skipped; an empty table produces no output items.
        data.head?.forEach { tableRow ->
            processTableRow(tableRow, outText, hierarchy + 1)
            // 表头每行之后也要有一个换行，与数据表格保持一致
            addNewLineItem(outText)
        }

        data.body?.forEach { tableRow ->
            processTableRow(tableRow, outText, hierarchy + 1)
            addNewLineItem(outText)
        }
    }

    /**
     * Writes one table row on a single line. Each entry of row.content has its cells flattened in
     * order, and a four-space text item goes between entries but not after the last.
     */
    @Suppress("UnnecessaryVariable")
    private fun processTableRow(row: TableRow?, outText: BaseRichText, hierarchy: Int = 0) {
        // index is incremented before the comparison. With 3 entries, separators follow entries 1
        // and 2 only.
        var index = 0
        val rowItems = row?.content
        // A null row counts as size 0, and the forEach below is skipped.
        val size = rowItems?.size ?: 0
        rowItems?.forEach { tableContentRow ->
            index++
            tableContentRow.content?.forEach { tableCell ->
                processItems(tableCell, outText, hierarchy + 1)
            }
            // 单元格之间以四个空格分隔
            if (index < size) outText.items?.add(TextItem.create("    ", null))
        }
    }


    /**
     * Flattens a list. Each entry gets an indent of hierachyLevel four-space groups, then its
     * prefix text, then its content processed one level deeper. Example: a list nested in a
     * top-level list item is reached with level 1 and gets one "    " before each prefix.
     */
    private fun processList(list: ListData?, outText: BaseRichText, hierachyLevel: Int = 0) {
        // The leading newline makes the list start on its own line even when text precedes it. A
        // null list still emits this newline.
        addNewLineItem(outText)
        // Entries are not separated by their own newline here; breaks between entries come only
        // from newline items produced inside their content.
        list?.items?.forEach { item ->
            val prefixBuilder = DDStringBuilder()
            // indent: hierachyLevel * 4 spaces
            for (i in 0 until hierachyLevel) prefixBuilder.append("    ")
            // Level 0 builds an empty string, so no indent item is added for top-level lists.
            prefixBuilder.toString().let {
                if (it.isNotEmpty()) {
                    outText.items?.add(TextItem.create(it, null))
                }
            }
            // A null prefix is skipped, and the content follows the indent directly.
            item.prefix?.let {
                outText.items?.add(TextItem.create(it, null))
            }
            // hierachyLevel + 1 is what makes a list found in this content indent one step further
            // than this one.
            item.content?.forEach { item ->
                processItems((item), outText, hierachyLevel + 1)
            }
        }
    }

    /**
     * Quote content is inlined at the same hierarchy as the quote, so a list inside a top-level
     * quote is not indented. No quote marker or newline is added around it.
     */
    private fun processQuote(item: QuoteItem, outText: BaseRichText, hierarchy: Int = 0) {
        item.data?.content?.forEach { item ->
            RichTextType.from(item.type)
            processItems(item, outText, hierarchy)
        }
    }

    /**
     * Null-tolerant append: a BaseRichText without an item list silently drops the item.
     */
    private fun addItem(outText: BaseRichText, item: BaseRichTextItem<*, *>) {
        outText.items?.add(item)
    }

    /**
     * Serialized JSON of the whole model, used by copyMediaInfo as its result. With the
     * multi-level list flag on, fastjson's circular reference detection is disabled, so an object
     * referenced twice is written out in full each time instead of as a $ref entry.
     */
    override fun toString(): String {
        // The flag is read on every call, unlike enableRichTextListAtOpt below.
        return if (BaseGrayUtil.isRichTextMultiLevelListEnabled()) {
            FastJsonProxy.toJsonStringWithFilters(this, emptyArray(), SerializerFeature.DisableCircularReferenceDetect)
        } else {
            FastJsonProxy.toJsonStringWithFilters(this, emptyArray())
        }
    }

    companion object {
        /**
         * Fixed id for Java serialization compatibility of stored instances.
         */
        private const val serialVersionUID = 4636822071849008665L
        /**
         * Limits the recursion of collectMediaItems. Depths 0 through 5 are inspected, so media
         * nested deeper than six levels of lists or quotes is not collected.
         */
        private const val MAX_DEPTH = 5
        /**
         * Read once when the companion object is initialized. Changes to this flag after first use
         * are not seen by collectAtItems and filterAtItems.
         */
        private val enableRichTextListAtOpt = BaseGrayUtil.isRichTextListAtOptEnabled()

        /**
         * Wraps an already decoded text. The items are flattened through content(), which mutates
         * and reuses the passed items.
         */
        @JvmStatic
        fun from(text: BaseRichText?): RichTextModel? {
            if (text == null) {
                return null
            }
            return RichTextModel().apply {
                content(text)
            }
        }

        /**
         * Delegates to filterAtUids with a RichTextAtInfo whose atNames come from idToUidMap. The
         * putAll goes through a safe call, so it relies on RichTextAtInfo() providing a non-null
         * atNames map.
         */
        @Deprecated(
            message = "use filterAtUids instead",
            replaceWith = ReplaceWith("")
        )
        @JvmStatic
        fun refreshAtUids(
            model: RichTextModel?,
            idToUidMap: Map<Long, String>?,
            idToUserNameMap: Map<Long, String>?
        ): RichTextModel? {
            // A null idToUidMap becomes an empty map, and filterAtUids then returns the model
            // unchanged.
            return filterAtUids(model, RichTextAtInfo().also {
                it.atNames?.putAll(idToUidMap ?: mutableMapOf())
            })

        }

        /**
         * Returns a model in which @ mentions of users not listed in atInfo.atNames, or of the
         * current user, become plain text. The input model is returned as is when there is no at
         * info, the map is empty, or there are no items. Otherwise a new model is built, and only
         * the first content's items carry over.
         */
        @JvmStatic
        fun filterAtUids(
            model: RichTextModel?,
            atInfo: RichTextAtInfo?
        ): RichTextModel? {
            // Null model gives null; a null atInfo gives back the same model rather than a copy.
            model ?: return null
            atInfo ?: return model
            val atNames = atInfo.atNames
            if (atNames.isNullOrEmpty()) {
                return model
            }
            // items() never returns null here, so the check below catches only the empty list.
            val items = model.items()
            if (items.isNullOrEmpty()) {
                return model
            }
            // Filtering writes into a fresh list. Lists are rebuilt when the list flag is on, but
            // unchanged items are shared with the input model.
            val filteredItems = mutableListOf<BaseRichTextItem<*, *>>()
            filterAtItems(items, atInfo, filteredItems)
            return RichTextModel().apply {
                addItems(filteredItems)
            }
        }

        /**
         * Same as from(json, null).
         */
        @JvmStatic
        fun from(json: String?): RichTextModel? {
            return from(json, null)
        }

        /**
         * Two-stage parse. fastjson first builds the model shape, then contents[0].text is decoded
         * again by RichTextDeserializer with the given protocol version so items get their
         * concrete types. If the first stage throws, the whole string is treated as a bare rich
         * text and wrapped through from(BaseRichText).
         */
        @JvmStatic
        fun from(json: String?, protocolVersion: Int?): RichTextModel? {
            // Null or empty JSON returns null without attempting a parse.
            if (json.isNullOrEmpty()) return null
            var model: RichTextModel? = null
            try {
                // Any exception from here to the end of the try, including a missing contents
                // array or a null lookup, sends control to the bare-text fallback below.
                model = JSON.parseObject(json, RichTextModel::class.java)
                // Reparsed as a generic JSON object so the raw text JSON can be handed to the
                // deserializer.
                val richText = FastJsonProxy.parseObjectFlagged(json, true)
                val textJson = richText.getJSONArray("contents")
                    .getJSONObject(0)
                    .getJSONObject("text")
                    .toJSONString()
                // A failed decode of the inner text stores null instead of failing the whole
                // parse. items() later replaces that null with an empty text.
                model.contents[0].text =
                    try {
                        RichTextDeserializer.decodeRichText(textJson, protocolVersion)
                    } catch (e: Exception) {
                        null
                    }
            } catch (th: Exception) {
                // Fallback for input that is not a wrapped model. If this decode also fails,
                // from(null) returns null, so the caller gets null.
                return from(
                    try {
                        RichTextDeserializer.decodeRichText(json, protocolVersion)
                    } catch (e: Exception) {
                        null
                    }
                )
            }
            // Non-null on the successful path, though contents[0].text may be null as noted above.
            return model
        }

        /**
         * Collects @ mentions: users with a positive uid go into atNames, roles with a positive
         * roleId into atIds, each keyed by id with the nick as value. Returns null only for a null
         * model or no items; otherwise both maps may be empty.
         */
        @JvmStatic
        fun getAtInfo(model: RichTextModel?): RichTextAtInfo? {
            model ?: return null
            val items = model.items()
            if (items.isNullOrEmpty()) {
                return null
            }
            // HashMaps keyed by id, so a user mentioned twice yields one entry holding the later
            // nick.
            val ids = HashMap<Long, String>()
            val roleIds = HashMap<Long, String>()
            collectAtItems(items, ids, roleIds)
            val atInfo = RichTextAtInfo()
            // atNames holds user ids; atIds holds role ids.
            atInfo.atNames = ids
            atInfo.atIds = roleIds

            return atInfo

        }

        /**
         * Recomputes the full at info on every call just to return the user map.
         */
        @JvmStatic
        fun getAtUidMap(model: RichTextModel?): Map<Long, String>? {
            return getAtInfo(model)?.atNames
        }

        /**
         * Recomputes the full at info on every call just to return the role map.
         */
        @JvmStatic
        fun getAtRoleMap(model: RichTextModel?): Map<Long, String>? {
            return getAtInfo(model)?.atIds
        }

        /**
         * Returns image and video items whose URL passes isValidMediaUrl, meaning a non-empty URL
         * that FileHelper.isLocalPath accepts. Media nested in lists or quotes is included because
         * getMediaItems recurses.
         */
        @JvmStatic
        fun getLocalMediaItems(json: String?): List<BaseRichTextItem<*, *>> {
            val items = getMediaItems(json)
            val localMediaItems = mutableListOf<BaseRichTextItem<*, *>>()
            items.forEach {
                when (RichTextType.from(it.type)) {
                    RichTextType.Image -> {
                        val imageData = (it as? ImageItem)?.data
                        // The URL is taken through ImageData.getImageUrl, not read straight from
                        // the data.
                        if (isValidMediaUrl(ImageData.getImageUrl(imageData))) {
                            localMediaItems += it
                        }
                    }

                    RichTextType.Video -> {
                        val videoData = (it as? VideoItem)?.data
                        if (isValidMediaUrl(VideoData.getVideoUrl(videoData))) {
                            localMediaItems += it
                        }
                    }

                    else -> {}
                }
            }

            return localMediaItems
        }

        /**
         * Builds upload info for each local image or video, keyed by its URL. Two items pointing
         * at the same local file produce one entry, holding the later item's info.
         */
        @JvmStatic
        fun getLocalMediaMap(json: String?): Map<String, MediaUploadInfo> {
            val localMediaItems = getLocalMediaItems(json)
            val localMediaMap = mutableMapOf<String, MediaUploadInfo>()
            localMediaItems.forEach {
                when (RichTextType.from(it.type)) {
                    RichTextType.Image -> {
                        val imageItem = it as? ImageItem
                        // The URL is checked again here, although getLocalMediaItems has already
                        // filtered on it.
                        ImageData.getImageUrl(imageItem?.data)?.also { url ->
                            if (isValidMediaUrl(url)) {
                                localMediaMap[url] = MediaUploadInfo().also { mediaUpload ->
                                    mediaUpload.type = 1
                                    mediaUpload.url = url
                                    // Image size comes from the item style; a missing style or
                                    // dimension becomes 0.
                                    mediaUpload.width = imageItem?.style?.width ?: 0
                                    mediaUpload.height =
                                        imageItem?.style?.height ?: 0
                                }
                            }
                        }
                    }

                    RichTextType.Video -> {
                        val videoItem = it as? VideoItem
                        // Video entries also carry the cover id and duration. Unlike images, their
                        // size comes from the video data, not the style.
                        VideoData.getVideoUrl(videoItem?.data)?.also { url ->
                            if (isValidMediaUrl(url)) {
                                localMediaMap[url] = MediaUploadInfo().also { mediaUpload ->
                                    mediaUpload.type = 2
                                    mediaUpload.url = url
                                    mediaUpload.picUrl = VideoData.getCoverMediaId(videoItem?.data)
                                    // Missing width or height falls back to 0.
                                    mediaUpload.width = videoItem?.data?.width ?: 0
                                    mediaUpload.height = videoItem?.data?.height ?: 0
                                    // A missing duration becomes 0; a present one is converted
                                    // with toLong().
                                    mediaUpload.duration = videoItem?.data?.duration?.toLong() ?: 0L
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }

            return localMediaMap
        }

        /**
         * All overloads hand off to RichMediaReplaceHelper; the overloads without isEditMode pass
         * false.
         */
        @JvmStatic
        fun replaceMediaItems(
            model: RichTextModel?, isEditMode: Boolean, richTextListener: RichTextListener?
        ) {
            RichMediaReplaceHelper.replaceMediaItems(model, isEditMode, richTextListener)
        }

        @JvmStatic
        fun replaceMediaItems(model: RichTextModel?, richTextListener: RichTextListener?) {
            RichMediaReplaceHelper.replaceMediaItems(model, false, richTextListener)
        }

        @JvmStatic
        fun replaceMediaItems(jsonStr: String?, richTextListener: RichTextListener?) {
            replaceMediaItems(jsonStr, false, richTextListener)
        }

        /**
         * Parses with from(jsonStr, null), so unparseable JSON passes a null model to the helper.
         */
        @JvmStatic
        fun replaceMediaItems(
            jsonStr: String?, isEditMode: Boolean, richTextListener: RichTextListener?
        ) {
            RichMediaReplaceHelper.replaceMediaItems(from(jsonStr, null), isEditMode, richTextListener)
        }

        /**
         * Depth-first collection of image and video items starting at depth 0. A null model gives
         * an empty list. Tables are not searched.
         */
        @JvmStatic
        fun getMediaItems(model: RichTextModel?): List<BaseRichTextItem<*, *>> {
            val mediaItems = mutableListOf<BaseRichTextItem<*, *>>()
            collectMediaItems(0, model?.items(), mediaItems)
            return mediaItems
        }

        /**
         * Parses first; a JSON string that does not parse yields an empty list.
         */
        @JvmStatic
        fun getMediaItems(richText: String?): List<BaseRichTextItem<*, *>> {
            val model = from(richText, null)
            return getMediaItems(model)
        }

        /**
         * True only when the top-level items hold exactly one image and otherwise only unknown
         * types, new lines, or text items for which TextItem.hasText is false. Example: [empty
         * text, image, new line] gives true; [image, image] gives false because the count is 2.
         */
        @JvmStatic
        fun oneImageOnly(model: RichTextModel?): Boolean {
            val items = model?.items()
            if (items.isNullOrEmpty()) return false
            var imageCount = 0
            // return inside forEach exits oneImageOnly itself. Any other known type, such as a
            // list that wraps an image, ends the check with false.
            items.forEach { item ->
                when (RichTextType.from(item.type)) {
                    null -> {
                    }

                    RichTextType.Text -> {
                        if (TextItem.hasText(item as TextItem)) return false
                    }

                    RichTextType.NewLine -> {
                    }

                    RichTextType.Image -> imageCount++

                    else -> return false
                }
            }

            // Zero images (for example only new lines) also gives false.
            return imageCount == 1
        }

        /**
         * Same rules as oneImageOnly, with video counted instead of image and an image treated as
         * disqualifying.
         */
        @JvmStatic
        fun oneVideoOnly(model: RichTextModel?): Boolean {
            val items = model?.items()
            if (items.isNullOrEmpty()) return false
            var videoCount = 0
            items.forEach { item ->
                when (RichTextType.from(item.type)) {
                    null -> {
                    }

                    RichTextType.Text -> {
                        if (TextItem.hasText(item as TextItem)) return false
                    }

                    RichTextType.NewLine -> {
                    }

                    RichTextType.Video -> videoCount++

                    else -> return false
                }
            }

            return videoCount == 1
        }

        /**
         * Copies image url, authMediaId and dlpStatus from source onto the matching images of
         * newData and returns the updated newData as JSON. Both inputs must parse, have the same
         * top-level item count, and agree on the type at every index; otherwise the result is
         * null.
         */
        @JvmStatic
        fun copyMediaInfo(source: String?, newData: String?): String? {
            if (source.isNullOrEmpty() || newData.isNullOrEmpty()) {
                return null
            }

            val sourceModel = from(source, null)
            val newModel = from(newData, null)
            if (sourceModel == null || newModel == null) {
                return null
            }

            // This local shadows the source string parameter for the rest of the method.
            val source = sourceModel.items()
            val newItems = newModel.items()
            val size = source.size
            // Example: source [text, image] and new [text, image, text] differ in size, so null is
            // returned before anything is copied.
            if (size != newItems.size) {
                return null
            }

            for (i in 0 until size) {
                val oldItem = source[i]
                val newItem = newItems[i]
                // A type mismatch returns null partway through, after earlier images in newModel
                // may already have been changed. Those changes are simply not returned.
                if (oldItem.type != newItem.type) {
                    return null
                }
                // Only top-level image items are updated. Media inside lists or quotes is left as
                // parsed.
                when (RichTextType.from(oldItem.type)) {
                    RichTextType.Image -> {
                        val oldImageItem = oldItem as ImageItem
                        val newImageItem = newItem as ImageItem
                        // Values are copied even when null, so a missing source url clears the new
                        // one.
                        newImageItem.data?.url = oldImageItem.data?.url
                        newImageItem.data?.authMediaId = oldImageItem.data?.authMediaId
                        newImageItem.data?.dlpStatus = oldImageItem.data?.dlpStatus
                    }

                    else -> {}
                }

            }

            // Serialized through toString(), so the multi-level list flag affects the output
            // format.
            return newModel.toString()
        }

        /**
         * False for a null model and true for an empty one. Otherwise false as soon as a top-level
         * image, video, divider, styled text, a link whose data.unfurling is not true, or (with
         * the multi-level list flag on) a list appears. Any other type counts as text.
         */
        @JvmStatic
        fun isPureText(model: RichTextModel?): Boolean {
            model ?: return false
            val items = model.items()
            // items() never returns null, so only the empty case applies.
            if (items.isNullOrEmpty()) return true
            items.forEach { item ->
                when (RichTextType.from(item.type)) {
                    RichTextType.Image -> return false
                    RichTextType.Video -> return false
                    RichTextType.Link -> {
                        // A link with null data or unfurling false or null makes the content
                        // non-pure.
                        if ((item as LinkItem).data?.unfurling != true) return false
                    }

                    RichTextType.Divider -> return false

                    RichTextType.Text -> {
                        if (TextItem.isStyled(item as TextItem)) return false
                    }

                    RichTextType.OrderedList, RichTextType.UnorderedList -> {
                        // With the flag off, lists are treated as pure text regardless of their
                        // content.
                        if (BaseGrayUtil.isRichTextMultiLevelListEnabled()) return false
                    }

                    else -> {}
                }

            }

            return true
        }

        /**
         * Recursive media walk shared by both getMediaItems overloads. Image and video items are
         * appended in document order, while list entries and quote content are entered one depth
         * deeper.
         */
        private fun collectMediaItems(
            depth: Int,
            items: List<BaseRichTextItem<*, *>>?,
            mediaItems: MutableList<BaseRichTextItem<*, *>>
        ) {
            // Starting at 0, a call at depth 6 returns without looking at its items.
            if (depth > MAX_DEPTH || items == null) return

            items.forEach {
                when (RichTextType.from(it.type)) {
                    RichTextType.Image,
                    RichTextType.Video -> {
                        mediaItems.add(it)
                    }

                    // Safe casts: an item whose type says list but whose class is not BaseListItem
                    // is skipped, not rejected with an exception.
                    RichTextType.OrderedList,
                    RichTextType.UnorderedList -> {
                        (it as? BaseListItem)?.data?.items?.forEach { listItem ->
                            collectMediaItems(depth + 1, listItem.content, mediaItems)
                        }
                    }

                    // Quote content is entered as one level, the same as one list level.
                    RichTextType.Quote -> {
                        (it as? QuoteItem)?.data?.content?.let { content ->
                            collectMediaItems(depth + 1, content, mediaItems)
                        }
                    }

                    else -> {}
                }
            }
        }

        /**
         * Media counts as local only when FileHelper.isLocalPath accepts its URL.
         * getLocalMediaItems and getLocalMediaMap both filter with this.
         */
        private fun isValidMediaUrl(url: String?): Boolean {
            return !url.isNullOrEmpty() && FileHelper.isLocalPath(url)
        }

        /**
         * Walks top-level items and, when the list flag is on, the content of list entries
         * recursively. Mentions inside quotes, tables or lists with the flag off are not
         * collected.
         */
        private fun collectAtItems(
            items: List<BaseRichTextItem<*, *>>?,
            ids: MutableMap<Long, String>,
            roleIds: MutableMap<Long, String>
        ) {
            items?.forEach { item ->
                when (RichTextType.from(item.type)) {
                    RichTextType.OrderedList -> {
                        // Uses the cached flag value, so list entries are searched only if it was
                        // on when the companion was initialized.
                        if (enableRichTextListAtOpt) {
                            (item as OrderedListItem).let { listItem ->
                                listItem.data?.let { listData ->
                                    listData.items?.forEach {
                                        collectAtItems(it.content, ids, roleIds)
                                    }
                                }
                            }
                        }
                    }

                    RichTextType.UnorderedList -> {
                        if (enableRichTextListAtOpt) {
                            (item as UnorderedListItem).let { listItem ->
                                listItem.data?.let { listData ->
                                    listData.items?.forEach {
                                        collectAtItems(it.content, ids, roleIds)
                                    }
                                }
                            }
                        }
                    }

                    // Only At items contribute; everything else is ignored.
                    RichTextType.At -> {
                        collectAtItem(item, ids, roleIds)
                    }

                    else -> {}
                }
            }
        }

        /**
         * Adds one mention to the user or role map. Mentions with an empty nick, or with neither a
         * positive uid nor a positive roleId, are ignored.
         */
        private fun collectAtItem(
            item: BaseRichTextItem<*, *>,
            ids: MutableMap<Long, String>,
            roleIds: MutableMap<Long, String>
        ) {
            // The cast is unchecked: an item typed At that is not an AtItem throws here. An AtItem
            // without data is skipped.
            val atData = (item as AtItem).data ?: return
            val nick = atData.nick
            if (!nick.isNullOrEmpty()) {
                val uid: Long = ConvertVoUtil.toLong(atData.uid)
                val roleId: Long = ConvertVoUtil.toLong(atData.roleId)
                // uid is checked first, so a mention with both a positive uid and a positive
                // roleId is recorded only as a user.
                when {
                    // @某人
                    uid > 0 -> ids.put(uid, nick.toString())

                    // @某群角色
                    roleId > 0 -> roleIds.put(roleId, nick.toString())
                }
            }
        }

        /**
         * Builds a filtered copy of the item sequence into filteredItems. Lists are rebuilt
         * recursively when the list flag is on, At items go through filterAtItem, and all other
         * items are passed on as the same instances.
         */
        private fun filterAtItems(
            items: List<BaseRichTextItem<*, *>>?,
            atInfo: RichTextAtInfo,
            filteredItems: MutableList<BaseRichTextItem<*, *>>
        ) {
            items?.forEach { item ->
                when (RichTextType.from(item.type)) {
                    RichTextType.OrderedList -> {
                        // With the flag off, the list is kept whole, including any mentions inside
                        // it.
                        if (!enableRichTextListAtOpt) {
                            filteredItems.add(item)
                            return@forEach
                        }

                        (item as OrderedListItem).let {
                            // A new list item is built, so the input model's list is never
                            // modified by filtering.
                            val filteredListItem = OrderedListItem()
                            filterListItem(it, atInfo, filteredListItem)
                            filteredItems.add(filteredListItem)
                        }
                    }

                    RichTextType.UnorderedList -> {
                        if (!enableRichTextListAtOpt) {
                            filteredItems.add(item)
                            return@forEach
                        }

                        (item as UnorderedListItem).let {
                            val filteredListItem = UnorderedListItem()
                            filterListItem(it, atInfo, filteredListItem)
                            filteredItems.add(filteredListItem)
                        }
                    }

                    // Only user names are checked; atInfo.atIds is not consulted here.
                    RichTextType.At -> {
                        filterAtItem(item, atInfo.atNames, filteredItems)
                    }

                    else -> {
                        filteredItems.add(item)
                    }
                }
            }
        }

        /**
         * Copies rule, prefix, margin and style into fresh ListData and ListDataItem objects. Each
         * entry's content goes back through filterAtItems, so mentions at any list depth are
         * filtered.
         */
        private fun filterListItem(
            item: BaseListItem,
            atInfo: RichTextAtInfo,
            outItem: BaseListItem
        ) {
            // A new ListData is always created, even when the source data is null. Its items are
            // then an empty list.
            val listData = ListData()
            listData.rule = item.data?.rule
            val filteredListItems = ArrayList<ListDataItem>()

            // Entry order and count are kept; only the content of each entry can change.
            item.data?.items?.forEach {
                val listDataItem = ListDataItem()
                listDataItem.prefix = it.prefix
                listDataItem.margin = it.margin
                val filteredContent = ArrayList<BaseRichTextItem<*, *>>()
                filterAtItems(it.content, atInfo, filteredContent)
                listDataItem.content = filteredContent
                filteredListItems.add(listDataItem)
            }

            listData.items = filteredListItems
            outItem.data = listData
            outItem.style = item.style
        }

        /**
         * Keeps or rewrites one At item. An item that is not an AtItem or has no data is not added
         * to the output. Example: uid 42 absent from atUidNames becomes a TextItem holding "@"
         * plus the nick plus a trailing space.
         */
        private fun filterAtItem(
            item: BaseRichTextItem<*, *>,
            atUidNames: Map<Long, String>?,
            filteredItems: MutableList<BaseRichTextItem<*, *>>
        ) {
            val atItem = item as? AtItem
            // This early return drops the item from the filtered output rather than keeping it
            // unchanged.
            val atData = atItem?.data ?: return
            val uid = ConvertVoUtil.toLong(atData.uid)

            // invalid uid
            if (uid <= 0) {
                // Mentions without a positive uid, such as role mentions, are kept unchanged.
                filteredItems.add(item)
                return
            }

            // valid uid: keep the at only if it is in the at map and is not the current user
            if (!atUidNames.isNullOrEmpty()
                && atUidNames.containsKey(uid)
                && uid != UserEngineInterface.getInterfaceImpl().getCurrentUid()
            ) {
                // Kept only when the uid is listed and is not the current user, so a mention of
                // the current user always turns into plain text.
                filteredItems.add(item)
            } else {
                // use TextItem to replace the entire AtItem
                filteredItems.add(TextItem.fromText("@${atData.nick} "))
            }
        }
    }
}
