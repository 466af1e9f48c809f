/*
 * Routes rich-edit toolbar button clicks to text effects, and keeps the toolbar's buttons, colour
 * popup, font-family popup and link dialog in step with the effects at the selection. Everything
 * it works with comes from a ToolbarHost at construction, and only the editor can be replaced
 * later. The popups and the link dialog are built lazily on first use and then reused. Their
 * dismiss listeners post a delayed check that clears the anchor button's selected state once the
 * popup is no longer showing. updateToolbarState reads effects from the text and writes button
 * states, icons and footer bullet data, while the click handlers send effects to the editor or to
 * host callbacks.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.dingtalkbase.tools.AndTools
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.BoldEffect
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effects
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.FontFamilyEffect
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.ItalicEffect
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.StrikethroughEffect
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.AbsoluteSizeEffect
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.ForegroundColorEffect
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletEffect
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletEmotionBaseEffect
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletNumberEffect
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.ListEffect
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.popup.RichEditLinkDialog
import com.alibaba.android.dingtalkbase.R
import unnamed.ListFooter
import unnamed.RichEditButtonListener
import unnamed.ColorSelectionListener
import unnamed.ColorPickerPopup
import unnamed.FontFamily
import unnamed.FontFamilyPopupWindow
import unnamed.RichEditManager
import unnamed.RichToolbarListener
import unnamed.ValueCallback5
import unnamed.ValueClickableSpan
import unnamed.ListUtils3

/**
 * Dispatches clicks through onButtonClicked, although canHandle reports false for every button.
 */
class LiteralButtonListenerDelegate(private val host: ToolbarHost) : RichEditButtonListener {

    /**
     * These values are read from the host once, when the delegate is constructed; of them, only
     * editor can be replaced afterwards, through setEditor.
     */
    private val context: Context = host.context
    private val buttons: Map<RichEditButtonTypeEnum, BaseRichEditButton> = host.buttons
    private var editor: RichToolbarListener? = host.editor
    private val bulletHelper: ListFooter = host.bulletHelper
    private val footerBulletHelper: ListFooter = host.footerBulletHelper

    /**
     * Null until the matching create method runs; after that the same instance is reused for every
     * later show, dismiss and state sync.
     */
    private var colorPopup: ColorPickerPopup? = null
    private var fontPopup: FontFamilyPopupWindow? = null
    private var linkDialog: RichEditLinkDialog.Builder? = null

    /**
     * Feature switches read once at construction. footerBulletEnabled chooses between the two list
     * footers and gates refreshTypeface. postEditEnabled decides whether that refresh runs after
     * or before a font family is applied.
     */
    private val footerBulletEnabled = BaseGrayUtil.isRichTextMultiLevelListEnabled()
    private val postEditEnabled = BaseGrayUtil.isRichEditFontFamilyFixEnabled()

    /**
     * Uses the popup's default colour when color is null. The !! means colorPopup must already
     * exist; updateToolbarState and the popup's own callback both create it before getting here.
     */
    fun applyFontColor(color: Int?) {
        val button = buttons[RichEditButtonTypeEnum.FONT_COLOR]
        val defaultColor = colorPopup!!.defaultColor
        button?.setTextColor(color ?: defaultColor)
    }

    override fun canHandle(button: BaseRichEditButton): Boolean = false

    /**
     * Button types with no case here are ignored.
     */
    override fun onButtonClicked(button: BaseRichEditButton) {
        when (button.type) {
            RichEditButtonTypeEnum.BOLD -> onBoldClicked(button)
            RichEditButtonTypeEnum.ITALIC -> onItalicClicked(button)
            RichEditButtonTypeEnum.STRIKE_THROUGH -> onStrikethroughClicked(button)
            RichEditButtonTypeEnum.NUMBER -> onNumberClicked(button)
            RichEditButtonTypeEnum.BULLET -> onBulletClicked(button)
            RichEditButtonTypeEnum.FONT_COLOR -> onFontColorClicked(button)
            RichEditButtonTypeEnum.FONT_FAMILY -> onFontFamilyClicked(button)
            RichEditButtonTypeEnum.LINK -> onLinkClicked(button)
            RichEditButtonTypeEnum.INDENT -> onIndentClicked(button)
            RichEditButtonTypeEnum.OUTDENT -> onOutdentClicked(button)
            RichEditButtonTypeEnum.DIVIDER -> onDividerClicked(button)
            else -> {
            }
        }
    }

    /**
     * A null family is sent to the editor as Body, so clearing the choice resets the text to the
     * body style.
     */
    fun applyFontFamily(fontFamily: FontFamily?) {
        val value = fontFamily ?: FontFamily.Body
        editor?.onEffectSelected(Effects.FONT_FAMILY, value)
        if (postEditEnabled) {
            refreshTypeface()
        }
    }

    /**
     * Has no effect unless the multi-level list switch is on.
     */
    fun refreshTypeface() {
        if (footerBulletEnabled) {
            RichEditManager.refreshFocusedEditor()
        }
    }

    fun dismissColorPopup() {
        colorPopup?.dismiss()
    }

    fun dismissFontPopup() {
        fontPopup?.dismiss()
    }

    /**
     * Closes both popups, the font popup first.
     */
    fun refreshPopups() {
        dismissFontPopup()
        dismissColorPopup()
    }

    /** Syncs the toolbar buttons and popups with the effects found at the current selection. */
    fun updateToolbarState(text: RichEditText, start: Int, end: Int) {
        // Collected over the whole effect scan. A list stays null when no effect of its kind
        // applies exclusively to the text.
        var isBold = false
        var isItalic = false
        var isStrikethrough = false
        var isNumber = false
        var isBullet = false
        var colors: List<Int>? = null
        var bulletList: List<BulletData>? = null
        var fontFamilyList: List<FontFamily>? = null
        // Effects are checked in ALL_EFFECTS order. Basic effects get applyAtCaret before their
        // isAppliedExclusive check.
        for (effect in Effects.ALL_EFFECTS) {
            if (effect in Effects.BASIC_EFFECTS) {
                effect.applyAtCaret(text)
            }
            if (effect.isAppliedExclusive(text)) {
                when (effect) {
                    is BoldEffect -> isBold = true
                    is ItalicEffect -> isItalic = true
                    is StrikethroughEffect -> isStrikethrough = true
                    is BulletEffect,
                    is BulletEmotionBaseEffect,
                    is BulletNumberEffect,
                    -> {
                        // Any of the three bullet kinds gathers values from every effect in
                        // BULLETS. Mixed bullet styles therefore give several entries, and the
                        // single-entry branch further down is skipped.
                        val data = arrayListOf<BulletData>()
                        for (bulletEffect in Effects.BULLETS) {
                            data.addAll(bulletEffect.getExclusiveValues(text))
                        }
                        isBullet = true
                        bulletList = data
                    }

                    is ListEffect -> {
                        // The first value decides ordered or unordered, so the number and bullet
                        // flags never end up both true here. first() throws on an empty list, so
                        // this relies on an exclusive effect returning at least one value.
                        val data = effect.getExclusiveValues(text)
                        isNumber = BulletData.isOrderedBullet(data.first())
                        isBullet = !isNumber
                        bulletList = data
                    }

                    is AbsoluteSizeEffect -> {
                        Effects.ABSOLUTE_SIZE.getExclusiveValues(text)
                    }

                    is ForegroundColorEffect -> colors = Effects.FOREGROUND_COLOR.getExclusiveValues(text)
                    is FontFamilyEffect -> fontFamilyList = Effects.FONT_FAMILY.getExclusiveValues(text)
                }
            }
        }
        // A button missing from the map is skipped by the safe call.
        buttons[RichEditButtonTypeEnum.BOLD]?.isSelected = isBold
        buttons[RichEditButtonTypeEnum.ITALIC]?.isSelected = isItalic
        buttons[RichEditButtonTypeEnum.STRIKE_THROUGH]?.isSelected = isStrikethrough
        buttons[RichEditButtonTypeEnum.BULLET]?.isSelected = isBullet
        buttons[RichEditButtonTypeEnum.NUMBER]?.isSelected = isNumber
        buttons[RichEditButtonTypeEnum.STRIKE_THROUGH]?.isSelected = isStrikethrough
        // The popup must exist before applyFontColor runs, because that method dereferences it
        // with !!.
        if (colorPopup == null) {
            createColorPopup()
        }
        // Exactly one colour selects and tints it. Zero colours, or several (for example a
        // selection spanning red and blue text), clear the selection and fall back to the default
        // colour.
        val colorCount = ListUtils3.size(colors)
        if (colorCount == 1) {
            val color = colors!![0]
            colorPopup?.setSelectedColor(color)
            applyFontColor(color)
        } else {
            colorPopup?.setSelectedColor(null)
            applyFontColor(null)
        }
        // A single list entry is written to the footer that owns it: ordered items go to
        // footerBulletHelper when that footer is enabled, and everything else goes to
        // bulletHelper. Indent is enabled below level 2 and not on the first item, and outdent
        // above level 1. For example, level 1 and not first gives indent on and outdent off, while
        // level 2 gives indent off and outdent on. Font family is disabled inside a list.
        if (ListUtils3.size(bulletList) == 1) {
            val bulletData = bulletList?.get(0)
            if (bulletData != null) {
                if (footerBulletEnabled && isNumber) {
                    footerBulletHelper.bulletData = bulletData
                } else {
                    bulletHelper.bulletData = bulletData
                }
                buttons[RichEditButtonTypeEnum.INDENT]?.apply {
                    isEnabled = bulletData.level < 2 && !bulletData.isFirst
                    visibility = View.VISIBLE
                }
                buttons[RichEditButtonTypeEnum.OUTDENT]?.apply {
                    isEnabled = bulletData.level > 1
                    visibility = View.VISIBLE
                }
                buttons[RichEditButtonTypeEnum.FONT_FAMILY]?.isEnabled = false
            }
        } else {
            // With the footer switch on, only footers that are currently ordered are reset to
            // NONE. Without it, the single bulletHelper is always reset. Indent and outdent
            // visibility is left as it was.
            if (footerBulletEnabled) {
                if (bulletHelper.isOrdered) {
                    bulletHelper.bulletData = BulletData(BulletTypeEnum.NONE, null)
                }
                if (footerBulletHelper.isOrdered) {
                    footerBulletHelper.bulletData = BulletData(BulletTypeEnum.NONE, null)
                }
            } else {
                bulletHelper.bulletData = BulletData(BulletTypeEnum.NONE, null)
            }
            buttons[RichEditButtonTypeEnum.FONT_FAMILY]?.isEnabled = true
        }
        val fontFamilyButton = buttons[RichEditButtonTypeEnum.FONT_FAMILY]
        // The popup is created here so the font state below is synced even before the popup is
        // first opened.
        if (fontPopup == null) {
            createFontFamilyPopup()
        }
        fontPopup?.also { popup ->
            when (ListUtils3.size(fontFamilyList)) {
                0 -> {
                    val defFamily = FontFamily.Body
                    popup.setFontFamily(defFamily)
                    fontFamilyButton?.setIcon(getFontFamilyIconRes(defFamily))
                    buttons[RichEditButtonTypeEnum.BULLET]?.isEnabled = true
                    buttons[RichEditButtonTypeEnum.NUMBER]?.isEnabled = true
                }

                1 -> {
                    val family = fontFamilyList!![0]
                    popup.setFontFamily(family)
                    fontFamilyButton?.setIcon(getFontFamilyIconRes(family))
                    val isBody = family == FontFamily.Body
                    buttons[RichEditButtonTypeEnum.BULLET]?.isEnabled = isBody
                    buttons[RichEditButtonTypeEnum.NUMBER]?.isEnabled = isBody
                }
            }
        }
    }

    fun getButtons(): Map<RichEditButtonTypeEnum, BaseRichEditButton> = buttons

    /**
     * Heading1 to Heading3 each have their own icon. Body, null and any other family fall back to
     * the text icon.
     */
    fun getFontFamilyIconRes(family: FontFamily?): Int {
        return when (family) {
            FontFamily.Heading1 -> R.string.ding_icons_TitleOne_L_outlined
            FontFamily.Heading2 -> R.string.ding_icons_TitleTwo_L_outlined
            FontFamily.Heading3 -> R.string.ding_icons_TitleThree_L_outlined
            else -> R.string.ding_icons_ScreenshotText_L_outlined
        }
    }

    /**
     * The button ends up selected unless the footer was active and unordered. Inactive gives
     * selected; active and ordered stays selected; active and unordered gives deselected. The host
     * receives the opposite of the footer's current state, plus a lambda that toggles the footer,
     * and decides when to run it.
     */
    fun handleListButtonClicked(button: View, inputFooterBullet: ListFooter) {
        val wasActive = inputFooterBullet.isActive
        val shouldActivate = !wasActive
        button.isSelected = !wasActive || inputFooterBullet.isOrdered
        host.applyListToggle(button, shouldActivate) { inputFooterBullet.toggle() }
    }

    /**
     * Edits an existing link span. The dialog is prefilled with the span's text and value, and the
     * span's range is selected in the editor.
     */
    fun insertLink(text: RichEditText, link: ValueClickableSpan?) {
        link ?: return
        if (linkDialog == null) {
            createLinkDialog()
        }
        // If no FragmentActivity could be found, creation leaves linkDialog null and nothing is
        // shown.
        val dialog = linkDialog ?: return
        val spanned = text.text
        if (spanned != null) {
            val start = spanned.getSpanStart(link)
            val end = spanned.getSpanEnd(link)
            // Posted, so the selection is applied after the current UI work rather than during it.
            text.post { selectRange(text, start, end) }
            val linkText = text.text.toString().substring(start until end)
            val linkValue = link.value
            dialog.setDefaults(linkText, linkValue)
            dialog.show()
        }
    }

    fun isColorPopupShowing(): Boolean = colorPopup?.isShowing == true

    fun isFontPopupShowing(): Boolean = fontPopup?.isShowing == true

    /**
     * Reflects the button's last selected state, set by updateToolbarState or by a click, not a
     * fresh scan of the text.
     */
    fun isNumberSelected(): Boolean = buttons[RichEditButtonTypeEnum.NUMBER]?.isSelected == true

    fun isBulletSelected(): Boolean = buttons[RichEditButtonTypeEnum.BULLET]?.isSelected == true

    fun onBoldClicked(button: View) {
        host.setBold(button.isSelected)
    }

    /**
     * Deselecting Number keeps the two list buttons exclusive. The bullet button drives
     * bulletHelper and the number button drives footerBulletHelper.
     */
    fun onBulletClicked(button: View) {
        buttons[RichEditButtonTypeEnum.NUMBER]?.isSelected = false
        handleListButtonClicked(button, bulletHelper)
    }

    /**
     * One-shot action: the divider is inserted through the editor and the button is deselected
     * straight away.
     */
    fun onDividerClicked(button: View) {
        editor?.onEffectSelected(Effects.DIVIDER, null)
        button.isSelected = false
    }

    /**
     * Shows the popup only when the button is selected and the popup is hidden; in every other
     * case it dismisses, so a second click while the popup is open closes it.
     */
    fun onFontColorClicked(button: View) {
        if (colorPopup == null) {
            createColorPopup()
        }
        if (!button.isSelected || isColorPopupShowing()) {
            dismissColorPopup()
        } else {
            showColorPopup()
        }
    }

    fun onFontFamilyClicked(button: BaseRichEditButton) {
        if (fontPopup == null) {
            createFontFamilyPopup()
        }
        if (!button.isSelected || isFontPopupShowing()) {
            dismissFontPopup()
        } else {
            showFontPopup()
        }
    }

    /**
     * Acts only when a list button is selected. Indent and outdent both pass Effects.LIST to the
     * editor.
     */
    fun onIndentClicked(button: View) {
        if (isNumberSelected() || isBulletSelected()) {
            editor?.onBulletIndent(Effects.LIST)
        }
    }

    fun onItalicClicked(button: View) {
        host.setItalic(button.isSelected)
    }

    /**
     * A new link starts from empty defaults, and this path makes the dialog non-cancelable.
     */
    fun onLinkClicked(button: View) {
        if (linkDialog == null) {
            createLinkDialog()
        }
        val dialog = linkDialog ?: return
        dialog.params.cancelable = false
        dialog.setDefaults("", "")
        dialog.show()
    }

    fun onNumberClicked(button: View) {
        buttons[RichEditButtonTypeEnum.BULLET]?.isSelected = false
        handleListButtonClicked(button, footerBulletHelper)
    }

    fun onOutdentClicked(button: View) {
        if (isNumberSelected() || isBulletSelected()) {
            editor?.onBulletOutdent(Effects.LIST)
        }
    }

    fun onStrikethroughClicked(button: View) {
        host.setStrikethrough(button.isSelected)
    }

    /**
     * A link dialog that was already built keeps the editor it received at creation.
     */
    fun setEditor(editor: RichToolbarListener?) {
        this.editor = editor
    }

    /**
     * Checking first avoids showing a popup that is already open.
     */
    fun showColorPopup() {
        if (!isColorPopupShowing()) {
            colorPopup?.showAsDropDown()
        }
    }

    fun showFontPopup() {
        if (!isFontPopupShowing()) {
            fontPopup?.showAsDropDown()
        }
    }

    /**
     * A colour picked in the popup tints the button first and then goes to the editor; null is
     * passed through unchanged.
     */
    fun createColorPopup() {
        val baseCallback = object : ColorSelectionListener {
            override fun onColorSelected(color: Int?) {
                applyFontColor(color)
                editor?.onEffectSelected(Effects.FOREGROUND_COLOR, color)
            }
        }
        val popup = ColorPickerPopup(context, baseCallback)
        val button = buttons[RichEditButtonTypeEnum.FONT_COLOR]
        popup.anchorView(button)
        popup.addDismissListener { scheduleColorDeselectPost(button, this) }
        colorPopup = popup
    }

    fun createLinkDialog() {
        // Needs a FragmentActivity for the fragment manager. If the context resolves to none,
        // linkDialog stays null and its callers return early.
        val fragmentActivity = AndTools.findActivity(context) as? FragmentActivity ?: return
        linkDialog = RichEditLinkDialog.Builder(context, fragmentActivity.getSupportFragmentManager(), editor).apply {
            params.onDismissListener = DialogInterface.OnDismissListener {
                onLinkDialogClosed(this@LiteralButtonListenerDelegate, it)
            }
        }
    }

    /**
     * Exactly one typeface refresh is attempted per choice: here before applying when
     * postEditEnabled is off, or inside applyFontFamily afterwards when it is on. Bold is shown
     * selected for any non-Body family; for example Heading2 selects it, and null, treated as
     * Body, deselects it.
     */
    fun createFontFamilyPopup() {
        val callback = object : ValueCallback5 {
            override fun accept(fontFamily: FontFamily?) {
                if (!postEditEnabled) {
                    refreshTypeface()
                }
                applyFontFamily(fontFamily)
                buttons[RichEditButtonTypeEnum.FONT_FAMILY]?.setIcon(getFontFamilyIconRes(fontFamily))
                buttons[RichEditButtonTypeEnum.BOLD]?.apply {
                    isSelected = (fontFamily ?: FontFamily.Body) != FontFamily.Body
                }
            }
        }
        val popup = FontFamilyPopupWindow(context, callback)
        val button = buttons[RichEditButtonTypeEnum.FONT_FAMILY]
        popup.anchorView(button)
        popup.addDismissListener { schedulePopupDeselect(button, this) }
        fontPopup = popup
    }

    companion object {
        /**
         * The wait before the dismiss listeners check whether the popup is showing again, so a
         * popup reopened within this time keeps its button selected.
         */
        const val DELAY_MS: Long = 100L

        private fun selectRange(text: RichEditText, start: Int, end: Int) {
            text.setSelection(start, end)
        }

        private fun scheduleColorDeselectPost(button: BaseRichEditButton?, delegate: LiteralButtonListenerDelegate) {
            button?.postDelayed({ clearColorSelectionIfHidden(delegate, button) }, DELAY_MS)
        }

        private fun clearColorSelectionIfHidden(delegate: LiteralButtonListenerDelegate, button: BaseRichEditButton) {
            if (!delegate.isColorPopupShowing()) {
                button.isSelected = false
            }
        }

        private fun schedulePopupDeselect(button: BaseRichEditButton?, delegate: LiteralButtonListenerDelegate) {
            button?.postDelayed({ clearFontSelectionIfHidden(delegate, button) }, DELAY_MS)
        }

        private fun clearFontSelectionIfHidden(delegate: LiteralButtonListenerDelegate, button: BaseRichEditButton) {
            if (!delegate.isFontPopupShowing()) {
                button.isSelected = false
            }
        }

        /**
         * Only the delegate's LINK button is deselected; the dialog argument is not used.
         */
        private fun onLinkDialogClosed(delegate: LiteralButtonListenerDelegate, dialog: DialogInterface) {
            val button = delegate.buttons[RichEditButtonTypeEnum.LINK] ?: return
            button.isSelected = false
        }
    }

    /**
     * Supplied by the toolbar that owns the delegate. The formatting setters receive the clicked
     * button's selected state as it stands, and applyListToggle receives the footer toggle as a
     * lambda.
     */
    interface ToolbarHost {
        val context: Context
        val buttons: Map<RichEditButtonTypeEnum, BaseRichEditButton>
        val editor: RichToolbarListener?
        val bulletHelper: ListFooter
        val footerBulletHelper: ListFooter
        fun setBold(selected: Boolean)
        fun setItalic(selected: Boolean)
        fun setStrikethrough(selected: Boolean)
        fun applyListToggle(button: View?, shouldActivate: Boolean, toggle: () -> Unit)
    }
}
