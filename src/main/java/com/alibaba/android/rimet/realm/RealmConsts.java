/*
 * Collects string and int constants for the realm module: action names, keys for maps and JSON
 * payloads, scene and home position names, an event name with its cost field, and template keys.
 * All are compile-time constants, so they are inlined into the classes that use them. Any string
 * compared against incoming data must match it exactly, case included.
 */
package com.alibaba.android.rimet.realm;

public class RealmConsts {

    /**
     * Action strings name events passed between components; both sides must use the same value for
     * matching to work. The same holds for the other action constants below.
     */
    public static final String actionRealmAppUpdate = "action_realm_app_update";

    public static final String orgIdKey = "org_id";

    public static final String typeKey = "type";
    public static final String refreshKey = "refresh";

    public static final String intentActionRealmConfigUpdate = "intent_action_realm_config_update";

    public static final String intentActionShortcutConfigUpdate = "intent_action_shortcut_config_update";

    public static final String actionTrailTipUpdate = "action_trail_tip_update";

    /**
     * Plain int values from 0 to 3, with valueThree below, kept as named constants. They mirror
     * the same-named fields in ExclusiveConsts but are separate, so changing one does not change
     * the other.
     */
    public static final int valueZero = 0;
    public static final int valueOne = 1;
    public static final int valueTwo = 2;
    public static final String bizCode = "13000304";
    public static final int valueThree = 3;
    public static final String jsApiKey = "jsApi";
    /**
     * Has the same text as the scene argument that RealmInterface.evaluateHookStrategy passes to
     * evaluateStrategy, although that method uses a literal and not this field.
     */
    public static final String hookIdKey = "hookId";
    public static final String exclusiveScene = "exclusive";
    public static final String homeTopPosition = "home_top";
    public static final String homeMorePosition = "home_more";
    public static final String homeTabPosition = "home_tab";
    public static final String realmScene = "realm";
    public static final String realmHomeDataCostEvent = "realm_home_data_cost";
    public static final String costTimeKey = "cost_time";
    public static final String exclusiveConfigUpdateAction = "exclusive.config.update";
    public static final String exclusiveMdmConfigUpdateAction = "exclusive.mdmConfig.update";
    public static final String realmSplashKey = "realm_splash";
    public static final String exclusiveTrailTipsKey = "exclusive_trail_tips";
    public static final String exclusiveTrailTipsClosedKey = "exclusive_trail_tips_closed";
    /**
     * Template keys are opaque identifiers compared as whole strings; keep each value verbatim,
     * since changing one character makes it a different key.
     */
    public static final String templateKeyOne = "$3$1$$";
    public static final String templateKeyTwo = "$3$2$$";
    public static final String templateKeyThree = "$3$3$$";
    public static final String templateKeyFour = "$3$4$$";
    public static final String templateKeyThirteen = "$3$13$$";
    public static final String templateKeyThirtyFive = "$3$35$$";
    public static final String tabMoreMoreKey = "tab_more_more";
    public static final String templateKeyFive = "$3$5$$";
    public static final String dingdocTemplateKey = "$1$0$dingdoc$";
    public static final String templateKeySeven = "$3$7$$";
    public static final String templateKeyEight = "$3$8$$";
    public static final String templateKeyNine = "$3$9$$";
    public static final String templateKeyEleven = "$3$11$$";
    public static final String scanCardTemplateKey = "$2$4$scanCard$";
    public static final String addCustomerTemplateKey = "$2$4$addCustomer$";
    public static final String moreMarker = "@MORE";
    public static final String dingmailTemplateKey = "$1$0$dingmail$";
    public static final String templateKeyTwentyNine = "$3$29$$";
    public static final String orgLogoKey = "org_logo";
    public static final String darkLogoBarMidKey = "dark_logo_bar_mid";
    public static final String whiteLogoCircleMidKey = "'white_logo_circle_mid'";
    public static final String darkLogoCircleMidKey = "'dark_logo_circle_mid'";
    public static final String actionRealmUpdate = "action_realm_update";

}
