/*
 * Supplies the localized strings and small view pieces (rounded and ripple backgrounds, icon
 * containers, text views) for the web page access settings screens. Plain texts are read from
 * Context resources once, when defaultWebPageAccessTexts runs. Audience titles, selected counts,
 * owner titles and invited-member summaries are lambdas that format their text each time they are
 * called. The drawable helpers all convert dp sizes through dpToPx, and createRippleBackground
 * reuses the corner radius of a card background, such as one from createRoundedBackground, for its
 * ripple mask.
 */
package cn.dalrinia.mobile.android.base.designsystem.website

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon

import kotlin.math.roundToInt

import unnamed.ShapeDrawables

/**
 * Fixed texts use getText so any styling in the resource is kept, while entries with placeholders
 * use getString with format arguments. Some fields share one resource: audienceEntryTitle and
 * permissionTitle both read website_access_title, and passwordEntryDescription and
 * enablePasswordDescription both read website_password_hint.
 */
internal fun defaultWebPageAccessTexts(context: Context): WebPageAccessSettingsTexts = WebPageAccessSettingsTexts(
  accessSectionTitle = context.getText(R.string.website_publication_settings),
  audienceEntryTitle = context.getText(R.string.website_access_title),
  passwordEntryTitle = context.getText(R.string.website_password_title),
  passwordEntryDescription = context.getText(R.string.website_password_hint),
  passwordSet = context.getText(R.string.website_publication_password_on),
  notSet = context.getText(R.string.website_publication_password_off),
  permissionTitle = context.getText(R.string.website_access_title),
  permissionApplyHint = context.getText(R.string.website_access_hint),
  passwordTitle = context.getText(R.string.website_password_title),
  enablePasswordTitle = context.getText(R.string.website_password_enable),
  enablePasswordDescription = context.getText(R.string.website_password_hint),
  passwordPlaceholder = context.getText(R.string.website_password_input_placeholder),
  passwordDone = context.getText(R.string.website_password_done),
  memberPickerTitle = context.getText(R.string.website_members_title),
  confirm = context.getText(R.string.website_members_confirm),
  viewSelected = context.getText(R.string.website_members_view_selected),
  searchMembers = context.getText(R.string.website_members_search),
  noRelatedUsers = context.getText(R.string.website_members_empty),
  ownerSuffix = context.getText(R.string.chat_web_preview_publish_access_owner_suffix),
  invitedMemberSummary = context.getText(R.string.website_access_owner_members),
  backAccessibilityLabel = context.getText(R.string.chat_web_preview_publish_access_back),
  closeAccessibilityLabel = context.getText(R.string.toolbar_close_accessibility_label),
  showPasswordAccessibilityLabel = context.getText(R.string.website_password_show),
  hidePasswordAccessibilityLabel = context.getText(R.string.website_password_hide),
  clearSearchAccessibilityLabel = context.getText(R.string.chat_web_preview_publish_access_clear_search),
  audienceTitle = { audience ->
    val stringRes = when (audience) {
      // The when is used as a value, so it must cover every WebPageAccessAudience constant; a new
      // audience will not compile until it gets a string here.
      WebPageAccessAudience.ANYONE_WITH_LINK -> R.string.website_access_anyone
      WebPageAccessAudience.DALRINIA_SIGNED_IN -> R.string.website_access_qwen_work_user
      WebPageAccessAudience.ENTERPRISE_ALL -> R.string.website_access_organization
      WebPageAccessAudience.ENTERPRISE_INVITED -> R.string.website_access_invited
      WebPageAccessAudience.DINGTALK_SIGNED_IN -> R.string.website_access_ding_talk_user
      WebPageAccessAudience.DINGTALK_ORGANIZATION_ALL -> R.string.website_access_ding_talk_organization
    }
    context.getText(stringRes)
  },
  selectedCount = { count -> context.getString(R.string.website_members_selected_count, count) },
  passwordRule = context.getText(R.string.website_password_rule),
  existingPasswordPlaceholder = context.getText(R.string.website_password_placeholder),
  selectedMembersTitle = context.getText(R.string.website_members_selected_title),
  ownerTitle = { ownerInitials -> context.getString(R.string.website_members_owner, ownerInitials) },
  memberLoading = context.getText(R.string.website_members_loading),
  memberFailureHint = context.getText(R.string.website_members_failure_hint),
  invitedMemberSummaryForCount = { s -> when (s) {
    // A count of 0 gives the same unnumbered text as invitedMemberSummary; 1 uses the singular
    // resource; any other count, such as 3, is formatted into website_access_members.
    0 -> context.getText(R.string.website_access_owner_members)
    1 -> context.getString(R.string.website_access_members_one, s)
    else -> context.getString(R.string.website_access_members, s)
  } },
)

/**
 * Rounds to the nearest pixel, so 44dp at density 2.75 gives 121px and 1dp at density 1.5 gives
 * 2px.
 */
internal fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

/**
 * The card background is the ripple's content layer and stays visible; the mask only bounds where
 * the ripple color is drawn.
 */
internal fun createRippleBackground(context: Context, cardBackground: GradientDrawable): RippleDrawable {
  val rippleColor = context.getColor(R.color.qw_border_medium)
  val mask = ShapeDrawables.createShape(GradientDrawable.RECTANGLE).apply {
    // Copying the card's radius keeps the ripple inside the rounded corners instead of filling a
    // square.
    cornerRadius = cardBackground.cornerRadius
    setColor(context.getColor(R.color.qw_text_primary))
  }
  return RippleDrawable(ColorStateList.valueOf(rippleColor), cardBackground, mask)
}

internal fun createIconContainer(context: Context, asset: QWDesignAsset, size: Int = 44, iconSize: Int = 20): FrameLayout = FrameLayout(context).apply {
  // A radius of size / 2 makes a circle when the container is laid out at size dp square, for
  // example 22dp on the default 44dp, with a 0.5dp hairline border.
  background = createRoundedBackground(context, R.color.qw_card_subtle, size / 2, R.color.qw_border_light, 0.5f)
  // The icon is a centered iconSize dp square, tinted with the secondary text color whatever the
  // asset's own colors are.
  addView(QWIcon(context).apply {
    setDesignAsset(asset)
    imageTintList = ColorStateList.valueOf(context.getColor(R.color.qw_text_secondary))
  }, FrameLayout.LayoutParams(dpToPx(context, iconSize), dpToPx(context, iconSize), Gravity.CENTER))
}

internal fun createRoundedBackground(context: Context, color: Int, radiusDp: Int, strokeColor: Int? = null, strokeWidth: Float = 0f): GradientDrawable = GradientDrawable().apply {
  shape = GradientDrawable.RECTANGLE
  // The radius is rounded to whole pixels before being set as a float.
  cornerRadius = dpToPx(context, radiusDp).toFloat()
  setColor(context.getColor(color))
  // A stroke is added only when a color is given and the width is positive, so the default
  // arguments leave a plain fill.
  if (strokeColor != null && strokeWidth > 0f) {
    // The stroke is at least one pixel wide
    val fixedWidth = (strokeWidth * context.resources.displayMetrics.density).roundToInt().coerceAtLeast(1)
    setStroke(fixedWidth, context.getColor(strokeColor))
  }
}

/**
 * The appearance is applied first so that the explicit color set next overrides any color it
 * carries.
 */
internal fun createTextView(context: Context, textAppearance: Int, textColor: Int): TextView = TextView(context).apply {
  setTextAppearance(textAppearance)
  setTextColor(context.getColor(textColor))
  // Without the font padding, the view's height follows the text's line height, with no extra
  // space above and below the glyphs.
  includeFontPadding = false
}
