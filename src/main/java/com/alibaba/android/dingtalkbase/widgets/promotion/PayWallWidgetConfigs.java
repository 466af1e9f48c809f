/*
 * Builds and holds the local pay-wall defaults: four link templates, plus a pop model and a guide
 * tag model for each of the statuses None, Purchased, Expiring and Expired. The constructor fills
 * the link table first, then the guide and pop models, then copies links into the pop models and
 * traces them, and that order must be kept. All tables are static, so every instance shares them.
 * getInstance creates one instance lazily, and callers read copies of the maps through the
 * instance getters.
 */
package com.alibaba.android.dingtalkbase.widgets.promotion;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.widgets.promotion.PayWallWidgetModel.GuideTagModel;
import com.alibaba.android.dingtalkbase.widgets.promotion.PayWallWidgetModel.PopModel;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import android.annotation.NonNull;

/**
 * 付费墙 Config
 */
public class PayWallWidgetConfigs {

    /**
     * statusConfig
     */
    public static final String statusConfigJson = "{" +
            "\"None\":{" +
            "\"popoverTitle\":\"欢迎使用钉钉\"," +
            "\"popoverContent\":\"升级后立享27项权益\"," +
            "\"actionLink\":\"CURRENT_LINK_CONFIG.detail\"," +
            "\"actionName\":\"立即升级\"," +
            "\"allRightsLink\":\"CURRENT_LINK_CONFIG.allRights\"" +
            "}," +
            "\"Purchased\":{" +
            "\"popoverTitle\":\"正在使用钉钉专业版\"," +
            "\"popoverContent\":\"有效期至${endDate}\"," +
            "\"actionLink\":\"CURRENT_LINK_CONFIG.rights\"," +
            "\"actionName\":\"查看权益\"," +
            "\"adminActionLink\":\"CURRENT_LINK_CONFIG.adminRights\"," +
            "\"allRightsLink\":\"\"" +
            "}," +
            "\"Expiring\":{" +
            "\"popoverTitle\":\"专业版钉钉即将到期\"," +
            "\"popoverContent\":\"专业版还有${remainDays}天到期，请及时续费以免影响使用\"," +
            "\"actionLink\":\"CURRENT_LINK_CONFIG.purchase\"," +
            "\"actionName\":\"立即续费\"," +
            "\"allRightsLink\":\"\"" +
            "}," +
            "\"Expired\":{" +
            "\"popoverTitle\":\"专业版钉钉已过期\"," +
            "\"popoverContent\":\"企业的专业版已过期，请及时续费以免影响使用\"," +
            "\"actionLink\":\"CURRENT_LINK_CONFIG.purchase\"," +
            "\"actionName\":\"立即续费\"," +
            "\"allRightsLink\":\"\"" +
            "}" +
            "}";

    /**
     * Keys into linkUrls; their names match the suffixes after CURRENT_LINK_CONFIG in
     * statusConfigJson, e.g. the None actionLink "CURRENT_LINK_CONFIG.detail" pairs with
     * detailKey.
     */
    public static final String detailKey = "detail";
    public static final String purchaseKey = "purchase";
    public static final String rightsKey = "rights";
    public static final String allRightsKey = "allRights";

    /**
     * 付费墙尊享页
     */
    public static final String detailLinkUrl =
            "app://client/page/link?pc_slide=true&redirect_type=jump&url=https%3A%2F%2Fpages" +
                    ".example%2Fwow%2Fz%2Ftianyuan%2Fdefault%2Fpro-index%3Fchannel%3D${channel}%26corpId%3D${corpId}" +
                    "%26ddtab%3Dtrue%26wh_ttid%3Dphone";

    /**
     * 购买页
     */
    public static final String purchaseLinkUrl =
            "app://client/page/link?pc_slide=true&redirect_type=jump&url=https%3A%2F%2Fh5" +
                    ".example%2F40plan%2Fh5-official-order%2Forder-form.html%3FarticleCode%3DDT_GOODS_memberf22" +
                    "%26channel%3D${channel}%26corpId%3D${corpId}%26ddtab%3Dtrue%23%2F";

    /**
     * 已购用户权益页
     */
    public static final String rightsLinkUrl =
            "https://n.example/app/web-pro/pc_autoRightPage/index.html?corpId=${corpId}&channel=${channel}";

    /**
     * 全部权益页
     */
    public static final String allRightsLinkUrl =
            "app://client/page/link?pc_slide=true&redirect_type=jump&url=https%3A%2F%2Fpages" +
                    ".example%2Fwow%2Fz%2Ftianyuan%2Fdefault%2Fpro-index%3Fchannel%3D${channel}%26corpId%3D${corpId}" +
                    "%26ddtab%3Dtrue%26wh_ttid%3Dphone";

    /**
     * Names of the ${...} placeholders: channel and corpId appear in the link templates, while
     * remainDays and endDate appear in the pop texts, e.g. ${remainDays} in the Expiring content.
     */
    public static final String channelParam = "channel";
    public static final String corpIdParam = "corpId";
    public static final String remainDaysParam = "remainDays";
    public static final String endDateParam = "endDate";
    /**
     * Filled lazily by getInstance; null until the first call.
     */
    public static PayWallWidgetConfigs instance;
    /**
     * Static, so shared by all instances and keyed by status name (None, Purchased, Expiring,
     * Expired); each constructor run clears and refills these tables.
     */
    public static final Map<String, PopModel> popModels = new HashMap<>();
    public static final Map<String, GuideTagModel> guideModels = new HashMap<>();
    public static final Map<String, String> linkUrls = new HashMap<>();

    /**
     * Order matters: bindLinkUrls reads both popModels and linkUrls, so it must run after
     * initLinkUrls and initPopModels. If it ran earlier, popModels.get would return null and the
     * field assignment would throw NullPointerException. Each new instance also replaces the
     * PopModel objects in the shared map with fresh ones.
     */
    public PayWallWidgetConfigs() {
        initLinkUrls();
        initGuideModels();
        initPopModels();
        bindLinkUrls();
        printConfig();
    }

    /**
     * Double-checked creation: the unsynchronized check skips the lock once instance is set, and
     * the second check inside the lock stops two threads that both saw null from both
     * constructing.
     */
    public static PayWallWidgetConfigs getInstance() {
        if (instance == null) {
            synchronized (PayWallWidgetConfigs.class) {
                if (instance == null) {
                    instance = new PayWallWidgetConfigs();
                }
            }
        }
        return instance;
    }

    @NonNull
    public Map<String, PopModel> getPopModels() {
        // Returns a new map, so callers can add or remove entries without touching the shared
        // table. The copy is shallow, though: the PopModel values are the same objects, so setting
        // their fields changes what later callers see.
        return new HashMap<>(popModels);
    }

    @NonNull
    public Map<String, GuideTagModel> getGuideModels() {
        // Same shallow copy as getPopModels, applied to the guide tag models.
        return new HashMap<>(guideModels);
    }

    public final void initLinkUrls() {
        // Clearing first drops any entries added from elsewhere, leaving exactly these four.
        linkUrls.clear();
        linkUrls.put(detailKey, detailLinkUrl);
        linkUrls.put(purchaseKey, purchaseLinkUrl);
        linkUrls.put(rightsKey, rightsLinkUrl);
        linkUrls.put(allRightsKey, allRightsLinkUrl);
    }

    /**
     * Default texts only; links are left for bindLinkUrls, and the Purchased and Expiring contents
     * keep their ${endDate} and ${remainDays} placeholders unresolved.
     */
    public final void initPopModels() {
        popModels.clear();
        popModels.put("None",
                new PopModel("\u6b22\u8fce\u4f7f\u7528\u9489\u9489",
                        "\u5347\u7ea7\u540e\u7acb\u4eab\u804a\u5929\u8bb0\u5f55\u4e91\u7aef\u641c\u7d22\u3001\u804a\u5929\u8bb0\u5f55\u5b58\u50a8"
                                + "\u65f6\u6548\u5ef6\u957f\u30011TB\u4e91\u76d8\u5b58\u50a8\u7a7a\u95f4\u7b49\u6743\u76ca\u3002", "\u7acb\u5373\u5347\u7ea7"));

        popModels.put("Purchased",
                new PopModel("\u6b63\u5728\u4f7f\u7528\u9489\u9489\u4e13\u4e1a\u7248", "\u6709\u6548\u671f\u81f3${endDate}", "\u67e5\u770b\u6743\u76ca"));

        popModels.put("Expiring",
                new PopModel("\u4e13\u4e1a\u7248\u9489\u9489\u5373\u5c06\u5230\u671f",
                        "\u4e13\u4e1a\u7248\u8fd8\u6709${remainDays}\u5929\u5230\u671f\uff0c\u8bf7\u53ca\u65f6"
                                + "\u7eed\u8d39\u4ee5\u514d\u5f71\u54cd\u4f7f\u7528\u3002", "\u7acb\u5373\u7eed\u8d39"));

        popModels.put("Expired",
                new PopModel("\u4e13\u4e1a\u7248\u9489\u9489\u5df2\u8fc7\u671f",
                        "\u4f01\u4e1a\u7684\u4e13\u4e1a\u7248\u4f7f\u7528\u6570\u636e\u4ec5\u4fdd\u755930\u5929\uff0c\u8bf7\u53ca\u65f6\u7eed\u8d39\u4ee5\u514d\u5f71\u54cd"
                                + "\u4f7f\u7528\u3002",
                "\u7acb\u5373\u7eed\u8d39"));
    }

    /**
     * Each tag model repeats its status as the first argument and uses the same profession label;
     * strings are looked up from resources when this method runs, not when the tags are shown.
     */
    public final void initGuideModels() {
        guideModels.clear();
        guideModels.put("None",
                new GuideTagModel("None", ContextUtils.getStringLegacy(R.string.dt_pay_wall_profession),
                        ContextUtils.getStringLegacy(R.string.dt_pay_wall_state_none),
                        R.drawable._ui_private_bg_pay_wall_sub_tag_none));

        // Purchased has no state label and drawable 0, so it carries only the profession label.
        guideModels.put("Purchased",
                new GuideTagModel("Purchased", ContextUtils.getStringLegacy(R.string.dt_pay_wall_profession),
                        null, 0));

        guideModels.put("Expiring",
                new GuideTagModel("Expiring", ContextUtils.getStringLegacy(R.string.dt_pay_wall_profession),
                        ContextUtils.getStringLegacy(R.string.dt_pay_wall_state_expiring),
                        R.drawable._ui_private_bg_pay_wall_sub_tag_expiring));

        guideModels.put("Expired",
                new GuideTagModel("Expired", ContextUtils.getStringLegacy(R.string.dt_pay_wall_profession),
                        ContextUtils.getStringLegacy(R.string.dt_pay_wall_state_expired),
                        R.drawable._ui_private_bg_pay_wall_sub_tag_expired));
    }

    /**
     * Wires each status to its action link: None goes to the detail page plus the all-rights page,
     * Purchased to the rights page, and Expiring and Expired both to the purchase page. Statuses
     * other than None get an empty allRightsLink rather than null.
     */
    public final void bindLinkUrls() {
        PopModel notPaidModel = popModels.get("None");
        notPaidModel.actionLink = linkUrls.get(detailKey);
        // detailLinkUrl and allRightsLinkUrl are identical strings, so both None links resolve to
        // the same target.
        notPaidModel.allRightsLink = linkUrls.get(allRightsKey);

        PopModel purchasedModel = popModels.get("Purchased");
        purchasedModel.actionLink = linkUrls.get(rightsKey);
        purchasedModel.allRightsLink = "";

        PopModel expiringModel = popModels.get("Expiring");
        expiringModel.actionLink = linkUrls.get(purchaseKey);
        expiringModel.allRightsLink = "";

        PopModel expiredModel = popModels.get("Expired");
        expiredModel.actionLink = linkUrls.get(purchaseKey);
        expiredModel.allRightsLink = "";
    }

    /**
     * Writes one trace line per pop model via its toString under the PayWallWidget tag. The
     * constructor calls this last, so the traced models already have their links bound.
     */
    public void printConfig() {
        if (popModels != null && popModels.size() > 0) {
            Set<String> keySet = popModels.keySet();
            for (String key : keySet) {
                TraceUtils.trace("PayWallWidget", "PayWallWidgetConfigs",
                        "[PayWallWidgetConfigs]printLocalConfig:" + popModels.get(key).toString());
            }
        }
    }
}
