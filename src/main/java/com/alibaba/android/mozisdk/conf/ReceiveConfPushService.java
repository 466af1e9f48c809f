/*
 * Listens for conference push events on the shared ConfEventBus from onCreate until onDestroy and
 * applies the ones addressed to the session's conference. Status pushes (type 3) set the stream
 * property, replace the conference info or merge its ext info into the session's value extension,
 * and may then stop translation. Stop-ring pushes (type 4) set the member limit while the session
 * is still incoming. Events are matched against confSession, which setConfSession can replace
 * after creation; pushes are then filtered by the new session's conference id.
 */
package com.alibaba.android.mozisdk.conf;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.language.LanguageService;
import com.alibaba.android.mozisdk.conf.meetinggroup.MeetingGroupUtils;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.statistic.ConfTracker;
import com.alibaba.android.mozisdk.utils.CastUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.JsonUtil;

import java.util.Map;

import owt.base.OwtSessionConfig;

import unnamed.ConfEventBus;
import android.annotation.NonNull;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class ReceiveConfPushService extends BaseService implements ConfEventBus.PushListener {
    public static final String TAG = "ReceiveConfPushService";
    /**
     * Session used for every push check and update; it starts as the session given to onCreate.
     */
    public IConfSession confSession;

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        confSession = session;
        registerPushListener();
    }

    public final void setConfSession(@NonNull IConfSession session){
        this.confSession = session;
    }

    /**
     * Registers with the event bus singleton; onDestroy unregisters from that same instance.
     */
    public final void registerPushListener() {
        ConfEventBus.Holder.getInstance().register(this);
    }

    /**
     * Stops translation only when the session's gray flag is on and a LanguageService component
     * exists; otherwise nothing happens.
     */
    public final void applyLanguageConfig() {
        if (confSession.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_INMEETING_SI_CONFIG_260819)) {
            LanguageService languageService = confSession.getComponent(LanguageService.class);
            if (languageService != null) {
                languageService.stopTranslation();
            }
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        ConfEventBus.Holder.getInstance().unregister(this);
    }


    @Override
    public void onPushEvent(ConfPushEvent event) {
        // Null pushes are ignored, and so is any push that arrives while no session is set.
        if (event == null || confSession == null) {
            return;
        }
        if (event.type == 3) {
            ConfPushEvent.ConfStatusPushEvent statusEvent = CastUtil.castTo(event, ConfPushEvent.ConfStatusPushEvent.class);
            if (statusEvent == null) {
                return;
            }
            // Pushes for other conferences are dropped by comparing conference ids;
            // TextUtils.equals treats two nulls as equal.
            if (!TextUtils.equals(statusEvent.conferenceId, confSession.getConfId())) {
                return;
            }
            DDLog.error(TAG, "receive conf push status, " + statusEvent.status );
            // Status 1 passes the push's status code and close reason to the session.
            if (statusEvent.status == 1) {
                ConfTracker.getInstance().getClass();
                confSession.setStreamProperty(statusEvent.statusCode, statusEvent.closeConfReason);
            } else if (statusEvent.status == 2) {
                // Status 2 replaces the whole conference info; a push without confInfo changes
                // nothing.
                if (statusEvent.confInfo == null) {
                    return;
                }
                // For system status events, the multi-client join value is set to "1" before the
                // info is replaced.
                if (MeetingGroupUtils.isSystemStatusEvent(statusEvent)){
                    MeetingGroupUtils.setMultiClientJoin(confSession, "1");
                }
                confSession.setConfInfo(statusEvent.confInfo);
                applyLanguageConfig();
            } else if (statusEvent.status == 3) {
                // Status 3 updates only the ext info: the session's conference info, if it has
                // one, takes the raw string, and the value extension gets that string parsed into
                // key-value pairs.
                if (statusEvent.confInfo == null) {
                    return;
                }
                if (confSession.getConfInfo() != null) {
                    confSession.getConfInfo().setExtInfo(statusEvent.confInfo.extInfo);
                }
                if (confSession.getValueExtension() != null) {
                    Map<String, String> extInfo = JsonUtil.parseStringMap(statusEvent.confInfo.extInfo);
                    confSession.getValueExtension().setValues(extInfo);

                     // With the gray flag on and no si key in the push, si is written as an empty
                     // string after setValues.
                     if (!extInfo.containsKey("si") // 没有si字段
                             && confSession.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_INMEETING_SI_CONFIG_260819)) {
                        confSession.getValueExtension().setValue("si", "");
                    }
                }
                applyLanguageConfig();
            } else if (confSession.getOwtConfig().getProperty(OwtSessionConfig.GrayKey.OPT_SCREEN_SMALL_WINDOW)
                    && statusEvent.status == 4) {
                // Status 4 is handled only when OPT_SCREEN_SMALL_WINDOW is enabled; it then
                // replaces the conference info as status 2 does, without the multi-client or
                // language steps.
                if (statusEvent.confInfo == null) {
                    return;
                }
                confSession.setConfInfo(statusEvent.confInfo);
            }
        }
        if (event.type == 4) {
            ConfPushEvent.ConfStopRingPushEvent stopRingEvent = CastUtil.castTo(event, ConfPushEvent.ConfStopRingPushEvent.class);
            if (stopRingEvent == null) {
                return;
            }
            if (!TextUtils.equals(stopRingEvent.conferenceId, confSession.getConfId())) {
                return;
            }
            DDLog.error(TAG, "receive conf push stop ring, " + stopRingEvent.stopCode);
            // Only a session still in the Incoming state takes the limit, offset by 20000; for
            // example, stop code 5 sets 20005.
            if (confSession.getState() == IConfSession.ConfState.Incoming) {
                confSession.setMemberLimit(stopRingEvent.stopCode + 20000);
            }
            if (confSession.getConfCause() == IConfSession.ConfCause.Incoming &&
                confSession.getState() != IConfSession.ConfState.Incoming) {
                IConfSession.ConfState joiningState = IConfSession.ConfState.Joining;
            }
        }
    }
}
