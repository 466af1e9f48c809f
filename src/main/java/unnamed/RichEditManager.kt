/*
 * Keeps process-wide registries keyed by a context's hash code: the rich editors registered under
 * each context, plus per-context caches of images and videos keyed by the hash of their URL.
 * Insert and refresh calls receive an editor directly. The add, update, toolbar and emoji calls
 * instead look up the focused editor by matching the foreground activity's hash against the editor
 * registry, so they do nothing unless registerEditor ran for editors of that activity. Media width
 * comes from the screen width and the mode, and height from the source's aspect ratio; the media
 * is then handed to the image or video effect, which places a span at a given offset. Entries stay
 * in these maps until unregisterEditor or the clear calls remove them.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.TextUtils
import android.view.View
import com.alibaba.android.dingtalkbase.tools.AndTools
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.api.RTMediaFactory
import com.alibaba.android.dingtalkbase.widgets.richedit.api.RTMediaFactoryImpl
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effects
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageData
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.impl.MediaIdManagerWrapper
import com.alibaba.doraemon.lifecycle.LifecycleMonitor

/**
 * RichTextEditor的代理类
 */
object RichEditManager {

    private const val TAG = "RichEditManager"

    /**
     * Maps a context's hashCode to the editors registered under it, newest first; getFocusedEditor
     * scans each list in this order.
     */
    private val editorsByContext = mutableMapOf<Int, MutableList<RichEditText>>()

    /**
     * 图片媒体工厂
     */
    private val mediaFactory: RTMediaFactory<RTImage, RTAudio, RTVideo> = RTMediaFactoryImpl(
        ServiceLocator.getInstance().application,
        false
    )
    /**
     * 图片缓存
     */
    private val imageCache = mutableMapOf<Int, MutableMap<Int, RTImage>?>()
    /**
     * 视频缓存
     */
    private val videoCache = mutableMapOf<Int, MutableMap<Int, RTVideo>?>()

    /**
     * Inserts at index 0, so the most recently registered editor wins when several in one context
     * are visible and focused. Registering the same editor twice stores two entries, and each
     * unregisterEditor call removes one.
     */
    fun registerEditor(editor: RichEditText) {
        // The context's hash code is the key, so editors sharing one context share one list.
        val window = editor.context.hashCode()

        val editors = editorsByContext[window] ?: mutableListOf()

        editors.add(0, editor)

        // Writing back matters only when the elvis fallback just created the list; an existing
        // list is already the stored object.
        editorsByContext[window] = editors
    }

    fun unregisterEditor(editor: RichEditText) {
        val window = editor.context.hashCode()

        // An editor that was never registered, or whose context list was already dropped, is
        // ignored.
        val editors = editorsByContext[window] ?: return

        editors.remove(editor)

        // Dropping the empty list removes the key for that context, so getFocusedEditor returns
        // null early for it.
        if (editors.isEmpty()) {

            editorsByContext.remove(window)
        }

    }

    private fun getFocusedEditor(): RichEditText? {

        // The foreground activity's own hash must equal a registered key, so editors whose context
        // hash differs from that activity's are never found here.
        val window = getForegroundActivity()?.hashCode() ?: return null

        val editors = editorsByContext[window]

        if (editors.isNullOrEmpty()) return null

        // Returns the first editor, in newest-first order, that is both visible and focused; null
        // when none is.
        return editors.firstOrNull { it.visibility == View.VISIBLE && it.isFocused() }

    }

    fun insertImage(richEditEditor: RichEditText?, image: RTImage?) {

        // A null editor or image makes the call a no-op, and so does a missing layout below,
        // because the line math needs it.
        if (richEditEditor == null || image == null) return

        Logger11.d(
            TAG,
            "insertImage filePath:${image.getFilePath()}, imageUrl:${image.getImageUrl()}"
        )

        val editable = richEditEditor.getText()

        val selection = Selection(richEditEditor)
        if (editable != null) {

            // Offset where the placeholder goes; the posted settle step and the rollback both
            // measure from it.
            val beforeInsert = selection.start()

            val layout = richEditEditor.getLayout()

            if (layout != null) {

                val startLine = layout.getLineForOffset(beforeInsert)

                val startLineOffset = layout.getLineStart(startLine)

                // Text of the cursor's layout line, including its trailing newline if it has one.
                val lineHasText = editable.subSequence(startLineOffset, layout.getLineEnd(startLine))
                    .toString().isNotEmpty()

                val sb = "\uFFFC\n"
                // Example: with text "abc" and the cursor at 3, the cursor is mid-line, so a
                // newline, the replacement character and a newline (3 characters) are inserted at
                // 3, giving the image its own line. With the cursor at 0, only the 2-character
                // replacement character plus newline goes in.
                val str = if (lineHasText && beforeInsert != startLineOffset) "\n$sb" else sb
                editable.insert(beforeInsert, str)

                // Posted, so the cursor moves and the keyboard request run later on the UI thread,
                // after this insert and the effect below have run.
                richEditEditor.post { settleImageInsert(beforeInsert, str, richEditEditor) }

                try {

                    Effects.IMAGE.applyValue(richEditEditor, image)

                    richEditEditor.invalidateMedia()

                } catch (e: OutOfMemoryError) {

                    Logger11.d(TAG, "insertVideo OutOfMemoryError: " + e.message)

                    // On OutOfMemoryError the exact range inserted above, from beforeInsert to
                    // beforeInsert plus the string length, is deleted again.
                    editable.delete(beforeInsert, beforeInsert + str.length)
                }
            }
        }
    }

    /**
     * Acts on the focused editor only; ignored when no registered editor is visible and focused.
     */
    fun updateFocusedImage(image: RTImage?) {
        image ?: return
        val editor = getFocusedEditor() ?: return
        editor.updateImage(image)
    }

    fun applyBlankImage(editor: RichEditText?, spannable: Spannable?, image: RTImage) {
        if (editor == null || spannable == null) {
            return
        }
        // Sizes the image from the dimensions encoded in its media id, then puts its span on the
        // last character of the spannable, so the placeholder is expected to end the spannable.
        val mediaId = image.getImageMediaId()

        Logger11.d(TAG, "applyBlankImage mediaId:$mediaId")

        // A media id that throws while parsing, or parses to null, leaves width and height at 0,
        // which makes sizeImage fall back to a square.
        val mediaIdInfo = try {
            MediaIdManagerWrapper.transferToMediaIdObj(mediaId).also {
                if (it == null) {
                    Logger11.d(TAG, "applyBlankImage, mediaId is null")
                }
            }
        } catch (e: Exception) {
            Logger11.d(TAG, "applyBlankImage mediaId:$mediaId, exception:${e.message}")
            null
        }

        sizeImage(
            editor,
            image,
            mediaIdInfo?.width ?: 0,
            mediaIdInfo?.height ?: 0
        )

        // The last argument is true only for an enabled, focusable editor in edit mode.
        Effects.IMAGE.setImageSpan(
            spannable,
            spannable.length - 1,
            image,
            false,
            isEditorWritable(editor)
        )
    }

    fun applyBlankVideo(editor: RichEditText?, spannable: Spannable?, video: RTVideo) {
        if (editor == null || spannable == null) {
            return
        }
        // Same flow as applyBlankImage, except the media id is read from the video's cover URL and
        // the video effect places the span.
        val coverUrl = video.coverUrl

        Logger11.d(TAG, "applyBlankVideo mediaId:$coverUrl")

        val mediaIdInfo = try {
            MediaIdManagerWrapper.transferToMediaIdObj(coverUrl).also {
                if (it == null) {
                    Logger11.d(TAG, "applyBlankVideo, mediaId is null")
                }
            }
        } catch (e: Exception) {
            Logger11.d(TAG, "applyBlankVideo mediaId:$coverUrl, exception:${e.message}")
            null
        }

        sizeVideo(
            editor,
            video,
            mediaIdInfo?.width ?: 0,
            mediaIdInfo?.height ?: 0
        )

        Effects.VIDEO.setVideoSpan(
            spannable,
            spannable.length - 1,
            video,
            false,
            isEditorWritable(editor)
        )
    }

    fun applyImageMode(editor: RichEditText?, spannable: Spannable?, image: RTImage?, imageMode: Int) {
        if (editor == null || spannable == null || image == null) {
            return
        }

        // The mode is stored on the image before the span is rebuilt, so the span uses it. Display
        // size is not recomputed here, so it keeps the size from the earlier mode.
        image.imageMode = imageMode

        Effects.IMAGE.setImageSpan(
            spannable,
            spannable.length - 1,
            image,
            false,
            isEditorWritable(editor)
        )

        // Redraws media after the span on the last character has been replaced.
        editor.invalidateMedia()
    }

    fun applyVideoMode(editor: RichEditText?, spannable: Spannable?, video: RTVideo?) {
        if (editor == null || spannable == null || video == null) {
            return
        }

        // No mode is passed in, unlike applyImageMode; the video's current mode and size are used
        // as they are.
        Effects.VIDEO.setVideoSpan(
            spannable,
            spannable.length - 1,
            video,
            false,
            isEditorWritable(editor)
        )

        editor.invalidateMedia()
    }

    fun applyLocalImage(editor: RichEditText?, spannable: Spannable?, image: RTImage) {
        if (editor == null || spannable == null) {
            return
        }

        // Used when the media's own width and height are known. Unlike applyBlankImage, it resets
        // upload progress and sends images that have no URL to the toolbar.
        Logger11.d(
            TAG,
            "applyLocalImage imageUrl:${image.imageUrl}, length:${spannable.length}"
        )

        // Any exception during sizing or span placement is logged and swallowed, and no span is
        // guaranteed afterwards.
        try {

            val length = spannable.length - 1

            sizeImage(editor, image, image.width, image.height)

            image.uploadProgress = 0L

            Effects.IMAGE.setImageSpan(spannable, length, image, false, isEditorWritable(editor))


            // A null or empty URL also routes the image to the toolbar's insertImage.
            if (image.imageUrl.isNullOrEmpty()) {
                val photoToolbar = editor.toolbar
                if (photoToolbar != null) {
                    photoToolbar.insertImage(image)
                }
            }

        } catch (e: Exception) {
            Logger11.d(TAG, "applyLocalImage exception:${e.message}")
        }
    }

    fun applyLocalVideo(editor: RichEditText?, spannable: Spannable?, video: RTVideo) {
        if (editor == null || spannable == null) {
            return
        }

        Logger11.d(
            TAG,
            "applyLocalVideo coverUrl:${video.coverUrl}, length:${spannable.length}"
        )

        // Mirrors applyLocalImage without the toolbar step.
        try {

            val startEnd = spannable.length - 1

            sizeVideo(editor, video, video.width, video.height)

            video.uploadProgress = 0L
            Effects.VIDEO.setVideoSpan(spannable, startEnd, video, false, isEditorWritable(editor))

        } catch (e: Exception) {
            Logger11.d(TAG, "applyLocalVideo exception:${e.message}")
        }

    }

    /**
     * 调整图片尺寸，保持长宽比例
     */
    private fun sizeImage(
        editor: RichEditText,
        image: RTImage,
        mediaWidth: Int,
        mediaHeight: Int
    ) {
        // Width depends only on the screen and the mode, never on the source size, so small
        // sources are scaled up to it.
        val width = getMediaWidth(editor, image.imageMode)
        image.displayWidth = width
        // Example: on a 1080-pixel-wide screen, mode 0 gives width 540, and a 2000x1000 source
        // gets height 1000*540/2000 = 270. A zero or negative dimension gives a 540x540 square.
        image.displayHeight = if (mediaWidth > 0 && mediaHeight > 0) {
            (mediaHeight.toFloat() * width / mediaWidth).toInt()
        } else {
            width
        }
    }

    /**
     * 缓存图片
     */
    fun cacheImage(
        editText: RichEditText,
        imageUrl: String?,
        image: RTImage
    ) {
        // Null or empty URLs are not cached; the getters treat them the same way and return null.
        if (imageUrl.isNullOrEmpty()) {
            return
        }
        // The outer key is the context hash and the inner key is the URL's hashCode, so a later
        // put with the same URL replaces the earlier image.
        val window = editText.context.hashCode()

        var images = imageCache[window]

        // Also covers a slot that clearImageCache set to null; that call stores null rather than
        // removing the key.
        if (images == null) {
            imageCache[window] = mutableMapOf()
            images = imageCache[window]
        }

        // The safe call is needed only because the map's value type is nullable; after the
        // assignment above, the re-read value is non-null.
        images?.put(imageUrl.hashCode(), image)
    }

    private fun sizeVideo(
        editText: RichEditText,
        video: RTVideo,
        mediaWidth: Int,
        mediaHeight: Int
    ) {
        val width = getMediaWidth(editText, video.videoMode)

        video.displayWidth = width

        // Example: mode 1 on a 1080-pixel screen gives width 864, and a 1920x1080 source gets
        // height 1080*864/1920 = 486.
        video.displayHeight = if (mediaWidth > 0 && mediaHeight > 0) {
            (mediaHeight.toFloat() * width / mediaWidth).toInt()
        } else {
            width
        }
    }

    /**
     * 缓存视频
     */
    fun cacheVideo(
        editText: RichEditText,
        imageUrl: String?,
        video: RTVideo
    ) {
        // Same keying and null-slot handling as cacheImage, in the separate video map.
        if (imageUrl.isNullOrEmpty()) {
            return
        }
        val window = editText.context.hashCode()

        var videos = videoCache[window]

        if (videos == null) {
            videoCache[window] = mutableMapOf()
            videos = videoCache[window]
        }

        videos?.put(imageUrl.hashCode(), video)
    }

    /**
     * 刷新视频帧
     * @param editor
     * @param video
     * @param start 视频帧在编辑器中的位置
     */
    @JvmOverloads
    fun refreshVideoAt(
        editor: RichEditText?,
        video: RTVideo?,
        start: Int?,
        videoMode: Int? = 0
    ) {
        // Replaces the video span at start only when the span found there still belongs to the
        // same media. A span with a different non-empty cover URL or cover file path is left
        // alone.
        if (video == null || editor == null) {
            return
        }

        Logger11.d(
            TAG,
            "refreshVideo " + "editor:" + editor +
                    ", start:" + start +
                    ", imageMode:" + videoMode +
                    ", uploadFail:" + video.isUploadFail() +
                    ", uploadProgress:" + video.getUploadProgress()
        )

        // A null start or mode ends the call after logging; the default mode of 0 applies only
        // when the caller omits the argument.
        if (start == null || videoMode == null) return

        // The mode is written onto the video even when a later check returns without touching the
        // span.
        video.videoMode = videoMode

        val spannable = editor.text

        if (spannable == null) return

        val empty = spannable.length == 0

        if (start < 0 || empty) {

            Logger11.d(TAG, "refreshVideo return, start:$start, empty:$empty")

            return
        }

        // Queries spans overlapping the single character at start; only the first one returned is
        // compared.
        val imageSpans = spannable.getSpans(
            start,
            start + 1,
            VideoThumbnailSpan::class.java
        )

        if (imageSpans.isNullOrEmpty()) {

            Logger11.d(TAG, "refreshVideo return, spans is empty")

            return
        }

        val imageSpan = imageSpans[0]

        val currentImageUrl = imageSpan.video.coverUrl
        val newImageUrl = video.coverUrl

        // A span whose cover URL is null or empty accepts any incoming URL; a non-empty one must
        // match exactly.
        if (!currentImageUrl.isNullOrEmpty() && currentImageUrl != newImageUrl) {

            Logger11.d(
                TAG,
                "refreshVideo return: imageUrl mismatch, currentImageUrl:$currentImageUrl, refreshImageUrl:$newImageUrl"
            )

            return
        }

        val currentFilePath = imageSpan.video.coverFilePath

        val refreshFilePath = video.coverFilePath

        // The cover file path is checked the same way, once the URL check has passed.
        if (!currentFilePath.isNullOrEmpty() && currentFilePath != refreshFilePath) {

            Logger11.d(
                TAG,
                "refreshVideo return: filePath mismatch, currentFilePath:$currentFilePath, refreshFilePath:$refreshFilePath"
            )

            return
        }

        // Unlike refreshImageAt, no invalidateMedia call follows the new span.
        Effects.VIDEO.setVideoSpan(
            spannable,
            start,
            video,
            false,
            isEditorWritable(editor)
        )
    }

    /**
     * @param editor 编辑器
     * @param image 图片
     * @param start 图片的位置
     */
    @JvmOverloads
    fun refreshImageAt(
        editor: RichEditText?,
        image: RTImage?,
        start: Int?,
        imageMode: Int? = 0
    ) {

        // Same guards as refreshVideoAt, applied to image spans using the image URL and file path,
        // followed by a media redraw.
        if (image == null || editor == null) {
            return
        }

        Logger11.d(
            TAG,
            "refreshImage " + "editor:" + editor + ", imageUrl:" + image.imageUrl +
                    ", start:" + start +
                    ", imageMode:" + imageMode +
                    ", uploadFail:" + image.isUploadFail() +
                    ", uploadProgress:" + image.getUploadProgress()
        )

        if (start == null || imageMode == null) return

        image.imageMode = imageMode

        val editable = editor.text

        if (editable == null) return

        val empty = editable.length == 0

        if (start < 0 || empty) {

            Logger11.d(TAG, "refreshImage return, start:$start, empty:$empty")

            return
        }

        val imageSpans = editable.getSpans(
            start,
            start + 1,
            ImageSpanEntry::class.java
        )

        if (imageSpans.isNullOrEmpty()) {

            Logger11.d(TAG, "refreshImage return, spans is empty")

            return
        }

        val imageSpan = imageSpans[0]

        val currentImageUrl = imageSpan.image.imageUrl
        val newImageUrl = image.imageUrl

        if (!currentImageUrl.isNullOrEmpty() && currentImageUrl != newImageUrl) {

            Logger11.d(
                TAG,
                "refreshImage return: imageUrl mismatch, currentImageUrl:$currentImageUrl, refreshImageUrl:$newImageUrl"
            )

            return
        }

        val currentFilePath = imageSpan.image.filePath

        val refreshFilePath = image.filePath

        // Example: a span with an empty URL and path "/a.jpg" accepts an image with any URL and
        // path "/a.jpg", but rejects one with path "/b.jpg".
        if (!currentFilePath.isNullOrEmpty() && currentFilePath != refreshFilePath) {

            Logger11.d(
                TAG,
                "refreshImage return: filePath mismatch, currentFilePath:$currentFilePath, refreshFilePath:$refreshFilePath"
            )

            return
        }

        Effects.IMAGE.setImageSpan(
            editable,
            start,
            image,
            false,
            isEditorWritable(editor)
        )

        editor.invalidateMedia()
    }

    /**
     * 插入图片到编辑区
     * @param image 需要插入的图片
     */
    fun addImage(image: RTImage?) {
        if (image == null) {
            return
        }
        // Copies the image into a fresh ImageData for the focused editor; nothing happens when
        // there is none.
        val editor = getFocusedEditor() ?: return
        val data = ImageData()
        ImageData.setImage(data, image)
        editor.addImageData(data)
    }

    /**
     * 计算图片显示宽度
     */
    private fun getImageWidth(editText: RichEditText, imageMode: Int): Int {
        return getMediaWidth(editText, imageMode)
    }

    /**
     * 计算视频预览宽度
     */
    private fun getVideoWidth(
        editText: RichEditText,
        videoMode: Int
    ): Int {
        return getMediaWidth(editText, videoMode)
    }

    // 模式 0 占屏幕宽度的一半，其他模式占 80%
    private fun getMediaWidth(editText: RichEditText, mode: Int): Int {
        // Width comes from the screen of the editor's activity, not from the editor's own width.
        // Example: 1080 pixels gives 540 for mode 0 and 864 for any other mode, including negative
        // values.
        val screenWidth = AndTools.getDisplayWidth(AndTools.getActivity(editText.context))
        return if (mode == 0) {
            (screenWidth.toFloat() * 0.5f).toInt()
        } else {
            (screenWidth.toFloat() * 0.8f).toInt()
        }
    }

    /**
     * 获取媒体工厂实例
     */
    fun getMediaFactory(): RTMediaFactory<RTImage, RTAudio, RTVideo> {
        // Returns the same instance to every caller; it was built once with the application
        // context.
        return mediaFactory
    }

    /**
     * 插入视频到编辑区
     * @param video 需要插入的视频
     */
    fun addVideo(video: RTVideo?) {
        if (video == null) {
            return
        }
        // Copies the video into a fresh VideoData for the focused editor; nothing happens when
        // there is none.
        val editor = getFocusedEditor() ?: return
        val data = VideoData()
        VideoData.copyFrom(data, video)
        editor.addVideoData(data)
    }

    fun insertVideo(editText: RichEditText?, video: RTVideo?) {

        if (editText == null) return

        if (video == null) return

        Logger11.d(TAG, "insertVideo filePath:${video.filePath}")

        val editable = editText.text

        val selection = Selection(editText)

        if (editable != null) {

            val beforeInsert = selection.start()

            val layout = editText.layout

            if (layout != null) {

                val startLine = layout.getLineForOffset(beforeInsert)

                val startLineOffset = layout.getLineStart(startLine)

                val lineHasText = editable.subSequence(startLineOffset, layout.getLineEnd(startLine))
                    .toString().isNotEmpty()

                val sb = "\uFFFC\n"

                // Same placeholder choice as insertImage; the same example applies.
                val str = if (lineHasText && beforeInsert != startLineOffset) {
                    "\n$sb"
                } else {
                    sb
                }

                editable.insert(
                    beforeInsert,
                    str
                )

                // Unlike insertImage, no invalidateMedia call follows the effect.
                editText.post { settleVideoInsert(beforeInsert, str, editText) }
                try {
                    Effects.VIDEO.applyValue(editText, video)
                } catch (e: OutOfMemoryError) {
                    Logger11.d(TAG, "insertVideo OutOfMemoryError: " + e.message)
                    // Removes the exact inserted range when the effect runs out of memory.
                    editable.delete(beforeInsert, beforeInsert + str.length)
                }

            }
        }


    }

    private fun settleVideoInsert(beforeInsert: Int, str: String, editText: RichEditText) {
        val afterInsert = beforeInsert + str.length
        // First puts the cursor just before the inserted trailing newline, right after the
        // placeholder, and refreshes state there; then it moves past the newline. Example: 3
        // characters inserted at 5 give selection 7, then 8.
        editText.setSelection(afterInsert - 1)
        editText.refreshState()
        editText.setSelection(afterInsert)
        editText.requestLayout()
        // Shows the soft keyboard for the editor once the cursor is settled.
        AndTools.showSoftInput(editText.context, editText)
    }

    /**
     * 工具栏图片变化
     */
    fun syncToolbarImages(editText: RichEditText?) {

        if (editText != null) {

            val editable = editText.text

            if (editable != null && editable.length != 0) {

                // Collects every span entry flagged as an image across the whole text, in the
                // order getSpans returns them.
                val imageSpans = editable.getSpans(
                    0,
                    editText.length(),
                    ImageSpanEntry::class.java
                )

                if (imageSpans != null && imageSpans.size != 0) {

                    val pickImageInfoList = ArrayList<RTImage>()

                    imageSpans.forEach {

                        if (it.isImage) {

                            pickImageInfoList.add(
                                it.image
                            )
                        }
                    }

                    // When the text is empty or has no spans, this call is skipped, so the toolbar
                    // does not receive an empty list.
                    editText.toolbar?.pickPictures(pickImageInfoList)
                }
            }
        }
    }

    // 编辑器可用、可获取焦点且处于编辑模式时才可写
    fun isEditorWritable(editor: RichEditText): Boolean {
        // Every setImageSpan and setVideoSpan call in this object passes this result.
        return editor.isEnabled && editor.isFocusable && editor.isEditMode()
    }

    /**
     * 获取表情图片
     * @param emotionId 表情id
     */
    fun getEmotionDrawable(emotionId: String?): Drawable? {

        val found = EmotionManager.getInstance().findEmotionTab(emotionId)

        if (found != null) {

            getToolbar()?.getEmotionHandler()

        }

        // The returned drawable comes from the span manager alone; the tab lookup and handler call
        // above do not change it.
        return EmotionSpanManager.getInstance().getEmotionDrawable(emotionId)
    }

    private fun settleImageInsert(beforeInsert: Int, showing: String, editText: RichEditText) {
        // Same cursor sequence as settleVideoInsert, measured from the string inserted by
        // insertImage.
        val afterInsert = beforeInsert + showing.length
        editText.setSelection(afterInsert - 1)
        editText.refreshState()
        editText.setSelection(afterInsert)
        editText.requestLayout()
        AndTools.showSoftInput(editText.context, editText)
    }

    /**
     * 刷新当前焦点编辑器
     */
    fun refreshFocusedEditor() {
        val editor = getFocusedEditor() ?: return
        if (editor.text == null) {
            return
        }
        // Works only on the focused editor and only when its text is non-null.
        editor.refreshState()
    }

    /**
     * 获取焦点编辑器的工具栏
     */
    fun getToolbar(): RichEditToolbar? {
        return getFocusedEditor()?.getToolbar()
    }

    /**
     * 文本为空或以换行结尾时，追加一个零宽空格
     */
    fun ensureTrailingSpace() {
        val editor: RichEditText = getFocusedEditor() ?: return
        editor.text?.let {
            // Example: "hi\n" becomes "hi\n" plus a zero-width space, and empty text becomes that
            // one character. "hi" is unchanged, and so is a second call on the result.
            if (TextUtils.isEmpty(it) || it.endsWith('\n')) {
                it.append('\u200b')
            }
        }
    }

    fun getActivityWidth(): Int {
        // Measures through the foreground activity rather than through an editor's context, unlike
        // getMediaWidth.
        return AndTools.getDisplayWidth(getForegroundActivity())
    }

    private fun getForegroundActivity(): Activity? {
        // Fetches the lifecycle artifact by name and casts it; the non-null cast throws if the
        // artifact is missing or has another type.
        return (Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor)
            .getForegroundTopActivityCompat()
    }

    /**
     * 获取缓存的视频
     * @param editor 编辑器
     * @param imageUrl 缓存的 key
     */
    fun getCachedVideo(
        editor: RichEditText,
        imageUrl: String?
    ): RTVideo? {
        if (imageUrl.isNullOrEmpty()) return null

        val window = editor.context.hashCode()

        // Uses the same context hash and URL hash as cacheVideo; a cleared or unknown context
        // returns null.
        return videoCache[window]?.get(imageUrl.hashCode())
    }


    /**
     * 获取缓存的图片
     * @param editText 编辑器
     * @param imageUrl 缓存的 key
     */
    fun getCachedImage(
        editText: RichEditText,
        imageUrl: String?
    ): RTImage? {

        if (imageUrl.isNullOrEmpty()) return null

        val window = editText.context.hashCode()

        // Uses the same keys as cacheImage; a cleared or unknown context returns null.
        return imageCache[window]?.get(imageUrl.hashCode())
    }

    fun getEmojiconSize(): Int? {
        // Null when no registered editor is visible and focused.
        return getFocusedEditor()?.getEmojiconSize()
    }

    fun getContext(): Context {

        // Falls back in order: the focused editor's context, then the foreground activity, then
        // the application, so it never returns null.
        val context = getFocusedEditor()?.context

        if (context != null) {
            return context
        }

        val activity = getForegroundActivity()

        if (activity != null) {
            return activity
        }

        return ServiceLocator.getInstance().getApplication()
    }

    fun clearImageCache(context: Context) {
        val window = context.hashCode()

        val cache = imageCache[window]

        cache?.clear()

        // Empties the map and leaves a null slot rather than removing the key; cacheImage creates
        // a new map on the next put.
        imageCache[window] = null
    }

    fun clearVideoCache(context: Context) {
        val window = context.hashCode()

        val cache = videoCache[window]

        cache?.clear()

        // Same clearing as clearImageCache, for the video map.
        videoCache[window] = null
    }
}
