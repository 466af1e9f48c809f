/*
 * Routes incoming push requests to registered handlers by the topic carried in the request
 * payload, using two shared static maps: exact topic strings and the same topics compiled as
 * regular expressions. register fills both maps, unregister removes from both, and reset clears
 * them and drops the IPC channel. dispatch tries the exact topic first and then every matching
 * pattern. Its reply callback sends results over the IPC channel when the request is flagged as an
 * IPC push, otherwise to the request's own handler. When time sync is enabled, the request is also
 * flagged and forwarded to PushIpcManager.
 */
package com.selrovel.protocol.push;

import android.text.TextUtils;

import com.selrovel.protocol.android.log.RealTimeLogger;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response2;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import unnamed.AttributeKeys;
import unnamed.HttpRequest2;
import unnamed.IpcChannel;
import unnamed.PushIpcManager;
import unnamed.RequestHandler;
import unnamed.ValueCallback3;
import unnamed.ValueConsumer2;

public class PushDispatch {
    /**
     * Pattern does not override equals, so each register call adds its own entry; unregister
     * therefore removes entries by comparing pattern text.
     */
    public static Map<Pattern, RequestHandler<HttpRequest2, Response2>> patternHandlers = new ConcurrentHashMap();
    /**
     * Checked before the patterns in dispatch; register guards against the null keys and values a
     * ConcurrentHashMap would reject.
     */
    public static Map<String, RequestHandler<HttpRequest2, Response2>> topicHandlers = new ConcurrentHashMap();
    public static IpcChannel ipcChannel = null;

    public static IpcChannel getIpcChannel() {
        return ipcChannel;
    }

    public static void reset() {
        patternHandlers.clear();
        topicHandlers.clear();
        ipcChannel = null;
    }

    public static boolean dispatch(HttpRequest2 request) {
        String topic = request.payload;
        // Reads IPC_PUSH when a reply is made, not when the callback is built. If the flag is set,
        // it copies IPC_CONTEXT onto the response and sends it through the channel when one is
        // set. Otherwise it passes the response to request.handler only when the status code is
        // 200 or above.
        ValueConsumer2<Response2> reply = new ValueConsumer2<Response2>() {
            public void apply(Response2 val) {
                if (request.getBooleanOrDefault(AttributeKeys.IPC_PUSH, false)) {
                    if (null != val && request.hasAttr(AttributeKeys.IPC_CONTEXT)) {
                        val.attr(AttributeKeys.IPC_CONTEXT).set(request.attr(AttributeKeys.IPC_CONTEXT).get());
                    }

                    if (PushDispatch.getIpcChannel() != null) {
                        PushDispatch.getIpcChannel().sendResponse(request, val);
                    }
                } else if (val.getStatus().code >= 200) {
                    ValueCallback3 push2 = request.handler;
                    if (push2 == null) {
                        TraceLogger.warn("[push] reply is null");
                    } else {
                        request.handler.accept(val);
                    }
                }

            }
        };
        // A null or empty topic is answered with BAD_REQUEST at once and reported as not handled.
        if(TextUtils.isEmpty(topic)) {
            reply.apply(Response2.forStatus(request, Constants.Status.BAD_REQUEST).response);
            return false;
        } else {
            boolean control = false;
            boolean timeSyncEnabled = PushIpcManager.getInstance().isTimeSyncEnabled();
            RequestHandler<HttpRequest2, Response2> handler = null;
            // An exact handler wins and the patterns are not consulted. Otherwise every pattern
            // that matches runs its handler, so one request can reach several handlers: with
            // "/a/.*" and "/a/b" registered, "/a/b" hits only the exact entry, while "/a/c" runs
            // the "/a/.*" handler.
            if(null == (handler = (RequestHandler)topicHandlers.get(topic))) {
                if(!timeSyncEnabled) {
                    Iterator i$ = patternHandlers.keySet().iterator();

                    while(i$.hasNext()) {
                        Pattern e = (Pattern)i$.next();
                        // matches() requires the whole topic to fit the pattern; a match on a
                        // substring is not enough.
                        if(e.matcher(topic).matches()) {
                            handler = (RequestHandler)patternHandlers.get(e);
                            control = true;
                            handler.handle(request, reply);
                        }
                    }
                } else {
                    Iterator i$ = patternHandlers.keySet().iterator();

                    while(i$.hasNext()) {
                        Pattern e = (Pattern)i$.next();
                        if(e.matcher(topic).matches()) {
                            handler = (RequestHandler)patternHandlers.get(e);
                            control = true;
                            handler.handle(request, reply);
                        }
                    }
                }
            } else {
                handler.handle(request, reply);
                control = true;
            }

            // With time sync off and no handler run, the failure is logged locally and remotely,
            // BAD_REQUEST is replied, and false is returned.
            if(!control && !timeSyncEnabled) {
                TraceLogger.warnFormatted("[push] topic %s not reg", new Object[]{topic});
                RealTimeLogger.sendLog("PushFailed", null, "Push topic not register");
                reply.apply(Response2.forStatus(request, Constants.Status.BAD_REQUEST).response);
            } else if(timeSyncEnabled) {
                if(control && "/!".equals(topic)) {
                    TraceLogger.warnFormatted("[push] server ping %s no ipc call", new Object[]{topic});
                    control = true;
                    return control;
                }

                request.attr(AttributeKeys.IPC_PUSH).set(Boolean.valueOf(true));
                PushIpcManager.getInstance().pushMessage(request);
            }

            return control;
        }
    }

    public static Map<String, RequestHandler<HttpRequest2, Response2>> getTopicHandlers() {
        return topicHandlers;
    }
    /**
     * Stores one handler under both the literal topic and its compiled pattern. An invalid regex
     * makes Pattern.compile throw before either map changes.
     */
    public static void register(String topic, RequestHandler<HttpRequest2, Response2> handler) {
        if(!TextUtils.isEmpty(topic) && null != handler) {
            patternHandlers.put(Pattern.compile(topic), handler);
            topicHandlers.put(topic, handler);
        }
    }

    public static void setIpcChannel(IpcChannel ipcChannel) {
        PushDispatch.ipcChannel = ipcChannel;
    }

    public static void unregister(String topic) {
        if(TextUtils.isEmpty(topic)) {
            return;
        }
        // Removes every pattern entry whose source text equals the topic, then the exact entry;
        // ConcurrentHashMap iterators support remove.
        Iterator iterator = patternHandlers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Pattern key = (Pattern) entry.getKey();
            if (key.pattern().equals(topic)) {
                iterator.remove();
            }
        }
        topicHandlers.remove(topic);
    }
}
