/*
 * Sets a model icon view from an icon plan. The built-in design asset is applied first, and an
 * optional remote HTTPS icon may then replace it. SVG URLs are fetched as bytes and parsed into a
 * drawable tinted with the secondary text color. Other URLs go through the image loader untinted.
 * Each failure path, including SVG bytes that cannot be parsed, puts the built-in asset back.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.res.ColorStateList
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageloading.QWImageLoader
import cn.dalrinia.mobile.android.biz.chat.model.ChatModelOption
import unnamed.ImageFileLoader

internal object ChatModelIconRenderer {
    fun applyModelIcon(
        icon: QWIcon,
        plan: ChatModelOption.IconPlan,
    ) {
        // Applied before any remote load, so the view shows the built-in asset while loading and
        // when the plan has no remote icon.
        applyBuiltinIcon(icon, plan.builtin)
        val remote = plan.remote ?: return
        val remoteUrl = remote.httpsUrl
        if (isSvgUrl(remoteUrl)) {
            applyRemoteSvgIcon(icon, plan, remoteUrl)
            return
        }
        // Raster remote icons keep their own colors, so no tint is carried into them.
        icon.imageTintList = null
        QWImageLoader.loadWithCallbacks(
            view = icon,
            source = ImageSource.Remote(remoteUrl),
            radius = 0,
            onFailure = { applyBuiltinIcon(icon, plan.builtin) },
        )
    }

    private fun applyBuiltinIcon(
        icon: QWIcon,
        builtin: ChatModelOption.IconPlan.Builtin,
    ) {
        val asset = builtin.asset
        icon.designAsset = asset
        icon.imageTintList =
            if (asset.colorMode() == QWDesignAsset.ColorMode.TINTABLE) {
                ColorStateList.valueOf(icon.context.getColor(R.color.qw_text_secondary))
            } else {
                null
            }
    }

    private fun applyRemoteSvgIcon(
        icon: QWIcon,
        plan: ChatModelOption.IconPlan,
        url: String,
    ) {
        ImageFileLoader.load(
            icon,
            ImageSource.Remote(url),
            { bytes ->
                val drawable = QWSvgDrawable.fromBytes(
                    bytes,
                    icon.resources.displayMetrics.density,
                )
                // A null drawable means the bytes could not be turned into a drawable, so the
                // built-in asset is restored.
                if (drawable == null) {
                    applyBuiltinIcon(icon, plan.builtin)
                } else {
                    icon.setImageDrawable(drawable)
                    // Remote SVGs get the same secondary tint as tintable built-in assets.
                    icon.imageTintList = ColorStateList.valueOf(
                        icon.context.getColor(R.color.qw_text_secondary),
                    )
                }
            },
            { applyBuiltinIcon(icon, plan.builtin) },
        )
    }

    /**
     * The query string is ignored, so a path ending in icon.SVG?v=2 counts as SVG while one ending
     * in icon.png does not.
     */
    private fun isSvgUrl(url: String): Boolean =
        url.substringBefore('?').endsWith(".svg", ignoreCase = true)

    /**
     * Maps each built-in plan value to its design asset; the when is exhaustive, so a new enum
     * value must be added here before the code compiles.
     */
    private val ChatModelOption.IconPlan.Builtin.asset: QWDesignAsset
        get() =
            when (this) {
                ChatModelOption.IconPlan.Builtin.LEAF -> QWDesignAsset.QW_ICON_LEAF
                ChatModelOption.IconPlan.Builtin.BOLT -> QWDesignAsset.QW_ICON_MODEL_ZAP
                ChatModelOption.IconPlan.Builtin.REASONING -> QWDesignAsset.QW_ICON_MODEL_TOOLS_REASONING
                ChatModelOption.IconPlan.Builtin.BRAIN -> QWDesignAsset.QW_ICON_MODEL_BRAIN
                ChatModelOption.IconPlan.Builtin.QWEN38 -> QWDesignAsset.QW_ICON_MODEL_QWEN38
                ChatModelOption.IconPlan.Builtin.DEEPSEEK_V4_PRO -> QWDesignAsset.QW_ICON_MODEL_DEEP_SEEK_V4_PRO
                ChatModelOption.IconPlan.Builtin.GLM53 -> QWDesignAsset.QW_ICON_MODEL_GLM53
                ChatModelOption.IconPlan.Builtin.QWEN_OUTLINE -> QWDesignAsset.QW_ICON_MODEL_QWEN_LOGO_OUTLINED
                ChatModelOption.IconPlan.Builtin.ATOM -> QWDesignAsset.QW_ICON_ATOM
            }
}
