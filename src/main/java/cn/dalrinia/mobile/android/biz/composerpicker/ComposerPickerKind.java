/*
 * Three constants, each holding string resource ids for a title, an add label and a manage label,
 * plus a design asset for the manage icon. Each value is set once in the constructor and read
 * through a getter. getEntries returns a list built once from values(), in declaration order.
 */
package cn.dalrinia.mobile.android.biz.composerpicker;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;
import androidx.annotation.StringRes;

public enum ComposerPickerKind {
    SKILLS(R.string.skills_title, R.string.composer_extension_picker_skills_add_more, R.string.composer_extension_picker_skills_manage, QWDesignAsset.QW_ICON_TAB_SKILLS),
    EXPERT_SUITE(R.string.sidebar_expert_suite, R.string.composer_extension_picker_expert_suite_add_more, R.string.composer_extension_picker_expert_suite_manage, QWDesignAsset.QW_ICON_TAB_EXPERT_SUITE),
    CONNECTORS(R.string.connector_title, R.string.composer_extension_picker_connectors_add, R.string.composer_extension_picker_connectors_manage, QWDesignAsset.QW_ICON_TAB_CONNECTORS);

    private final int addTitle;

    @NonNull
    private final QWDesignAsset manageIcon;
    private final int manageTitle;
    private final int title;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ComposerPickerKind> getEntries() {
        return $ENTRIES;
    }

    /**
     * The parameter order (title, add, manage, icon) must match each constant's arguments; all
     * three ids are plain ints, so a swapped pair would still compile and show the wrong text.
     */
    ComposerPickerKind(@StringRes int title, @StringRes int addTitle, @StringRes int manageTitle, QWDesignAsset manageIcon) {
        this.title = title;
        this.addTitle = addTitle;
        this.manageTitle = manageTitle;
        this.manageIcon = manageIcon;
    }

    public final int getAddTitle() {
        return this.addTitle;
    }

    @NonNull
    public final QWDesignAsset getManageIcon() {
        return this.manageIcon;
    }

    public final int getManageTitle() {
        return this.manageTitle;
    }

    public final int getTitle() {
        return this.title;
    }
}
