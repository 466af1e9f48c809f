/*
 * Manages the per-session set of conference services. The constructor binds interface classes to
 * implementation classes in a LazyLoadServicesManager, some only when session, engine or OWT gray
 * flags allow, and getService returns a stored instance or asks that loader to build one. Each
 * instance that arrives through addService or the onServiceLoaded callback goes through the same
 * steps: it is stored in the ServiceRegistry, created against the stored context and session, and
 * then brought up to the manager's current state. onCreate, onConfInfoUpdated, onJoined,
 * onPreDestroy and onDestroy each send one callback to every stored service, in insertion order,
 * through visitAll.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNodeServiceImpl;
import com.alibaba.android.mozisdk.conf.ReceiveConfPushService;
import com.alibaba.android.mozisdk.conf.advancedcontrol.AdvancedControlServiceImpl;
import com.alibaba.android.mozisdk.conf.appstate.AppStateService;
import com.alibaba.android.mozisdk.conf.beauty.BeautyFilterConfigServiceImplV2;
import com.alibaba.android.mozisdk.conf.deviceevaluator.DeviceEvaluatorService;
import com.alibaba.android.mozisdk.conf.deviceevaluator.DeviceEvaluatorServiceImpl;
import com.alibaba.android.mozisdk.conf.language.LanguageService;
import com.alibaba.android.mozisdk.conf.language.LanguageServiceImpl;
import com.alibaba.android.mozisdk.conf.live.ConfLiveServiceImpl;
import com.alibaba.android.mozisdk.conf.meetinggroup.MeetingGroupServiceImpl;
import com.alibaba.android.mozisdk.conf.record.RecordService;
import com.alibaba.android.mozisdk.conf.record.RecordServiceImpl;
import com.alibaba.android.mozisdk.conf.service.AudioEffectServiceFlashImpl;
import com.alibaba.android.mozisdk.conf.service.AudioEffectServiceImpl;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ConfBusinessService;
import com.alibaba.android.mozisdk.conf.service.ConfBusinessServiceImpl;
import com.alibaba.android.mozisdk.conf.service.ConfLockServiceImpl;
import com.alibaba.android.mozisdk.conf.service.ConfNickLockServiceImpl;
import com.alibaba.android.mozisdk.conf.service.McsStatService;
import com.alibaba.android.mozisdk.conf.service.NetworkQualityService;
import com.alibaba.android.mozisdk.conf.service.NickLockService;
import com.alibaba.android.mozisdk.conf.service.PermissionService;
import com.alibaba.android.mozisdk.conf.service.PermissionServiceImpl;
import com.alibaba.android.mozisdk.conf.service.PipStatusService;
import com.alibaba.android.mozisdk.conf.service.PublishService;
import com.alibaba.android.mozisdk.conf.service.ReceiveControlService;
import com.alibaba.android.mozisdk.conf.service.RemoteVolumeServiceImpl;
import com.alibaba.android.mozisdk.conf.service.ShareService;
import com.alibaba.android.mozisdk.conf.service.ShareServiceImpl;
import com.alibaba.android.mozisdk.conf.service.SnapshotServiceImpl;
import com.alibaba.android.mozisdk.conf.service.VoiceRecognizeLanguageService;
import com.alibaba.android.mozisdk.conf.service.aiinterpreter.AiInterpreterService;
import com.alibaba.android.mozisdk.conf.service.aiinterpreter.AiInterpreterServiceImpl;
import com.alibaba.android.mozisdk.conf.service.asr.AsrService;
import com.alibaba.android.mozisdk.conf.service.asr.AsrServiceImpl;
import com.alibaba.android.mozisdk.conf.service.impl.ControlServiceImpl;
import com.alibaba.android.mozisdk.conf.service.impl.MemberSearchServiceImpl;
import com.alibaba.android.mozisdk.conf.service.impl.MessageServiceImpl;
import com.alibaba.android.mozisdk.conf.service.impl.MoziCaptureService;
import com.alibaba.android.mozisdk.conf.service.impl.MoziPublishService;
import com.alibaba.android.mozisdk.conf.service.impl.MoziSubscribeService;
import com.alibaba.android.mozisdk.conf.service.lazy.LazyLoadServicesManager;
import com.alibaba.android.mozisdk.conf.service.mediaforward.ConstantFileSource;
import com.alibaba.android.mozisdk.conf.service.mediaforward.P2PMediaForwardServiceImpl;
import com.alibaba.android.mozisdk.conf.service.minutes.MinutesService;
import com.alibaba.android.mozisdk.conf.service.minutes.MinutesServiceImpl;
import com.alibaba.android.mozisdk.conf.service.remotecontrol.RemoteControlServiceImpl;
import com.alibaba.android.mozisdk.conf.service.voiceprint.VoiceprintUploadService;
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleService;
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleServiceImpl;
import com.alibaba.android.mozisdk.conf.timer.ConfTimerService;
import com.alibaba.android.mozisdk.conf.timer.ConfTimerServiceImpl;
import com.alibaba.android.mozisdk.conf.virtualbg.VirtualBackgroundService;
import com.alibaba.android.mozisdk.conf.virtualbg.VirtualBackgroundServiceMultiProcessV2;
import com.alibaba.android.mozisdk.device.PhoneStateService;
import com.alibaba.android.mozisdk.mozi.DumpAudioServiceImpl;
import com.alibaba.android.mozisdk.mozi.ScreencastServiceImpl;
import com.alibaba.android.mozisdk.mozi.audio.AudioDeviceControllerServiceImpl;
import com.alibaba.android.mozisdk.mozi.port.ExternalUserService;
import com.alibaba.android.mozisdk.mozi.render.RenderServiceImpl;
import com.alibaba.android.mozisdk.mozi.voice.SpeakDetectServiceImpl;
import com.alibaba.android.mozisdk.mozi.voice.VadGrayHelper;
import com.alibaba.android.mozisdk.mozi.voice.VoiceActiveDetectServiceImpl;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.doraemon.Doraemon;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import owt.base.OwtSessionConfig;

/**
 * Being the lazy loader's LoadListener is how instances the loader builds get back into this
 * manager's registry.
 */
public class MoziServiceManager implements LazyLoadServicesManager.LoadListener {
    /**
     * Built in the constructor with this manager as listener, before any binding is registered.
     */
    public LazyLoadServicesManager lazyLoader;

    @Override
    public void onServiceLoaded(Class cls, BaseService baseService) {
        ThreadChecker threadChecker = this.logger;
        if (threadChecker != null) {
            threadChecker.checkThreadNamed(" addLazyLoadService ");
        }
        addService(cls, baseService);
    }

    /**
     * A null class or null service is ignored. The service is put into the registry before
     * onCreate runs, so a lookup of its own key during its onCreate finds it. The initialized flag
     * is true only across onCreate, which is what lets getService spot that re-entry.
     * onSessionReady and onJoinSuccess are not replayed here; only the stopped and destroyed
     * states are caught up.
     */
    public void addService(Class cls, BaseService baseService) {
        ThreadChecker threadChecker = this.logger;
        if (threadChecker != null) {
            threadChecker.checkThreadNamed(" addService ");
        }
        if (cls != null && baseService != null) {
            this.registry.putService(cls, baseService);
            baseService.initialized = true;
            baseService.onCreate(this.context, this.session);
            baseService.initialized = false;
            // Only onPreDestroy sets STATE_RUNNING, so a service loaded after that call gets
            // onStop2 at once, matching the services that were already stopped.
            if (this.state == this.STATE_RUNNING) {
                baseService.onStop2();
            }
            // A service loaded after onDestroy has its onDestroy posted through
            // ThreadExecutor.handler(), not run inline, so it is still torn down after the destroy pass
            // has gone by.
            if (this.state == this.STATE_DESTROYED) {
                ThreadExecutor.handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (baseService != null) {
                            baseService.onDestroy();
                        }
                    }
                });
            }
        }
    }

    /**
     * Insertion-ordered map from key class to instance. LinkedHashMap order is the order visitAll
     * delivers callbacks, which is the order services were added. Re-putting an existing key
     * replaces the instance but keeps its first position.
     */
    public static class ServiceRegistry {
        public LinkedHashMap<Class, BaseService> services = new LinkedHashMap<>();
        public final IConfSession session;
        /**
         * True only while visitAll is looping; putService reads it so it can avoid changing the
         * map under the live iterator.
         */
        public boolean visiting;

        public ServiceRegistry(IConfSession iConfSession) {
            this.session = iConfSession;
        }

        public BaseService getService(Class cls) {
            return this.services.get(cls);
        }

        public Collection<BaseService> getAllServices() {
            return this.services.values();
        }

        /**
         * Null services are dropped. During a visit, the map being iterated is not changed,
         * because LinkedHashMap iterators are fail-fast and would throw
         * ConcurrentModificationException. Instead, a copy holding the new entry replaces the
         * field. The running loop keeps walking the old map, so the new service misses the current
         * pass, which is why addService applies the state catch-up itself.
         */
        public void putService(Class cls, BaseService baseService) {
            if (baseService != null) {
                if (this.visiting) {
                    DDLog.error(MoziServiceManager.LOG_TAG, "add new service while visiting, " + cls.getName());
                    LinkedHashMap<Class, BaseService> linkedHashMap = new LinkedHashMap<>();
                    linkedHashMap.putAll(this.services);
                    linkedHashMap.put(cls, baseService);
                    this.services = linkedHashMap;
                    return;
                }
                this.services.put(cls, baseService);
            }
        }

        /**
         * The visitor's boolean result is ignored, so every stored service is visited.
         */
        public void visitAll(Visitor2<BaseService> visitor) {
            this.visiting = true;
            for (BaseService accept : this.services.values()) {
                visitor.visit(accept);
            }
            this.visiting = false;
        }
    }

    /**
     * The lazy loader must exist before the first registerLazyService call, since that method does
     * nothing while lazyLoader is null. Registration only records bindings; no service is built
     * here. Later bindings reach the loader after earlier ones, so the order below is the order
     * the loader receives them.
     */
    public MoziServiceManager(@NonNull Context context, @NonNull IConfSession iConfSession, @NonNull ConfCallStats confCallStats) {
        final MoziServiceManager moziServiceManager = this;
        this.STATE_IDLE = 0;
        this.STATE_CREATED = 1;
        this.STATE_PREPARED = 2;
        this.STATE_RUNNING = 3;
        this.STATE_DESTROYED = 4;
        // STATE_IDLE is 0, so a new manager leaves addService's stop and destroy branches untaken.
        this.state = moziServiceManager.STATE_IDLE;
        this.registry = new ServiceRegistry(iConfSession);
        moziServiceManager.logger = new ThreadChecker(LOG_TAG, true);
        moziServiceManager.context = context;
        moziServiceManager.session = iConfSession;
        moziServiceManager.lazyLoader = new LazyLoadServicesManager(iConfSession, moziServiceManager);
        // Keys are the classes callers pass to getService; some services, such as
        // PhoneStateService, are keyed by their own concrete class.
        registerLazyService(PublishService.class, MoziPublishService.class);
        registerLazyService(CaptureController.class, MoziCaptureService.class);
        registerLazyService(SubscribeService.class, MoziSubscribeService.class);
        registerLazyService(ConfBusinessService.class, ConfBusinessServiceImpl.class);
        registerLazyService(ConfLockController.class, ConfLockServiceImpl.class);
        registerLazyService(LifecycleComponent.class, RenderServiceImpl.class);
        registerLazyService(ScreencastService.class, ScreencastServiceImpl.class);
        registerLazyService(DumpAudioService.class, DumpAudioServiceImpl.class);
        registerLazyService(PhoneStateService.class, PhoneStateService.class);
        registerLazyService(AppStateService.class, AppStateService.class);
        registerLazyService(ShareService.class, ShareServiceImpl.class);
        registerLazyService(ConferenceController.class, ControlServiceImpl.class);
        registerLazyService(ReceiveControlService.class, ReceiveControlService.class);
        registerLazyService(ReceiveConfPushService.class, ReceiveConfPushService.class);
        registerLazyService(SystemMessageService.class, MessageServiceImpl.class);
        registerLazyService(LanguageService.class, LanguageServiceImpl.class);
        registerLazyService(NetworkQualityService.class, NetworkQualityService.class);
        registerLazyService(SubtitleService.class, SubtitleServiceImpl.class);
        registerLazyService(LiveStatusListener.class, ConfLiveServiceImpl.class);
        // Without this session gray key there is no VirtualBackgroundService binding.
        if (iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.IS_VIRTUAL_BACKGROUND_ENABLED)) {
            registerLazyService(VirtualBackgroundService.class, VirtualBackgroundServiceMultiProcessV2.class);
        }
        // This flag comes from the engine-wide config of the ConfEngine instance, not from the
        // session config.
        if (ConfEngine.InstanceHolder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.EXTERNAL_USER_ENABLED)) {
            registerLazyService(ExternalUserService.class, ExternalUserService.class);
        }
        registerLazyService(SpeakDetectService.class, SpeakDetectServiceImpl.class);
        registerLazyService(PermissionService.class, PermissionServiceImpl.class);
        // Needs both the VAD gray check and a non-null Mozi session; the beauty filter below has
        // the same session requirement.
        if (VadGrayHelper.isVadEnabled(iConfSession.getSessionConfig()) && iConfSession.getMoziSession() != null) {
            registerLazyService(VoiceActiveDetectService.class, VoiceActiveDetectServiceImpl.class);
        }
        registerLazyService(RecordService.class, RecordServiceImpl.class);
        registerLazyService(TickListener.class, McsStatService.class);
        registerLazyService(DeviceEvaluatorService.class, DeviceEvaluatorServiceImpl.class);
        // Exactly one PlayerSettings implementation is registered: the flash one for flash
        // meetings and flash minutes (GUESS: the "lite" scene), the regular one otherwise.
        if (iConfSession.getConfInfo().isFlashMode() || iConfSession.getConfInfo().isFlashMinutes()) {
            registerLazyService(PlayerSettings.class, AudioEffectServiceFlashImpl.class);
        } else {
            registerLazyService(PlayerSettings.class, AudioEffectServiceImpl.class);
        }
        if (GrayUtil.isRaceBeautifyForClassroomEnabled(iConfSession.getConfInfo(), iConfSession.getSessionConfig()) && iConfSession.getMoziSession() != null) {
            registerLazyService(BeautyFilterConfigService.class, BeautyFilterConfigServiceImplV2.class);
        }
        registerLazyService(ConfMemberLoadCallback.class, MemberSearchServiceImpl.class);
        registerLazyService(ImageCaptureListener.class, SnapshotServiceImpl.class);
        // The advanced control binding depends on a session gray key.
        if (iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_ADVANCED_CONTROL_FEATURE)) {
            registerLazyService(IdConverter.class, AdvancedControlServiceImpl.class);
        }
        registerLazyService(NickLockService.class, ConfNickLockServiceImpl.class);
        // services contributed by the registered providers
        Iterator<unnamed.ServiceRegistry.ServiceProvider> iterator = unnamed.ServiceRegistry.providers.iterator();
        while (iterator.hasNext()) {
            // Each provider is asked once, with this session, and its bindings are registered
            // after NickLockService and before the media forward service (ConstantFileSource).
            for (unnamed.ServiceRegistry.ServiceBinding serviceBinding : iterator.next().provideBindings(iConfSession)) {
                registerLazyService(serviceBinding.serviceClass, serviceBinding.serviceImplClass);
            }
        }
        // The media forward binding always follows every provider binding.
        registerLazyService(ConstantFileSource.class, P2PMediaForwardServiceImpl.class);
        if (GrayUtil.isClientSupportMeetingGroup()) {
            registerLazyService(MeetingGroupService.class, MeetingGroupServiceImpl.class);
        }
        registerLazyService(MinutesService.class, MinutesServiceImpl.class);
        registerLazyService(ConfMemberResolver.class, RemoteVolumeServiceImpl.class);
        registerLazyService(MemberListProvider.class, MemberNodeServiceImpl.class);
        registerLazyService(AudioDeviceService.class, AudioDeviceControllerServiceImpl.class);
        // Only this conditional registration is logged, at error level.
        if (GrayUtil.isRemoteControlSupported()) {
            DDLog.error(LOG_TAG, "[init] remote control");
            registerLazyService(RemoteControlListener.class, RemoteControlServiceImpl.class);
        }
        registerLazyService(AsrService.class, AsrServiceImpl.class);
        // A missing OWT config counts as the flag being off; the config is read again for the
        // language flag below.
        OwtSessionConfig owtSessionConfig = iConfSession.getOwtConfig();
        if (owtSessionConfig != null && owtSessionConfig.getProperty(OwtSessionConfig.GrayKey.OPT_SCREEN_SMALL_WINDOW)) {
            registerLazyService(PipStatusService.class, PipStatusService.class);
        }
        registerLazyService(Disposable2.class, VoiceprintUploadService.class);
        OwtSessionConfig owtSessionConfig2 = iConfSession.getOwtConfig();
        if (owtSessionConfig2 != null && owtSessionConfig2.getProperty(OwtSessionConfig.GrayKey.OPT_LANGUAGE_AUTO_RECOGNIZE)) {
            registerLazyService(RefreshListener.class, VoiceRecognizeLanguageService.class);
        }
        registerLazyService(AiInterpreterService.class, AiInterpreterServiceImpl.class);
        // The conference timer binding exists only under this session gray key.
        if (iConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_CONF_TIMER_260508)) {
            registerLazyService(ConfTimerService.class, ConfTimerServiceImpl.class);
        }
    }

    /**
     * Calls onJoinSuccess on a non-null service and always returns false, the same value every
     * visitor in this class returns; onJoined sends each service through it.
     */
    public static boolean stopQuietly(BaseService baseService) {
        if (baseService != null) {
            baseService.onJoinSuccess();
        }
        return false;
    }

    /**
     * The session is about to be destroyed: every service stops (onStop2) before onDestroy.
     */
    public void onPreDestroy() {
        // State is set before the visit. A service loaded during this pass lands in a map copy the
        // loop will not reach, and addService then stops it itself because it already sees
        // STATE_RUNNING.
        this.state = this.STATE_RUNNING;
        // The raw Visitor2 passes Object, so visit casts and hands off to visitService.
        this.registry.visitAll(new Visitor2() {
            public boolean visitService(BaseService baseService) {
                if (baseService != null) {
                    baseService.onStop2();
                }
                return false;
            }

            @Override
            public boolean visit(Object obj) {
                return visitService((BaseService) obj);
            }
        });
    }

    /**
     * The session joined: every service hears onJoinSuccess.
     */
    public void onJoined() {
        this.registry.visitAll(new Visitor2<BaseService>() {
            @Override
            public boolean visit(BaseService baseService) {
                return stopQuietly(baseService);
            }
        });
    }

    /**
     * The conf info was synced: every service hears onSessionReady. Leaves state unchanged.
     */
    public void onConfInfoUpdated() {
        // A service loaded after this call is not given onSessionReady, since addService only
        // catches up stop and destroy.
        this.registry.visitAll(new Visitor2() {
            public boolean visitService(BaseService baseService) {
                if (baseService != null) {
                    baseService.onSessionReady();
                }
                return false;
            }

            @Override
            public boolean visit(Object obj) {
                return visitService((BaseService) obj);
            }
        });
    }

    /**
     * Each service's onDestroy runs inline on the calling thread.
     */
    public void onDestroy() {
        final MoziServiceManager moziServiceManager = this;
        ThreadChecker threadChecker = moziServiceManager.logger;
        if (threadChecker != null) {
            threadChecker.checkThreadNamed(" onDestroy ");
        }
        // Set before the visit, so any service added during or after this pass has its onDestroy
        // posted by addService.
        moziServiceManager.state = moziServiceManager.STATE_DESTROYED;
        moziServiceManager.registry.visitAll(new Visitor2() {
            public boolean visitService(BaseService baseService) {
                if (baseService != null) {
                    baseService.onDestroy();
                }
                return false;
            }

            @Override
            public boolean visit(Object obj) {
                return visitService((BaseService) obj);
            }
        });
    }

    /**
     * Used as the ThreadChecker tag and for the registry's error log.
     */
    public static final String LOG_TAG = "MoziServices";
    public final int STATE_CREATED;
    public final int STATE_DESTROYED;
    public final int STATE_IDLE;
    public final int STATE_PREPARED;
    public final int STATE_RUNNING;
    public Context context;
    /**
     * Written by the constructor (STATE_IDLE), onPreDestroy (STATE_RUNNING) and onDestroy
     * (STATE_DESTROYED); read only by addService.
     */
    public int state;
    public final ServiceRegistry registry;
    /**
     * Null-checked before every use; each entry point passes its own name to checkThreadNamed.
     */
    public ThreadChecker logger;
    public IConfSession session;

    /**
     * Every service receives the same two map instances. No null check is needed, since putService
     * never stores a null service.
     */
    public void applyConfig(final Map<String, String> map, final Map<String, Double> map2) {
        registry.visitAll(new Visitor2() {
            public boolean visitService(BaseService service) {
                service.collectStats(map, map2);
                return false;
            }

            @Override
            public boolean visit(Object obj) {
                return visitService((BaseService) obj);
            }
        });
    }

    /**
     * The cast to T is unchecked, so asking with a class whose service does not match T fails at
     * the caller's assignment, not here.
     */
    public <T> T getService(Class cls) {
        ThreadChecker threadChecker = this.logger;
        if (threadChecker != null) {
            threadChecker.checkThreadNamed(" getService ");
        }
        BaseService baseService = this.registry.getService(cls);
        if (baseService == null) {
            baseService = this.lazyLoader.loadService(cls);
        }
        // Example: A's onCreate asks for B, and B's onCreate asks for A. A is already stored with
        // initialized still true, so this reports a circular dependency and returns null. This
        // happens only when Doraemon's running mode is 1; in any other mode the half-created A is
        // returned.
        if (baseService != null
                && Doraemon.getRunningMode() == 1
                && baseService.initialized) {
            ErrorLog.fail(baseService.getClass().getSimpleName() + " has a circular dependency");
            return null;
        }
        return (T) baseService;
    }

    /**
     * Makes the lazy loader run its preload pass now instead of waiting for the first getService.
     */
    public void onCreate(IConfSession iConfSession) {
        ThreadChecker threadChecker = this.logger;
        if (threadChecker != null) {
            threadChecker.checkThreadNamed(" onCreate ");
        }
        if (this.lazyLoader != null) {
            this.lazyLoader.loadServicesOnPreload();
        }
    }

    /**
     * Records a binding only; nothing is built until the service is loaded.
     */
    public final void registerLazyService(Class interfaceClass, Class serviceClass) {
        if (this.lazyLoader != null) {
            this.lazyLoader.registerService(interfaceClass, serviceClass);
        }
    }
}
