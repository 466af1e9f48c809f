/*
 * Drives the home header's avatar area: it loads the current user's avatar, then shows either a
 * work-status badge or a device icon for the account's other logins. When
 * AuthGrayUtils.isSyncV2Enabled() is on, device data comes from fetchLoginStatus and from pushes
 * through registerDeviceStatusListener, and displayStatus renders it. Otherwise refreshDisplay
 * reads DeviceStatusModel and runs again on IM device-status and network events. Both render paths
 * first hide both indicators, then try them in the order useIMV2Status picks. The boolean fields
 * hold request and display state shared by these callbacks, and release removes what the
 * constructor registered.
 */
package unnamed;

import android.annotation.Nullable;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.IDeviceStatusChangeListener;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.DataSourceEnum;
import com.alibaba.android.dingtalk.userbase.model.DeviceLoginInfoObject;
import com.alibaba.android.dingtalk.userbase.model.DeviceLoginStatusObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.models.DeviceStatusModel;
import com.alibaba.android.dingtalkbase.pad.PadManager;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.NetWorkStatusManager;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.views.ads.ViewObject;
import com.alibaba.android.dingtalkim.base.model.PersonStatusShowParamObject;
import com.alibaba.android.dingtalkim.base.util.IMGrayUtil;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.im.DeviceStatus;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.IMStatus;
import com.alibaba.wukong.im.StatusNotifyListener;
import com.alibaba.wukong.im.utils.ListUtils;
import com.alibaba.wukong.utils.AuthGrayUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 头像控制类，主要包括头像及设备图标显示
 * 可以监听手机登录设备列表变化
 */
public class HomeHeaderAvatarManager {
    public static final String TAG = "HomeHeaderAvatarManager";
    public static final String TRACE_DEVICE_LOGIN_STATUS = "device_login_status";
    /**
     * Preference flag that selects the fetch source: it starts false, so the first fetch asks for
     * LOCAL_OR_RPC; any successful fetch writes true, and later fetches ask for LOCAL only.
     */
    public static final String SP_KEY_STATUS_FROM_LOCAL_OR_RPC = "sp_key_get_device_status_from_local_or_rpc";

    /**
     * Stays null when the constructor gets a null argument; every render path returns early unless
     * this is an Activity that AndTools reports as active.
     */
    public Context context;
    /**
     * Each view may be missing from the inflated header, so every method that touches one checks
     * it for null or goes through DtUIUtils.setVisibility.
     */
    @Nullable
    public ViewGroup avatarContainer;
    @Nullable
    public TextView deviceIconView;
    @Nullable
    public ImageView workStatusView;
    @Nullable
    public AvatarImageView myAvatar;
    @Nullable
    public View myRedDot;
    /**
     * The listener fields below are kept so the unregister methods can remove the same instances;
     * null means not registered.
     */
    public StatusNotifyListener imStatusListener;
    public IDeviceStatusChangeListener deviceStatusListener;
    public BroadcastReceiver profileChangeReceiver;
    public NetWorkStatusManager.NetWorkStatusListener networkListener;
    /**
     * Created lazily and reused by later fetches under the leak-fix gray switch; release clears
     * its reference to this manager.
     */
    public WeakDeviceLoginListener deviceLoginListener;

    /**
     * Written only by showOnlineDevices; onNetworkChanged reads them to learn whether a device
     * icon was shown before the network went away.
     */
    public boolean hasNonPadDevice = false;
    public boolean hasPadDevice = false;

    /**
     * When false, canShowWorkStatus hides the badge and refuses to show it on later renders.
     */
    public boolean showWorkStatus = true;

    /**
     * True while a device-login fetch is in flight, so a second null-argument fetchLoginStatus
     * call returns at once; the success and exception callbacks reset it.
     */
    public boolean requestingDeviceStatus = false;
    /**
     * Only setAvatarRounded reads or writes this.
     */
    public boolean avatarRounded = false;

    /**
     * A null context or view returns before any view lookup or listener registration, so such an
     * instance displays nothing and registers nothing.
     */
    public HomeHeaderAvatarManager(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        this.context = context;
        avatarContainer = (ViewGroup) view.findViewById(R.id.header_fl_avatar);
        workStatusView = (ImageView) view.findViewById(R.id.header_iv_work_status);
        myAvatar = (AvatarImageView) view.findViewById(R.id.header_my_avatar);
        myRedDot = view.findViewById(R.id.header_my_reddot);
        deviceIconView = (TextView) view.findViewById(R.id.header_tv_device_icon);
        // The device icon view shows an icon-font glyph as text, so it gets a rounded background
        // and a text color here.
        if (deviceIconView != null) {
            deviceIconView.setBackground(context.getDrawable(R.drawable.device_status_bg_corner));
            deviceIconView.setTextColor(ContextUtils.getColor(R.color.ui_common_level3_base_color));
        }
        if (workStatusView != null) {
            workStatusView.setBackground(context.getDrawable(R.drawable.bg_corner_gray6_3));
        }

        // Shows the avatar from the cached profile right away; with no profile the avatar stays
        // hidden until refresh or a profile broadcast brings one.
        UserProfileExtensionObject me = UserEngineInterface.getInterfaceImpl().getCurrentUserProfileExtentionObject();
        if (me != null) {
            updateAvatar(me.nick, me.avatarMediaId);
        } else {
            if (myAvatar != null) {
                myAvatar.setVisibility(View.GONE);
            }
        }

        // Sync V2 passes null to start a fetch and then listens for pushed login-status changes;
        // the other mode renders from the local model at once and redraws on IM and network
        // events. release checks the same flag to choose which listeners to remove.
        if (AuthGrayUtils.isSyncV2Enabled()) {
            fetchLoginStatus(null);
            registerDeviceStatusListener();
        } else {
            refreshDisplay();
            registerImStatusListener();
            registerNetworkListener();
        }
        // The profile receiver is registered in both modes.
        registerProfileReceiver();
    }

    /**
     * Render path for the mode without sync V2, using the online device types in DeviceStatusModel
     * instead of a server device list.
     */
    public final void refreshDisplay() {
        if (!(context instanceof Activity) || !AndTools.isActivityActive((Activity) context)) {
            return;
        }

        // Both indicators are hidden first, so when neither step below shows anything, nothing
        // stale stays on screen.
        DtUIUtils.setVisibility(deviceIconView, View.GONE);
        DtUIUtils.setVisibility(workStatusView, View.GONE);

        // With an org and the gray switch on, the work status wins and the device icon is only a
        // fallback; otherwise the device icon wins and the work status is the fallback.
        if (useIMV2Status()) { //是否有组织
            if (!updateWorkStatus()) {
                showOnlineDevices();
            }
        } else {
            if (!showOnlineDevices()) {
                updateWorkStatus();
            }
        }
    }

    /**
     * Null means start a request, whose callback later calls displayStatus; a non-null object, as
     * pushed by the device-status listener, is rendered at once with no request.
     */
    public final void fetchLoginStatus(DeviceLoginInfoObject deviceLoginInfoObject) {
        if (deviceLoginInfoObject == null) {
            // A request is already in flight, so this call is dropped instead of starting a
            // duplicate.
            if (requestingDeviceStatus) {
                return;
            }
            requestingDeviceStatus = true;
            // For example, on a fresh install the flag is false and the request uses LOCAL_OR_RPC;
            // once a success has stored true, every later request uses LOCAL.
            DataSourceEnum dataSource = PreferenceUtilsV2.getBoolean(null, SP_KEY_STATUS_FROM_LOCAL_OR_RPC, false)
                ? DataSourceEnum.LOCAL : DataSourceEnum.LOCAL_OR_RPC;
            // 灰度开启，使用弱引用listener
            if (BaseGrayUtil.isHeaderAvatarLeakFixEnabled()) {
                // The weak listener holds this manager only through a WeakReference, so a pending
                // request does not keep the manager reachable.
                if (deviceLoginListener == null) {
                    deviceLoginListener = new WeakDeviceLoginListener(this);
                }
                if (context instanceof Activity) {
                    ContactInterface.getInterfaceImpl().fetchLoginStatusDevices(dataSource,
                        DoraemonTools.wrapForActivity(deviceLoginListener, ApiEventListener.class, (Activity) context));
                } else {
                    ContactInterface.getInterfaceImpl().fetchLoginStatusDevices(dataSource, deviceLoginListener);
                }
            } else {
                // This anonymous listener captures HomeHeaderAvatarManager.this, so the manager
                // stays strongly reachable until the request calls back.
                ApiEventListener<DeviceLoginInfoObject> eventListener = new ApiEventListener<DeviceLoginInfoObject>() {
                    @Override
                    public void onException(String errorCode, String errorMessage) {
                        requestingDeviceStatus = false;
                        TraceUtils.trace(TRACE_DEVICE_LOGIN_STATUS, TAG, StringUtils.concat2("setStatusV2 onException code=", errorCode, ", reason=", errorMessage));
                    }

                    @Override
                    public void onProgress(Object data, int progress) {

                    }

                    @Override
                    public void onSuccess(DeviceLoginInfoObject deviceLoginInfoObject) {
                        requestingDeviceStatus = false;
                        // The success is recorded before rendering, so the next request switches
                        // to the LOCAL source.
                        PreferenceUtilsV2.putBoolean(null, SP_KEY_STATUS_FROM_LOCAL_OR_RPC, true);
                        displayStatus(deviceLoginInfoObject);
                    }
                };
                if (context instanceof Activity) {
                    eventListener = DoraemonTools.wrapForActivity(eventListener, ApiEventListener.class, (Activity) context);
                }
                ContactInterface.getInterfaceImpl().fetchLoginStatusDevices(dataSource, eventListener);
            }
        } else {
            displayStatus(deviceLoginInfoObject);
        }
    }

    /**
     * Shows the device icon with the given glyph and hides the badge; visibility goes through
     * DtUIUtils before the null check, and the text is set only when the view exists.
     */
    public final void showDeviceIconText(@StringRes int resId) {
        DtUIUtils.setVisibility(deviceIconView, View.VISIBLE);
        DtUIUtils.setVisibility(workStatusView, View.GONE);

        if (deviceIconView == null) {
            return;
        }
        deviceIconView.setText(resId);
    }

    /**
     * Same callbacks as the anonymous listener in fetchLoginStatus, but it reaches the manager
     * through a WeakReference. Once the manager is collected or clearManager has run, each
     * callback does nothing, and requestingDeviceStatus is left as it was.
     */
    public static class WeakDeviceLoginListener implements ApiEventListener<DeviceLoginInfoObject> {
        public WeakReference<HomeHeaderAvatarManager> managerRef;

        public WeakDeviceLoginListener(HomeHeaderAvatarManager manager) {
            this.managerRef = new WeakReference<>(manager);
        }

        public final HomeHeaderAvatarManager getManager() {
            // the reference is dropped once the manager has been released
            return managerRef == null ? null : managerRef.get();
        }

        @Override
        public void onSuccess(DeviceLoginInfoObject deviceLoginInfoObject) {
            HomeHeaderAvatarManager manager = getManager();
            if (manager != null) {
                manager.requestingDeviceStatus = false;
                PreferenceUtilsV2.putBoolean(null, SP_KEY_STATUS_FROM_LOCAL_OR_RPC, true);
                manager.displayStatus(deviceLoginInfoObject);
            }
        }

        @Override
        public void onException(String errorCode, String errorMessage) {
            HomeHeaderAvatarManager manager = getManager();
            if (manager != null) {
                manager.requestingDeviceStatus = false;
                TraceUtils.trace(TRACE_DEVICE_LOGIN_STATUS, TAG, StringUtils.concat2("setStatusV2 onException code=", errorCode, ", reason=", errorMessage));
            }
        }

        @Override
        public void onProgress(Object data, int progress) {

        }

        /**
         * Clears and drops the reference, so getManager returns null from then on and any late
         * callback is ignored.
         */
        public void clearManager() {
            if (managerRef != null) {
                managerRef.clear();
                managerRef = null;
            }
        }
    }

    /**
     * Logs under the user_avatar tag both the mediaId passed in and the one in the cached profile,
     * so a mismatch between them shows up in the trace.
     */
    public final void traceAvatarRefresh(String mediaId) {
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        sb.append("HeaderAvatar refresh...");
        if (TextUtils.isEmpty(mediaId)) {
            sb.append("parameter mediaId is empty");
        } else {
            sb.append("parameter mediaId: ").append(mediaId);
        }
        UserProfileExtensionObject me = UserEngineInterface.getInterfaceImpl().getCurrentUserProfileExtentionObject();
        if (me != null) {
            if (TextUtils.isEmpty(me.avatarMediaId)) {
                sb.append("profile mediaId is empty");
            } else {
                sb.append("profile mediaId: ").append(me.avatarMediaId);
            }
        }

        TraceUtils.trace("user_avatar", TAG, sb.toString());
    }

    /**
     * Each unregister method removes the stored listener and nulls the field, so a second call
     * does nothing and the matching register method can add a new one.
     */
    public final void unregisterImStatusListener() {
        if (imStatusListener != null) {
            IMEngine.removeStatusNotifyListener(imStatusListener);
            imStatusListener = null;
        }
    }

    public final void unregisterDeviceStatusListener() {
        if (deviceStatusListener != null) {
            ContactInterface.getInterfaceImpl().unRegisterDeviceLoginStatusListener(deviceStatusListener);
            deviceStatusListener = null;
        }
    }

    public final void unregisterNetworkListener() {
        if (networkListener != null) {
            NetWorkStatusManager.getInstance().removeListener(networkListener);
            networkListener = null;
        }
    }

    /**
     * A null ViewObject counts as hidden, the same as one that reports isVisible() false.
     */
    public void updateRedDot(ViewObject vo) {
        if (myRedDot == null) {
            return;
        }
        if (vo == null) {
            myRedDot.setVisibility(View.GONE);
        } else if (vo.isVisible()) {
            myRedDot.setVisibility(View.VISIBLE);
        } else {
            myRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when it made the device icon visible; every other path hides the icon and
     * returns false, so the caller can fall back to the work status.
     */
    public final boolean showOnlineDevices() {
        if (deviceIconView == null) {
            return false;
        }
        List<DeviceStatusModel.DeviceType> onlineDevices = DeviceStatusModel.getInstance().getOnlineDeviceTypes();
        // When multi-login is enabled, the device icon is suppressed however many devices are
        // online.
        boolean mute = PadManager.getInstance().isMultiLoginEnabled();
        if (CollectionUtils.isEmpty(onlineDevices) || mute) {
            TraceUtils.trace("im", TAG, StringUtils.concatObjects("setStatus onlineDevice isEmpty=", ListUtils.isNullOrEmpty(onlineDevices),
                ",hidePadStatusBar=", mute));
        } else {
            // The flags are reset for each non-empty list; on the empty or muted path they are not
            // touched and keep their last values.
            hasPadDevice = false;
            hasNonPadDevice = false;
            for (DeviceStatusModel.DeviceType deviceType : onlineDevices) {
                if (deviceType == null) {
                    continue;
                }
                //如果有一个非Pad端（所有其他端），就按照多端在线算。
                if (deviceType == DeviceStatusModel.DeviceType.DEVICE_TYPE_IPAD || deviceType == DeviceStatusModel.DeviceType.DEVICE_TYPE_APAD) {
                    hasPadDevice = true;
                } else {
                    hasNonPadDevice = true;
                }
            }
            // Examples: [IPAD, WIN] sets both flags and shows the multi-device glyph; [APAD] sets
            // only the pad flag and shows the pad glyph; a list of only null entries sets neither,
            // so the icon is hidden and false is returned.
            if (hasNonPadDevice || hasPadDevice) {
                DtUIUtils.setVisibility(deviceIconView, View.VISIBLE);
                DtUIUtils.setVisibility(workStatusView, View.GONE);

                if (hasNonPadDevice) {
                    deviceIconView.setText(R.string.ding_icons_Multidevice_L_outlined);
                } else if (hasPadDevice) {
                    deviceIconView.setText(R.string.ding_icons_Ipad_L_outlined);
                }
                return true;
            }
        }
        DtUIUtils.setVisibility(deviceIconView, View.GONE);
        return false;
    }

    /**
     * Reads a server device list that is compared with this device's id below. A list of zero or
     * one entry shows nothing, more than two shows the multi-device glyph, and exactly two shows
     * the glyph for the other device.
     */
    public final boolean showLoginDevice(DeviceLoginInfoObject deviceLoginInfoObject) {
        if (deviceIconView == null) {
            return false;
        }
        if (deviceLoginInfoObject == null || ListUtils.isNullOrEmpty(deviceLoginInfoObject.deviceList) || deviceLoginInfoObject.deviceList.size() <= 1) {
            TraceUtils.trace(TRACE_DEVICE_LOGIN_STATUS, TAG,
                StringUtils.concatObjects("displayStatus deviceLoginInfoObject is null=", deviceLoginInfoObject == null));
            return false;
        }
        if (deviceLoginInfoObject.deviceList.size() > 2) {//多端登录
            showDeviceIconText(R.string.icon_multidevice);
            return true;
        }

        String currentDeviceID = AuthServiceWrapper.SingletonHolder.INSTANCE.getDeviceId();
        DeviceLoginStatusObject deviceLoginStatusObject = null;
        // The last entry whose deviceId differs from this device's id is kept. With [this phone, a
        // Mac], the Mac is chosen; if both entries carry this device's id, none is chosen and
        // false is returned.
        for (DeviceLoginStatusObject deviceStatus : deviceLoginInfoObject.deviceList) {
            if (deviceStatus == null) {
                continue;
            }
            if (!TextUtils.equals(deviceStatus.deviceId, currentDeviceID)) {
                deviceLoginStatusObject = deviceStatus;
            }
        }

        if (deviceLoginStatusObject == null) {
            return false;
        }

        // The type code is matched against the DeviceType codes: Mac, Windows and iPad each get
        // their own glyph, and Android, iOS and Android pad share the phone glyph. Any other code
        // shows nothing and returns false.
        int deviceType = deviceLoginStatusObject.deviceType;
        boolean isDesktop = false;

        if (deviceType == DeviceStatusModel.DeviceType.DEVICE_TYPE_MAC.getCode()) {
            showDeviceIconText(R.string.icon_macos);
            return true;
        }
        if (deviceType == DeviceStatusModel.DeviceType.DEVICE_TYPE_WIN.getCode()) {
            showDeviceIconText(R.string.icon_windows);
            return true;
        }
        if (deviceType == DeviceStatusModel.DeviceType.DEVICE_TYPE_IPAD.getCode()) {
            showDeviceIconText(R.string.icon_iPad);
            return true;
        }

        if (deviceType == DeviceStatusModel.DeviceType.DEVICE_TYPE_ANDROID.getCode()
            || deviceType == DeviceStatusModel.DeviceType.DEVICE_TYPE_IOS.getCode()
            || deviceType == DeviceStatusModel.DeviceType.DEVICE_TYPE_APAD.getCode()) {
            showDeviceIconText(R.string.icon_mobilephone);
            return true;
        }
        return isDesktop;
    }

    /**
     * Returns true only when it made the badge visible; a caller that gets false tries the device
     * icon next.
     */
    public final boolean updateWorkStatus() {
        TraceUtils.trace(TRACE_DEVICE_LOGIN_STATUS, TAG, "updateWorkStatus:" + (canShowWorkStatus()));
        if (canShowWorkStatus()) {
            PersonStatusObject status =
                ContactInterface.getInterfaceImpl().getPersonStatusObject(
                    UserEngineInterface.getInterfaceImpl().getCurrentUserProfileExtentionObject());
            // A status object with an empty status string is handled like having no status at all.
            if (status != null && !TextUtils.isEmpty(status.status)) {
                TraceUtils.trace(TRACE_DEVICE_LOGIN_STATUS, TAG, "status:" + status.status + ", emoji:" + (status.ext == null ? "" : status.ext.emojiKey) + ", icon:" + (status.icon) + ", view:" + workStatusView);

                boolean showIcon;
                // Under this gray switch a status can turn its icon off. The method then returns
                // false without changing either view, so the caller falls back to the device icon.
                if (IMGrayUtil.isOptionalWorkStatusIconEnabled()) {
                    PersonStatusShowParamObject statusShowParamObject = PersonStatusShowParamObject.toParamObject(status);
                    showIcon = !statusShowParamObject.mDisableIcon;
                } else {
                    showIcon = true;
                }
                if (showIcon) {
                    DtUIUtils.setVisibility(deviceIconView, View.GONE);
                    DtUIUtils.setVisibility(workStatusView, View.VISIBLE);
                }

                return showIcon;
            } else if (status == null) {
                TraceUtils.trace(TRACE_DEVICE_LOGIN_STATUS, TAG, "PersonStatusObject is null");
            } else {
                TraceUtils.trace(TRACE_DEVICE_LOGIN_STATUS, TAG, "PersonStatusObject status is null");
            }
        }

        // Reached when the badge may not be shown or no status exists; the badge is hidden, and
        // the device icon is left for the caller to decide.
        DtUIUtils.setVisibility(workStatusView, View.GONE);
        return false;
    }

    /**
     * Network events are handled one second later, and the Activity check is repeated inside the
     * Runnable because the Activity may stop being active during that delay.
     */
    public void onNetworkChanged(final boolean isAvailable) {
        if (!(context instanceof Activity) || !AndTools.isActivityActive((Activity) context)) {
            return;
        }

        MainHandler3.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!(context instanceof Activity) || !AndTools.isActivityActive((Activity) context)) {
                    return;
                }
                // If the event says the network is available, or a check finds it available,
                // everything is redrawn. If it is offline and the last showOnlineDevices pass
                // found devices, their icon is hidden and the work status is tried instead.
                if (isAvailable || AndTools.isNetworkAvailable(context, true)) {
                    refreshDisplay();
                } else if (hasPadDevice || hasNonPadDevice) {
                    DtUIUtils.setVisibility(deviceIconView, View.GONE);
                    updateWorkStatus();
                }
            }
        }, 1000L);
    }

    //Display服务器返回的device status
    public final void displayStatus(DeviceLoginInfoObject deviceLoginInfoObject) {
        // Render path for sync V2; it uses the same guard and the same priority rule as
        // refreshDisplay, but reads the device list from the server object instead of
        // DeviceStatusModel.
        if (!(context instanceof Activity) || !AndTools.isActivityActive((Activity) context)) {
            TraceUtils.trace(TRACE_DEVICE_LOGIN_STATUS, TAG, "Activity is not Active");
            return;
        }

        DtUIUtils.setVisibility(deviceIconView, View.GONE);
        DtUIUtils.setVisibility(workStatusView, View.GONE);

        if (useIMV2Status()) {//是否有组织
            TraceUtils.trace(TRACE_DEVICE_LOGIN_STATUS, TAG, "status before device");
            if (!updateWorkStatus()) {
                showLoginDevice(deviceLoginInfoObject);
            }
        } else {
            TraceUtils.trace(TRACE_DEVICE_LOGIN_STATUS, TAG, "device before status");
            if (!showLoginDevice(deviceLoginInfoObject)) {
                updateWorkStatus();
            }
        }
    }

    /**
     * True when the cached profile has an org selection order or, failing that, the org list is
     * non-empty; with no cached profile it is false.
     */
    public boolean hasCurrentUserOrg() {
        UserProfileExtensionObject currUser = ContactInterface.getInterfaceImpl().getCurrentUserProfileExtentionObject();
        if (currUser == null) {
            return false;
        }
        if (!CollectionUtils.isEmpty(currUser.orgSelectOrder)) {
            return true;
        }
        return !CollectionUtils.isEmpty(ContactInterface.getInterfaceImpl().getCurrentUserOrgList(true));
    }

    /**
     * A PROFILE_CHANGED broadcast with a non-empty media_id reloads the avatar with the current
     * nick; an empty or missing id is ignored, so the avatar is never cleared this way. The id-set
     * broadcast calls refresh for a full reload.
     */
    public final void registerProfileReceiver() {
        profileChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                final String action = intent.getAction();
                if ("com.workapp.PROFILE_CHANGED".equals(action)) {
                    String mediaId = intent.getStringExtra("media_id");
                    UserProfileExtensionObject me = UserEngineInterface.getInterfaceImpl().getCurrentUserProfileExtentionObject();
                    if (me != null && !TextUtils.isEmpty(mediaId)) {
                        updateAvatar(me.nick, mediaId);
                    }
                } else if ("com.workapp.did.set.dingtalk.id".equals(action)) {
                    refresh();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.workapp.PROFILE_CHANGED");
        filter.addAction("com.workapp.did.set.dingtalk.id");
        BroadcastRegistry.getInstance(context).registerReceiver(profileChangeReceiver, filter);
    }

    /**
     * Both the gray switch and org membership are needed before the work status takes priority
     * over the device icon.
     */
    public final boolean useIMV2Status() {
        return ContactInterface.getInterfaceImpl().enableHomeHeaderIMV2Gray() && hasCurrentUserOrg();
    }

    /**
     * Besides answering, this hides the badge as a side effect when showWorkStatus is false.
     */
    public final boolean canShowWorkStatus() {
        if (!(context instanceof Activity) || !AndTools.isActivityActive((Activity)context)) {
            return false;
        }

        if (workStatusView == null) {
            return false;
        }

        if (!showWorkStatus) {
            workStatusView.setVisibility(View.GONE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Undoes the constructor's registrations, using the same sync V2 flag to choose which
     * listeners to remove.
     */
    public void release() {
        if (profileChangeReceiver != null) {
            BroadcastRegistry.getInstance(context).unregisterReceiver(profileChangeReceiver);
            profileChangeReceiver = null;
        }
        if (AuthGrayUtils.isSyncV2Enabled()) {
            unregisterDeviceStatusListener();
        } else {
            unregisterImStatusListener();
            unregisterNetworkListener();
        }

        // Clearing the weak listener's reference makes a request still in flight finish without
        // touching this manager.
        if (deviceLoginListener != null) {
            deviceLoginListener.clearManager();
            deviceLoginListener = null;
        }
    }

    /**
     * The status redraw runs after 500 ms on the main handler, while the avatar is updated at once
     * from the cached profile. In sync V2 mode the redraw is a new fetch, which is skipped if one
     * is already in flight.
     */
    public void refresh() {
        MainHandler3.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AuthGrayUtils.isSyncV2Enabled()) {
                    fetchLoginStatus(null);
                } else {
                    refreshDisplay();
                }
            }
        }, 500L);

        UserProfileExtensionObject me = UserEngineInterface.getInterfaceImpl().getCurrentUserProfileExtentionObject();
        if (me != null) {
            updateAvatar(me.nick, me.avatarMediaId);
        } else {
            if (myAvatar != null) {
                myAvatar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registered at most once; device-status events trigger a full refreshDisplay, and IM status
     * events are ignored.
     */
    public final void registerImStatusListener() {
        if (imStatusListener == null) {
            imStatusListener = new StatusNotifyListener() {

                @Override
                public void onDeviceStatus(List<DeviceStatus> list) {
                    TraceUtils.trace("im", TAG, "registerDeviceStatus onDeviceStatusReceived");
                    refreshDisplay();
                }

                @Override
                public void onIMStatus(IMStatus imStatus) {

                }
            };
            IMEngine.addStatusNotifyListener(imStatusListener);
        }
    }

    /**
     * Each push goes through fetchLoginStatus, so a non-null object is drawn directly, while a
     * null object starts a fresh request unless one is already running.
     */
    public final void registerDeviceStatusListener() {
        deviceStatusListener = new IDeviceStatusChangeListener() {
            @Override
            public void onDeviceLoginStatusChanged(DeviceLoginInfoObject deviceLoginInfoObject) {
                if (deviceLoginInfoObject == null || deviceLoginInfoObject.deviceList == null) {
                    TraceUtils.trace(TRACE_DEVICE_LOGIN_STATUS, TAG, "deviceLoginInfoObject is null" + (deviceLoginInfoObject == null));
                } else {
                    TraceUtils.trace(TRACE_DEVICE_LOGIN_STATUS, TAG, "deviceLoginInfoObject deviceList size="
                        + deviceLoginInfoObject.deviceList.size() + ", version=" + deviceLoginInfoObject.version);
                }
                fetchLoginStatus(deviceLoginInfoObject);
            }
        };
        ContactInterface.getInterfaceImpl().registerDeviceLoginStatusListener(deviceStatusListener);
    }

    /**
     * Registered at most once; changed and available events report the network as up, while lost
     * and unstable events report it as down.
     */
    public final void registerNetworkListener() {
        if (networkListener == null) {
            networkListener = new NetWorkStatusManager.NetWorkStatusListener() {

                @Override
                public void onNetworkChanged() {
                    HomeHeaderAvatarManager.this.onNetworkChanged(true);
                }

                @Override
                public void onNetworkLost() {
                    HomeHeaderAvatarManager.this.onNetworkChanged(false);
                }

                @Override
                public void onNetworkAvailable() {
                    HomeHeaderAvatarManager.this.onNetworkChanged(true);
                }

                @Override
                public void onNetworkUnstable() {
                    HomeHeaderAvatarManager.this.onNetworkChanged(false);
                }
            };
            NetWorkStatusManager.getInstance().addListener(networkListener);
        }
    }

    /**
     * The avatar is hidden only when both nick and mediaId are empty; if either one is present it
     * is shown and loaded. Every call is traced, including the hidden case.
     */
    public final void updateAvatar(String nick, String mediaId) {
        if (myAvatar == null) {
            return;
        }
        if(TextUtils.isEmpty(nick) && TextUtils.isEmpty(mediaId)){
            myAvatar.setVisibility(View.GONE);
        }else {
            myAvatar.setVisibility(View.VISIBLE);
            myAvatar.loadRoundAvatarSimple(nick, mediaId);
        }
        traceAvatarRefresh(mediaId);
    }

    public void setAvatarClickListener(View.OnClickListener l) {
        if (avatarContainer != null) {
            avatarContainer.setOnClickListener(l);
        }
    }

    public void setAvatarLongClickListener(View.OnLongClickListener l) {
        if (avatarContainer != null) {
            avatarContainer.setOnLongClickListener(l);
        }
    }

    /**
     * Only stores the flag; it takes effect on the next render and does not redraw by itself.
     */
    public void setShowWorkStatus(boolean showWorkStatus) {
        this.showWorkStatus = showWorkStatus;
    }

    /**
     * Only true applies the 18 dp corner radius; setting false stores the flag but leaves any
     * radius already applied on the view.
     */
    public void setAvatarRounded(boolean rounded) {
        this.avatarRounded = rounded;
        if (this.avatarRounded && this.myAvatar != null) {
            this.myAvatar.setViewCornerRadius(AndTools.dp2px(myAvatar.getContext(), 18.0F));
        }
    }
}
