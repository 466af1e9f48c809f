/*
 * Builds a horizontal card with a file thumbnail, a one-line title and a one-line subtitle, and
 * rebinds it for chat attachments, listening references and named resources. Each public bind
 * entry point funnels into bindDetails. bindDetails sets the cover, both texts, the accessibility
 * description and the click state together, so a recycled card carries nothing over from its
 * previous bind. The single cardBackground drawable serves as the plain background and as both
 * content and mask of the ripple, so switching click state only swaps the wrapper. clear releases
 * the thumbnail and listeners but leaves the text and flags for the next bind to reset.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWFileKind
import cn.dalrinia.mobile.android.base.imageloading.QWCoverThumbnailView
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMessageFileSize
import cn.dalrinia.mobile.android.biz.chat.model.ChatListeningSourcePart
import unnamed.ChatListeningPresentation
import unnamed.ChatMessageFile
import cn.dalrinia.mobile.android.biz.filepreview.AudioPreviewLauncher
import unnamed.ResourceMatcher

class ChatMessageFileCardView(
    context: Context,
) : LinearLayout(context) {

    private val coverThumbnail = QWCoverThumbnailView(context)
    private val titleView = TextView(context)
    private val subtitleView = TextView(context)
    /**
     * Created once and shared across binds. The unclickable state uses it directly, and the
     * clickable state wraps it in a ripple, so the rounded shape and stroke never need rebuilding.
     */
    private val cardBackground: GradientDrawable = GradientDrawable().apply {
        setColor(context.getColor(R.color.qw_card_z0))
        cornerRadius = context.resources.getDimension(R.dimen.qw_radius_xxl)
        setStroke(
            context.resources.getDimensionPixelSize(R.dimen.qwdt_stroke_normal),
            context.getColor(R.color.qw_border_medium),
        )
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(toPx(8), toPx(8), toPx(8), toPx(8))
        background = cardBackground

        // The 48dp frame centres a 36dp thumbnail, leaving 6dp on each side; at density 2.75 that
        // is a 99px thumbnail inside a 132px frame.
        val thumbnailFrame = FrameLayout(context)
        thumbnailFrame.addView(
            coverThumbnail,
            FrameLayout.LayoutParams(
                toPx(36),
                toPx(36),
                Gravity.CENTER,
            ),
        )
        addView(thumbnailFrame, LayoutParams(toPx(48), toPx(48)))

        val textContainer = LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(toPx(4), toPx(4), toPx(12), toPx(4))
            addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(subtitleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        // Zero width with weight 1 gives the text column all the width left after the thumbnail
        // frame, so long titles stay within the card.
        addView(textContainer, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        // The card is announced as one unit, using the contentDescription that each bind builds
        // from title and subtitle.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    fun bind(
        file: ChatMessageFile,
        onClick: () -> Unit,
    ) {
        // An unavailable file gets no size and no click action, so the card is inert. The status
        // text is written after bindDetails because bindDetails overwrites the subtitle. The
        // description is then rebuilt, since bindDetails based it on the old subtitle.
        if (file.unavailable) {
            bindDetails(
                title = file.displayName,
                fileSize = null,
                onClick = null,
            )
            subtitleView.setText(R.string.chat_remote_status_attachment_unavailable)
            contentDescription = listOf(
                file.displayName,
                subtitleView.text,
            ).joinToString(", ")
            return
        }
        val listeningPresentation = file.listeningPresentation
        // Title fallback order: presentation title, then provenance source name, then display
        // name. For example, with no presentation and a provenance named "Lecture", the title is
        // "Lecture".
        val title = listeningPresentation?.title
            ?: file.listeningProvenance?.sourceName
            ?: file.displayName
        // Either a presentation or a provenance marks the card as listening. That selects the
        // listening icon and a listening label in place of the type-and-size subtitle.
        bindDetails(
            title = title,
            fileSize = file.fileSize,
            onClick = onClick,
            barnPath = file.barnPath,
            listeningCover = listeningPresentation?.cover,
            listeningRole = listeningPresentation != null || file.listeningProvenance != null,
            listeningSourcePart = file.listeningProvenance?.sourcePart,
        )
    }

    /**
     * barnPath defaults to the title, so callers that pass no path still give the thumbnail a key
     * derived from the title.
     */
    private fun bindDetails(
        title: String?,
        fileSize: ChatMessageFileSize?,
        onClick: (() -> Unit)?,
        barnPath: String? = title,
        listeningCover: String? = null,
        listeningRole: Boolean = false,
        listeningSourcePart: ChatListeningSourcePart? = null,
    ) {
        coverThumbnail.setCover(
            barnPath.orEmpty(),
            listeningCover,
            when {
                // The listening icon takes priority; otherwise the icon comes from the file kind
                // that is looked up from the title text.
                listeningRole -> QWDesignAsset.QW_ICON_ATTACHMENT_LISTENING
                else -> QWFileKind.Companion.findKind(title.orEmpty(), false).designAsset
            },
        )
        titleView.text = title
        titleView.setTextAppearance(R.style.TextAppearance_DalriNia_BaseMedium)
        // Set after setTextAppearance so that a colour in the style cannot override it; the same
        // order is kept for the subtitle.
        titleView.setTextColor(context.getColor(R.color.qw_text_primary))
        titleView.includeFontPadding = false
        titleView.maxLines = 1
        // For listening cards the subtitle depends only on the source part, with the generic label
        // when the part is null; size is ignored.
        subtitleView.text = if (listeningRole) {
            context.getString(
                when (listeningSourcePart) {
                    null -> R.string.chat_attachment_listening_label
                    ChatListeningSourcePart.TRANSCRIPT -> R.string.chat_attachment_listening_transcript
                    ChatListeningSourcePart.SUMMARY -> R.string.chat_attachment_listening_summary
                },
            )
        } else {
            describeFile(title, fileSize)
        }
        subtitleView.setTextAppearance(R.style.TextAppearance_DalriNia_Footnote)
        subtitleView.setTextColor(context.getColor(R.color.qw_text_tertiary))
        subtitleView.includeFontPadding = false
        subtitleView.maxLines = 1
        contentDescription = listOf(title, subtitleView.text).joinToString(", ")

        // Every flag and the background are reset explicitly, so a card that was clickable in an
        // earlier bind loses its ripple and focusability.
        if (onClick == null) {
            setOnClickListener(null)
            setOnLongClickListener(null)
            isClickable = false
            isFocusable = false
            isLongClickable = false
            background = cardBackground
        } else {
            // Long click is disabled in both branches, so only the single-tap action is offered.
            setOnLongClickListener(null)
            isClickable = true
            isFocusable = true
            isLongClickable = false
            // The shared shape acts as both content and mask, so the ripple stays inside the
            // rounded corners.
            background = RippleDrawable(
                ColorStateList.valueOf(context.getColor(R.color.qw_border_medium)),
                cardBackground,
                cardBackground,
            )
            setOnClickListener { onClick() }
        }
    }

    /**
     * Always inert and always a listening card. The task UUID keys the cover. With no title, both
     * the title and the subtitle show the generic listening label, because no source part is
     * passed.
     */
    fun bindFileReference(presentation: ChatListeningPresentation) {
        bindDetails(
            title = presentation.title
                ?: context.getString(R.string.chat_attachment_listening_label),
            fileSize = null,
            onClick = null,
            barnPath = presentation.taskUuid,
            listeningCover = presentation.cover,
            listeningRole = true,
        )
    }

    /**
     * The matcher receives the raw barnPath, which may be null, while the cover falls back to
     * resourceName when barnPath is null.
     */
    fun bindResource(
        resourceName: String,
        fileSize: ChatMessageFileSize?,
        onClick: (() -> Unit)?,
        barnPath: String? = null,
    ) {
        // For a matching (audio) resource, the audio preview replaces onClick even when onClick is
        // null, so the card becomes clickable.
        bindDetails(
            title = resourceName,
            fileSize = fileSize,
            barnPath = barnPath ?: resourceName,
            // Matching resources open in the audio preview instead of the given click action.
            onClick = takeIf { ResourceMatcher.matches(resourceName, barnPath) }?.let {
                { AudioPreviewLauncher.INSTANCE.launch(context, resourceName, null, barnPath.orEmpty()); Unit }
            } ?: onClick,
        )
    }

    /**
     * Click flags, text and background are left as they are; the next bind resets them.
     */
    fun clear() {
        coverThumbnail.clear()
        setOnClickListener(null)
        setOnLongClickListener(null)
    }

    /**
     * With a size, the result is the type label combined with a tier-specific size string
     * formatted from the amount. Without a size, it is the type label alone.
     */
    private fun describeFile(title: String?, fileSize: ChatMessageFileSize?): String {
        val type = typeLabel(title)
        return fileSize?.let {
            context.getString(
                R.string.chat_artifact_type_and_size,
                type,
                context.getString(
                    when (it.tier) {
                        ChatMessageFileSize.Tier.BYTES -> R.string.chat_artifact_size_bytes
                        ChatMessageFileSize.Tier.KILOBYTES -> R.string.chat_artifact_size_kilobytes
                        ChatMessageFileSize.Tier.MEGABYTES -> R.string.chat_artifact_size_megabytes
                        ChatMessageFileSize.Tier.GIGABYTES -> R.string.chat_artifact_size_gigabytes
                        ChatMessageFileSize.Tier.TERABYTES -> R.string.chat_artifact_size_terabytes
                    },
                    it.amount,
                ),
            )
        } ?: type
    }

    /**
     * Truncates toward zero, so 8dp at density 2.75 gives exactly 22px, and fractional results
     * lose their remainder.
     */
    private fun toPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    /**
     * A null or empty title, or one with no known extension label, falls back to the generic type
     * string.
     */
    private fun typeLabel(title: String?): String = QWFileKind.Companion.extensionLabel(title.orEmpty())
        ?: context.getString(R.string.chat_attachment_detail_type_fallback)
}
