/*
 * Keeps one conference session's business and licensing state and answers feature-permission
 * queries from it. onCreate must run first because it builds the maps, listener lists, priority
 * table and trial manager that every other method uses. Function models come in through
 * updateBizFunctions, and function details come from three sources: a full listFunctionDetails
 * reload, a targeted queryFunctionDetails call, or a pushed license update. Targeted and pushed
 * details pass through updateFunctionDetails, which refuses status or limit downgrades for keys
 * outside privilegedKeys and notifies function listeners only when status or limit really changed.
 * isBizEnabled and setBizEnabled check details first, then models, then a default.
 */
package com.alibaba.android.mozisdk.conf.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfBusiness;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.commercial.ITrialManager;
import com.alibaba.android.mozisdk.conf.commercial.TrialManager;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.helper.ConfHelper;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziBizFunctionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfLicenseInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryAmountModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryAmountResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziActionInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziFunctionDetailModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziListFunctionDetailsModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziListFunctionDetailsResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziQueryFunctionDetailsModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziQueryFunctionTrialInfoRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziQueryFunctionTrialInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziStartTrialFunctionRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziStartTrialFunctionResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziVersionModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfFunctionService;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.TraceUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ApiError;
import unnamed.ServiceLocator4;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator;

/**
 * Loaded when first used in any engine scope; most state is null until onCreate, except
 * trialInfos, which is built with the object.
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class ConfBusinessServiceImpl extends BaseService implements ConfBusinessService {

    /**
     * Keyed by functionKey; filled only by updateBizFunctions, which clears it first, so a later
     * entry with the same key replaces an earlier one.
     */
    public Map<String, MoziBizFunctionModel> functionModels;
    public ConfBusiness business;
    /**
     * Highest license version accepted so far; null until the first valid onLicenseUpdated, after
     * which only strictly newer versions are applied.
     */
    public Long licenseVersion = null;

    /**
     * Keyed by functionId; holds the detail entries that isBizEnabled, setBizEnabled and
     * isLicenseValid read before falling back to functionModels.
     */
    public Map<String, MoziFunctionDetailModel> functionDetails;
    public IConfSession confSession;

    /**
     * Copy-on-write lists, so the notify loops iterate a snapshot and a listener may add or remove
     * listeners inside its callback without breaking the loop.
     */
    public List<OrgTypeCallback> statusListeners;
    public List<FunctionChangeListener> detailListeners;
    public TrialManager trialManager;
    /**
     * Trial counters per function key, written by startTrial and requestTrialInfo; getTrialInfo
     * returns null for a key that was never loaded.
     */
    public Map<String, TrialInfo> trialInfos = new HashMap();
    public static final String TAG = "ConfBusinessServiceImpl";

    /**
     * Rank table used by isDowngrade; status values missing from it rank as their own number.
     */
    public SparseIntArray priorities;
    public MoziActionInfoModel actionInfo;
    public MoziVersionModel versionModel;
    public static final int INVALID_VALUE = -1;
    /**
     * Set by the first updateBizFunctions call, even one with a null list; getBizFunction flags
     * any read made before that.
     */
    public boolean dataReady;
    /**
     * Function IDs allowed to be downgraded; created on demand by clearOrgCache and never cleared
     * here.
     */
    public Set<String> privilegedKeys;

    /**
     * Marks the inherited destroyed flag and tears down the trial manager; the maps and listener
     * lists are left as they are.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        if (trialManager != null) {
            trialManager.destroy();
        }
    }

    /**
     * Stores the amount and conferenceId from a created conference into the shared ConfBusiness; a
     * null result changes nothing.
     */
    @Override
    public void onCreateConfResult(CreateConfResultObject model) {
        if (model == null) {
            return;
        }

        business.setMemberCount(model.amount);
        business.setConfId(model.conferenceId);
        TraceUtil.logError(TAG, StringUtil.concat("syncConfBusinessData: ", String.valueOf(business.getMemberCount())));
    }

    /**
     * Queries the amount over RPC and copies the result into the shared ConfBusiness instance,
     * passing that same instance to the callback, so earlier readers see the update too.
     */
    @Override
    public void requestConfBusiness(String orgId, ResultCallback6<ConfBusiness> loadCallback) {
        TraceUtil.logError(TAG, "rpcLoadConfBusinessData， orgId = " + orgId);
        MoziConfAppService service = ServiceLocator4.getService(MoziConfAppService.class);
        // Failure is reported through the callback, not thrown, so the caller's flow stays
        // asynchronous on both paths.
        if (service == null) {
            CallbackUtil.dispatchFailure(loadCallback, ApiError.Companion.fromUnknown("no app service"));
            return;
        }

        MoziQueryAmountModel model = new MoziQueryAmountModel();
        // Without a session, both conferenceId and orgId are left unset in the request, even
        // though orgId was passed in.
        if (confSession != null) {
            model.conferenceId = confSession.getConfId();
            model.orgId = orgId;
        }

        service.queryAmount(model, new RequestCallback<MoziQueryAmountResultModel>() {
            @Override
            public void onException(String errorCode, String errorContent, Throwable throwable) {
                ApiError err = ApiError.Companion.fromPair(errorCode, errorContent);
                TraceUtil.logError(TAG, StringUtil.concat("rpcLoadConfBusinessData failed: ", ApiError.Companion.describe(err)));
                CallbackUtil.dispatchFailure(loadCallback, err);
            }

            @Override
            public void onLoadSuccess(MoziQueryAmountResultModel queryResultModel) {
                // A null body counts as failure, so onLoadSuccess never hands a partially filled
                // business object to the caller.
                if (queryResultModel == null) {
                    CallbackUtil.dispatchFailure(loadCallback, ApiError.Companion.fromUnknown("resultModel is null"));
                    return;
                }
                business.setEnabled(ConvertUtil.toBoolean(queryResultModel.isBusinessOrgMember));
                business.setMemberCount(ConvertUtil.toInt(queryResultModel.amount));
                // getOrgType later returns this stored value; setConfId is the same setter
                // onCreateConfResult uses for conferenceId, so whichever call ran last wins.
                business.setConfId(queryResultModel.amountTips);
                business.setToken(queryResultModel.alertPushModel);
                TraceUtil.logError(TAG, StringUtil.concat("rpcLoadConfBusinessData success: ", String.valueOf(business.getMemberCount())));
                CallbackUtil.dispatchSuccess(loadCallback, business);
            }
        });
    }

    @Override
    public MoziActionInfoModel getActionInfo(){
        return actionInfo;
    }


    @Nullable
    @Override
    public ITrialManager getTrialManager() {
        return trialManager;
    }

    /**
     * A null listener is ignored, and contains (equals-based) keeps one registration per listener.
     */
    @Override
    public void addOrgTypeListener(OrgTypeCallback listener) {
        if (listener == null) {
            return;
        }

        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    @Override
    public String getOrgType(){
        return business.getConfId();
    }


    /**
     * Returns the member count held in ConfBusiness, set by onCreateConfResult or
     * requestConfBusiness; before either call it holds the ConfBusiness default.
     */
    @Override
    public int getLicenseType() {
        return business.getMemberCount();
    }


    /**
     * Must run before any other method; the three fields hold the same session, with confSession
     * being the one the RPC builders read.
     */
    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        this.confSession = session;
        // init
        this.business = new ConfBusiness();
        this.functionModels = new HashMap();
        this.functionDetails = new HashMap();
        this.detailListeners = new CopyOnWriteArrayList();
        this.statusListeners = new CopyOnWriteArrayList();
        priorities = new SparseIntArray();
        // Swaps the ranks of statuses 1 and 2: status 1 ranks 2, status 2 ranks 1, and other
        // statuses such as 0 and -1 keep their own number, so the order from high to low is 1, 2,
        // 0, -1.
        priorities.put(2, 1);
        priorities.put(1, 2);
        trialManager = new TrialManager(session);
    }

    /**
     * Starts a trial for one function through the function service and caches the returned
     * counters; success passes null to the callback, so callers read the counters through
     * getTrialInfo.
     */
    @Override
    public void startTrial(final String functionKey, final ResultCallback6 callback){
        TraceUtil.logError(TAG, "startTrial " + functionKey);
        MoziStartTrialFunctionRequestModel requestModel = new MoziStartTrialFunctionRequestModel();
        requestModel.conferenceId = confSession.getConfId();
        requestModel.functionId = functionKey;
        requestModel.requestId = RpcHelper.generateRequestIdWithTime();

        //获取服务
        MoziConfFunctionService service = ServiceLocator.getInstance().getService(MoziConfFunctionService.class);
        service.startTrialFunction(requestModel, new RequestCallback<MoziStartTrialFunctionResultModel>() {
            @Override
            public void onLoadSuccess(MoziStartTrialFunctionResultModel data) {
                TraceUtil.logError(TAG, "startTrial success, " + data.trialLeft + "/" + data.trialQuota);
                TrialInfo info = new TrialInfo();
                // Both counters are read as long and narrowed to int; usedCount receives trialLeft
                // exactly as the requestTrialInfo path does.
                info.totalCount = (int) ConvertUtil.toLong(data.trialQuota);
                info.usedCount = (int) ConvertUtil.toLong(data.trialLeft);
                trialInfos.put(functionKey, info);

                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(@Nullable String code, @Nullable String msg, @Nullable Throwable error) {
                // The raw message is also copied into extraMessage so callers can show the server
                // text beside the built error.
                ApiError err = ApiError.Companion.fromParts(code, msg);
                err.extraMessage = msg;
                TraceUtil.logError(TAG, "startTrial failed " + ApiError.Companion.describe(err));
                CallbackUtil.dispatchFailure(callback, err);
            }
        });
    }

    /**
     * Must run on the main thread after updateBizFunctions has set dataReady; an empty key is
     * flagged through checkCondition and yields null, not an exception.
     */
    @Override
    public MoziBizFunctionModel getBizFunction(String key) {
        RuntimeCheck.assertMainThreadWithMessage("ConfBusinessServiceImpl#getFunctionModel");
        RuntimeCheck.checkCondition(dataReady, "ConfBusinessServiceImpl#getFunctionModel: Data is unavailable now.");
        if (StringUtil.isEmptyString(key)) {
            RuntimeCheck.checkCondition(false, "ConfBusinessServiceImpl#getFunctionModel: Invalid argument.");
            return null;
        }
        return functionModels.get(key);
    }

    /**
     * Replaces all function models on the main thread; null entries are skipped. When queryStatus
     * is true it also starts a full detail reload. Unless the OFFLINE_AI_MINUTES_DIRECT gray key
     * is on, it also fetches AI-minutes trial info with no callback, so that result is only cached
     * in trialInfos.
     */
    @Override
    public void updateBizFunctions(List<MoziBizFunctionModel> bizResultModels, boolean queryStatus) {
        TraceUtil.logError(TAG, "initBizFunctionData initDetails=" + queryStatus);
        RuntimeCheck.assertMainThreadWithMessage("ConfBusinessServiceImpl#setFunctionData");
        // Set before the null check, so a null list still marks data as ready and leaves
        // functionModels empty.
        dataReady = true;
        functionModels.clear();
        if (bizResultModels == null) {
            TraceUtil.logError("ConfBusinessServiceImpl#setFunctionData","Null functions data.");
            return;
        }
        for (MoziBizFunctionModel result : bizResultModels) {
            if (result == null) {
                continue;
            }
            TraceUtil.logError(TAG, "initBizFunctionData key=" + result.functionKey + " enabled=" + result.enable);
            functionModels.put(result.functionKey, result);
        }

        if(queryStatus){
            initBizFunctionConfig();
        }

        if (!session.getSessionConfig().getProperty(SessionConfig.GrayKey.OFFLINE_AI_MINUTES_DIRECT)) {
            requestTrialInfo(ConfBiz.AiMinutes.key, null);
        }
    }

    /**
     * Applies a pushed license only if its version is non-null, not negative, and strictly above
     * the last accepted one; for example, with licenseVersion 5, a push of 5 is dropped and a push
     * of 6 is applied. Its details then pass through the downgrade checks in
     * updateFunctionDetails.
     */
    @Override
    public void onLicenseUpdated(MoziConfLicenseInfoModel model) {
        if(model.version != null && model.version >= 0){
            if(licenseVersion != null && model.version <= licenseVersion){
                TraceUtil.logError(TAG,"updateLicenseInfo ignore old version, current version is " + licenseVersion);
                return ;
            }
            licenseVersion = model.version;
            actionInfo = model.actionInfo;
            versionModel = model.versionModel;
            updateFunctionDetails(model.functionDetailList);
            ConfHelper.setLicenseMap(confSession, model.licenseMap);
        }else{
            TraceUtil.logError(TAG, "updateLicenseInfo version is invalid");
        }
    }

    /**
     * Reloads every function detail for the conference. The map is cleared before the request, so
     * isLicenseValid reads false until the response arrives, and stays false if the call fails,
     * because failure is only logged.
     */
    public final void initBizFunctionConfig() {
        functionDetails.clear();
        //获取服务
        MoziConfFunctionService service = ServiceLocator.getInstance().getService(MoziConfFunctionService.class);
        if (service == null) {
            TraceUtil.logError(TAG, "initBizFunctionConfig service is null");
            return;
        }
        MoziListFunctionDetailsModel queryDetailsModel = new MoziListFunctionDetailsModel();
        queryDetailsModel.conferenceId = confSession.getConfId();
        queryDetailsModel.requestId = UUID.randomUUID().toString();
        service.listFunctionDetails(queryDetailsModel, new RequestCallback<MoziListFunctionDetailsResultModel>() {
            @Override
            public void onLoadSuccess(MoziListFunctionDetailsResultModel moziListFunctionDetailsResultModel) {
                TraceUtil.logError(TAG, "initBizFunctionConfig listFunctionDetails success");
                // On this path actionInfo and versionModel are always replaced, with no gray-key
                // check as in updateBizIds.
                actionInfo = moziListFunctionDetailsResultModel.actionInfo;
                versionModel = moziListFunctionDetailsResultModel.versionModel;
                final List<MoziFunctionDetailModel> resultModels = moziListFunctionDetailsResultModel.functionDetailList;
                if (resultModels != null && !resultModels.isEmpty()) {
                    for (MoziFunctionDetailModel result : resultModels) {
                        // Entries are stored directly, with no downgrade check and no
                        // function-listener notification; only statuses 0 and -1 notify the
                        // org-type listeners, with the function ID as argument.
                        functionDetails.put(result.functionId, result);
                        TraceUtil.logError(TAG, "onLoadSuccess id=" + result.functionId + " status=" + result.status + " limit=" + result.limit);
                        if (result.status.intValue() == 0
                                || result.status.intValue() == -1)
                            notifyStatusChanged(result.functionId);
                    }
                } else {
                    TraceUtil.logError(TAG, "initBizFunctionConfig listFunctionDetails function list is null or empty");
                }
            }
            @Override
            public void onException(@Nullable String errorCode, @Nullable String reason, @Nullable Throwable info) {
                TraceUtil.logError(TAG, "initBizFunctionConfig listFunctionDetails failure code=" + errorCode + " reason=" + reason);
            }
        });
    }

    @Override
    public void addFunctionListener(FunctionChangeListener listener) {
        if (listener == null) {
            return;
        }

        if (!detailListeners.contains(listener)) {
            detailListeners.add(listener);
        }
    }

    @Override
    public void removeOrgTypeListener(OrgTypeCallback listener) {
        if (listener == null) {
            return;
        }

        statusListeners.remove(listener);
    }

    @Override
    public void removeFunctionListener(FunctionChangeListener listener) {
        if(listener == null){
            return;
        }
        detailListeners.remove(listener);
    }

    @Override
    public MoziVersionModel getVersionInfo() {
        return versionModel;
    }

    /**
     * Compares ranks from priorities, returning true when origin ranks below target.
     * updateFunctionDetails passes (new, old), so, for example, old 1 (rank 2) to new 2 (rank 1)
     * gives 1 < 2, a downgrade, while old 2 to new 1 gives 2 < 1, false.
     */
    public final boolean isDowngrade(int origin, int target) {
        int originLevel = priorities.get(origin, origin);
        int targetLevel = priorities.get(target, target);
        return originLevel < targetLevel;
    }

    /**
     * A known detail decides alone: statuses 1 and 2 are enabled, and any other status, including
     * null's absence of match, is disabled. Without a detail the model's enable flag is used, and
     * with neither the answer is true. Reaching the model step goes through getBizFunction's
     * main-thread and dataReady checks.
     */
    @Override
    public boolean isBizEnabled(String key) {
        MoziFunctionDetailModel detailModel = getBizFunctionDetail(key);
        if (detailModel != null) {
            return detailModel.status.intValue() == 1
                    || detailModel.status.intValue() == 2;
        }

        MoziBizFunctionModel model = getBizFunction(key);
        if (model != null) {
            return ConvertUtil.toBoolean(model.enable);
        }
        return true;
    }

    /**
     * Passes the function ID as the argument to each org-type listener.
     */
    public final void notifyStatusChanged(String key) {
        for (OrgTypeCallback listener : statusListeners) {
            listener.onOrgTypeChanged(key);
        }
    }


    public final void notifyDetailListeners(String key, MoziFunctionDetailModel obj, MoziFunctionDetailModel obj1) {
        for (FunctionChangeListener listener : detailListeners) {
            listener.onFunctionChanged(key, obj, obj1);
        }
    }

    /**
     * Reads state only; nothing is written. A detail counts as enabled for any status except -1,
     * so 0 passes here though isBizEnabled rejects it. Without a detail, the model flag is
     * returned, and with neither, the defaultDqt argument.
     */
    @Override
    public boolean setBizEnabled(final String key, boolean defaultDqt) {
        MoziFunctionDetailModel detailModel = getBizFunctionDetail(key);
        if (detailModel != null) {
            return detailModel.status.intValue() != -1;
        }

        MoziBizFunctionModel model = getBizFunction(key);
        if (model != null) {
            return model.enable;
        }

        return defaultDqt;
    }

    /**
     * Notifies function listeners only when status or limit differ, with Objects.equals treating
     * two nulls as equal; a first entry with origin null and a non-null status therefore always
     * notifies.
     */
    public final void notifyIfChanged(String functionId, @Nullable MoziFunctionDetailModel origin, @Nullable MoziFunctionDetailModel newFunction) {
        Integer type0 = origin == null ? null : origin.status;
        Integer type1 = newFunction == null ? null : newFunction.status;
        String limit0 = origin == null ? null : origin.limit;
        String limit1 = newFunction == null ? null : newFunction.limit;

        if ((Objects.equals(type0, type1)) && Objects.equals(limit0, limit1)) {
            return;
        }

        notifyDetailListeners(functionId, origin, newFunction);
    }

    /**
     * Merges detail entries into functionDetails one by one; null entries and empty IDs are
     * skipped, and a rejected downgrade skips only that entry, so the loop keeps going with the
     * rest.
     */
    public final void updateFunctionDetails(List<MoziFunctionDetailModel> details){
        if (details == null) {
            TraceUtil.logError(TAG, "updateFunctionDetails function list is null");
            return ;
        }
        for (MoziFunctionDetailModel moziFunctionDetailModel : details) {
            if (moziFunctionDetailModel == null) {
                continue;
            }
            final String key = moziFunctionDetailModel.functionId;
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            //检查是否降级了
            MoziFunctionDetailModel oldFunction = functionDetails.get(key);

            // A new key has nothing to compare against and is always stored.
            if (oldFunction != null) {
                if (oldFunction.status != null && moziFunctionDetailModel.status != null) {
                    // The status downgrade check runs only when both statuses are non-null; for
                    // example, old 2 to new 0 compares rank 0 with rank 1, a downgrade, which is
                    // rejected unless the key is in privilegedKeys.
                    if (isDowngrade(moziFunctionDetailModel.status, oldFunction.status)) {
                        //降级
                        TraceUtil.logError(TAG, new StringBuilder().append("updateFunctionDetails ").append(key).append(" status downgrade from ").append(oldFunction.status).append(" to ").append(moziFunctionDetailModel.status).toString());
                        if (privilegedKeys == null || !privilegedKeys.contains(key)) {
                            RuntimeCheck.reportUnreachable("privilege status downgrade");
                            continue;
                        }
                    }
                    // Any status change that gets past the downgrade check ends the running trial
                    // for that key, even an upgrade.
                    if(trialManager != null && !moziFunctionDetailModel.status.equals(oldFunction.status)){
                        trialManager.stopTrial(key);
                    }
                }

                // Limits are parsed as numbers with a 0L fallback, so a missing limit compares as
                // 0.
                long limit0 = ConvertUtil.parseLongOr(oldFunction.limit, 0L);
                long limit1 = ConvertUtil.parseLongOr(moziFunctionDetailModel.limit, 0L);

                // A new limit of -1 never counts as a downgrade; otherwise a smaller number does.
                // For example, old 60 and new 30 is rejected unless the key is privileged, while
                // old 60 and new -1, or old -1 and new 30, are accepted.
                if(limit1 != -1 && limit0 > limit1){
                    //降级
                    TraceUtil.logError(TAG, new StringBuilder().append("updateFunctionDetails ").append(key).append(" limit downgrade from ").append(limit0).append(" to ").append(limit1).toString());
                    if (privilegedKeys == null || !privilegedKeys.contains(key)) {
                        //不允许降级
                        RuntimeCheck.reportUnreachable("privilege limit downgrade");
                        continue;
                    }
                }
            }

           TraceUtil.logError(TAG, new StringBuilder().append("updateFunctionDetails id=").append(moziFunctionDetailModel.functionId).append(" status=").append(moziFunctionDetailModel.status).append(" limit=").append(moziFunctionDetailModel.limit).toString());
            // Stored before notifying, so listeners that read getBizFunctionDetail already see the
            // new entry; the previous entry is passed as origin.
            functionDetails.put(key, moziFunctionDetailModel);
            notifyIfChanged(key, oldFunction, moziFunctionDetailModel);

        }
    }

    /**
     * Fetches details for selected function IDs only; an empty or null list is flagged and sends
     * nothing, and a failed call is only logged.
     */
    @Override
    public void updateBizIds(List<String> bizIds){
        if(CollectionUtils.isEmpty(bizIds)){
            RuntimeCheck.checkCondition(false,"Empty function IDs");
            return;
        }
        //获取服务
        MoziConfFunctionService service = ServiceLocator.getInstance().getService(MoziConfFunctionService.class);
        if (service == null) {
            TraceUtil.logError(TAG, "initBizFunctionConfig service is null");
            return;
        }

        MoziQueryFunctionDetailsModel requestModel = new MoziQueryFunctionDetailsModel();
        requestModel.requestId = RpcHelper.generateRequestIdWithTime();
        requestModel.conferenceId = confSession.getConfId();
        requestModel.functionIds = bizIds;

        service.queryFunctionDetails(requestModel, new RequestCallback<MoziListFunctionDetailsResultModel>() {
            @Override
            public void onLoadSuccess(MoziListFunctionDetailsResultModel data) {
                TraceUtil.logError(TAG, "queryFunctionDetails success");
                // When the FIX_BIZ_VERSION_MODEL gray key is on for a live session, the cached
                // actionInfo and versionModel are kept, and only function details are merged.
                if(confSession == null || !confSession.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_BIZ_VERSION_MODEL)){
                    actionInfo = data.actionInfo;
                    versionModel = data.versionModel;
                }
                updateFunctionDetails(data.functionDetailList);
            }

            @Override
            public void onException(@Nullable String code, @Nullable String reason, @Nullable Throwable throwable) {
                TraceUtil.logError(TAG, "queryFunctionDetails" + " failure code=" + code + " reason=" + reason);
            }
        });

    }


    /**
     * Loads trial counters for one function and caches them under functionKey before the callback,
     * which receives the same TrialInfo object that is stored in the map.
     */
    @Override
    public void requestTrialInfo(final String functionKey, final ResultCallback6<TrialInfo> callback) {
        TraceUtil.logError(TAG, "loadTrialInfo " + functionKey);
        MoziQueryFunctionTrialInfoRequestModel requestModel = new MoziQueryFunctionTrialInfoRequestModel();
        requestModel.conferenceId = confSession.getConfId();
        requestModel.functionId = functionKey;
        requestModel.requestId = RpcHelper.generateRequestIdWithTime();

        //获取服务
        MoziConfFunctionService service = ServiceLocator.getInstance().getService(MoziConfFunctionService.class);
        service.queryFunctionTrialInfo(requestModel, new RequestCallback<MoziQueryFunctionTrialInfoResultModel>() {
            @Override
            public void onLoadSuccess(MoziQueryFunctionTrialInfoResultModel data) {
                TraceUtil.logError(TAG, "loadTrialInfo success, " + data.trialLeft + "/" + data.trialQuota);
                TrialInfo info = new TrialInfo();
                info.totalCount = (int) ConvertUtil.toLong(data.trialQuota);
                info.usedCount = (int) ConvertUtil.toLong(data.trialLeft);
                trialInfos.put(functionKey, info);

                CallbackUtil.dispatchSuccess(callback, info);
            }

            @Override
            public void onException(@Nullable String code, @Nullable String msg, @Nullable Throwable error) {
                ApiError err = ApiError.Companion.fromParts(code, msg);
                err.extraMessage = msg;
                TraceUtil.logError(TAG, "loadTrialInfo failed " + ApiError.Companion.describe(err));
                CallbackUtil.dispatchFailure(callback, err);
            }
        });
    }

    @Override
    public TrialInfo getTrialInfo(String key) {
        return trialInfos.get(key);
    }

    /**
     * Main-thread only; unlike getBizFunction it does not require dataReady, and an empty key
     * returns null quietly.
     */
    @Override
    public MoziFunctionDetailModel getBizFunctionDetail(String key) {
        RuntimeCheck.assertMainThreadWithMessage("ConfBusinessServiceImplgetFunctionDetailModel");
        if (StringUtil.isEmptyString(key)) {
            return null;
        }
        return functionDetails.get(key);
    }

    /**
     * True once any detail entry is stored; initBizFunctionConfig clears the map at the start of
     * each reload.
     */
    @Override
    public boolean isLicenseValid() {
        return !functionDetails.isEmpty();
    }

    /**
     * Adds the given string to privilegedKeys, which updateFunctionDetails matches against
     * function IDs to allow downgrades for them; empty input is ignored, and repeats have no
     * effect because the set holds each value once.
     */
    @Override
    public void clearOrgCache(String orgId) {
        if (StringUtil.isEmptyString(orgId)) {
            return;
        }
        if (privilegedKeys == null) {
            privilegedKeys = new HashSet();
        }
        privilegedKeys.add(orgId);
    }


}
