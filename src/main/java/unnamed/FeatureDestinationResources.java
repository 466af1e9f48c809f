/*
 * Maps each composer plus-menu destination to its title string, subtitle string and icon asset
 * through three parallel switches that name the expert suite and skills and send every other
 * destination to the connector entries.
 */
package unnamed;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.biz.chat.ui.ChatComposerFeatureDestination;

/**
 * What the composer plus menu shows for each feature destination: its title, the line under it
 * and its icon.
 */
public final class FeatureDestinationResources {

    private FeatureDestinationResources() {
    }

    public static int labelRes(ChatComposerFeatureDestination destination) {
        switch (destination) {
            case EXPERT_SUITE:
                return R.string.chat_composer_feature_expert_suite;
            case SKILLS:
                return R.string.chat_composer_feature_skills;
            // Every destination not named above lands here, so a new destination shows connector
            // resources until a case is added to all three switches; a null destination throws
            // NullPointerException at the switch.
            default:
                return R.string.chat_composer_feature_connectors;
        }
    }

    public static int subtitleRes(ChatComposerFeatureDestination destination) {
        switch (destination) {
            case EXPERT_SUITE:
                return R.string.chat_composer_feature_expert_suite_subtitle;
            case SKILLS:
                return R.string.chat_composer_feature_skills_subtitle;
            default:
                return R.string.chat_composer_feature_connectors_subtitle;
        }
    }

    /**
     * Keep its cases in step with the two lookups above, which use the same fall-through to
     * connectors.
     */
    public static QWDesignAsset iconAsset(ChatComposerFeatureDestination destination) {
        switch (destination) {
            case EXPERT_SUITE:
                return QWDesignAsset.QW_ICON_CHAT_COMPOSER_EXPERT_SUITE;
            case SKILLS:
                return QWDesignAsset.QW_ICON_CHAT_COMPOSER_SKILL;
            default:
                return QWDesignAsset.QW_ICON_CHAT_COMPOSER_CONNECTOR;
        }
    }
}
