/*
 * Loads pro-status info for an organization and turns it into the tag and dialog shown by the
 * view. showPayWall hides the view, validates its inputs, stores the identifiers, and requests the
 * info through the RPC service with a filter that adds a header. A successful reply with a known,
 * displayable status sets proStatus. onProInfoLoaded then fills missing fields from the custom
 * model and then from the local config, builds both models and substitutes placeholders, and
 * checkPayWall decides the callback result. The stored corpId, channel, locationTag and proStatus
 * feed both the link parameters and the tracking maps. loadData shows whatever popModel the last
 * load produced; before any load it is null and no dialog appears.
 */
package com.alibaba.android.dingtalkbase.widgets.promotion;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.interfaces.FeatureManager;
import com.alibaba.android.dingtalkbase.models.dos.idl.promotion.ProInfoVO;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RPCRequsetHandlerExt;
import com.alibaba.android.dingtalkbase.rpc.promotion.ProOpenService;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.HttpRequest2;
import unnamed.RequestFilter;
import unnamed.RequestStore;
import unnamed.ServiceLocator2;
import android.annotation.NonNull;

/**
 * 营销活动入口逻辑处理器
 **/
public class PayWallWidgetPresenter implements PayWallWidgetContract.PayWallWidgetPresenter {

    public static final String TAG = "PayWallWidgetPresenter";

    public final PayWallWidgetContract.PayWallWidgetView view;
    /**
     * Rebuilt on every successful load.
     */
    public PayWallWidgetModel.GuideTagModel tagModel;
    public PayWallWidgetModel.PopModel popModel;
    /**
     * Fixed at construction; it has the highest priority when filling missing fields.
     */
    public final PayWallWidgetModel.PopModel customPopModel;

    /**
     * Stays null until a load succeeds, and String.format turns it into "null" in event names.
     */
    public String proStatus; // 用于页面exposure 和 click trace
    public String corpId;
    public String channel;
    public String locationTag;

    public PayWallWidgetPresenter(PayWallWidgetContract.PayWallWidgetView view, PayWallWidgetModel.PopModel popModel) {

        this.view = view;
        this.customPopModel = popModel;
    }

    @Override
    public void loadData() {
        // Each buildTrackParams call makes a fresh map, so the dialog's listeners mutate their own
        // copy, not the one used for this event.
        DoraemonTools.getStatistics().ctrlClicked(String.format("Button_dd_pro_%s_click_tag", proStatus),
                buildTrackParams(null));
        view.showPopModel(popModel, proStatus, buildTrackParams(null));
    }

    @Override
    public void destroy() {
    }

    @Override
    public void showPayWall(String corpId, String locationTag, String channel, PayWallWidget.LoadCallback callback) {
        // Hiding first keeps the entry hidden while the request runs and on every early return.
        view.hide();
        if (TextUtils.isEmpty(corpId) || TextUtils.isEmpty(locationTag) || TextUtils.isEmpty(channel)) {
            TraceUtils.trace("PayWallWidget", TAG, "[" + TAG +
                    "]loadPromotionInfo failed:params error");
            if (callback != null) {
                callback.onError("params error");
            }
            return;
        }
        if (AndTools.isLanguageSupported()) {
            // 只获取功能接口，结果未被使用
            FeatureManager.getInstance().getFeatureInterface();
        } else {
            TraceUtils.trace("PayWallWidget", TAG, "[" + TAG +
                    "]loadPromotionInfo failed:unsupported language");
            if (callback != null) {
                callback.onError("unsupported language");
            }
            return;
        }

        // These are stored only after validation, so a rejected call keeps the previous values.
        this.corpId = corpId;
        this.locationTag = locationTag;
        this.channel = channel;

        ApiEventListener<ProInfoObject> apiEventListener = new ApiEventListener<ProInfoObject>() {
            @Override
            public void onSuccess(ProInfoObject packedData) {
                if (packedData == null) {
                    TraceUtils.trace("PayWallWidget", TAG, "[" + TAG +
                            "]loadPromotionInfo success: proInfoObject == null corpId = " + corpId);
                } else {
                    TraceUtils.trace("PayWallWidget", TAG, "[" + TAG +
                            "]loadPromotionInfo success:" + packedData.toString() +
                            " corpId = " + corpId);
                }
                // isDisplay = false， 或者未开通的情况下，不显示入口
                if (packedData == null || !isKnownStatus(packedData.proStatus) || !packedData.isDisplay) {
                    view.hide();
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }
                // Set before checkPayWall, so the exposure tracking map carries the new status.
                proStatus = packedData.proStatus;
                onProInfoLoaded(packedData);

                // tagModel is null when no guide config exists for the status, and the view then
                // hides and returns false.
                boolean result = view.checkPayWall(tagModel, buildTrackParams(null));
                if (callback != null) {
                    callback.onResult(result);
                }
                return;
            }

            @Override
            public void onException(String code, String reason) {
                TraceUtils.trace("PayWallWidget", TAG, "[" + TAG +
                        "]loadPromotionInfo exception:" + code);
                view.hide();
                if (callback != null) {
                    callback.onError("getProInfo failed");
                }
            }

            @Override
            public void onProgress(Object data, int progress) {

            }
        };
        RPCRequsetHandlerExt handler = new RPCRequsetHandlerExt<ProInfoVO, ProInfoObject>(apiEventListener) {
            @Override
            public void addBeforeFiler(RequestFilter requestFilter) {
                super.addBeforeFiler(DtRequestFilter.getInstance());
            }

            @Override
            public ProInfoObject convertDo(ProInfoVO proInfoVO) {
                // Converts the RPC value object into the ProInfoObject this class works on.
                return ProInfoObject.fromIdlModel(proInfoVO);
            }
        };
        ProOpenService proOpenService = ServiceLocator2.get(ProOpenService.class);
        proOpenService.getProInfo(corpId, locationTag, handler);
    }

    /**
     * A lazily created shared filter that sets the "dt" header only when the request has no value
     * for it, so an existing value is kept.
     */
    public static class DtRequestFilter implements RequestFilter {
        public static DtRequestFilter instance;

        public static DtRequestFilter getInstance() {
            if (instance == null) {
                instance = new DtRequestFilter();
            }
            return instance;
        }

        public DtRequestFilter() {
        }

        @Override
        public void filter(RequestStore requestStore) {
            if (requestStore != null) {
                HttpRequest2.Builder builder = requestStore.getRequestBuilder();
                List<String> tempList = builder.getHeaderValues("dt");

                if (tempList == null || tempList.isEmpty()) {
                    builder.setHeaderValue("dt", "j");
                }
            }
        }
    }

    /**
     * Order matters because filling only replaces null fields. If the server actionLink is null,
     * the custom model has "a" and the local config has "b", the result is "a".
     */
    @Override
    public void onProInfoLoaded(ProInfoObject proInfoObject) {
        // 为空的内容进行过滤替换
        // 0.校验合法性
        if (proInfoObject == null || TextUtils.isEmpty(proInfoObject.proStatus)) {
            view.hide();
            return;
        }
        //         1.自定义模板过滤，优先级 最高
        filterProInfoByConfig(proInfoObject, customPopModel, "custom");
        //         2.默认配置替换，优先级 居中
        PayWallWidgetModel.PopModel model = PayWallWidgetConfigs.getInstance().getPopModels().get(
                proInfoObject.proStatus);
        filterProInfoByConfig(proInfoObject, model, "local");

        // 3. build model
        tagModel = buildTagModel(proInfoObject);
        // 3.1 Expiring 状态下，把剩余天数格式化进 tag 文案
        formatTagText(proInfoObject, tagModel);

        // Built after both filling passes, so it includes the defaults.
        popModel = buildPopModel(proInfoObject);
        // 3.2 格式化 PopModel 参数，需要替换 popModel中的参数 使用buildProInfoParams
        formatPopData(proInfoObject, popModel);

    }

    /**
     * The non-greedy group captures each name separately: "${a}x${b}" yields "a" and "b", not
     * "a}x${b".
     */
    public static final String PLACEHOLDER_PATTERN = "\\$\\{(.*?)\\}";

    // 针对特殊处理，进行proInfoObject 中数据格式化
    public final void formatPopData(ProInfoObject proInfoObject, PayWallWidgetModel.PopModel model) {
        if (model == null) {
            return;
        }
        TraceUtils.trace("PayWallWidget", TAG, "[" + TAG +
                "]formatPopData begin: " + model.toString());

        Map<String, String> params = buildProInfoParams(proInfoObject);
        // actionLink & allRightsLinK& content
        String rawContent = model.popoverContent;
        String rawActionLink = model.actionLink;
        String rawAllRightLink = model.allRightsLink;

        model.actionLink = fillPlaceholders(rawActionLink, params);
        model.allRightsLink = fillPlaceholders(rawAllRightLink, params);
        model.popoverContent = fillPlaceholders(rawContent, params);
        TraceUtils.trace("PayWallWidget", TAG, "[" + TAG +
                "]formatPopData end: " + model.toString());
    }

    public final void formatTagText(ProInfoObject proInfoObject, PayWallWidgetModel.GuideTagModel tagModel) {
        if (tagModel == null) {
            return;
        }

        // Only the Expiring status formats the state. For example, a state of "%s days left" with
        // remainDays 5 becomes "5 days left".
        if (PayWallWidgetModel.STATUS_EXPIRING.equals(proInfoObject.proStatus)) {
            String format = tagModel.state;
            tagModel.state = String.format(format, proInfoObject.remainDays);
        }
    }

    public final PayWallWidgetModel.PopModel buildPopModel(@NonNull ProInfoObject proInfoObject) {
        return new PayWallWidgetModel.PopModel()
                .setPopoverTitle(proInfoObject.popoverTitle)
                .setPopoverContent(proInfoObject.popoverContent)
                .setActionName(proInfoObject.actionName)
                .setActionLink(proInfoObject.actionLink)
                .setAllRightsLink(proInfoObject.allRightsLink);
    }

    /**
     * Returns null when the info is not displayable or when no guide config exists for the status.
     */
    public final PayWallWidgetModel.GuideTagModel buildTagModel(@NonNull ProInfoObject proInfoObject) {
        if (!proInfoObject.isDisplay) {
            return null;
        }
        String key = proInfoObject.proStatus;
        PayWallWidgetModel.GuideTagModel model = PayWallWidgetConfigs.getInstance().getGuideModels().get(key);
        return model;
    }

    /**
     * Any other value, including null, counts as unknown.
     */
    public final boolean isKnownStatus(String status) {
        return PayWallWidgetModel.STATUS_NONE.equals(status)
                || PayWallWidgetModel.STATUS_PURCHASED.equals(status)
                || PayWallWidgetModel.STATUS_EXPIRING.equals(status)
                || PayWallWidgetModel.STATUS_EXPIRED.equals(status);
    }

    /**
     * Builds the values placeholders may use: corpId as is, channel URL-encoded, endDate as
     * yyyy-MM-dd or empty, and remainDays as text. A channel of "a b" becomes "a+b". Channel was
     * already checked non-empty in showPayWall.
     */
    public final Map<String, String> buildProInfoParams(ProInfoObject proInfoObject) {
        HashMap<String, String> params = new HashMap<>();
        params.put("corpId", corpId);
        String channelCode = channel;

        try {
            channelCode = URLEncoder.encode(channelCode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        params.put("channel", channelCode);
        // 结束时间格式化
        String endDate = "";
        if (proInfoObject.endDate != null) {
            // Formats in the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            endDate = format.format(proInfoObject.endDate);
        }
        params.put("endDate", endDate);
        params.put("remainDays", String.valueOf(proInfoObject.remainDays));
        return params;
    }

    public final Map<String, String> buildTrackParams(String actionLink) {
        // The link is null when passed null, so the key is present with no value until a click
        // writes it.
        HashMap<String, String> params = new HashMap<>(5);
        params.put("corpId", corpId);
        params.put("channel", channel);
        params.put("locationTag", locationTag);
        params.put("proStatus", proStatus);
        params.put("link", actionLink);
        return params;
    }

    /**
     * Returns raw unchanged when it is empty or params is null. The matcher scans the original
     * string while replace substitutes every occurrence of a name in out. Unknown names stay as
     * ${name}, and an empty value removes the placeholder. For example,
     * "?c=${corpId}&d=${remainDays}" with corpId "c1" and remainDays "5" becomes "?c=c1&d=5".
     */
    public final String fillPlaceholders(String raw, Map<String, String> params) {

        if (TextUtils.isEmpty(raw) || params == null) {
            return raw;
        }

        String out = raw;
        Pattern r = Pattern.compile(PLACEHOLDER_PATTERN);
        Matcher m = r.matcher(out);
        while (m.find()) {
            String group = m.group(1);
            if (!TextUtils.isEmpty(group)) {

                String rawParam = "${" + group + "}";
                String param = params.get(group);
                if (param == null || TextUtils.isEmpty(out)) {
                    continue;
                }
                out = out.replace(rawParam, param);
                TraceUtils.trace("PayWallWidget", TAG, "[" + TAG +
                        "]format param: " + rawParam + " --> " + param);
            }
        }
        TraceUtils.trace("PayWallWidget", TAG, "[" + TAG +
                "]format: " + raw + " --> " + out);
        return out;
    }


    /**
     * Fills only fields that are null on the info, so an empty string from the server is kept over
     * the config. Each copied field is noted for the trace, and the source label only appears in
     * that trace.
     */
    public void filterProInfoByConfig(@NonNull ProInfoObject proInfoObject,
                                       PayWallWidgetModel.PopModel config, String source) {

        if (config == null) {
            TraceUtils.trace("PayWallWidget", TAG, "[" + TAG +
                    "]filterProInfoByConfig of " + source + ": config = " + null);
            return;
        }
        // Collects the list of changed fields for the trace line only.
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        // 只补充为空的字段
        if (proInfoObject.popoverTitle == null && config.popoverTitle != null) {
            builder.append("popoverTitle  --> " + config.popoverTitle + "; ");
            proInfoObject.popoverTitle = config.popoverTitle;
        }

        if (proInfoObject.popoverContent == null && config.popoverContent != null) {
            builder.append("popoverContent  --> " + config.popoverContent + "; ");
            proInfoObject.popoverContent = config.popoverContent;
        }
        if (proInfoObject.allRightsLink == null && config.allRightsLink != null) {
            builder.append("allRightsLink  --> " + config.allRightsLink + "; ");
            proInfoObject.allRightsLink = config.allRightsLink;
        }
        if (proInfoObject.actionName == null && config.actionName != null) {
            builder.append("actionName  --> " + config.actionName + "; ");
            proInfoObject.actionName = config.actionName;
        }
        if (proInfoObject.actionLink == null && config.actionLink != null) {
            builder.append("actionLink  --> " + config.actionLink + ";");
            proInfoObject.actionLink = config.actionLink;
        }
        TraceUtils.trace("PayWallWidget", TAG, "[" + TAG +
                "]filterProInfoByConfig of " + source + ": " + builder.toString());
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

}
