/*
 * Chooses an icon for a connector and binds it into an ImageView clipped to a rounded rectangle. A
 * bundled design asset, matched by normalized slug or name, wins outright; otherwise a placeholder
 * is shown at once, and if an icon URL is given it is loaded over the network. SVG URLs go through
 * ImageFileLoader and are decoded with QWSvgDrawable, while other URLs go through QWImageLoader.
 * The view's tag records its binding state as "<prefix>-icon:<id>", "-card:<id>" or
 * "-placeholder:<id>", and the SVG callbacks compare it to drop results that arrive after the view
 * was rebound.
 */
package cn.dalrinia.mobile.android.biz.connector.home

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageloading.QWImageLoader

import java.util.Locale

import kotlin.math.max

import unnamed.ConnectorAvatar
import unnamed.ImageFileLoader
import unnamed.ResourceDrawables

/**
 * Each position here pairs with the same position in textColors, because createLetterIcon indexes
 * both arrays with one value, so the two arrays must keep the same length and order.
 */
private val backgroundColors = intArrayOf(
    R.color.qwdt_color_palette_blue_blue_5,
    R.color.qwdt_color_palette_purple_purple_5,
    R.color.qwdt_color_palette_cyan_cyan_5,
    R.color.qwdt_color_palette_orange_orange_5,
    R.color.qwdt_color_palette_pink_pink_5,
    R.color.qwdt_color_palette_green_green_5,
)

private val textColors = intArrayOf(
    R.color.qwdt_color_palette_blue_blue_60,
    R.color.qwdt_color_palette_purple_purple_60,
    R.color.qwdt_color_palette_cyan_cyan_60,
    R.color.qwdt_color_palette_orange_orange_60,
    R.color.qwdt_color_palette_pink_pink_60,
    R.color.qwdt_color_palette_green_green_60,
)

/**
 * Strips an "integration:" prefix from the slug (substringAfter leaves the slug whole when the
 * prefix is absent), then normalizes both slug and name and drops empty results. For example, slug
 * "integration:Google Calendar" becomes "google-calendar", which matches the Google Calendar
 * entry.
 */
fun resolveConnectorAsset(slug: String, name: String): QWDesignAsset? {
    val candidates = listOf(normalizeSlug(slug.substringAfter("integration:")), normalizeSlug(name))
        .filter { it.isNotEmpty() }
        .toSet()
    // Returns null here when both slug and name normalize to nothing, for example blank or
    // punctuation-only input.
    if (candidates.isEmpty()) return null
    // The map keys are never compared; only the alias lists in each pair are matched, by exact
    // equality after normalization. So "apple-mail" hits the Apple Mail entry and not the plain
    // "apple" one.
    val assets = mapOf(
        "applecalendar" to Pair(listOf("apple-calendar", "icloud-calendar"), QWDesignAsset.QW_ICON_CONNECTOR_APPLE_CALENDAR),
        "applecontactsbook" to Pair(listOf("apple-contactsbook", "apple-contacts"), QWDesignAsset.QW_ICON_CONNECTOR_APPLE_CONTACTSBOOK),
        "applemail" to Pair(listOf("apple-mail", "icloud-mail"), QWDesignAsset.QW_ICON_CONNECTOR_APPLE_MAIL),
        "applenotebook" to Pair(listOf("apple-notebook", "apple-notes"), QWDesignAsset.QW_ICON_CONNECTOR_APPLE_NOTEBOOK),
        "applereminder" to Pair(listOf("apple-reminder", "apple-reminders"), QWDesignAsset.QW_ICON_CONNECTOR_APPLE_REMINDER),
        "googlecalendar" to Pair(listOf("google-calendar"), QWDesignAsset.QW_ICON_CONNECTOR_GOOGLE_CALENDAR),
        "amap" to Pair(listOf("amap", "gaode"), QWDesignAsset.QW_ICON_CONNECTOR_AMAP),
        "apple" to Pair(listOf("apple"), QWDesignAsset.QW_ICON_CONNECTOR_APPLE),
        "canva" to Pair(listOf("canva"), QWDesignAsset.QW_ICON_CONNECTOR_CANVA),
        "chrome" to Pair(listOf("chrome", "google-chrome"), QWDesignAsset.QW_ICON_CONNECTOR_CHROME),
        "computeruse" to Pair(listOf("computer-use", "computeruse"), QWDesignAsset.QW_ICON_CONNECTOR_COMPUTER_USE),
        "dingtalk" to Pair(listOf("dingtalk", "dingding", "dingding-work"), QWDesignAsset.QW_ICON_CONNECTOR_DINGTALK),
        "wecom" to Pair(listOf("wecom", "wecom-work", "wechat-work", "weixin-work"), QWDesignAsset.QW_ICON_CONNECTOR_WE_COM_WORK),
        "feishu" to Pair(listOf("feishu", "lark", "飞书"), QWDesignAsset.QW_ICON_CONNECTOR_FEISHU),
        "figma" to Pair(listOf("figma"), QWDesignAsset.QW_ICON_CONNECTOR_FIGMA),
        "jinshuju" to Pair(listOf("jinshuju"), QWDesignAsset.QW_ICON_CONNECTOR_JINSHUJU),
        "line" to Pair(listOf("line"), QWDesignAsset.QW_ICON_CONNECTOR_LINE),
        "linear" to Pair(listOf("linear"), QWDesignAsset.QW_ICON_CONNECTOR_LINEAR),
        "microsoft" to Pair(listOf("microsoft"), QWDesignAsset.QW_ICON_CONNECTOR_MICROSOFT),
        "modao" to Pair(listOf("modao"), QWDesignAsset.QW_ICON_CONNECTOR_MODAO),
        "notion" to Pair(listOf("notion"), QWDesignAsset.QW_ICON_CONNECTOR_NOTION),
        "pkulaw" to Pair(listOf("pkulaw"), QWDesignAsset.QW_ICON_CONNECTOR_PKU_LAW),
        "proboost" to Pair(listOf("proboost"), QWDesignAsset.QW_ICON_CONNECTOR_PROBOOST),
        "qichacha" to Pair(listOf("qichacha"), QWDesignAsset.QW_ICON_CONNECTOR_QICHACHA),
        "slack" to Pair(listOf("slack"), QWDesignAsset.QW_ICON_CONNECTOR_SLACK),
        "supabase" to Pair(listOf("supabase"), QWDesignAsset.QW_ICON_CONNECTOR_SUPABASE),
        "tianyancha" to Pair(listOf("tianyancha"), QWDesignAsset.QW_ICON_CONNECTOR_TIANYANCHA),
        "todoist" to Pair(listOf("todoist"), QWDesignAsset.QW_ICON_CONNECTOR_TODOIST),
        "vercel" to Pair(listOf("vercel"), QWDesignAsset.QW_ICON_CONNECTOR_VERCEL),
        "yuandianlegaldata" to Pair(listOf("yuandian-legal-data"), QWDesignAsset.QW_ICON_CONNECTOR_YUANDIAN_LEGAL_DATA),
    )
    // mapOf keeps insertion order, so if several entries share a matching alias, the first
    // declared entry wins.
    return assets.values.firstNotNullOfOrNull { (slugs, asset) ->
        asset.takeIf { slugs.any { candidate -> normalizeSlug(candidate) in candidates } }
    }
}

/**
 * Lowercases the input, turns each run of characters outside a-z, 0-9 and the CJK ideograph range
 * into one hyphen, then trims hyphens from the ends. For example, "  Apple Mail! " gives
 * "apple-mail", "飞书" is kept as is, and "__" gives an empty string.
 */
private fun normalizeSlug(name: String): String = name.trim()
    .lowercase(Locale.ROOT)
    .replace(Regex("[^a-z0-9\\u4e00-\\u9fff]+"), "-")
    .trim('-')

/**
 * Renders a square side×side tile filled with a palette colour chosen from the name, with the
 * name's initials centred in the matching darker colour.
 */
private fun createLetterIcon(context: Context, name: String, side: Int): BitmapDrawable {
    val index = ConnectorAvatar.colorIndex(name)
    val bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(context.getColor(backgroundColors[index]))
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(textColors[index])
        textAlign = Paint.Align.CENTER
        // Text size is 13/48 of the side, so a 48 px tile gets 13 px text.
        textSize = side * 13f / 48f
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }
    // Ascent is negative and descent positive, so subtracting their mean centres the glyph box
    // vertically. With side 48, ascent -10 and descent 3, the baseline is 24 + 3.5 = 27.5.
    val baseline = side / 2f - (paint.descent() + paint.ascent()) / 2f
    canvas.drawText(ConnectorAvatar.initials(name), side / 2f, baseline, paint)
    return BitmapDrawable(context.resources, bitmap)
}

internal fun ImageView.showConnectorIcon(
    id: String,
    iconUrl: String?,
    name: String,
    slug: String,
    side: Int,
    radius: Int,
    tagPrefix: String,
    listPlaceholder: Boolean = false,
) {
    // Rounds the visible corners using the radius in pixels; clipToOutline below applies this to
    // both the image and the background.
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }
    clipToOutline = true
    // Cancels or clears whatever an earlier binding left in the view before this one starts.
    QWImageLoader.clearImage(this)
    // A bundled asset needs no network request, so the method returns right after binding it and
    // tagging the view as an icon.
    resolveConnectorAsset(slug, name)?.let { asset ->
        setImageDrawable(QWSvgDrawable.create(context, asset))
        scaleType = ImageView.ScaleType.FIT_CENTER
        setPadding(0, 0, 0, 0)
        imageTintList = null
        applyCardFrame(radius.toFloat())
        tag = "$tagPrefix-icon:$id"
        return
    }
    // The placeholder goes in first, so something is visible while loading and stays when there is
    // no URL.
    applyPlaceholder(listPlaceholder, name, this, side, tagPrefix, id, radius.toFloat())
    // With a null or empty URL the placeholder keeps its own background and no card frame is
    // applied.
    if (iconUrl.isNullOrEmpty()) return
    // Replaces the placeholder background with the card frame before loading, so a remote icon
    // sits on the card surface.
    applyCardFrame(radius.toFloat())
    // The query string is cut off before the extension check, so ".../logo.SVG?v=2" is routed to
    // the SVG path.
    if (iconUrl.substringBefore('?').lowercase(Locale.ROOT).endsWith(".svg")) {
        QWImageLoader.clearImage(this)
        // The tag is set before the load starts, so the callbacks can tell whether this request is
        // still the current one.
        val requestedTag = "$tagPrefix-card:$id"
        tag = requestedTag
        ImageFileLoader.load(
            this,
            ImageSource.Remote(iconUrl),
            { bytes ->
                // The view may have been rebound to another connector while loading.
                if (tag != requestedTag) return@load
                val drawable = QWSvgDrawable.fromBytes(bytes, resources.displayMetrics.density)
                // A null result from fromBytes is treated like a load failure and falls back to
                // the placeholder.
                if (drawable == null) {
                    applyPlaceholder(listPlaceholder, name, this, side, tagPrefix, id, radius.toFloat())
                } else {
                    imageTintList = null
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setPadding(0, 0, 0, 0)
                    setImageDrawable(drawable)
                    tag = "$tagPrefix-icon:$id"
                }
            },
            {
                // A failure for a stale request is ignored, so it cannot overwrite a newer binding
                // with a placeholder.
                if (tag != requestedTag) return@load
                applyPlaceholder(listPlaceholder, name, this, side, tagPrefix, id, radius.toFloat())
            },
        )
    } else {
        // Unlike the SVG path, these callbacks do not compare the tag before changing the view.
        QWImageLoader.loadWithCallbacks(
            this,
            ImageSource.Remote(iconUrl),
            0,
            onFailure = { applyPlaceholder(listPlaceholder, name, this, side, tagPrefix, id, radius.toFloat()) },
            onSuccess = {
                tag = "$tagPrefix-icon:$id"
                imageTintList = null
                scaleType = ImageView.ScaleType.FIT_CENTER
                setPadding(0, 0, 0, 0)
            },
        )
    }
}

/**
 * Draws a rounded card surface with a border of half a dp, at least 1 px. Density 3 gives 1.5,
 * which truncates to 1 px; density 4 gives 2 px.
 */
private fun ImageView.applyCardFrame(radius: Float) {
    background = GradientDrawable().apply {
        cornerRadius = radius
        setColor(context.getColor(R.color.qw_surface_card))
        setStroke(max(1, (resources.displayMetrics.density * 0.5f).toInt()), context.getColor(R.color.qw_border_medium))
    }
}

/**
 * Selects one of three looks: a letter tile for list rows with a name, a plug icon for list rows
 * without one, or a tinted box icon elsewhere.
 */
private fun applyPlaceholder(
    listPlaceholder: Boolean,
    name: String,
    view: ImageView,
    side: Int,
    tagPrefix: String,
    id: String,
    radius: Float,
) {
    if (listPlaceholder) {
        if (name.isNotEmpty()) {
            view.setImageDrawable(createLetterIcon(view.context, name, side))
            view.scaleType = ImageView.ScaleType.FIT_CENTER
            view.setPadding(0, 0, 0, 0)
            view.imageTintList = null
            // The letter tile already paints its own colour, so the background only keeps rounded
            // corners and has no fill.
            view.background = GradientDrawable().apply { cornerRadius = radius }
        } else {
            view.setImageDrawable(ResourceDrawables.load(view.context, R.drawable.qw_connector_list_plug))
            // CENTER shows the plug drawable at its own size, tinted with the primary text colour
            // on the card frame.
            view.scaleType = ImageView.ScaleType.CENTER
            view.setPadding(0, 0, 0, 0)
            view.imageTintList = ColorStateList.valueOf(view.context.getColor(R.color.qw_text_primary))
            view.applyCardFrame(radius)
        }
    } else {
        view.setImageDrawable(QWSvgDrawable.create(view.context, QWDesignAsset.QW_ICON_BOX))
        view.scaleType = ImageView.ScaleType.FIT_CENTER
        // Pads each edge by 5/22 of the side. A 44 px view gets 10 px padding, leaving 24 px for
        // the box icon.
        view.setPadding(side * 5 / 22, side * 5 / 22, side * 5 / 22, side * 5 / 22)
        view.imageTintList = ColorStateList.valueOf(view.context.getColor(R.color.qw_text_secondary))
        view.background = GradientDrawable().apply {
            cornerRadius = radius
            setColor(view.context.getColor(R.color.qwdt_color_controls_ghost_button_normal))
        }
    }
    // The tag is set on every branch, which replaces a "-card:" tag, so any SVG callback still
    // pending from that request is ignored afterwards.
    view.tag = "$tagPrefix-placeholder:$id"
}
