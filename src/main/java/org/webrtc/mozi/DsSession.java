/*
 * Wraps a native data-session handle in a Java object. join creates and joins a native session,
 * and leave and close tear it down. The message and resource methods pass through to native calls
 * only while a handle is held. The same object is given to native code as the observer, so native
 * callbacks arrive through the DsSessionObserver methods. Those methods turn the raw callbacks
 * into Listener calls: user lists become one join or leave call per user, and action ints become
 * ResourceAction values. The handle field is the shared state: join, leave, close and a failed
 * join confirm change it under the object's lock, while the send methods read it without the lock.
 */
package org.webrtc.mozi;

import unnamed.Preconditions2;

public class DsSession implements DsSessionObserver {

    /**
     * Native session handle, where 0 means no session. setResource, broadcastMessage and
     * sendUserMessage return false while it is 0.
     */
    private long mNativeDsSession = 0;
    private Listener mListener;
    /**
     * Native signal client supplied at construction and passed unchanged to every
     * nativeCreateDsSession call.
     */
    private long mNativeSignalClient;

    public DsSession(Listener listener, long signalClient) {
        mListener = listener;
        mNativeSignalClient = signalClient;
    }

    /**
     * Sends the action's numeric value to native code, so ACTION_APPEND goes down as 1, and
     * returns the native result.
     */
    public boolean setResource(String resourceId, ResourceAction action, byte[] resource, int flag) {
        if (mNativeDsSession == 0) {
            return false;
        }

        return DsSession.nativeSetResource(mNativeDsSession, resourceId, action.getValue(), resource, flag);
    }

    public boolean broadcastMessage(byte[] message, boolean reliable, boolean ordered) {
        if (mNativeDsSession == 0) {
            return false;
        }

        return DsSession.nativeBroadcastMessage(mNativeDsSession, message, reliable, ordered);
    }

    public boolean sendUserMessage(String userId, byte[] message) {
        if (mNativeDsSession == 0) {
            return false;
        }

        return DsSession.nativeSendUserMessage(mNativeDsSession, userId, message);
    }

    /**
     * Destroys any existing session first, so at most one native session is held at a time. If
     * creation returns 0 or the native join fails, the handle ends at 0 and false is returned. A
     * true result can still be undone later by a nonzero onJoinConfirm.
     */
    public boolean join(SessionType sessionType, String sessionChannel) {
        synchronized (this) {
            // Purge legacy session
            if (mNativeDsSession != 0) {
                DsSession.nativeDestroyDsSession(mNativeDsSession);
                mNativeDsSession = 0;
            }

            // Create a new session
            mNativeDsSession = nativeCreateDsSession(this, mNativeSignalClient);
            if (mNativeDsSession != 0) {
                // The session type goes down as its int value, so CUSTOMIZE sends 101.
                boolean ret = DsSession.nativeJoinDsSession(mNativeDsSession, sessionType.getValue(), sessionChannel);
                if (!ret) {
                    DsSession.nativeDestroyDsSession(mNativeDsSession);
                    mNativeDsSession = 0;
                }
                return ret;
            }
        }
        return false;
    }

    /**
     * Leaves, then destroys the session. Returns true even when there was no session to leave.
     */
    public boolean leave() {
        synchronized (this) {
            if (mNativeDsSession != 0) {
                DsSession.nativeLeaveDsSession(mNativeDsSession);
                DsSession.nativeDestroyDsSession(mNativeDsSession);
                mNativeDsSession = 0;
            }
        }
        return true;
    }

    /**
     * Same teardown as leave, but calls the native close, whose result is reported through
     * onCloseConfirm.
     */
    public boolean close() {
        synchronized (this) {
            if (mNativeDsSession != 0) {
                DsSession.nativeCloseDsSession(mNativeDsSession);
                DsSession.nativeDestroyDsSession(mNativeDsSession);
                mNativeDsSession = 0;
            }
        }
        return true;
    }

    @Override
    public void onJoinConfirm(int result, byte[] name) {
        synchronized (this) {
            // A nonzero result counts as failure and drops the handle, so later sends return
            // false. The listener is told in every case, outside the lock.
            if (result != 0 && mNativeDsSession != 0) {
                DsSession.nativeDestroyDsSession(mNativeDsSession);
                mNativeDsSession = 0;
            }
        }
        if (mListener != null) {
            mListener.onJoinConfirm(result, name);
        }

    }

    @Override
    public void onMessageReceived(String sender, boolean broadcast, byte[] message) {
        if (mListener != null) {
            mListener.onMessageReceived(sender, broadcast, message);
        }
    }

    @Override
    public void onUserUpdated(DsUserItem[] users) {
        if (mListener == null || users == null) {
            return;
        }

        // Actions other than 0 and 1 are skipped without telling the listener.
        for (DsUserItem user : users) {
            // action: 0 - joined / 1 - left
            if (user.action == 0) {
                mListener.onUserJoined(user.participantId);
            } else if (user.action == 1) {
                mListener.onUserLeft(user.participantId);
            }
        }
    }

    @Override
    public void onLeaveIndication(int reason) {
        if (mListener != null) {
            mListener.onLeaveIndication(reason);
        }
    }

    @Override
    public void onCloseConfirm(int result) {
        if (mListener != null) {
            mListener.onCloseConfirm(result);
        }
    }

    @Override
    public void onResourceConfirm(String code, int status, int flag) {
        if (mListener != null) {
            mListener.onResourceConfirm(code, status, flag);
        }
    }

    @Override
    public void onResourceUpdated(String participant, int action, byte[] resource) {
        if (mListener == null) {
            return;
        }

        // Ints outside 0 to 2 map to null, and the update is dropped without reaching the
        // listener.
        ResourceAction nAction = ResourceAction.valueOf(action);
        if (nAction == null) {
            return;
        }

        mListener.onResourceUpdated(participant, nAction, resource);
    }

    public interface Listener {

        void onJoinConfirm(int error_code, byte[] uname);

        void onMessageReceived(String sender, boolean broadcast, byte[] message);

        void onUserJoined(String participantId);

        void onUserLeft(String participantId);

        void onLeaveIndication(int but);

        void onCloseConfirm(int result);

        void onResourceConfirm(String code, int status, int flag);

        void onResourceUpdated(String participant,
                               ResourceAction action, // action values: 0 - RESET / 1 – APPEND / 2 - DELETE
                               byte[] resource);
    }

    public enum SessionType {
        UNKNOWN(-1),
        WHITEBOARD(0),
        RTCSERVICE(1),
        RTCSUBTITLE(2),
        CUSTOMIZE(101);

        private final int value;

        SessionType(int value) {
            this.value = value;
        }

        /**
         * Linear search over the constants. An unmatched value, such as 5, calls
         * Preconditions2.fail and then returns null if that call returns.
         */
        public static SessionType valueOf(int value) {
            for (SessionType item : SessionType.values()) {
                if (item.getValue() == value) {
                    return item;
                }
            }
            Preconditions2.fail("Unknown value of session type: " + value);
            return null;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ResourceAction {
        ACTION_RESET(0),
        ACTION_APPEND(1),
        ACTION_DELETE(2);

        private final int value;

        ResourceAction(int value) {
            this.value = value;
        }

        /**
         * Unlike SessionType.valueOf, returns null for an unknown value without calling any
         * failure check.
         */
        public static ResourceAction valueOf(int value) {
            switch (value) {
                case 0:
                    return ACTION_RESET;
                case 1:
                    return ACTION_APPEND;
                case 2:
                    return ACTION_DELETE;
                default:
                    return null;
            }
        }

        public int getValue() {
            return value;
        }
    }

    private static native boolean nativeCloseDsSession(long session);

    /**
     * Receives this object as the observer, so native callbacks reach the overridden methods
     * above.
     */
    private static native long nativeCreateDsSession(DsSessionObserver observer, long signalClient);

    private static native void nativeDestroyDsSession(long session);

    private static native boolean nativeJoinDsSession(long session, int sessionType, String sessionChannel);

    private static native boolean nativeLeaveDsSession(long session);

    private static native boolean nativeSetResource(long session,
                                                    String code, int action, byte[] resource, int flag);

    private static native boolean nativeBroadcastMessage(long session,
                                                         byte[] message, boolean reliable, boolean ordered);

    private static native boolean nativeSendUserMessage(long session,
                                                        String participantId, byte[] message);
}
