/*
 * Coordinates the app's main process with a separate push process that hosts PushCoreService. init
 * must run first: with mainProcess true it builds the stub, agent and reboot strategy, and
 * otherwise it sets up the IPC manager and MainInfoProvider. The bind callbacks, the push-start
 * executor task and the reinit runnables all share the same mutable flags (serviceConnected,
 * remoteReady, startPending, reinitializing, retryCount). Failed or local binds end in reinitLwp,
 * which tears down the push process and restarts the link through IPCShareProxy.restartLwp. That
 * restart's onRestart callback then clears the state with resetState.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.Foreground;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.gaea.GaeaGrayTools;
import com.selrovel.protocol.ipc.IPCShareProxy;
import com.selrovel.protocol.ipc.IPCUtils;
import com.selrovel.protocol.multiprocess.ICoreService;
import com.selrovel.protocol.multiprocess.agent.RemoteAgent;
import com.selrovel.protocol.multiprocess.provider.MainInfoProvider;
import com.selrovel.protocol.multiprocess.provider.PushInfoProvider;
import com.selrovel.protocol.multiprocess.service.MainLwpService;
import com.selrovel.protocol.multiprocess.service.PushCoreService;
import com.selrovel.protocol.multiprocess.service.PushRebootStrategy;
import com.selrovel.protocol.multiprocess.service.callback.ExtensionProvider;
import com.selrovel.protocol.multiprocess.service.callback.ProcessCallback;
import com.selrovel.protocol.multiprocess.utils.MultiUtils;
import com.selrovel.protocol.push.PushDispatch;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;

/**
 * There is one instance per process. Its fields are touched from main-looper runnables, from tasks
 * given to IPCShareProxy.h().k and from service callbacks, and only startAndBindPush locks on the
 * instance.
 */
public class PushProcessManager {
    /**
     * Volatile, so the double-checked read in getInstance outside the lock sees a fully
     * constructed object.
     */
    public static volatile PushProcessManager instance;
    /**
     * Recheck delay after a successful bind call when LWPSwitch.S() is true.
     */
    public static final long BIND_CHECK_DELAY = 2000L;
    /**
     * Overrides the other bind recheck delays whenever AndroidUtils.V() is false.
     */
    public static final long LONG_CHECK_DELAY = 8000L;
    public static final int MAX_RETRY_COUNT = 2;

    /**
     * Recheck delay after startAndBindPush returns false.
     */
    public static final long SHORT_CHECK_DELAY = 500L;
    /**
     * Bind recheck delay when LWPSwitch.S() is false, and the interval of the one main-start alive
     * recheck.
     */
    public static final long SINGLE_CHECK_DELAY = 5000L;
    /**
     * Holds the application context, so keeping it in the static singleton does not retain an
     * Activity.
     */
    public final Context context;
    /**
     * Created lazily in startAndBindPush and reused for rebinds. unbindPush nulls it, so the next
     * bind builds a fresh one.
     */
    public ServiceConnection serviceConnection;
    public IBinder.DeathRecipient deathRecipient;
    public IpcClient serviceStub;
    public ProcessCallback processCallback;
    /**
     * isPushConnected needs both flags plus a live push process. On disconnect only remoteReady is
     * cleared, and a still-true serviceConnected picks an immediate restart over the reboot delay.
     */
    public boolean serviceConnected;
    public boolean remoteReady;
    public RemoteAgent remoteAgent;
    public Handler mainHandler;
    /**
     * Never reset in this class, so init's body runs at most once per instance, even after
     * resetState.
     */
    public boolean initialized = false;
    /**
     * Set while a reinit runnable is posted and cleared at its end. While set it blocks both a
     * second reinit and new push starts.
     */
    public boolean reinitializing = false;
    /**
     * Stays 0 until a positive pid arrives from the remote pid callback or from remoteAgent.x0().
     */
    public int pushPid = 0;
    public int mainPid = 0;
    public int appUid;
    /**
     * Counts bind attempts made by the push-start task. Reaching 2 without a connection triggers
     * reinitLwp(false).
     */
    public int retryCount = 0;
    /**
     * True from scheduling a push-start task until it connects, gives up or throws.
     * onServiceConnected and resetState also clear it.
     */
    public boolean startPending = false;
    /**
     * The elapsedRealtime at which a delayed start is due. A nonzero value marks a start that may
     * be brought forward.
     */
    public long scheduledStartTime = 0L;
    public ExtensionProvider extensionProvider;
    public PushRebootStrategy rebootStrategy;
    /**
     * Set just before each bindService, so the connect and give-up timings cover the whole bind.
     */
    public long bindStartTime = 0L;
    /**
     * Set when the main-start task first finds the main process not alive. A value of 0 means no
     * timing is in progress.
     */
    public long mainStartTime = 0L;
    public boolean mainBound = false;
    /**
     * Number of alive rechecks scheduled by the main-start task. Once it reaches 1, the next run
     * stops whatever it finds.
     */
    public int aliveCount = 0;

    public PushProcessManager(Context ctx) {
        this.context = ctx.getApplicationContext();
    }

    /**
     * Only the first caller's ctx is used. Later calls return the existing instance and ignore
     * their argument.
     */
    public static PushProcessManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (PushProcessManager.class) {
                if (instance == null) {
                    instance = new PushProcessManager(ctx);
                }
            }
        }

        return instance;
    }

    /**
     * The handler is bound to the main looper, so the reinit runnables run one after another on
     * the main thread. resetState nulls it, so the next call builds a new one.
     */
    public final Handler getMainHandler() {
        Handler h = this.mainHandler;
        if (h == null) {
            this.mainHandler = h = new Handler(Looper.getMainLooper());
        }

        return h;
    }

    /**
     * Asks MainInfoProvider for "get_pid", passing this process's pid, and parses "m_pid". A null
     * bundle, a missing key (parseInt(null) throws NumberFormatException), a non-number or any
     * exception gives -1. For example, "1234" gives 1234.
     */
    public final int queryMainPid() {
        int mainPid;
        try {
            if (this.context != null) {
                Bundle e = this.context.getContentResolver().call(MainInfoProvider.b, "get_pid", String.valueOf(Process.myPid()), MultiUtils.a(this.context, null));
                if (e != null) {
                    try {
                        mainPid = Integer.parseInt(e.getString("m_pid"));
                        return mainPid;
                    } catch (NumberFormatException ignored) {
                        ;
                    }
                }
            }
        } catch (Exception error) {
            TraceLogger.error("Get main pid exp");
        }

        return -1;
    }

    public PlayerCallback getCoreService() {
        return this.serviceStub;
    }

    /**
     * Returns 0 when no provider client can be acquired, the parsed "p_pid" on success, and -1 for
     * a null bundle, a bad number or any Throwable. The client is closed on every path that
     * acquired one.
     */
    public final int queryPushPid() {
        ContentResolver reuslver = null;
        ContentProviderClient client = null;

        int result;
        try {
            if (this.context != null) {
                reuslver = this.context.getContentResolver();
                // An unstable client means that if the provider's process dies, this process is
                // not killed along with it.
                client = reuslver.acquireUnstableContentProviderClient(PushInfoProvider.b);
                if (client == null) {
                    TraceLogger.error("Get push pid fail");
                    if (client != null) {
                        try {
                            client.close();
                        } catch (Exception ignored) {
                            ;
                        }
                    }

                    return 0;
                }

                // The query itself goes through the resolver. The acquired client only proves the
                // provider is reachable and stays open until the result is parsed.
                Bundle e = reuslver.call(PushInfoProvider.b, "get_pid", String.valueOf(Process.myPid()), MultiUtils.a(this.context, null));
                if (e != null) {
                    try {
                        int pushPid = Integer.parseInt(e.getString("p_pid"));

                        try {
                            client.close();
                        } catch (Exception ignored) {
                            ;
                        }

                        return pushPid;
                    } catch (NumberFormatException ignored) {
                        ;
                    }
                }
            }

            if (client == null) {
                return -1;
            }

            try {
                client.close();
            } catch (Exception ignored) {
                ;
            }

            return -1;
        } catch (Throwable error) {
            try {
                TraceLogger.error("Get push pid exp");
                result = -1;
            } finally {
                if (client != null) {
                    try {
                        client.close();
                    } catch (Exception ignored) {
                        ;
                    }
                }

            }
        }

        return result;
    }

    /**
     * The true branch wires a RemoteAgent to the stub, extension provider, callback and shared
     * connection, then hands it to LWP.K and PushDispatch.f. The false branch hands the connection
     * itself to LWP.K, and leaves rebootStrategy, serviceStub and remoteAgent null.
     */
    public void init(boolean mainProcess) {
        if (!this.initialized) {
            // The flag is set before any work, so a step that throws leaves the instance marked
            // initialized and later calls do not retry.
            this.initialized = true;
            this.appUid = CommonUtils.getApplicationUid(this.context);
            this.processCallback = new ProcessCallback(this.context);
            MessageConnection connection = IPCShareProxy.a();
            if (mainProcess) {
                this.rebootStrategy = new PushRebootStrategy();
                this.serviceStub = new IpcClient(this);
                this.extensionProvider = new ExtensionProvider();
                this.remoteAgent = new RemoteAgent(this.context);
                this.remoteAgent.u0(this.serviceStub, this.extensionProvider, this.processCallback, connection);
                MultiUtils.u(false);
                LWP.K(this.remoteAgent);
                PushDispatch.f(this.remoteAgent);
                PushInfoProvider.a(this.context);
            } else {
                PushIpcManager.getInstance().init(this.context, true);
                PushIpcManager.getInstance().setProvider(this.processCallback);
                LWP.K(connection);
                MainInfoProvider.a(this.context);
            }

            TraceLogger.infoFormatted("init over main(%s) uid: %s", new Object[]{mainProcess ? "1" : "0", String.valueOf(this.appUid)});
        }
    }

    public final boolean isMainAlive() {
        return MultiUtils.o(this.context, "MAIN", this.mainPid);
    }

    public boolean isPushAlive() {
        return MultiUtils.o(this.context, "push", this.pushPid);
    }

    /**
     * This can be false while serviceConnected is still true, because a disconnect clears only
     * remoteReady.
     */
    public final boolean isPushConnected() {
        return this.isPushAlive() && this.serviceConnected && this.remoteReady;
    }

    /**
     * Acts only when LWPSwitch.O() is true. mainBound makes a pending main-start recheck stop as
     * alive. If a timing is in progress, the elapsed time is reported, clamped at 0, and the
     * timing is reset.
     */
    public void onMainProcessAlive(int pid) {
        if (LWPSwitch.O()) {
            this.mainBound = true;
            this.mainPid = pid;
            if (this.mainStartTime > 0L) {
                TraceLogger.info("Main process alive and bind over");
                long cost = SystemClock.elapsedRealtime() - this.mainStartTime;
                StatisticsWorker.s(cost <= 0L ? 0L : cost);
            }

            this.mainStartTime = 0L;
            this.aliveCount = 0;
        }
    }

    /**
     * Releases and drops the stub, agent and callbacks but does not unbind serviceConnection.
     * Because initialized stays true, init will not rebuild them, and later paths rely on their
     * null checks.
     */
    public final void resetState() {
        if (this.serviceStub != null) {
            this.serviceStub.release();
            this.serviceStub = null;
        }

        this.processCallback = null;
        this.remoteAgent = null;
        this.serviceConnected = this.remoteReady = false;
        this.startPending = false;
        this.scheduledStartTime = 0L;
        this.deathRecipient = null;
        // Nulling mainHandler makes getMainHandler create a new handler on its next call.
        this.mainHandler = null;
    }

    /**
     * If a reinit is already in flight, the call only logs. Otherwise the work is posted to the
     * main thread: remote true calls MultiUtils.g, and false first rechecks the connection and
     * then calls MultiUtils.h. After that comes the shared teardown and the link restart.
     */
    public final void reinitLwp(final boolean remote) {
        if (this.reinitializing) {
            TraceLogger.info("Lwp is reiniting");
        } else {
            this.reinitializing = true;
            this.getMainHandler().post(new Runnable() {
                public void run() {
                    if (remote) {
                        MultiUtils.g();
                    } else {
                        // A bind may finish between posting and running. If the push service is
                        // connected by now, the reinit is abandoned and the flag is cleared.
                        if (PushProcessManager.this.isPushConnected()) {
                            PushProcessManager.this.reinitializing = false;
                            TraceLogger.info("Push service bind and exit reset");
                            return;
                        }

                        MultiUtils.h();
                    }

                    MultiUtils.u(true);
                    // Sends nothing if the push process is not alive, since notifyPushProcess
                    // checks isPushAlive.
                    PushProcessManager.this.notifyPushProcess("destroy");
                    if (PushProcessManager.this.serviceStub != null) {
                        PushProcessManager.this.serviceStub.failPendingRequests();
                    }

                    // Must come after failPendingRequests, because its onRestart callback runs
                    // resetState, which releases and nulls serviceStub.
                    PushProcessManager.this.registerSingleModeListener();
                    PushProcessManager.this.reinitializing = false;
                }
            });
        }
    }

    /**
     * Same teardown as reinitLwp, but preceded by GaeaGrayTools.triggerGaeaReset and with no
     * connection recheck or MultiUtils.g/h call. A call made while a reinit is pending only logs.
     */
    public final void reinitFromGaea() {
        if (this.reinitializing) {
            TraceLogger.info("Lwp init cause of gaea reset");
        } else {
            this.reinitializing = true;
            this.getMainHandler().post(new Runnable() {
                public void run() {
                    GaeaGrayTools.triggerGaeaReset();
                    MultiUtils.u(true);
                    PushProcessManager.this.notifyPushProcess("destroy");
                    if (PushProcessManager.this.serviceStub != null) {
                        PushProcessManager.this.serviceStub.failPendingRequests();
                    }

                    PushProcessManager.this.registerSingleModeListener();
                    PushProcessManager.this.reinitializing = false;
                }
            });
        }
    }

    public void downgradeFromGaea() {
        TraceLogger.info("Downgrade into single mode from gaea");
        this.reinitFromGaea();
    }

    public final void registerSingleModeListener() {
        // State is reset while the link restarts in single mode (restartLwp calls onRestart
        // between stop and start).
        IPCShareProxy.restartLwp(this.context, new ConnectionOptions() {
            @Override
            public void onRestart() {
                PushProcessManager.this.resetState();
            }
        });
    }

    /**
     * remote is true, so the connection recheck is skipped and the teardown always runs.
     */
    public void downgradeFromRemote() {
        TraceLogger.info("Downgrade into single mode from remote");
        this.reinitLwp(true);
    }

    /**
     * Does nothing when the action is null or empty (TextUtils.isEmpty covers both) or when the
     * push process is not alive.
     */
    public void notifyPushProcess(String callAction) {
        if (this.context != null && !TextUtils.isEmpty(callAction) && this.isPushAlive()) {
            MultiUtils.s(this.context, callAction);
        }

    }

    public void notifyPushProcessValue(String callAction, int paramId) {
        if (this.context != null && !TextUtils.isEmpty(callAction) && this.isPushAlive()) {
            MultiUtils.t(this.context, callAction, paramId);
        }

    }

    /**
     * Returns false without side effects when context is null or the link is already connected and
     * ready. True only means bindService and startService did not throw; it does not mean a
     * connection was made.
     */
    public final boolean startAndBindPush() {
        synchronized (this) {
            if (this.context != null && (!this.serviceConnected || !this.remoteReady)) {
                if (this.deathRecipient == null) {
                    // Clears only serviceConnected. A later onServiceDisconnected therefore takes
                    // the reboot-delay path, because serviceConnected is already false by then.
                    this.deathRecipient = new IBinder.DeathRecipient() {
                        public void binderDied() {
                            TraceLogger.info("Push core service died");
                            PushProcessManager.this.serviceConnected = false;

                            try {
                                if (PushProcessManager.this.remoteAgent != null && PushProcessManager.this.remoteAgent.t0() != null) {
                                    IBinder e = PushProcessManager.this.remoteAgent.t0().asBinder();
                                    if (e != null) {
                                        e.unlinkToDeath(PushProcessManager.this.deathRecipient, 0);
                                    }
                                }

                            } catch (Exception error) {
                                TraceLogger.errorWithThrowable("unlinke to death exp ", error);
                            }
                        }
                    };
                }

                if (this.serviceConnection == null) {
                    this.serviceConnection = new ServiceConnection() {
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            TraceLogger.infoFormatted("Service connected %s", name);
                            // When IPCUtils.f(null) is true (logged as single mode), the new
                            // connection is dropped through unbindPushAsync and none of the flags
                            // change.
                            if (IPCUtils.f(null)) {
                                TraceLogger.info("Single mode service connected return");
                                PushProcessManager.this.unbindPushAsync();
                            } else {
                                // Measured from bindStartTime and clamped at 0, so a reading of 0
                                // or less is reported as 0.
                                long cost = SystemClock.elapsedRealtime() - PushProcessManager.this.bindStartTime;
                                StatisticsWorker.v(cost <= 0L ? 0L : cost);
                                MultiUtils.b();
                                PushProcessManager.this.serviceConnected = true;
                                PushProcessManager.this.remoteReady = true;

                                try {
                                    ICoreService e = ICoreService.Stub.i(service);
                                    // A local ICoreService means the binder was not served by a separate process
                                    if (e == null || LWPSwitch.p() && service.queryLocalInterface(service.getInterfaceDescriptor()) instanceof ICoreService) {
                                        PushProcessManager.this.remoteReady = false;
                                        PushProcessManager.this.serviceConnected = false;
                                        PushProcessManager.this.reinitLwp(false);
                                    } else {
                                        if (PushProcessManager.this.remoteAgent != null) {
                                            PushProcessManager.this.remoteAgent.C0(e, new PushProcessManager.RemotePidListener() {
                                                public void onRemotePid(int pid) {
                                                    // Non-positive pids are ignored, so pushPid keeps
                                                    // its last good value.
                                                    if (pid > 0) {
                                                        PushProcessManager.this.pushPid = pid;
                                                    }

                                                }
                                            });
                                        }
                                        // If the binder is already dead, linkToDeath throws
                                        // RemoteException. The catch below then clears the flags
                                        // and reinitializes.
                                        service.linkToDeath(PushProcessManager.this.deathRecipient, 0);
                                    }
                                } catch (Throwable error) {
                                    TraceLogger.errorWithThrowable("set service adapter exp: ", error);
                                    PushProcessManager.this.remoteReady = false;
                                    PushProcessManager.this.serviceConnected = false;
                                    PushProcessManager.this.reinitLwp(false);
                                }

                                // Clearing these lets a pending push-start task, on its next run,
                                // find isPushConnected true and stop with its counters reset.
                                PushProcessManager.this.startPending = false;
                                PushProcessManager.this.retryCount = 0;
                            }
                        }

                        // If serviceConnected is still true, meaning binderDied has not run, a
                        // restart is queued immediately. If binderDied already cleared it, the
                        // restart waits rebootStrategy.a() milliseconds, and nothing restarts when
                        // rebootStrategy is null (non-main init).
                        public void onServiceDisconnected(ComponentName name) {
                            TraceLogger.infoFormatted("Service disconnected %s", name);
                            if (IPCUtils.f(null)) {
                                TraceLogger.info("Single mode service disconnected return");
                                PushProcessManager.this.unbindPushAsync();
                            } else {
                                if (PushProcessManager.this.remoteAgent != null) {
                                    PushProcessManager.this.remoteAgent.B0(null);
                                }

                                PushProcessManager.this.remoteReady = false;
                                if (PushProcessManager.this.serviceConnected) {
                                    // This works only because remoteReady was cleared above;
                                    // otherwise startPushWithDelay would see the link as connected
                                    // and return.
                                    PushProcessManager.this.startPush(false);
                                } else if (PushProcessManager.this.rebootStrategy != null) {
                                    long delay = PushProcessManager.this.rebootStrategy.a();
                                    TraceLogger.infoFormatted("Push reboot delay: %d", new Object[]{Long.valueOf(delay)});
                                    PushProcessManager.this.startPushWithDelay(false, delay);
                                }
                            }
                        }
                    };
                }

                try {
                    this.bindStartTime = SystemClock.elapsedRealtime();
                    Intent e1 = new Intent(this.context, PushCoreService.class);
                    // The extras carry this process's pid and the app uid to the push service.
                    e1.putExtra("start-mode", "mode-immediate");
                    e1.putExtra("m_pid", Process.myPid());
                    e1.putExtra("app-uid", this.appUid);
                    // BIND_AUTO_CREATE creates the service if needed, and BIND_IMPORTANT raises
                    // its process's priority. The following startService keeps the service running
                    // after an unbind until stopService is called.
                    this.context.bindService(e1, this.serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
                    this.context.startService(e1);
                    TraceLogger.info("Start and bind push");
                    return true;
                } catch (Exception error) {
                    TraceLogger.error("Start push service exp：" + error.getMessage());
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Querying a ContentProvider makes Android start its host process if it is not running. Any
     * returned cursor is closed unread.
     */
    public final void pingMainProvider() {
        try {
            if (this.context != null) {
                Cursor e = this.context.getContentResolver().query(MainInfoProvider.b, (String[]) null, (String) null, (String[]) null, (String) null);
                if (e != null) {
                    e.close();
                }
            }
        } catch (Exception error) {
            TraceLogger.error("Get main pid exp");
        }

    }

    /**
     * With LWPSwitch.L() true, the method returns early when the main process is alive, and the
     * task checks IPCUtils.f(context) after starting. With it false, IPCUtils.f(null) is checked
     * up front, and the task only logs the queried pid. Both paths share the optional alive-timing
     * loop controlled by LWPSwitch.O().
     */
    public void startMainProcess() {
        if (LWPSwitch.L()) {
            if (this.isMainAlive()) {
                if (IPCUtils.f(null)) {
                    TraceLogger.info("Now single mode and exit");
                    MultiUtils.c();
                }

                return;
            }

            final boolean statistics = LWPSwitch.O();
            this.mainBound = false;
            if (IPCShareProxy.h() != null) {
                IPCShareProxy.h().k(new IOExecutor.Task2("main-start") {
                    public void run() {
                        if (statistics) {
                            // Trace with statistics on and aliveCount 0: the first run records
                            // mainStartTime, starts main, sets aliveCount to 1 and rechecks after
                            // 5000 ms. If onMainProcessAlive has set mainBound by then, the run
                            // logs alive. Otherwise it reports the elapsed time through
                            // StatisticsWorker.r. Either way the run resets and stops.
                            boolean alive = PushProcessManager.this.mainBound || PushProcessManager.this.isMainAlive();

                            if (alive || PushProcessManager.this.aliveCount >= 1) {
                                if (!alive) {
                                    long cost = SystemClock.elapsedRealtime() - PushProcessManager.this.mainStartTime;
                                    StatisticsWorker.r(cost <= 0L ? 0L : cost);
                                }

                                TraceLogger.infoFormatted("Process(main) alive %s", new Object[]{alive ? "1" : "0"});
                                PushProcessManager.this.mainStartTime = 0L;
                                PushProcessManager.this.aliveCount = 0;
                                return;
                            }

                            PushProcessManager.this.mainStartTime = SystemClock.elapsedRealtime();
                        }

                        PushProcessManager.this.startMainService();
                        // The ping runs after startService, so the provider query can also bring
                        // up the main process.
                        PushProcessManager.this.pingMainProvider();
                        if (IPCUtils.f(PushProcessManager.this.context)) {
                            TraceLogger.info("Now single mode and exit");
                            MultiUtils.c();
                            return;
                        }

                        if (statistics) {
                            PushProcessManager.this.aliveCount++;
                            // The same task object goes back to k after c(SINGLE_CHECK_DELAY), so
                            // mainStartTime from the first run is kept for the next one.
                            this.c(SINGLE_CHECK_DELAY);
                            if (IPCShareProxy.h() != null) {
                                TraceLogger.infoFormatted("Process(main) alive check delay %d", new Object[]{Long.valueOf(SINGLE_CHECK_DELAY)});
                                IPCShareProxy.h().k(this);
                            }
                        }

                    }
                });
            }
        } else {
            if (IPCUtils.f(null)) {
                TraceLogger.info("Now single mode and exit");
                MultiUtils.c();
                return;
            }

            final boolean statistics = LWPSwitch.O();
            this.mainBound = false;
            if (IPCShareProxy.h() != null) {
                IPCShareProxy.h().k(new IOExecutor.Task2("main-start") {
                    public void run() {
                        if (statistics) {
                            // Same single-recheck loop as the other branch. When statistics is
                            // off, the task runs exactly once with no recheck.
                            boolean alive = PushProcessManager.this.mainBound || PushProcessManager.this.isMainAlive();

                            if (alive || PushProcessManager.this.aliveCount >= 1) {
                                if (!alive) {
                                    long cost = SystemClock.elapsedRealtime() - PushProcessManager.this.mainStartTime;
                                    StatisticsWorker.r(cost <= 0L ? 0L : cost);
                                }

                                TraceLogger.infoFormatted("Process(main) alive %s", new Object[]{alive ? "1" : "0"});
                                PushProcessManager.this.mainStartTime = 0L;
                                PushProcessManager.this.aliveCount = 0;
                                return;
                            }

                            PushProcessManager.this.mainStartTime = SystemClock.elapsedRealtime();
                        }

                        PushProcessManager.this.startMainService();
                        // The value is only logged, and is -1 if the provider did not answer.
                        TraceLogger.infoFormatted("Main process pid %d", new Object[]{Integer.valueOf(PushProcessManager.this.queryMainPid())});
                        if (statistics) {
                            PushProcessManager.this.aliveCount++;
                            this.c(SINGLE_CHECK_DELAY);
                            if (IPCShareProxy.h() != null) {
                                TraceLogger.infoFormatted("Process(main) alive check delay %d", new Object[]{Long.valueOf(SINGLE_CHECK_DELAY)});
                                IPCShareProxy.h().k(this);
                            }
                        }

                    }
                });
            }
        }

    }

    /**
     * Only starts MainLwpService and does not bind it. Exceptions are logged, such as the
     * IllegalStateException newer Android versions throw for background starts.
     */
    public final void startMainService() {
        if (this.context != null) {
            try {
                Intent e = new Intent(this.context, MainLwpService.class);
                this.context.startService(e);
                TraceLogger.info("Start main");
            } catch (Exception error) {
                TraceLogger.error("Start main service " + error.getMessage());
            }

        }
    }

    /**
     * When the link is connected, this only refreshes pushPid from remoteAgent.x0(), and only with
     * a positive value.
     */
    public void checkPushConnection() {
        if (IPCUtils.f(null)) {
            TraceLogger.X("No start push in single process mode");
        } else if (!this.isPushConnected()) {
            this.startPush(false);
        } else {
            if (this.remoteAgent != null) {
                int pid = this.remoteAgent.x0();
                if (pid > 0) {
                    this.pushPid = pid;
                }
            }

        }
    }

    public void startPushImmediately() {
        this.startPush(true);
    }

    public final void startPush(boolean immediate) {
        this.startPushWithDelay(immediate, 0L);
    }

    /**
     * Normally returns when a start is pending, a reinit is running, the link is connected or
     * IPCUtils.f(null) is true. A pending delayed start is the exception: if Foreground.i().q()
     * holds, a new task is scheduled. For example, after a 30000 ms reboot delay, a later
     * startPush(false) clears scheduledStartTime and schedules a 0-delay task.
     */
    public final void startPushWithDelay(final boolean immediate, long delayMillis) {
        if (this.startPending || this.reinitializing || this.isPushConnected() || IPCUtils.f(null)) {
            // Only a pending delayed start may be brought forward, and only in foreground
            if (!this.startPending || this.scheduledStartTime <= 0L || !Foreground.i().q()) {
                TraceLogger.infoFormatted("push-start reboot opt return %b, %b", new Object[]{Boolean.valueOf(this.startPending), Boolean.valueOf(this.reinitializing)});
                return;
            }
            TraceLogger.infoFormatted("foreground push-start now %d, %b", new Object[]{Long.valueOf(this.scheduledStartTime), Boolean.valueOf(this.reinitializing)});
            this.scheduledStartTime = 0L;
        }

        this.startPending = true;
        if (delayMillis > 0L) {
            // Only delays above 0 record a due time, so an undelayed pending start can never be
            // brought forward.
            this.scheduledStartTime = SystemClock.elapsedRealtime() + delayMillis;
        }

        TraceLogger.infoFormatted("Start push-start task delay %d", new Object[]{Long.valueOf(delayMillis)});
        // Negative delays are clamped to 0 for both Task2 arguments.
        IPCShareProxy.h().k(new IOExecutor.Task2("push-start", delayMillis <= 0L ? 0L : delayMillis, delayMillis <= 0L ? 0L : delayMillis) {
            public void run() {
                try {
                    // Cleared as soon as the task runs, so the foreground bypass only applies
                    // while the delayed start is still waiting.
                    PushProcessManager.this.scheduledStartTime = 0L;
                    boolean e = PushProcessManager.this.isPushConnected();
                    // Trace with S() and V() true: run 1 binds (retryCount 1) and rechecks in 2000
                    // ms, and run 2 binds again (retryCount 2). If run 3 is still not connected,
                    // it reports the time since the second bind and calls reinitLwp(false). A
                    // connection found on any run resets the counters and stops the loop.
                    if (e || PushProcessManager.this.retryCount >= 2) {
                        if (!e && PushProcessManager.this.retryCount >= 2) {
                            long cost = SystemClock.elapsedRealtime() - PushProcessManager.this.bindStartTime;
                            StatisticsWorker.u(cost <= 0L ? 0L : cost);
                            TraceLogger.info("Lwp downgrade into single-process mode");
                            PushProcessManager.this.reinitLwp(false);
                        }

                        PushProcessManager.this.startPending = false;
                        PushProcessManager.this.retryCount = 0;
                        return;
                    }

                    boolean bindResult = PushProcessManager.this.startAndBindPush();
                    // The pid query is only a log entry and costs an extra provider round trip, so
                    // immediate starts skip it.
                    if (!immediate) {
                        TraceLogger.infoFormatted("Push process pid %d", new Object[]{Integer.valueOf(PushProcessManager.this.queryPushPid())});
                    }

                    // When a reinit began or IPCUtils.f(null) turned true, no recheck is scheduled
                    // and startPending stays set until onServiceConnected or resetState clears it.
                    if (!PushProcessManager.this.reinitializing && !IPCUtils.f(null)) {
                        ++PushProcessManager.this.retryCount;
                        if (bindResult) {
                            // If AndroidUtils.V() is false, 8000 ms is used whatever LWPSwitch.S()
                            // returns.
                            long nextDelay = LWPSwitch.S() ? PushProcessManager.BIND_CHECK_DELAY : PushProcessManager.SINGLE_CHECK_DELAY;
                            if (!AndroidUtils.V()) {
                                nextDelay = LONG_CHECK_DELAY;
                            }

                            this.c(nextDelay);
                            if (IPCShareProxy.h() != null) {
                                TraceLogger.infoFormatted("Process alive check delay %d", new Object[]{Long.valueOf(nextDelay)});
                                IPCShareProxy.h().k(this);
                            }
                        } else {
                            // A failed bind still counts toward retryCount, so two quick failures
                            // 500 ms apart lead to a downgrade on the third run.
                            this.c(SHORT_CHECK_DELAY);
                            if (IPCShareProxy.h() != null) {
                                TraceLogger.infoFormatted("Process alive check delay %d", new Object[]{Long.valueOf(SHORT_CHECK_DELAY)});
                                IPCShareProxy.h().k(this);
                            }
                        }

                        return;
                    }
                } catch (Exception error) {
                    // Clearing startPending lets a later startPush schedule again, while
                    // retryCount keeps its value.
                    PushProcessManager.this.startPending = false;
                    TraceLogger.errorWithThrowable("Start and bind push service exp ", error);
                }

            }
        });

    }

    /**
     * Nulling the connection forces startAndBindPush to build a new one. stopService is needed
     * because the service was also started, not just bound. If unbindService throws (for example
     * because the connection was not bound), stopService and the destroy notice are skipped.
     */
    public final void unbindPush() {
        try {
            if (this.serviceConnection != null) {
                this.context.unbindService(this.serviceConnection);
                this.serviceConnection = null;
                TraceLogger.info("Unbind push");
            }

            Intent e = new Intent(this.context, PushCoreService.class);
            this.context.stopService(e);
            this.notifyPushProcess("destroy");
        } catch (Throwable error) {
            TraceLogger.error("Unbind push service exp：" + error.getMessage());
        }

    }

    /**
     * Hands unbindPush to IPCShareProxy.h().k when that is available, and otherwise runs it
     * inline. The service callbacks use this path.
     */
    public final void unbindPushAsync() {
        if (IPCShareProxy.h() != null) {
            IPCShareProxy.h().k(new IOExecutor.Task2("unbind-task") {
                public void run() {
                    PushProcessManager.this.unbindPush();
                }
            });
        } else {
            this.unbindPush();
        }

    }

    /**
     * Passed to remoteAgent.C0 in onServiceConnected. The one implementation shown there ignores
     * pids of 0 or below.
     */
    public interface RemotePidListener {
        void onRemotePid(int pid);
    }
}
