/*
 * Converts messages to bundles through MessageWrapper first, falling back to MessageConvert's
 * plain bundles when the wrapper throws. Sends a list of bundles through a caller-supplied
 * BundleSender. The two checks tell incoming call-stack bundles and wrapper bundles apart, after
 * setting the class loader needed to read them.
 */
package com.selrovel.protocol.ipc;

import android.os.Bundle;
import android.os.RemoteException;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.core.Response2;

import java.util.List;

import unnamed.HttpRequest2;

public class MessageTools {

    public static boolean isCallStackBundle(final Bundle bundle) {
        boolean bCall = false;
        if(bundle != null) {
            // Sets the loader MessageWrapper was loaded with before any read, so parcelled values
            // in the bundle resolve to this module's classes.
            bundle.setClassLoader(MessageWrapper.class.getClassLoader());
            bCall = CallStackConvert.isCallMessage(bundle);
            TraceLogger.infoFormatted("[IPC-msg] bundle is call stack %s", bCall ? "1":"0");
        }
        return bCall;
    }

    public static boolean isWrapperBundle(final Bundle bundle) {
        boolean bWrapper = false;
        if(bundle != null) {
            bundle.setClassLoader(MessageWrapper.class.getClassLoader());
            bWrapper = MessageWrapper.isWrapper(bundle);
            TraceLogger.infoFormatted("[IPC-msg] bundle is wrapper %s", bWrapper ? "1":"0");
        }
        return bWrapper;
    }

    public static Bundle requestToBundle(HttpRequest2 req) {
        try {
            // Any exception from the wrapper path is logged and answered with MessageConvert's
            // plain bundle instead.
            return MessageWrapper.toBundle(req);
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("[IPC-msg] request to bundle exp", e);
            return MessageConvert.toRequestBundle(req);
        }
    }

    public static Bundle responseToBundle(Response2 res) {
        try {
            return MessageWrapper.toBundle(res);
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("[IPC-msg] response to bundle exp", e);
            return MessageConvert.toResponseBundle(res);
        }
    }

    public static List<Bundle> requestToBundles(HttpRequest2 request) {
        try {
            return MessageWrapper.toBundles(request);
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("[IPC-msg] request to bundles exp", e);
            return MessageConvert.toRequestBundles(request);
        }
    }

    public static List<Bundle> responseToBundles(Response2 response) {
        try {
            return MessageWrapper.toBundles(response);
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("[IPC-msg] response to bundles exp", e);
            return MessageConvert.toResponseBundles(response);
        }
    }

    /**
     * Nothing is sent for a null or empty list. Null entries are skipped, and a null sender sends
     * nothing. Example: three plain chunk bundles are each sent with sync true. A single bundle,
     * or a list whose first bundle is a wrapper, is sent with sync false.
     */
    public static void sendBundles(String action, List<Bundle> bundles, BundleSender sender) throws RemoteException {
        if(bundles != null) {
            int len = bundles.size();
            if (len <= 0) {
                TraceLogger.error("Send no bundle data ");
                return;
            }
            // Only the first bundle is inspected, and the result applies to the whole list.
            boolean bWrapper = MessageTools.isWrapperBundle(bundles.get(0));
            for (Bundle b : bundles) {
                if (b == null) continue;
                // only chunked, non-wrapper data is sent synchronously
                boolean bSync = true;
                if (len <= 1 || bWrapper) bSync = false;
                if (sender != null) {
                    TraceLogger.infoFormatted("Send bundle data %s, sync %b", action, bSync);
                    sender.send(action, b, bSync);
                }
            }
        }
    }

    public interface BundleSender {
        void send(final String action, Bundle bundle, boolean sync) throws RemoteException;
    }
}
