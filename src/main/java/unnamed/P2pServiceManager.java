/*
 * Owns the per-session services of a peer-to-peer call, created on demand. The constructor
 * registers interface-to-implementation class pairs with a LazyLoadServicesManager, including
 * extra bindings from every ServiceRegistry provider; loaded instances come back through
 * onServiceLoaded and are stored in insertion order. getService reads that map first and otherwise
 * asks the lazy loader, and in running mode 1 rejects a service still inside its own onCreate as a
 * circular dependency. onCreate triggers preloading, while dispatchConfig and onDestroy walk the
 * stored services through forEachService, whose visiting flag makes additions during a walk
 * replace the map instead of changing it.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.ReceiveConfPushService;
import com.alibaba.android.mozisdk.conf.appstate.AppStateService;
import com.alibaba.android.mozisdk.conf.service.AudioEffectServiceImpl;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.lazy.LazyLoadServicesManager;
import com.alibaba.android.mozisdk.device.PhoneStateService;
import com.alibaba.android.mozisdk.mozi.DumpAudioServiceImpl;
import com.alibaba.android.mozisdk.mozi.audio.AudioDeviceControllerServiceImpl;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2PMemberNodeServiceImpl;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2PRenderService;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2PScreencastService;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2PSnapshotServiceImpl;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2PStatService;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2PVideoEffectService;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2pOnlineSignalPushService;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2pSession;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.doraemon.Doraemon;

import java.util.LinkedHashMap;
import java.util.Map;

public class P2pServiceManager implements LazyLoadServicesManager.LoadListener {
    public static final String TAG = "P2pServices";

    /**
     * Lifecycle values for state; addService checks STATE_STARTED and STATE_DESTROYED to run extra
     * callbacks on a service loaded late.
     */
    public final int STATE_INIT = 0;
    public final int STATE_STARTED = 2;
    public final int STATE_DESTROYED = 3;
    public int state = STATE_INIT;
    public ThreadChecker logger = new ThreadChecker(TAG, true);

    public Context context;
    public P2pSession session;

    //  使用linkedHashMap，保持插入顺序
    public LinkedHashMap<Class, BaseService> services = new LinkedHashMap<>();
    /**
     * This manager is passed to it as its LoadListener, so instances it loads arrive in
     * onServiceLoaded.
     */
    public LazyLoadServicesManager lazyLoader;

    /**
     * 标识是否正在遍历，遍历时，如果有新服务添加，则先复制services再添加，避免遍历过程中修改正在遍历的map
     */
    public boolean visiting;

    /**
     * A null class or instance is ignored. While forEachService is iterating, the map is copied
     * and the copy installed, so the running loop keeps iterating the old map and never sees the
     * new entry.
     */
    private void addService(Class serviceClazz, BaseService service) {
        if (serviceClazz == null || service == null) {
            return;
        }
        if (visiting) {
            DDLog.error(TAG, "add new service while visiting, " + serviceClazz.getName());
            LinkedHashMap<Class, BaseService> newServices = new LinkedHashMap<>();
            newServices.putAll(services);
            newServices.put(serviceClazz, service);
            services = newServices;
        } else {
            services.put(serviceClazz, service);
        }
        // initialized is true only for the duration of onCreate; getService relies on it to detect
        // a service requested while it is still being created.
        service.initialized = true;
        service.onCreate(context, session);
        service.initialized = false;
        if (state == STATE_STARTED) {
            service.onStop2();
        }

        // A service loaded after onDestroy gets its own onDestroy posted to the ThreadExecutor
        // handler, running later on that handler rather than inside addService.
        if (state == STATE_DESTROYED) {
            ThreadExecutor.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (service != null) {
                        service.onDestroy();
                    }
                }
            });
        }
    }

    private void registerLazyService(Class clazz, Class impClass) {
        if (lazyLoader != null) {
            lazyLoader.registerService(clazz, impClass);
        }
    }

    /**
     * Only registers class pairs; no service instance is created here. Further pairs come from
     * each ServiceRegistry provider, asked for bindings for this session.
     */
    public P2pServiceManager(@NonNull Context context, @NonNull P2pSession session) {
        this.context = context;
        this.session = session;
        this.lazyLoader = new LazyLoadServicesManager(session, this);

        registerLazyService(PhoneStateService.class, PhoneStateService.class);

        registerLazyService(AppStateService.class, AppStateService.class);

        registerLazyService(ReceiveConfPushService.class, ReceiveConfPushService.class);

        registerLazyService(DumpAudioService.class, DumpAudioServiceImpl.class);

        registerLazyService(TickListener.class, P2PStatService.class);

        registerLazyService(ScreencastService.class, P2PScreencastService.class);

        registerLazyService(P2pOnlineSignalPushService.class, P2pOnlineSignalPushService.class);

        registerLazyService(PlayerSettings.class, AudioEffectServiceImpl.class);

        registerLazyService(MemberListProvider.class, P2PMemberNodeServiceImpl.class);

        registerLazyService(LifecycleComponent.class, P2PRenderService.class);

        registerLazyService(VideoEffectService.class, P2PVideoEffectService.class);

        registerLazyService(AudioDeviceService.class, AudioDeviceControllerServiceImpl.class);

        registerLazyService(ImageCaptureListener.class, P2PSnapshotServiceImpl.class);

        for (ServiceRegistry.ServiceProvider provider : ServiceRegistry.providers) {
            for (ServiceRegistry.ServiceBinding binding : provider.provideBindings(session)) {
                registerLazyService(binding.serviceClass, binding.serviceImplClass);
            }
        }

    }

    @Override
    public void onServiceLoaded(Class service, BaseService imp) {
        addService(service, imp);
    }

    /**
     * Hands both maps to every stored service's collectStats; the visitor's false return is not
     * read by forEachService.
     */
    public void dispatchConfig(Map<String, String> stringParams, Map<String, Double> longParams) {
        forEachService(new Visitor2<BaseService>() {
            @Override
            public boolean visit(BaseService service) {
                service.collectStats(stringParams, longParams);
                return false;
            }
        });
    }

    public <T> T getService(Class clazz) {
        if (logger != null) {
            logger.checkThreadNamed(" getService ");
        }

        // A miss in the map falls back to the lazy loader; a null from the loader is returned as
        // null.
        Object service = services.get(clazz);
        if (service == null) {
            service = lazyLoader.loadService(clazz);
        }

        // Only in running mode 1: a service whose initialized flag is still set is mid-onCreate,
        // so the request is reported through Failures.fail and null is returned. In other modes
        // such an instance is returned as is.
        if (service != null && Doraemon.getRunningMode() == 1) {
            if (((BaseService) service).initialized) {
                Failures.fail(service.getClass().getSimpleName() + " has a circular dependency");
                service = null;
            }
        }
        return (T) service;
    }

    /**
     * The session argument is not used; the call only asks the lazy loader to load its preload
     * services.
     */
    public void onCreate(IConfSession session) {
        if (logger != null) {
            logger.checkThreadNamed(" onCreate ");
        }
        if (lazyLoader != null) {
            lazyLoader.loadServicesOnPreload();
        }
    }

    public void onDestroy() {
        if (logger != null) {
            logger.checkThreadNamed(" onDestroy ");
        }
        // Set before the walk so any service added afterwards is destroyed through the task posted
        // in addService.
        state = STATE_DESTROYED;
        forEachService(new Visitor2<BaseService>() {
            @Override
            public boolean visit(BaseService service) {
                service.onDestroy();
                return false;
            }
        });
    }


    /**
     * Null values are skipped and the visitor's return value is ignored.
     */
    public final void forEachService(Visitor2<BaseService> visitor) {
        visiting = true;
        for (Object o : services.values()) {
            BaseService service = (BaseService) o;
            if (service != null) {
                visitor.visit(service);
            }
        }
        visiting = false;
    }

}
