/*
 * Bundles the caller-supplied labels, hints and accessibility texts for web page access settings,
 * with lambdas that build texts from an audience value or a count, so the strings can be passed
 * around as one value.
 */
package cn.dalrinia.mobile.android.base.designsystem.website

/**
 * Defaults are read from earlier parameters, so those must keep their place ahead of them.
 * ownerTitle appends ownerSuffix to the name, so "Ann" with suffix " (owner)" gives "Ann (owner)".
 * invitedMemberSummaryForCount ignores its count and returns invitedMemberSummary unless a caller
 * supplies its own lambda.
 */
data class WebPageAccessSettingsTexts(
    val accessSectionTitle: CharSequence,
    val audienceEntryTitle: CharSequence,
    val passwordEntryTitle: CharSequence,
    val passwordEntryDescription: CharSequence,
    val passwordSet: CharSequence,
    val notSet: CharSequence,
    val permissionTitle: CharSequence,
    val permissionApplyHint: CharSequence,
    val passwordTitle: CharSequence,
    val enablePasswordTitle: CharSequence,
    val enablePasswordDescription: CharSequence,
    val passwordPlaceholder: CharSequence,
    val passwordDone: CharSequence,
    val memberPickerTitle: CharSequence,
    val confirm: CharSequence,
    val viewSelected: CharSequence,
    val searchMembers: CharSequence,
    val noRelatedUsers: CharSequence,
    val ownerSuffix: CharSequence,
    val invitedMemberSummary: CharSequence,
    val backAccessibilityLabel: CharSequence,
    val closeAccessibilityLabel: CharSequence,
    val showPasswordAccessibilityLabel: CharSequence,
    val hidePasswordAccessibilityLabel: CharSequence,
    val clearSearchAccessibilityLabel: CharSequence,
    val audienceTitle: (WebPageAccessAudience) -> CharSequence,
    val selectedCount: (Int) -> CharSequence,
    val passwordRule: CharSequence = "",
    val existingPasswordPlaceholder: CharSequence = passwordPlaceholder,
    val selectedMembersTitle: CharSequence = memberPickerTitle,
    val ownerTitle: (String) -> CharSequence = { "$it$ownerSuffix" },
    val memberLoading: CharSequence = "",
    val memberFailureHint: CharSequence = "",
    val invitedMemberSummaryForCount: (Int) -> CharSequence = { invitedMemberSummary },
)
