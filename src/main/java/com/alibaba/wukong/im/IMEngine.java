package com.alibaba.wukong.im;

import android.content.Context;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AuthServiceWrapper;
import unnamed.ServiceLocator2;
import unnamed.StatusDispatcher;

/**
 * The IM layer's static entry as its callers use it: its services (the process service locator),
 * the signed-in user's id (the sign-in service's open id), the app context, and the IM/device
 * status listeners (StatusDispatcher). The IM engine itself is a host no registry serves: its
 * conversation service is a stand-in that keeps its listeners and holds no conversations.
 */
public final class IMEngine {

    /** The conversation listeners the stand-in keeps; with no conversations, none is ever told. */
    private static final List<ConversationChangeListener> CONVERSATION_LISTENERS = new CopyOnWriteArrayList<>();

    /** The stand-in conversation service: a lookup finds none, a list is empty, a flag is false. */
    private static final ConversationApi CONVERSATIONS = (ConversationApi) Proxy.newProxyInstance(
            ConversationApi.class.getClassLoader(), new Class<?>[] {ConversationApi.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "addConversationListener":
                        CONVERSATION_LISTENERS.add((ConversationChangeListener) args[0]);
                        return null;
                    case "removeConversationListener":
                        CONVERSATION_LISTENERS.remove(args[0]);
                        return null;
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "toString":
                        return "IMEngine conversations";
                    default:
                        Class<?> type = method.getReturnType();
                        if (type == List.class) {
                            return new ArrayList<>();
                        }
                        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
                }
            });

    private IMEngine() {
    }

    public static <T> T getService(Class<T> cls) {
        if (cls == ConversationApi.class) {
            return cls.cast(CONVERSATIONS);
        }
        return ServiceLocator2.getService(cls);
    }

    /** The signed-in user's id (0 when nobody is signed in). */
    public static long getCurrentUserId() {
        return AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId();
    }

    public static long getCurrentUid() {
        return getCurrentUserId();
    }

    public static long currentUid() {
        return getCurrentUserId();
    }

    /**
     * Whether the engine runs: it runs for the signed-in user, so its services (and its database) are
     * there only while someone is signed in.
     */
    public static boolean isEngineStarted() {
        return getCurrentUserId() > 0;
    }

    /** The id the engine runs under: the signed-in user's id. */
    public static String getEngineId() {
        return String.valueOf(getCurrentUserId());
    }

    public static Context getContext() {
        return AuthServiceWrapper.SingletonHolder.INSTANCE.getContext();
    }

    public static void addStatusNotifyListener(StatusNotifyListener listener) {
        StatusDispatcher.addListener(listener);
    }

    public static void removeStatusNotifyListener(StatusNotifyListener listener) {
        StatusDispatcher.removeListener(listener);
    }
}
