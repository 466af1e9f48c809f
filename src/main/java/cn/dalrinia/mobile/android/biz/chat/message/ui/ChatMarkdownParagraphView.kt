/*
 * Splits markdown text into segments and renders each one as a full-width child in a vertical
 * stack: a selectable text view, a file card, or a ChatMarkdownImageView. Text segments are
 * formatted either by the source-range formatter, using the segment's start and end offsets, or by
 * the plain string formatter. clearChildren unbinds image children before removing them, so their
 * pending loads are cancelled and late results are ignored. Every child after the first gets a
 * 16dp top margin.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.LinearLayout
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import unnamed.ChatMarkdownMediaParser
import unnamed.ChatMessageFile
import unnamed.FormattedText
import unnamed.LinkResult
import unnamed.ContentSource.FileSource
import unnamed.ContentSource.ImageSource as InlineImageSource
import unnamed.ContentSource.TextSource
import unnamed.QWImageViewerRequest

internal class ChatMarkdownParagraphView(
    context: Context,
    private val referenceFactory: (String, String) -> LinkResult?,
    private val imageLoader: (String, (ImageSource?) -> Unit) -> AutoCloseable?,
    private val onFileClick: (ChatMessageFile) -> Unit,
    private val onImageClick: (QWImageViewerRequest) -> Unit,
    private val identityProvider: () -> String,
) : LinearLayout(context) {
    init {
        orientation = VERTICAL
    }

    /**
     * Rebuilds every child on each call. Image segments always get the real referenceFactory, and
     * identityProvider is called once per image as it is bound.
     */
    fun bind(
        text: String,
        formatter: (String) -> FormattedText,
        range: ((Int, Int) -> FormattedText)? = null,
    ) {
        // Unbinds and removes the previous children before adding new ones.
        clearChildren()
        ChatMarkdownMediaParser.INSTANCE.tokenize(
            text,
            // With a source-range formatter, file references are not resolved here.
            if (range != null) { _, _ -> null } else referenceFactory,
        ).forEachIndexed { index, segment ->
            when (val node = segment.node) {
                is TextSource -> addView(
                    createTextView(node.source) {
                        // When given, the range formatter wins and the segment text is ignored.
                        // Otherwise the formatter receives the segment's source text.
                        range?.invoke(segment.start, segment.end)
                            ?: formatter(it)
                    },
                    createChildParams(index),
                )
                is FileSource -> addView(createFileCard(node.reference), createChildParams(index))
                is InlineImageSource -> addView(
                    ChatMarkdownImageView(context, referenceFactory, imageLoader, onImageClick)
                        .apply { bind(node.source, node.alternate, identityProvider()) },
                    createChildParams(index),
                )
            }
        }
    }

    internal fun clearChildren() {
        // Unbinding before removeAllViews cancels in-flight loads for images that are about to be
        // dropped.
        repeat(childCount) { index ->
            (getChildAt(index) as? ChatMarkdownImageView)?.unbind()
        }
        removeAllViews()
    }

    private fun createTextView(
        text: String,
        formatter: (String) -> FormattedText,
    ): ChatMarkdownSelectableTextView {
        return ChatMarkdownSelectableTextView(context).apply {
            setTextAppearance(R.style.TextAppearance_DalriNia_Body)
            setTextColor(context.getColor(R.color.qw_text_primary))
            includeFontPadding = false
            val formatted = formatter(text)
            setText(formatted.text)
            // The link movement method is installed only when links exist, so plain text keeps its
            // default handling. The highlight uses the card colour.
            if (formatted.hasLinks) {
                movementMethod = LinkMovementMethod.getInstance()
                linksClickable = true
                highlightColor = context.getColor(R.color.qw_card_z0)
            }
        }
    }

    private fun createFileCard(link: LinkResult): ChatMessageFileCardView {
        return ChatMessageFileCardView(context).apply {
            // The link URL serves as both id and path, and the link's subtitle is carried as the
            // mime type.
            // Java record, positional: barnId, barnPath, displayName, mimeType, rendersAsImage
            // (was isPreviewing), then the defaults fileSize..remoteArtifactId = null, unavailable = false.
            val file = ChatMessageFile(
                link.url,
                link.url,
                link.title,
                link.subtitle,
                false,
                null,
                null,
                null,
                null,
                null,
                false,
            )
            // The click hands back the same file instance that was bound.
            bind(file) { onFileClick(file) }
        }
    }

    private fun createChildParams(index: Int): LayoutParams {
        // The first child has no margin. Later ones get 16dp, which is 32px at density 2.0.
        return createFullWidthParams().apply { if (index > 0) topMargin = toPx(16) }
    }

    private fun createFullWidthParams(): LayoutParams {
        return LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Truncates toward zero. For example, 16dp at density 1.5 gives 24px, and 1dp at density 0.75
     * gives 0px.
     */
    private fun toPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
}
