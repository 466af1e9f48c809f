/*
 * Builds and publishes the remote native-library loading pipeline. The constructor only stores
 * collaborators. init, meant for a worker thread, creates the config source, the index a_2, the
 * task scheduler, the path provider and the resolver-backed loader. It wraps the loader in
 * ReportingProvider instances tagged load, prefetch and busi_call, installs them into RemoteSo,
 * and assigns instance last. startPreFetch2 then uses that instance to start prefetching and
 * cleaning, and isInitialized reports whether init has finished.
 */
package unnamed;

import android.app.Application;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.taobao.android.remoteso.RemoteSo;
import com.taobao.android.remoteso.index.a_2;
import com.taobao.android.remoteso.log.RSoLog;
import com.taobao.android.remoteso.resolver2.RemoteResolver;
import com.taobao.android.remoteso.resolver2.b;
import com.taobao.android.remoteso.resolver2.c;
import com.taobao.android.remoteso.resolver2.d;
import com.taobao.android.remoteso.resolver2.e;
import com.taobao.android.remoteso.resolver2.f;
import com.taobao.android.remoteso.resolver2.g;
import com.taobao.android.remoteso.resolver2.i;
import com.taobao.android.remoteso.status.RSoStatusManager;

import java.util.HashMap;
import java.util.Map;

public final class RemoteSoManager {
    @NonNull
    public final Application application;
    @NonNull
    public final AppEnvironment settings;
    @NonNull
    public final KeyValueStore cacheStore;
    @NonNull
    public final EventReporter fileSystem;
    @NonNull
    public final ModelLoader2 networkConfig;
    @NonNull
    public final SoLinker resolverConfig;
    @NonNull
    public final RichEditorCallbacks headers;
    @Nullable
    public PreFetcher preFetcher;
    @Nullable
    public RSoCleaner soCleaner;
    /**
     * Volatile and written only at the end of init, so a thread that sees a non-null instance also
     * sees the preFetcher and soCleaner fields that init set.
     */
    @Nullable
    public static volatile RemoteSoManager instance;

    public RemoteSoManager(@NonNull Application application, @NonNull AppEnvironment appEnvironment, @NonNull KeyValueStore keyValueStore, @NonNull EventReporter remoteSoConfig, @NonNull RichEditorCallbacks soDownloader, @NonNull SoLinker remoteSoConfig2, @NonNull ModelLoader2 appMonitor) {
        this.application = application;
        this.settings = appEnvironment;
        this.cacheStore = keyValueStore;
        this.fileSystem = remoteSoConfig;
        this.headers = soDownloader;
        this.resolverConfig = remoteSoConfig2;
        this.networkConfig = appMonitor;
    }

    public final ResourceProvider buildLoader(@NonNull TaskScheduler2 taskScheduler2, @NonNull PathProvider pathProvider, @NonNull KeyValueStore keyValueStore, @NonNull a_2 soIndex) {
        // This status manager is shared by the resolver map and ResourceLoader; init creates a
        // separate one for LoaderProvider.
        RSoStatusManager rSoStatusManager = new RSoStatusManager();
        // One DownloadResolver and one SoExtractor are shared by every resolver that takes them.
        DownloadResolver downloadResolver = new DownloadResolver(this.fileSystem, this.headers);
        SoExtractor soExtractor = new SoExtractor(this.application, this.settings, this.fileSystem, this.resolverConfig, taskScheduler2, pathProvider);
        e assetResolver = new e(this.settings, taskScheduler2, pathProvider);
        c extractOnlyResolver = new c(soExtractor);
        g configResolver = new g(this.settings, taskScheduler2, pathProvider, this.networkConfig, keyValueStore);
        f cacheResolver = new f(keyValueStore, downloadResolver, soExtractor, pathProvider);
        RemoteResolver remoteResolver = new RemoteResolver(keyValueStore, pathProvider, downloadResolver, configResolver, cacheResolver);
        com.taobao.android.remoteso.resolver2.a_2 loaderResolver = new com.taobao.android.remoteso.resolver2.a_2(this.settings, taskScheduler2, pathProvider, this.networkConfig, keyValueStore, downloadResolver);
        b extractResolver = new b(keyValueStore, downloadResolver, soExtractor, pathProvider);
        // Only five resolvers go into the map; configResolver and cacheResolver are reached only
        // through remoteResolver.
        Map<String, d> map = this.createResolverMap(rSoStatusManager, assetResolver, loaderResolver, extractOnlyResolver, remoteResolver, extractResolver);
        return new ResourceLoader(this.settings, keyValueStore, rSoStatusManager, pathProvider, soIndex, map);
    }

    public final Map<String, d> createResolverMap(@NonNull RSoStatusManager rSoStatusManager, @NonNull d ... soResolverArray) {
        // Keys come from each resolver's a(); if two resolvers return the same key, the later one
        // in the argument list replaces the earlier. Each stored value wraps the resolver in i
        // with the event reporter and the shared status manager. With no resolvers, the map is
        // empty.
        HashMap<String, d> hashMap = new HashMap<String, d>(soResolverArray.length);
        for (d soResolver : soResolverArray) {
            hashMap.put(soResolver.a(), new i(soResolver, this.fileSystem, rSoStatusManager));
        }
        return hashMap;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    @WorkerThread
    public void init() {
        LoggingConfigSource loggingConfigSource = new LoggingConfigSource(this.cacheStore);
        // The config source is initialized before it is handed to the index and, through
        // buildLoader, to the resolvers.
        loggingConfigSource.init();
        a_2 soIndex = new a_2(this.application, loggingConfigSource, this.settings, this.fileSystem);
        soIndex.e();
        TaskScheduler2 taskScheduler2 = new TaskScheduler2("rso-inner");
        taskScheduler2.start();
        PathProvider pathProvider = new PathProvider(this.application, this.settings);
        ResourceProvider resourceProvider = this.buildLoader(taskScheduler2, pathProvider, loggingConfigSource, soIndex);
        RSoStatusManager rSoStatusManager = new RSoStatusManager();
        ReportingProvider reportingProvider = new ReportingProvider(resourceProvider, this.fileSystem, "load");
        LoaderProvider loaderProvider = new LoaderProvider(loggingConfigSource, reportingProvider, rSoStatusManager, soIndex, pathProvider);
        // Reassigning the variable does not affect the load-tagged provider already captured by
        // loaderProvider; prefetch gets its own wrapper.
        reportingProvider = new ReportingProvider(resourceProvider, this.fileSystem, "prefetch");
        this.preFetcher = new PreFetcher(loggingConfigSource, soIndex, taskScheduler2, reportingProvider);
        this.soCleaner = new RSoCleaner(this.cacheStore, this.fileSystem, soIndex, pathProvider, taskScheduler2);
        RemoteSo.c(new ReportingProvider(resourceProvider, this.fileSystem, "busi_call"));
        RemoteSo.a = new RemoteSoLoaderAdapter(loaderProvider, this.fileSystem);
        // Calling init again builds a whole new pipeline and scheduler and replaces the published
        // instance.
        instance = this;
    }

    public static void startPreFetch2() {
        // Reads the volatile field once, so every check below uses the same manager even if init
        // runs again meanwhile.
        RemoteSoManager remoteSoManager = instance;
        if (remoteSoManager == null) {
            RSoLog.g("error_rso_core", "startPreFetch(), prefetch skipped, Because it's not initialized");
            return;
        }
        // A missing preFetcher or soCleaner is logged and skipped on its own, and the final log
        // line is written even when both were skipped.
        if (remoteSoManager.preFetcher != null) {
            remoteSoManager.preFetcher.start();
        } else {
            RSoLog.g("error_rso_core", "startPreFetch(), prefetch skipped, preFetcher == null");
        }
        if (remoteSoManager.soCleaner != null) {
            remoteSoManager.soCleaner.triggerCleaner2();
        } else {
            RSoLog.g("error_rso_core", "startPreFetch(), soCleaner skipped, soCleaner == null");
        }
        RSoLog.d("prefetch started");
    }
}
