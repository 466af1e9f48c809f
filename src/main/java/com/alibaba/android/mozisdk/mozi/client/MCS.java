/*
 * Process-wide singleton that prepares the OWT/WebRTC runtime and builds conference and
 * peer-to-peer clients. initialiseInternal runs its setup once per process. That setup runs the
 * registered Loadable hooks, creates the shared EglBase, and configures OWT's debug flag, checker,
 * root EGL context, native library loader and a task that starts logging. Native library
 * initialisation is a separate step, done inline by initialise or on the OWT scheduler by
 * initAsync and the p2p path. Loadables take effect only if added before the first setup.
 */
package com.alibaba.android.mozisdk.mozi.client;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.mozisdk.mozi.client.log.LogSystem;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.FileUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.NativeLibraryLoader;
import org.webrtc.mozi.WindowRotationContextHelper;
import org.webrtc.mozi.p2p.P2pSignalingTransport;
import org.webrtc.mozi.p2p.Peer;

import owt.base.ActionCallback;
import owt.base.GrayConfigProvider;
import owt.base.OWT;
import owt.base.OWTContext;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.thread.ThreadHelper;
import owt.base.utils.OwtCheck;
import owt.conference.OwtClientFactory;
import owt.p2p.P2PClient;

import unnamed.ApiError;
import unnamed.ClientSwitchProvider;
import unnamed.LogFormatter;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback6;

/**
 * MCS
 * <p>
 * 主要是负责初始化环境。
 */
public class MCS
{
    public static final String TAG = "MCS";

    public interface Loadable {
        void load();
    }

    /**
     * Holder idiom: the instance is created when this class is first used, through getInstance.
     */
    public static final class InstanceHolder {
        public static final MCS INSTANCE = new MCS();

        public static MCS getInstance() {
            return INSTANCE;
        }
    }

    public GrayConfigProvider grayConfigProvider;
    /**
     * Set at the start of the one-time setup, so later calls skip that setup.
     */
    public volatile boolean initialised;
    /**
     * Tracks only the library initialisation done through initialise; the async paths call OWT's
     * initialise directly without setting it.
     */
    public boolean libraryInitialised;
    /**
     * A copy-on-write list, so adding a hook does not disturb a setup loop that is iterating it.
     */
    public List<Loadable> loadables = new CopyOnWriteArrayList<>();
    public EglBase eglBase;

    public MCS() {
    }

    public EglBase getEglBase() {
        return eglBase;
    }

    public static MCS getInstance() {
        return InstanceHolder.getInstance();
    }

    public void addLoadable(Loadable loadable) {
        if (loadable != null) {
            loadables.add(loadable);
        }
    }

    public static class RuntimeChecker implements OwtCheck.Checker {

        @Override
        public void check(boolean b, String s) {
            RuntimeCheck.checkCondition(b, s);
        }
    }

    /**
     * Each client gets a new config carrying whatever gray config provider is set at that moment,
     * possibly null.
     */
    public OwtSessionConfig createSessionConfig() {
        OwtSessionConfig owtSessionConfig = new OwtSessionConfig();
        owtSessionConfig.setGrayConfigProvider(grayConfigProvider);
        return owtSessionConfig;
    }

    public static class CreateClientParams {
        @Nullable
        public ClientOptions options;
        @Nullable
        public WindowRotationContextHelper.WindowContext windowContext;
        @NonNull
        public ClientSwitchProvider clientSwitchProvider;
    }

    public void createClientAsync(@NonNull Context context, @NonNull CreateClientParams params, ResultCallback6<MoziClient2> callback) {
        DDLog.info(TAG, "MCS create client async, one PC = " + (params.options != null ? params.options.onePc : "default"));
        // Only the one-time setup runs here; native library initialisation is not forced.
        initialiseInternal(context, false);
        OwtClientFactory.CreateOptions createOptions = new OwtClientFactory.CreateOptions();
        createOptions.windowContext = params.windowContext;
        createOptions.sessionConfig = createSessionConfig();
        if (params.options != null) {
            // Without options, the factory's own onePc default applies.
            createOptions.onePc = params.options.onePc;
        }

        OwtClientFactory.createClientAsync(context, createOptions, new ActionCallback<owt.conference.api.ExtendedClientInterface>() {
            @Override
            public void onSuccess(owt.conference.api.ExtendedClientInterface conferenceClient) {
                // The MoziClient gets the caller's options as passed, possibly null.
                CallbackUtil.dispatchSuccess(callback, new MoziClient(context, params.options, params.clientSwitchProvider, conferenceClient));
            }

            @Override
            public void onFailure(OwtError owtError) {
                // The OWT error code and message are copied into an ApiError for the callback.
                CallbackUtil.dispatchFailure(callback, ApiError.of(owtError.errorCode, owtError.errorMessage));
            }
        });
    }

    public void createP2pClientAsync(@NonNull Context context, @NonNull String remoteId, @NonNull Peer peer, @NonNull P2pSignalingTransport transport, ResultCallback6<P2PClient> callback) {
        DDLog.info(TAG, "MCS create p2p client async");
        initialiseInternal(context, false);
        // Library initialisation and client construction run on the OWT scheduler; success is the
        // only outcome dispatched.
        ThreadHelper.getScheduler().execute(new Runnable() {
            @Override
            public void run() {
                OWT.getInstance().initialise(context);
                OWTContext owtContext = OWT.getInstance().createOwtContext();
                OwtSessionConfig sessionConfig = createSessionConfig();
                CallbackUtil.dispatchSuccess(callback, new P2PClient(owtContext, sessionConfig, remoteId, peer, transport));
            }
        });
    }

    public final NativeLibraryLoader createLibraryLoader() {
        // Outside release mode, a lib<name>.so placed in the app's external mozirtc files
        // directory is copied into internal files and loaded from there, with a toast shown.
        // Otherwise the system library is loaded normally. For example, the name "foo" looks for
        // libfoo.so. The loader reports true in either case.
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            return new NativeLibraryLoader() {
                @Override
                public boolean load(String name) {
                    final String libName = LogFormatter.concat("lib", name, ".so");
                    final File libFile = new File(Doraemon.getContext().getExternalFilesDir("mozirtc"), libName);
                    if (libFile.exists()) {
                        Toast.makeText(Doraemon.getContext(), "Mcs Mock library", Toast.LENGTH_SHORT).show();
                        final File newLibFile = new File(Doraemon.getContext().getFilesDir(), libName);
                        FileUtils.copyFile(libFile, newLibFile);
                        System.load(newLibFile.getAbsolutePath());
                    } else {
                        System.loadLibrary(name);
                    }
                    return true;
                }
            };
        }
        // In release mode, OWT is handed a null loader.
        return null;
    }

    public final void initLibrary(Context context) {
        DDLog.info(TAG, "MCS initLibrary");
        OWT.getInstance().initialise(context);
    }


    public void initAsync(Context context, ResultCallback6 callback) {
        // Returns at once only when both this class and OWT report initialised. Otherwise, the
        // setup runs here and OWT initialisation runs on the scheduler before the success
        // callback.
        if (initialised && OWT.getInstance().isInitialised()) {
            CallbackUtil.dispatchSuccess(callback, null);
            return;
        }
        DDLog.info(TAG, "MCS initAsync");
        initialiseInternal(context, false);
        ThreadHelper.getScheduler().execute(new Runnable() {
            @Override
            public void run() {
                OWT.getInstance().initialise(context);
                CallbackUtil.dispatchSuccess(callback, null);
            }
        });
    }

    public void initialise(Context context) {
        // Synchronous path: setup plus native library initialisation on the calling thread.
        initialiseInternal(context, true);
    }


    public void initialiseInternal(Context context, boolean initLibrary) {
        if (!initialised) {
            DDLog.info(TAG, "MCS initialise, initLibrary = " + initLibrary);
            initialised = true;
            for (Loadable loadable : loadables) {
                if (loadable != null) {
                    loadable.load();
                }
            }

            // One EGL context is created per process and handed to OWT as its root; getEglBase
            // returns it.
            EglBase eglBase = EglBase.create();
            this.eglBase = eglBase;
            OWT.getInstance().setDebug(Doraemon.getRunningMode() == Doraemon.MODE_DEBUG);
            OwtCheck.setChecker(new RuntimeChecker());

            DDLog.info(TAG, "MCS initialise with new flow");
            
            OWT.getInstance().setRootEgl(eglBase);
            OWT.getInstance().setLibraryLoader(createLibraryLoader());
            // Logging starts as an OWT init task, using the context passed to this first call.
            OWT.getInstance().addInitTask(new Runnable() {
                @Override
                public void run() {
                    LogSystem.getInstance(context).startLogging();
                }
            });
        }

        // Checked separately from the setup flag, so a process first set up asynchronously still
        // initialises the library on a later initialise call.
        if (!libraryInitialised && initLibrary) {
            initLibrary(context);
            libraryInitialised = true;
        }

    }

    public boolean isInitialised() {
        return initialised;
    }

    public void setGrayConfigProvider(GrayConfigProvider grayConfigProvider) {
        this.grayConfigProvider = grayConfigProvider;
    }
}
