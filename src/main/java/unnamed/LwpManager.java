/*
 * Builds a process-wide LWP connection stack once per manager: the IO executor, loggers,
 * extension, schedule engine, optional keep-alive pending intents and transmission, and then the
 * push and dispatch handlers. There are two entry paths. initializeWithKeepAlive uses a
 * factory-made transmission and a fixed setup. initWithTransmissionAndService builds a
 * caller-supplied Transmission class by reflection and varies its setup between the main process
 * and other processes. Both paths claim the initialized flag first, so only the first init call on
 * an instance does any work. The getters and start/stop depend on the fields those calls fill in.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginManager;
import com.alibaba.doraemon.Doraemon;
import com.dingtalk.gaea.jni.ConfigInitFlag;
import com.selrovel.protocol.Config;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.Foreground;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.LWPService;
import com.selrovel.protocol.android.keepalive.KeepAliveAlarmRules;
import com.selrovel.protocol.android.log.LogExecutor;
import com.selrovel.protocol.android.log.RealTimeLogger;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.Transmission;
import com.selrovel.protocol.android.lwp.LwpTransmission;
import com.selrovel.protocol.android.lwp.gaea.GaeaResetListener;
import com.selrovel.protocol.android.lwp.quic.QuicHandler;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.gaea.GaeaGrayTools;
import com.selrovel.protocol.push.PushDispatch;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.HandlerExecutor;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;

import java.lang.reflect.Constructor;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(8)
public class LwpManager {

    public static String keepAliveTag = "app_keep_alive";
    /**
     * Claimed with compareAndSet at the start of either init method, so a second init call on the
     * same instance returns at once.
     */
    public AtomicBoolean initialized;
    public Context context;
    public IOExecutor ioExecutor;
    public ScheduleEngine scheduleEngine;
    public Extension extension;
    public Transmission transmission;
    /**
     * Created lazily under the class lock in getInstance and cleared by destroy. After that,
     * getInstance builds a new manager whose flag starts false again.
     */
    public static LwpManager instance;
    /**
     * Keep-alive service intents with request codes 0 and 1. They stay null unless a service class
     * is given, and they are passed to the transmission either way.
     */
    public PendingIntent keepAliveIntent0;
    public PendingIntent keepAliveIntent1;

    public static synchronized LwpManager getInstance() {
        if (instance == null) {
            instance = new LwpManager();
        }
        return instance;
    }

    public LwpManager() {
        initialized = new AtomicBoolean(false);
    }

    /**
     * This getter and the three below return null until an init call has claimed the initialized
     * flag.
     */
    public ScheduleEngine getScheduleEngine() {
        if (!isStarted()) {
            return null;
        }
        return scheduleEngine;
    }

    public Transmission getTransmission() {
        if (!isStarted()) {
            return null;
        }
        return transmission;
    }

    public Extension getExtension() {
        if (!isStarted()) {
            return null;
        }
        return extension;
    }

    public IOExecutor getIoExecutor() {
        if (!isStarted()) {
            return null;
        }
        return ioExecutor;
    }

    public final String getMetaData(String key) {
        return AndroidUtils.getMetaData(context, key);
    }

    public boolean isStarted() {
        return initialized.get() == true;
    }

    public void initialize(Application application, final Context context) {
        // Passes no service class, so no keep-alive intents are created and the transmission
        // receives two nulls.
        initializeWithKeepAlive(application, context, null);
    }

    public void initializeWithKeepAlive(Application application, final Context context, Class<? extends LWPService> serviceClazz) {
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        this.context = context;
        AndroidUtils.initCacheDir(context);
        ioExecutor = new HandlerExecutor("bootstrap-io");
        // Wraps each submitted Runnable as a named task on the IO executor, so logger and QUIC
        // work runs on the same executor as the rest of the stack.
        final Executor logExecutor = new Executor() {
            @Override
            public void execute(final Runnable command) {
                ioExecutor.submitTask(new IOExecutor.Task2("perf-io") {
                    @Override
                    public void run() {
                        command.run();
                    }
                });
            }
        };

        TraceLogger.initSdkLogger(context, logExecutor, Config.LOG_LEVEL);
        StatisticsWorker.setupMeasures(true);
        RealTimeLogger.setExecutor(ioExecutor);

        if (null != application) {
            Foreground.getInstance().register(application);
        }
        // Must come after context is assigned, because initExtension reads metadata through the
        // context field.
        extension = initExtension();
        // The gray check chooses the last ScheduleEngine argument and decides whether Gaea is
        // initialised here and started at the end of this method.
        final boolean gray = GaeaGrayTools.canResetGray();
        if (gray) { //仅gray模式，才开gaea
            scheduleEngine = new ScheduleEngine(ioExecutor, extension, false);
            GaeaLwpManager.getInstance().init(extension, ConfigInitFlag.FLAG_INIT_ALL);
        } else {
            scheduleEngine = new ScheduleEngine(ioExecutor, extension, true);
        }
        QuicHandler.init(context, logExecutor, gray);
        if (serviceClazz != null) {
            //初始化存活闹钟
            Intent keepAliveIntent = KeepAliveAlarmRules.createIntentWithExtra(this.context, serviceClazz, "app_alive_0");
            if (null != keepAliveIntent) {
                // Android treats intents that differ only in extras as equal, so the distinct
                // request codes 0 and 1 are what keep these two PendingIntents apart.
                keepAliveIntent0 = PendingIntent.getService(this.context, 0, keepAliveIntent, PendingIntentCompat.mutableFlags(false, 0));
            }
            Intent secondKeepAliveIntent = KeepAliveAlarmRules.createIntentWithExtra(this.context, serviceClazz, "app_alive_1");
            if (secondKeepAliveIntent != null) {
                keepAliveIntent1 = PendingIntent.getService(this.context, 1, secondKeepAliveIntent, PendingIntentCompat.mutableFlags(false, 0));
            }
        }
        // Created only after the extension, schedule engine and keep-alive intents exist, because
        // the factory takes all of them.
        transmission = Transmission.Factory.createTransmission(ioExecutor, extension, scheduleEngine, this.context, keepAliveIntent0, keepAliveIntent1);
        // Sub-handlers are registered by name before the PushLwpHandler that dispatches to them is
        // mounted at /push/lwp.
        PushLwpHandler.register("log", new LogExecutor());
        PushLwpHandler.register("aladdin", scheduleEngine);
        PushLwpHandler.register("conf", new ConfigHandler());

        LWP.registerHandler("/push/lwp", new PushLwpHandler(ioExecutor));
        // Every request on "/!" is answered at once with an OK response built from the request.
        PushDispatch.register("/!", new RequestHandler<HttpRequest2, Response2>() {
            @Override
            public void handle(HttpRequest2 request, ValueConsumer2<Response2> callback) {
                callback.apply(Response2.create(request, Constants.Status.OK).response);
            }
        });
        // Gaea starts only after the handlers are registered and only in gray mode, matching the
        // earlier Gaea init.
        if (gray) {
            GaeaLwpManager.getInstance().getGaeaLwp().start();
        }
        registerGaeaResetListener();
        TraceLogger.info("[Init] LWP initialized done");
    }


    /**
     * Delegates with no service class, so no keep-alive intents are created.
     */
    public void initWithTransmission(Application application, Class<? extends Transmission> clazz) {
        initWithTransmissionAndService(application, null, clazz);
    }

    public void initWithTransmissionAndService(Application application, Class<? extends LWPService> serviceClazz,
                                               Class<? extends Transmission> clazz) {
        // Returns without doing anything when another init call already claimed the flag, or when
        // clazz or application is null.
        if (!initialized.compareAndSet(false, true)
                || clazz == null
                || application == null) {
            return;
        }

        // Stores the application context rather than a caller-given context.
        this.context = application.getApplicationContext();
        AndroidUtils.initCacheDir(context);
        ioExecutor = new HandlerExecutor();

        final Executor logExecutor = new Executor() {
            @Override
            public void execute(final Runnable command) {
                ioExecutor.submitTask(new IOExecutor.Task2("perflog") {
                    @Override
                    public void run() {
                        command.run();
                    }
                });
            }
        };
        // The process type selects the SDK or push logger, the statistics flag, extension
        // wrapping, the Gaea init flag, QUIC init, and which services are registered.
        boolean isMainProcess = Doraemon.isMainProcess();
        if (isMainProcess) {
            TraceLogger.initSdkLogger(context, logExecutor, Config.LOG_LEVEL);
        } else {
            TraceLogger.initPushLogger(context, logExecutor, Config.LOG_LEVEL);
        }
        StatisticsWorker.setupMeasures(isMainProcess);
        RealTimeLogger.setExecutor(ioExecutor);
        Foreground.getInstance().initialize(application, true);
        // In non-main processes the loaded extension is wrapped in ExtensionWrapper. Elsewhere it
        // is used directly.
        extension = isMainProcess ? initExtension() : new ExtensionWrapper(initExtension());
        final boolean gray = GaeaGrayTools.canResetGray();
        if (gray) { //仅gray模式，才开gaea
            scheduleEngine = new ScheduleEngine(ioExecutor, extension, false);
            // The main process initialises Gaea with FLAG_INIT_FILE and other processes with
            // FLAG_INIT_MAIN.
            GaeaLwpManager.getInstance().init(extension, isMainProcess ? ConfigInitFlag.FLAG_INIT_FILE : ConfigInitFlag.FLAG_INIT_MAIN);
        } else {
            scheduleEngine = new ScheduleEngine(ioExecutor, extension, true);
        }
        // Unlike initializeWithKeepAlive, QUIC is set up only outside the main process.
        if (!isMainProcess) {
            QuicHandler.init(context, logExecutor, gray);
        }
        if (serviceClazz != null) {
            //初始化存活闹钟
            Intent keepAliveIntent = KeepAliveAlarmRules.createIntentWithExtra(context, serviceClazz, "app_alive_0");
            if (null != keepAliveIntent) {
                keepAliveIntent0 = PendingIntent.getService(context, 0, keepAliveIntent, PendingIntentCompat.mutableFlags(false, 0));
            }
            Intent secondKeepAliveIntent = KeepAliveAlarmRules.createIntentWithExtra(context, serviceClazz, "app_alive_1");
            if (null != secondKeepAliveIntent) {
                keepAliveIntent1 = PendingIntent.getService(context, 1, secondKeepAliveIntent, PendingIntentCompat.mutableFlags(false, 0));
            }
        }
        try {
            // getConstructor finds only a public constructor with exactly these six parameter
            // types. Any other constructor leads to the catch below.
            Constructor<? extends Transmission> construct = clazz.getConstructor(IOExecutor.class, Extension.class, ScheduleEngine.class, Context.class, PendingIntent.class, PendingIntent.class);
            transmission = construct.newInstance(ioExecutor, extension, scheduleEngine, context, keepAliveIntent0, keepAliveIntent1);
            this.registerServices(isMainProcess, gray);
            if (!isMainProcess) {
                registerGaeaResetListener();
            }
            TraceLogger.info("[Init] init done");

        } catch (Exception e) {
            // A failure is only logged. The transmission stays null and no services are
            // registered, so start and stop do nothing afterwards.
            TraceLogger.errorWithThrowable("[Init] init exp: ", e);
        }
    }

    /**
     * Destroys the transmission, then calls stop on it, then drops the singleton so the next
     * getInstance returns a new manager.
     */
    public void destroy() {
        if (transmission != null) {
            transmission.destroy();
        }
        stop();
        instance = null;
    }

    /**
     * The Moban switch chooses between metadata-then-plugin lookup and metadata-only lookup.
     * APP_TAG is set to the extension's vhost only when an extension was found; otherwise it is
     * left unchanged and null is returned.
     */
    public final Extension initExtension() {
        boolean mobanEnable = LWPSwitch.isMobanFrameworkEnable();
        Extension tmpExtension = null;
        if (mobanEnable) {
            tmpExtension = resolveExtension(context);
        } else {
            tmpExtension = loadExtension(context);
        }
        // 初始化vhost
        if (tmpExtension != null) {
            Config.APP_TAG = tmpExtension.getVhost();
        }
        return tmpExtension;
    }

    // 通过metadata 和 plugin管理器来获取Extension
    public final Extension resolveExtension(Context context) {
        Extension tmpExtension = null;
        try {
            // The class name comes from metadata read through the context field, and the class
            // needs a public constructor taking a Context. Any failure is logged and leaves
            // tmpExtension null, so the plugin lookup below runs.
            String className = AndroidUtils.getMetaData(this.context,
                    "lwp.extension");
            if (null != className) {
                tmpExtension = (Extension) Class.forName(className).getConstructor(Context.class).newInstance(context);
            }
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("[Init] get extension error", e);
        }
        if (tmpExtension == null) {
            tmpExtension = getPluginExtension();
        }
        return tmpExtension;
    }

    // 通过插件管理器来获取extension
    public final Extension getPluginExtension() {
        // Returns null when there is no PluginManager instance or it has no ExtensionProvider2
        // plugin.
        if (PluginManager.getInstance() != null) {
            ExtensionProvider2 provider
                    = PluginManager.getInstance().getPluginByType(ExtensionProvider2.class);
            if (provider != null) {
                return provider.getExtension();
            }
        }
        return null;
    }


    /**
     * Same metadata-based loading as resolveExtension, but without the plugin fallback: a missing
     * or failing class yields null.
     */
    public final Extension loadExtension(Context context) {
        Extension tmpExtension = null;
        try {
            final String className = AndroidUtils.getMetaData(this.context,
                    "lwp.extension");
            if (null != className) {
                tmpExtension = (Extension) Class.forName(className)
                        .getConstructor(Context.class).newInstance(context);
            }
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("[Init] get extension error", e);
        }
        return tmpExtension;
    }

    public final void registerGaeaResetListener() {
        // Only LwpTransmission instances get the reset listener; a null transmission also fails
        // instanceof and is skipped.
        if (transmission instanceof LwpTransmission) {
            transmission.setOptions(new GaeaResetListener(context));
        }
    }

    /**
     * The main process also registers the log and conf handlers. Only non-main processes in gray
     * mode start Gaea here.
     */
    public final void registerServices(boolean isMainProcess, boolean gray) {
        if (isMainProcess) {
            PushLwpHandler.register("log", new LogExecutor());
            PushLwpHandler.register("conf", new ConfigHandler());
        }
        PushLwpHandler.register("aladdin", scheduleEngine);

        LWP.registerHandler("/push/lwp", new PushLwpHandler(ioExecutor));
        PushDispatch.register("/!", new RequestHandler<HttpRequest2, Response2>() {
            @Override
            public void handle(HttpRequest2 request, ValueConsumer2<Response2> callback) {
                callback.apply(Response2.create(request, Constants.Status.OK).response);
            }
        });
        if (!isMainProcess && gray) {
            GaeaLwpManager.getInstance().getGaeaLwp().start();
        }
    }

    /**
     * Does nothing if no transmission was built, either before init or after a failed reflective
     * construction.
     */
    public void start() {
        if (null != transmission) {
            transmission.start();
        }
    }

    public void stop() {
        if (null != transmission) {
            transmission.stop();
        }
    }

}
