/*
 * Keeps a registry of service classes and creates their implementation objects by reflection at
 * the point each implementation's ServiceLoadRestrict scope names. Entries added by
 * registerService are loaded in one of three ways: loadServicesOnPreload loads PRE-scoped entries,
 * a session change to Running loads RUNNING-scoped entries, and loadService loads one registered
 * entry on demand. Every successful creation marks the entry SUCCESS and passes the instance to
 * the LoadListener, while a failed one marks it FAILED. When the session reaches Ended, the
 * manager detaches from it and logs a summary of all entries. All these paths share one plain
 * HashMap, and the load methods first call logger.checkThreadNamed.
 */
package com.alibaba.android.mozisdk.conf.service.lazy;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.StringUtils;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import unnamed.Failures;
import android.annotation.NonNull;
import unnamed.ThreadChecker;

public class LazyLoadServicesManager implements IConfSession.StateChangeListener {
    public static final String TAG = "LazyLoadServicesManager";
    public final IConfSession session;
    public final LoadListener listener;
    /**
     * Keyed by the serviceClass given to registerService, so registering the same key again
     * replaces its entry and resets its state to NOT_LOADED.
     */
    public final Map<Class, ServiceEntry> services = new HashMap<>();
    public ThreadChecker logger;

    public LazyLoadServicesManager(@NonNull IConfSession session, @NonNull LoadListener listener) {
        this.session = session;
        this.listener = listener;
        // Subscribing here lets Running and Ended transitions drive loading and the summary, and
        // the listener is removed again on Ended.
        this.session.addStateListener(this);
        this.logger = new ThreadChecker(TAG, true);
    }

    @Override
    public void onStateChanged(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
        // Transitions to any state other than Running or Ended are ignored.
        if (newState == IConfSession.ConfState.Running) {
            loadServicesOnConfRunning();
        } else if (newState == IConfSession.ConfState.Ended) {
            IConfSession tmp = session;

            if (tmp != null) {
                tmp.removeStateListener(this);
            }
            logSummary();
        }
    }

    /**
     * Puts each non-null entry in exactly one bucket: SUCCESS, FAILED, or otherwise not loaded.
     * For example, three entries with one SUCCESS, one FAILED FooImpl and one NOT_LOADED log total
     * 3, success 1, failed 1 "FooImpl ", not loaded 1.
     */
    public final void logSummary() {
        int totalServices = services.size();
        int loadedSuccessServiceNum = 0;
        int loadedFailedServiceNum = 0;
        int notLoadedServiceNum = 0;
        StringBuilder loadedFailedServiceName = new StringBuilder();
        StringBuilder notLoadedServiceName = new StringBuilder();
        for (ServiceEntry entry : services.values()) {
            if (entry == null) {
                continue;
            }
            LoadState state = entry.state;
            if (state == LoadState.SUCCESS) {
                loadedSuccessServiceNum++;
            } else if (state == LoadState.FAILED) {
                loadedFailedServiceNum++;
                Class klass = entry.serviceClass;
                if (klass != null) {
                    loadedFailedServiceName.append(klass.getSimpleName()).append(" ");
                }
            } else {
                notLoadedServiceNum++;
                Class klass = entry.serviceClass;
                if (klass != null) {
                    notLoadedServiceName.append(klass.getSimpleName()).append(" ");
                }
            }
        }
        DDLog.debug(TAG,
                StringUtil.concat("total servicesNum is : ", String.valueOf(totalServices),
                        " loadedSuccessNum is ", String.valueOf(loadedSuccessServiceNum),
                        " loadedFailedServiceNum is : ", String.valueOf(loadedFailedServiceNum),
                        " loadedFailedServiceNum class is : ", loadedFailedServiceName.toString(),
                        " notLoadedServiceNum is ", String.valueOf(notLoadedServiceNum),
                        " notLoadedServiceName is : ", notLoadedServiceName.toString()
                )
        );
    }

    /**
     * Needs a no-argument constructor that newInstance can reach. Any Throwable is logged and
     * yields null, and in running mode 1 Failures.fail is also called.
     */
    public final <T extends BaseService> T createInstance(Class<T> tclass) {
        if (tclass == null) {
            return null;
        }
        T ret = null;
        try {
            ret = tclass.newInstance();
        } catch (Throwable tr) {
            DDLog.errorWithStack(TAG, "createInstance: " + tclass.getName() + "failed:", tr);
            if (Doraemon.getRunningMode() == 1) {
                Failures.fail(StringUtils.getAppendString("serviceImplClass: ", tclass.getName(), " must has default no arguments constructor"));
            }
        }
        return ret;
    }

    public BaseService loadService(Class serviceClass) {
        logger.checkThreadNamed(" loadService ");
        if (serviceClass == null) {
            return null;
        }
        // A class that was never registered returns null and nothing is created.
        ServiceEntry entry = services.get(serviceClass);
        if (entry != null) {
            return loadEntry(serviceClass, entry);
        }
        return null;
    }

    // Returns null when the service was already loaded or could not be created.
    public final BaseService loadEntry(Class serviceClass, @NonNull ServiceEntry entry) {
        // Only SUCCESS entries are skipped, so a FAILED or NOT_LOADED entry gets a fresh creation
        // attempt on every call.
        if (entry.state == LoadState.SUCCESS) {
            DDLog.debug(TAG, "service : " + entry.serviceClass + " has loaded already");
            return null;
        }
        BaseService service = createInstance(entry.serviceClass);
        if (service != null) {
            entry.state = LoadState.SUCCESS;
            if (listener != null) {
                // The listener gets the registered key class, not the implementation class that
                // was instantiated.
                listener.onServiceLoaded(serviceClass, service);
            }
        } else {
            entry.state = LoadState.FAILED;
        }
        return service;
    }

    public final void loadServicesOnConfRunning() {
        logger.checkThreadNamed(" loadServicesOnConfRunning ");
        // Only RUNNING entries load here, and WHEN_USE entries wait for an explicit loadService
        // call.
        for (Class serviceClass : services.keySet()) {
            ServiceEntry entry = services.get(serviceClass);
            if (entry != null && entry.scope == ServiceLoadRestrict.LoadScope.RUNNING) {
                loadEntry(serviceClass, entry);
            }
        }
    }

    public void loadServicesOnPreload() {
        logger.checkThreadNamed(" loadServicesOnPreload ");
        for (Class serviceClass : services.keySet()) {
            ServiceEntry entry = services.get(serviceClass);
            if (entry != null && entry.scope == ServiceLoadRestrict.LoadScope.PRE) {
                loadEntry(serviceClass, entry);
            }
        }
    }

    public void registerService(Class serviceClass, Class serviceImplClass) {
        if (serviceClass == null || serviceImplClass == null) {
            return;
        }
        // getAnnotation returns null when the implementation lacks the annotation.
        Annotation annotation = serviceImplClass.getAnnotation(ServiceLoadRestrict.class);
        ServiceLoadRestrict restrict = null;
        if (annotation instanceof ServiceLoadRestrict) {
            restrict = (ServiceLoadRestrict) annotation;
        }
        // An annotated implementation is always accepted. A missing annotation is accepted only
        // when running mode is not 1, and it then defaults to WHEN_USE. In mode 1 it goes to
        // Failures.fail and nothing is stored.
        if (annotation != null && restrict != null
                || Doraemon.getRunningMode() != 1) {
            ServiceLoadRestrict.LoadScope loadScope = ServiceLoadRestrict.LoadScope.WHEN_USE;
            if (restrict != null) {
                loadScope = restrict.value();
            }
            services.put(serviceClass, new ServiceEntry(serviceImplClass, loadScope));
        } else {
            Failures.fail(StringUtils.getAppendString("serviceImpl: ", serviceImplClass.getName(), " must specify a ServiceLoadRestrict scope"));
        }
    }

    public enum LoadState {
        NOT_LOADED,
        SUCCESS,
        FAILED
    }

    public static class ServiceEntry {
        /**
         * Holds the implementation class passed to registerService, which createInstance
         * instantiates.
         */
        public Class serviceClass;
        public LoadState state;
        public ServiceLoadRestrict.LoadScope scope;

        public ServiceEntry(Class serviceClass, ServiceLoadRestrict.LoadScope scope) {
            this.serviceClass = serviceClass;
            this.scope = scope;
            this.state = LoadState.NOT_LOADED;
        }
    }

    public interface LoadListener {
        void onServiceLoaded(Class serviceClass, BaseService service);
    }
}
