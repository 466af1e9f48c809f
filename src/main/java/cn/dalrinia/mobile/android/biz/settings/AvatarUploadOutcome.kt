package cn.dalrinia.mobile.android.biz.settings

/**
 * What an avatar upload gives the settings page: id is the new avatar's URL (the profile's
 * detail), pending is true while the image still awaits review (only then is it not applied).
 */
data class AvatarUploadOutcome(val id: String, val pending: Boolean)
