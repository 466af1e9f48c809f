/*
 * Builds conference clients. createClientSync initialises the OWT singleton with the context,
 * creates an OWTContext, and then builds a ConferenceSession when onePc is set or an
 * OwtConferenceClient otherwise, both with default conference options. createClient simply calls
 * it, and createClientAsync runs the same construction on the shared scheduler and delivers the
 * result through the callback.
 */
package owt.conference;

import android.content.Context;

import org.webrtc.mozi.WindowRotationContextHelper;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OWT;
import owt.base.OWTContext;
import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.thread.ThreadHelper;
import owt.conference.api.ExtendedClientInterface;

import unnamed.ConferenceOptions;
import unnamed.ConferenceSession;
import android.annotation.NonNull;
import unnamed.OwtConferenceClient;

public class OwtClientFactory {
    public static final String TAG = "OwtClientFactory";

    /**
     * Plain options holder; sessionConfig is passed to the client unchanged, and this factory does
     * not read windowContext.
     */
    public static class CreateOptions
    {
        public boolean onePc;
        public OwtSessionConfig sessionConfig;
        @Deprecated
        public WindowRotationContextHelper.WindowContext windowContext;
    }

    public static ExtendedClientInterface createClient(Context context, CreateOptions options)
    {
        return createClientSync(context, options);
    }

    public static void createClientAsync(@NonNull Context context, @NonNull CreateOptions options, ActionCallback<ExtendedClientInterface> callback)
    {
        OwtLog.i(TAG, "create owt client async, one PC = " + options.onePc);
        ThreadHelper.getScheduler().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the scheduler thread, so the callback is invoked there; an exception
                // thrown during construction is not caught and does not reach the callback as a
                // failure.
                ActionCallbackUtil.onSuccess(callback, createClientSync(context, options));
            }
        });
    }

    public static ExtendedClientInterface createClientSync(Context context, CreateOptions options)
    {
        OwtLog.i(TAG, "create owt client sync, one pc : " + options.onePc);
        // Initialisation runs on every call, before the context is created.
        OWT.getInstance().initialise(context);
        OWTContext owtContext = OWT.getInstance().createOwtContext();

        ExtendedClientInterface result;
        boolean onePc = options.onePc;
        OwtSessionConfig sessionConfig = options.sessionConfig;
        if (onePc)
        {
            result = new ConferenceSession(context, owtContext, sessionConfig, ConferenceOptions.createDefault());
        }
        else
        {
            result = new OwtConferenceClient(context, owtContext, sessionConfig, ConferenceOptions.createDefault());
        }
        return result;
    }
}
