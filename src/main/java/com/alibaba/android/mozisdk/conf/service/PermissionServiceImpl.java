/*
 * Relays permission changes of conference members to registered PermissionListener objects. It
 * also turns permission requests into calls on MoziPermissionAppService. On creation it subscribes
 * to the session's member events and attaches a per-member listener to each member already present
 * and each one that joins later; every change is logged and passed to a copy of the listener list.
 * Each request method looks up the service, rejects an empty permission list, builds a request
 * model carrying the session's conference id, and reports the outcome to the caller's
 * ResultCallback6 with a null value on success. Most cancel-style methods call cancelPermission
 * with a fixed subState and either the given users or the agent of the session's host member.
 */
package com.alibaba.android.mozisdk.conf.service;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.PermissionInfo;
import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.ModelConvertor;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziAcknowledgeUserPermissionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziApplyUserPermissionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCancelUserPermissionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziInviteUserPermissionModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziPermissionAppService;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.ApiError;
import android.annotation.NonNull;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator2;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class PermissionServiceImpl extends BaseService implements PermissionService {

    public static final String TAG = "PermissionServiceImpl";

    /**
     * Set only by initSession during onCreate; every request method reads the conference id and
     * often the host member from it, so those methods need onCreate to have run first.
     */
    public IConfSession confSession;

    /**
     * Guarded by synchronizing on the list itself; addPermissionListener keeps null and equal
     * duplicates out.
     */
    public List<PermissionListener> listeners = new LinkedList<>();

    /**
     * Stores the context and session in the inherited fields, then wires member and permission
     * listeners through initSession.
     */
    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        initSession(session);
    }

    /**
     * The member listener covers members that join after this call, and the loop at the end covers
     * members already in the session, so each member gets a permission listener.
     */
    private void initSession(@NonNull IConfSession session) {
        this.confSession = session;
        session.addMemberListener(new IConfSession.MemberEventListener() {
            @Override
            public void onMemberJoined(ConfMember member) {
                attachPermissionListener(member);
            }

            @Override
            public void onMemberUpdated(ConfMember.StateChangeEvent event) {
                if (event == null || event.getMember() == null) {
                    return;
                }
                // A Role or Attend change re-announces the speaker permission with the same
                // PermissionInfo as both old and new value, so listeners get an event even though
                // the permission object itself did not change; members without that permission
                // info produce no event.
                if (event.getType() == ConfMember.StateType.Role || event.getType() == ConfMember.StateType.Attend) {
                    PermissionInfo info = event.getMember().getPermissionInfo("dingtalk_speaker_permission");
                    if (info != null) {
                        notifyPermissionChanged(event.getMember(), "dingtalk_speaker_permission",
                                info, info);
                    }
                }
            }

            @Override
            public void onMemberLeft(ConfMember member) {
            }
        });

        // Attaches listeners to the members returned by filterMembers(null) at creation time.
        for (ConfMember m : this.confSession.filterMembers(null)) {
            attachPermissionListener(m);
        }
    }

    /**
     * Ignores null; each call adds a new anonymous listener that forwards to
     * notifyPermissionChanged with the captured member.
     */
    public final void attachPermissionListener(ConfMember member) {
        if (member == null) {
            return;
        }
        member.addPermissionListener(new ConfMember.PermissionChangeListener() {
            @Override
            public void onPermissionChanged(String permission, PermissionInfo oldInfo, PermissionInfo newInfo) {
                notifyPermissionChanged(member, permission, oldInfo, newInfo);
            }
        });
    }

    /**
     * Logs the stateDescription of old and new info (null when the info is null), then calls each
     * non-null listener; member must be non-null because its uid is read for the log.
     */
    public final void notifyPermissionChanged(ConfMember member, String permission, PermissionInfo oldInfo, PermissionInfo newInfo) {
        String oldValue = oldInfo == null ? null : oldInfo.stateDescription;
        String newValue = newInfo == null ? null : newInfo.stateDescription;
        DDLog.info(TAG, "permission change " + member.getUid() + ", permission = " + permission +
                ", old = " + oldValue + ", new = " + newValue);
        List<PermissionListener> snapshot;
        // The list is copied under the lock and listeners are called outside it, so a listener can
        // add or remove listeners during its callback without a ConcurrentModificationException
        // and without holding the lock.
        synchronized (listeners) {
            snapshot = new LinkedList<>(listeners);
        }
        for (PermissionListener listener : snapshot) {
            if (listener != null) {
                listener.onPermissionChanged(member, permission, oldInfo, newInfo);
            }
        }
    }

    @Override
    public void addPermissionListener(PermissionListener listener) {
        // The contains check uses equals, so registering the same listener twice has no effect.
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void removePermissionListener(PermissionListener listener) {
        synchronized (listeners) {
            // Null is ignored; removing a listener that is not registered leaves the list
            // unchanged.
            if (listener != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Sends an invite request with the given users, permission keys and autoAck, which may be null
     * and is passed on unchanged. The missing-service check comes before the empty-permissions
     * check, so both failures go to the callback and nothing is sent.
     */
    @Override
    public void setUserPermissions(List<UserAgent> uids, List<String> permissions, Boolean autoAck,
                                   ResultCallback6 callback) {
        DDLog.info(TAG, "invite permission " + permissions);
        final MoziPermissionAppService service = ServiceLocator2.getService(MoziPermissionAppService.class);
        if (service == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("MoziPermissionAppService not found"));
            return;
        }
        if (CollectionUtils.isEmpty(permissions)) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("empty permissions"));
            return;
        }
        MoziInviteUserPermissionModel model = new MoziInviteUserPermissionModel();
        model.roomId = confSession.getConfId();
        model.permissionKeys = permissions;
        model.autoAck = autoAck;
        model.users = ModelConvertor.toPermissionUserModels(uids);
        // Completion is asynchronous; the callback is reached only through CallbackUtil, from
        // either the success or the exception branch.
        service.inviteUserPermission(model, new RequestCallback<MoziConfCommonResult>() {
            @Override
            public void onLoadSuccess(MoziConfCommonResult moziConfCommonResult) {
                // A null result counts as a failure with an "invalid response" error even though
                // the request itself did not throw.
                if (moziConfCommonResult == null) {
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("invalid response"));
                    return;
                }
                DDLog.info(TAG, "invite permission " + permissions + " success ");
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(String code, String reason, Throwable tr) {
                // Only the code and reason go into the ApiError; the Throwable is used neither in
                // the error nor in the log.
                ApiError error = ApiError.Companion.fromParts(code, reason);
                DDLog.error(TAG, StringUtil.concat("invite request permission ", String.valueOf(permissions), " failed: ", ApiError.Companion.describe(error)));

                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Sends an acknowledge request for the listed permission keys, naming only the agent of the
     * session's host member as the user.
     */
    @Override
    public void getUserInfo(List<String> permissions, ResultCallback6 callback) {
        DDLog.info(TAG, "agree invite permission " + permissions);
        final MoziPermissionAppService service = ServiceLocator2.getService(MoziPermissionAppService.class);
        if (service == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("MoziPermissionAppService not found"));
            return;
        }
        if (CollectionUtils.isEmpty(permissions)) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("empty permissions"));
            return;
        }
        MoziAcknowledgeUserPermissionModel model = new MoziAcknowledgeUserPermissionModel();
        model.roomId = confSession.getConfId();
        model.permissionKeys = permissions;
        // Wraps the single host agent in a fixed-size one-element list; this throws if
        // getHostMember returns null.
        model.users = Arrays.asList(ModelConvertor.toPermissionUserModel(confSession.getHostMember().getAgent()));
        service.acknowledgeUserPermission(model, new RequestCallback<MoziConfCommonResult>() {
            @Override
            public void onLoadSuccess(MoziConfCommonResult moziConfCommonResult) {
                if (moziConfCommonResult == null) {
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("invalid response"));
                    return;
                }
                DDLog.info(TAG, "agree invite permission " + permissions + " success ");
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(String code, String reason, Throwable tr) {
                ApiError error = ApiError.Companion.fromParts(code, reason);
                DDLog.error(TAG, StringUtil.concat("agree invite request permission ", String.valueOf(permissions), " failed: ", ApiError.Companion.describe(error)));
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Sends an apply request for the host member's agent, carrying the autoAck flag and the
     * caller's attributes map as given.
     */
    @Override
    public void setUserProperties(List<String> permissions, boolean autoAck,
                                  @NonNull Map<String, String> attributes, ResultCallback6 callback) {
        DDLog.info(TAG, "request permission " + permissions);
        final MoziPermissionAppService service = ServiceLocator2.getService(MoziPermissionAppService.class);
        if (service == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("MoziConfAppService not found"));
            return;
        }
        if (CollectionUtils.isEmpty(permissions)) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("empty permissions"));
            return;
        }
        // Uses the same validation, null-result handling and error path as the invite request,
        // differing only in the model type and its extra attributes.
        MoziApplyUserPermissionModel model = new MoziApplyUserPermissionModel();
        model.roomId = confSession.getConfId();
        model.permissionKeys = permissions;
        model.autoAck = autoAck;
        model.attributes = attributes;
        model.users = Arrays.asList(ModelConvertor.toPermissionUserModel(confSession.getHostMember().getAgent()));
        service.applyUserPermission(model, new RequestCallback<MoziConfCommonResult>() {
            @Override
            public void onLoadSuccess(MoziConfCommonResult moziConfCommonResult) {
                if (moziConfCommonResult == null) {
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("invalid response"));
                    return;
                }
                DDLog.info(TAG, "request permission " + permissions + " success ");
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(String code, String reason, Throwable tr) {
                ApiError error = ApiError.Companion.fromParts(code, reason);
                DDLog.error(TAG, StringUtil.concat("request permission ", String.valueOf(permissions), " failed: ", ApiError.Companion.describe(error)));
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Shared by the cancel-style methods, which differ only in users, subState and
     * forbiddenReApply. subState is forwarded unchanged, and the model's users come from
     * ModelConvertor.toPermissionUserModels.
     */
    public final void cancelPermission(List<UserAgent> uids, List<String> permissions, int subState, Boolean forbiddenReApply,
                          ResultCallback6 callback) {
        DDLog.info(TAG, "cancel permission " + permissions);
        final MoziPermissionAppService service = ServiceLocator2.getService(MoziPermissionAppService.class);
        if (service == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("MoziPermissionAppService not found"));
            return;
        }
        if (CollectionUtils.isEmpty(permissions)) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("empty permissions"));
            return;
        }
        MoziCancelUserPermissionModel model = new MoziCancelUserPermissionModel();
        model.roomId = confSession.getConfId();
        model.permissionKeys = permissions;
        model.users = ModelConvertor.toPermissionUserModels(uids);
        model.subState = subState;
        // When forbiddenReApply is null the model keeps its own default, so callers that pass null
        // send no explicit value.
        if (forbiddenReApply != null) {
            model.forbiddenReApply = forbiddenReApply;
        }
        service.cancelUserPermission(model, new RequestCallback<MoziConfCommonResult>() {
            @Override
            public void onLoadSuccess(MoziConfCommonResult moziConfCommonResult) {
                if (moziConfCommonResult == null) {
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("invalid response"));
                    return;
                }
                DDLog.info(TAG, "cancel permission " + permissions + " success ");
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(String code, String reason, Throwable tr) {
                ApiError error = ApiError.Companion.fromParts(code, reason);
                DDLog.error(TAG, StringUtil.concat("cancel permission ", String.valueOf(permissions), " failed: ", ApiError.Companion.describe(error)));
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Cancels the listed permissions for the host member with subState 4; the wrapping callback
     * logs the failure and forwards the error, and replaces any success value with null.
     */
    @Override
    public void queryUserAgents(List<String> permissions, ResultCallback6 callback) {
        DDLog.info(TAG, "reject invite permission " + permissions);
        cancelPermission(Arrays.asList(confSession.getHostMember().getAgent()), permissions,
                4, null, new ResultCallback6() {
                    @Override
                    public void onFail(ApiError error) {
                        DDLog.error(TAG, StringUtil.concat("reject invite request permission ", String.valueOf(permissions),
                                " failed: ", ApiError.Companion.describe(error)));
                        CallbackUtil.dispatchFailure(callback, error);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        DDLog.info(TAG, "reject invite permission " + permissions + " success ");
                        CallbackUtil.dispatchSuccess(callback, null);
                    }
                });
    }

    /**
     * Cancels for the given users with subState 2 and no forbiddenReApply; the request is
     * identical to changeUserRole, and only the log text differs.
     */
    @Override
    public void setUserAgentsRole(List<UserAgent> uids, List<String> permissions, ResultCallback6 callback) {
        DDLog.info(TAG, "cancel invite permission " + permissions);
        cancelPermission(uids, permissions, 2,
                null, new ResultCallback6() {
                    @Override
                    public void onFail(ApiError error) {
                        DDLog.info(TAG, "cancel invite permission " + permissions + " failed");
                        CallbackUtil.dispatchFailure(callback, error);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        DDLog.info(TAG, "cancel invite permission " + permissions + " success ");
                        CallbackUtil.dispatchSuccess(callback, null);
                    }
                });
    }

    /**
     * Cancels for the host member with subState 1; the request matches removeUsers, and this one
     * logs failure at info level without the error text.
     */
    @Override
    public void legacyUpdateUsers(List<String> permissions, ResultCallback6 callback) {
        DDLog.info(TAG, "abandon permission " + permissions);
        cancelPermission(Arrays.asList(confSession.getHostMember().getAgent()), permissions,
                1, null, new ResultCallback6() {
                    @Override
                    public void onFail(ApiError error) {
                        DDLog.info(TAG, "abandon permission " + permissions + " failed");
                        CallbackUtil.dispatchFailure(callback, error);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        DDLog.info(TAG, "abandon permission " + permissions + " success ");
                        CallbackUtil.dispatchSuccess(callback, null);
                    }
                });
    }

    /**
     * Delegates to setUserPermissions with a null autoAck, so validation, logging and the result
     * match an invite with no autoAck value.
     */
    @Override
    public void renameUsers(List<UserAgent> uids, List<String> permissions, ResultCallback6 callback) {
        setUserPermissions(uids, permissions, null, callback);
    }

    /**
     * Cancels for the host member with subState 1 and logs a failure with the described error.
     */
    @Override
    public void removeUsers(List<String> permissions, ResultCallback6 callback) {
        DDLog.info(TAG, "cancel request permission " + permissions);
        cancelPermission(Arrays.asList(confSession.getHostMember().getAgent()), permissions,
                1, null, new ResultCallback6() {
                    @Override
                    public void onFail(ApiError error) {
                        DDLog.error(TAG, StringUtil.concat("cancel request permission ", String.valueOf(permissions), " failed: ",
                                ApiError.Companion.describe(error)));
                        CallbackUtil.dispatchFailure(callback, error);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        DDLog.info(TAG, "cancel request permission " + permissions + " success ");
                        CallbackUtil.dispatchSuccess(callback, null);
                    }
                });
    }

    /**
     * Cancels for the given users with subState 3 and a null forbiddenReApply, which leaves the
     * model default, unlike setUsersAllowed.
     */
    @Override
    public void assignHost(List<UserAgent> uids, List<String> permissions, ResultCallback6 callback) {
        DDLog.info(TAG, "reject request permission " + permissions);
        cancelPermission(uids, permissions, 3,
                null, new ResultCallback6() {
                    @Override
                    public void onFail(ApiError error) {
                        DDLog.error(TAG, StringUtil.concat("reject request permission ", String.valueOf(permissions), " failed: ",
                                ApiError.Companion.describe(error)));
                        CallbackUtil.dispatchFailure(callback, error);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        DDLog.info(TAG, "reject request permission " + permissions + " success ");
                        CallbackUtil.dispatchSuccess(callback, null);
                    }
                });
    }

    @Override
    public void changeUserRole(List<UserAgent> uids, List<String> permissions, ResultCallback6 callback) {
        DDLog.info(TAG, "remove permission " + permissions);
        cancelPermission(uids, permissions, 2,
                null, new ResultCallback6() {
                    @Override
                    public void onFail(ApiError error) {
                        DDLog.info(TAG, "remove permission " + permissions + " failed");
                        CallbackUtil.dispatchFailure(callback, error);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        DDLog.info(TAG, "remove permission " + permissions + " success ");
                        CallbackUtil.dispatchSuccess(callback, null);
                    }
                });
    }

    /**
     * Same subState 3 cancel as assignHost, but the primitive flag is boxed to a non-null Boolean,
     * so forbiddenReApply is always written into the model, whether true or false.
     */
    @Override
    public void setUsersAllowed(List<UserAgent> uids, List<String> permissions, boolean forbiddenReApply, ResultCallback6 callback) {
        DDLog.infoMulti(TAG, "reject request no reApply permission: ", permissions, "; forbiddenReApply: ", forbiddenReApply);
        cancelPermission(uids, permissions, 3,
                forbiddenReApply, new ResultCallback6() {
                    @Override
                    public void onFail(ApiError error) {
                        DDLog.error(TAG, StringUtil.concat("reject request no reApply permission ", String.valueOf(permissions), " failed: ",
                                ApiError.Companion.describe(error)));
                        CallbackUtil.dispatchFailure(callback, error);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        DDLog.info(TAG, "reject request no reApply permission " + permissions + " success ");
                        CallbackUtil.dispatchSuccess(callback, null);
                    }
                });
    }
}
