/*
 * Adapts the Aladdin native scheduler to the IpScheduler contract. init() must succeed first:
 * until it sets the initialized flag, the status reports, clear() and onNetworkChanged() only log
 * a warning and return. Connection outcomes become UriStatusOpen records, stamped with the
 * elapsed-realtime clock and passed to updateUriStatus. Address queries map a ConnectType or a
 * private/main flag to a domain key, then block the caller on a CountDownLatch for up to
 * TIMEOUT_MILLIS while the native side answers through a listener. The detected local IP stack is
 * cached in ipStackType and refreshed on each network change.
 */
package com.selrovel.protocol.schedule;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dingtalk.aladdin.AladdinNative;
import com.dingtalk.aladdin.jni.ConnectStateOpen;
import com.dingtalk.aladdin.jni.LocalIPStackTypeOpen;
import com.dingtalk.aladdin.jni.NetworkStatusOpen;
import com.dingtalk.aladdin.jni.NetworkTypeOpen;
import com.dingtalk.aladdin.jni.Scene;
import com.dingtalk.aladdin.jni.SiteType;
import com.dingtalk.aladdin.jni.UriOpen;
import com.dingtalk.aladdin.jni.UriStatusOpen;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.connection.ConnectType;
import com.selrovel.protocol.gaea.GaeaAladdinManager;
import com.selrovel.protocol.schedule.strategy.IpStrategyBuilder;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.UriOpenCallback;
import unnamed.UriOpenListener;
import unnamed.Vip;

public class AladdinIpScheduler implements IpScheduler {

    /**
     * Upper bound, in milliseconds, that getBestVip and getVipsForDomain block the calling thread
     * while waiting for the native callback.
     */
    public static final long TIMEOUT_MILLIS = 1000;

    public Extension extension;

    /**
     * Taken from the GaeaAladdinManager singleton at construction, so it is fixed for the life of
     * this scheduler, even before init() runs.
     */
    public AladdinNative aladdin;
    /**
     * Null until init() runs, which is why getIpStackType() falls back to 0; onNetworkChanged()
     * replaces it with a fresh detection.
     */
    public LocalIPStackTypeOpen ipStackType;

    /**
     * Volatile so that a thread calling the report methods sees the value written by init() on
     * another thread.
     */
    public volatile boolean initialized = false;

    public AladdinIpScheduler(Extension extension) {
        this.extension = extension;
        this.aladdin = GaeaAladdinManager.getInstance().getAladdinNative();
    }

    @Override
    public boolean isEnabled() {
        return GaeaAladdinManager.getInstance().isAladdinLoaded();
    }

    @Override
    public void reportUriFailure(URI uri, boolean isPrivateLink, boolean isLongConn) {
        if (!initialized) {
            TraceLogger.warn("[Aladdin] aladdin not init");
            return;
        }
        UriStatusOpen statusOpen = new UriStatusOpen();
        statusOpen.uri = new UriOpen(uri.toString(),
                GaeaAladdinManager.UriDomain.QUIC_DOMAIN.value(),
                SiteType.KUNDEFINESITE, Scene.KUNSPECIFICADDRESS);
        statusOpen.state = isLongConn ? ConnectStateOpen.KCONNECTFAILED
                : ConnectStateOpen.KDISCONNECTEXCEPTION;
        // Elapsed realtime counts from boot and is not affected by wall-clock changes, so report
        // timestamps stay ordered.
        statusOpen.timestamp = SystemClock.elapsedRealtime();
        aladdin.updateUriStatus(statusOpen);
        TraceLogger.infoFormatted("[Aladdin] uri %s fail [%s]", uri.toString(), isLongConn ? "true" : "false");
    }

    @Override
    public void updateVipCache(List<Vip> vips, boolean isPrivateIps) {
    }

    @Override
    public void clear() {
        if (!initialized) {
            TraceLogger.warn("[Aladdin] aladdin not init");
            return;
        }
        aladdin.reset();
    }

    @Override
    public void clear(boolean clearVips) {
        clear();
    }

    @Override
    public void reportUriSuccess(URI uri, boolean isPrivateLink) {
        if (!initialized) {
            TraceLogger.warn("[Aladdin] aladdin not init");
            return;
        }
        UriStatusOpen statusOpen = new UriStatusOpen();
        statusOpen.uri = new UriOpen(uri.toString(),
                GaeaAladdinManager.UriDomain.QUIC_DOMAIN.value(),
                SiteType.KUNDEFINESITE, Scene.KUNSPECIFICADDRESS);
        statusOpen.state = ConnectStateOpen.KCONNECTSUCCESS;
        statusOpen.timestamp = SystemClock.elapsedRealtime();
        aladdin.updateUriStatus(statusOpen);
        TraceLogger.infoFormatted("[Aladdin] uri %s success", uri.toString());
    }

    @Override
    public Vip getBestVipByDomain(boolean isPrivateIps) {
        // true selects the slave domain key and false the main one; the result comes from
        // getBestVip, so it is non-null even when no address arrives.
        String domainKey = isPrivateIps ? GaeaAladdinManager.UriDomain.SLAVER_DOMAIN.value()
                : GaeaAladdinManager.UriDomain.MAIN_DOMAIN.value();
        return getBestVip(domainKey);
    }

    @Override
    public void onNetworkChanged() {
        if (!initialized) {
            TraceLogger.warn("[Aladdin] aladdin not init");
            return;
        }
        // Detection runs again because the local stack can change with the network; the new value
        // is cached before it is sent along with the manager's network type.
        ipStackType = IpStrategyBuilder.getLocalIpType();
        NetworkTypeOpen typeOpen = GaeaAladdinManager.getInstance().getNetworkType();
        aladdin.updateNetworkStatus(new NetworkStatusOpen(typeOpen, ipStackType));
        TraceLogger.infoFormatted("[Aladdin] net changed, stack %d , net %d",
                ipStackType.getValue(), typeOpen.getValue());
    }

    @Override
    public Vip getBestVipByType(ConnectType type) {
        String type2 = domainOfType(type);
        return getBestVip(type2);
    }

    @Override
    public void updateStrategy(boolean matchNetwork, boolean allowIpv6) {
    }

    @Override
    public int getIpStackType() {
        // 0 means not yet detected, because only init() and onNetworkChanged() set ipStackType.
        return ipStackType != null ? ipStackType.getValue() : 0;
    }

    @Override
    public void init() {
        // Repeated calls, and calls made before the native library is loaded, return without
        // effect, so init() can be called again once loading has finished.
        if (initialized || !GaeaAladdinManager.getInstance().isAladdinLoaded()) {
            return;
        }
        TraceLogger.info("[Aladdin] Aladdin init");
        GaeaAladdinManager.getInstance().init(extension);
        ipStackType = IpStrategyBuilder.getLocalIpType();
        // Written last, after manager initialization and stack detection, so a thread that reads
        // true also sees the new ipStackType.
        initialized = true;
    }

    @Override
    public void reportUriInvalid(URI uri, boolean isPrivateLink) {
        if (!initialized) {
            TraceLogger.warn("[Aladdin] aladdin not init");
            return;
        }
        UriStatusOpen statusOpen = new UriStatusOpen();
        statusOpen.uri = new UriOpen(uri.toString(),
                GaeaAladdinManager.UriDomain.QUIC_DOMAIN.value(),
                SiteType.KUNDEFINESITE, Scene.KUNSPECIFICADDRESS);
        // An invalid URI is reported as KFATALERROR, separate from the two states that
        // reportUriFailure uses.
        statusOpen.state = ConnectStateOpen.KFATALERROR;
        statusOpen.timestamp = SystemClock.elapsedRealtime();
        aladdin.updateUriStatus(statusOpen);
        TraceLogger.infoFormatted("[Aladdin] uri %s invalid", uri.toString());
    }

    @Override
    public boolean isPrepared() {
        // Always reports ready, whether or not init() has run.
        return true;
    }

    @Override
    public List<Vip> getVipsByType(ConnectType type) {
        String domainKey = domainOfType(type);
        return getVipsForDomain(domainKey);
    }

    @Override
    public void registerListener(SchedulerListener listener) {
        // Passed straight to the manager, so a listener can be registered before init() and is not
        // gated by the initialized flag.
        GaeaAladdinManager.getInstance().setListener(listener);
    }

    @Override
    public List<Vip> getVipsByDomain(boolean isPrivateIps) {
        String domainKey = isPrivateIps ? GaeaAladdinManager.UriDomain.SLAVER_DOMAIN.value()
                : GaeaAladdinManager.UriDomain.MAIN_DOMAIN.value();
        return getVipsForDomain(domainKey);
    }

    /**
     * Returns null only for a null or empty domain; otherwise it always returns a Vip. Unlike the
     * report methods, it does not check initialized.
     */
    public final Vip getBestVip(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return null;
        }
        TraceLogger.infoFormatted("[Aladdin] get best vip for %s", domain);
        // The callback only fills a holder; the Vip is filled here once the wait has ended.
        final Vip vip = new Vip(null, SystemClock.elapsedRealtime(), false);
        // A one-element array because the anonymous listener can only capture effectively final
        // locals; the countDown/await pair on the latch makes the write visible to the waiting
        // thread.
        final URI[] result = new URI[1];
        final CountDownLatch latch = new CountDownLatch(1);
        aladdin.getBestUri(domain, new UriOpenListener() {
            @Override
            public void onUriOpen(UriOpen uriOpen) {
                if (uriOpen != null) {
                    // If URI.create throws IllegalArgumentException for an address it cannot
                    // parse, this call never reaches countDown.
                    result[0] = URI.create(uriOpen.address);
                }
                latch.countDown();
            }
        });

        try {
            // After a timeout the Vip is returned unfilled.
            if (latch.await(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS) && result[0] != null) {
                vip.setUri(result[0]);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restoring the interrupt flag lets callers further up still see the interruption; the
            // Vip is returned without a URI.
            Thread.currentThread().interrupt();
        }
        TraceLogger.info("[Aladdin] END get best vip");
        return vip;
    }

    /**
     * Maps QUIC, MASTER and SLAVER to their domain keys. Any other type yields null, which
     * getBestVip and getVipsForDomain turn into a null result.
     */
    public final String domainOfType(ConnectType type) {
        String domain;
        switch (type) {
            case QUIC:
                domain = GaeaAladdinManager.UriDomain.QUIC_DOMAIN.value();
                break;
            case MASTER:
                domain = GaeaAladdinManager.UriDomain.MAIN_DOMAIN.value();
                break;
            case SLAVER:
                domain = GaeaAladdinManager.UriDomain.SLAVER_DOMAIN.value();
                break;
            default:
                domain = null;
                break;
        }
        return domain;
    }

    /**
     * Returns null for a null or empty domain. Otherwise it returns a new list of whatever the
     * callback added before the wait ended; the list is empty on a timeout or when the callback
     * delivers null or an empty list.
     */
    public final List<Vip> getVipsForDomain(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return null;
        }
        TraceLogger.infoFormatted("[Aladdin] get suitable vips for %s", domain);
        // Synchronized because the callback may add entries from another thread, possibly after
        // this method has stopped waiting.
        final List<Vip> vips = Collections.synchronizedList(new ArrayList<Vip>());
        final CountDownLatch latch = new CountDownLatch(1);
        aladdin.getSuitableUris(domain, new UriOpenCallback() {
            @Override
            public void onUriOpen(ArrayList<UriOpen> uriOpen) {
                if (uriOpen != null && !uriOpen.isEmpty()) {
                    // Entries are collected locally and added with one addAll, so the shared list
                    // never holds a partial batch; null entries are skipped.
                    List<Vip> found = new ArrayList<>();
                    for (UriOpen open : uriOpen) {
                        if (open == null) {
                            continue;
                        }
                        Vip vip = new Vip(URI.create(open.address),
                                SystemClock.elapsedRealtime(), false);
                        found.add(vip);
                    }
                    vips.addAll(found);
                }
                latch.countDown();
            }
        });
        try {
            // The await result is not checked: on a timeout the method returns whatever has
            // arrived so far.
            latch.await(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        TraceLogger.info("[Aladdin] END get suitable vips");
        // The copy detaches the returned list from the shared one, so a callback that arrives
        // after the timeout cannot change what the caller holds.
        return new ArrayList<Vip>(vips);
    }
}
