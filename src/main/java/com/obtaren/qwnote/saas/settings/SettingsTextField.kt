package com.obtaren.qwnote.saas.settings

import androidx.annotation.StringRes
import com.obtaren.qwnote.saas.R

/**
 * The profile texts the settings page edits with SettingsTextEditActivity / SettingsTextEditDialog;
 * key travels in the "settings_text_field" extra, maxLength (null: no limit) caps the input.
 */
enum class SettingsTextField(
    val key: String,
    @StringRes val titleResId: Int,
    val maxLength: Int?,
) {
    NICKNAME("nickname", R.string.qwennote_settings_nickname, 20),
    POSITION("position", R.string.qwennote_settings_position, null),
    WORK_CONTENT("work_content", R.string.qwennote_settings_work_content, null);

    companion object {
        /** The field a key names; null for a missing or unknown key. */
        fun fromKey(key: String?): SettingsTextField? = values().firstOrNull { it.key == key }
    }
}
