/*
 * Runs up to three location sources: an optional gnss locator, a fusion locator and a cloud
 * locator. Their fixes are fed through the priority filter this class extends. Each source reports
 * through a LocationFilterCallback carrying its own value (500, 300 or 100) and this filter.
 * onLocationReport and onSubLocationReport forward each fix to the optional listener and post it
 * to a handler built on the given looper. messageHandler then passes main fixes (what 1) to every
 * locator's c method and the LocationGuarder, and sub fixes (what 2) only to the guarder.
 * startLocating and stopLocating are synchronized and share the interval field; a changed interval
 * stops everything before the requested sources are restarted.
 */
package unnamed;

import com.amap.location.fusion.original.a_2;
import com.amap.location.support.AmapContext;
import com.amap.location.support.app.IModule;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.fusion.RemoteProcessHelper;
import com.amap.location.support.guard.LocationGuarder;
import com.amap.location.support.guard.LocationGuarderListener;
import com.amap.location.support.guard.LocationGuarderStatus;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnHandleMessage;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.location.AbstractLocator;
import com.amap.location.support.location.AbstractPriorityLocationFilter;
import com.amap.location.support.location.LocationFilterCallback;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.gnss.AmapLocationListener;

import org.json.JSONObject;

public class OriginalLocationFilter extends AbstractPriorityLocationFilter {

    public final a_2 cloudLocator;
    public final a_2 fusionLocator;
    /**
     * Stays null unless gnss is enabled, the product id is not 12 and HighPriorityLocator.create
     * returned a locator; every method that touches it checks for null first.
     */
    public a_2 gnssLocator;
    /**
     * The interval most recently passed to the locators; it starts at 1000, the lowest value
     * startLocating allows.
     */
    public long interval = 1000L;
    public final AmapHandler handler;
    public OnHandleMessage messageHandler = new OnHandleMessage() {
        @Override // com.amap.location.support.handler.OnHandleMessage
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            AmapLocation amapLocation;
            if (what == 1 && obj != null && (amapLocation = (AmapLocation) obj) != null) {
                if (OriginalLocationFilter.this.gnssLocator != null) {
                    // A main fix is fed to the gnss locator when present, then to the fusion and
                    // cloud locators, and finally to the guarder.
                    OriginalLocationFilter.this.gnssLocator.c(amapLocation);
                }
                OriginalLocationFilter.this.fusionLocator.c(amapLocation);
                OriginalLocationFilter.this.cloudLocator.c(amapLocation);
                LocationGuarder.getInstance().onSetLocation(amapLocation);
            } else if (what == 2 && obj != null) {
                // A sub fix reaches only the guarder, not the locators.
                LocationGuarder.getInstance().onSetSubLocation((AmapLocation) obj);
            }
        }
    };
    public final AmapLocationListener locationListener;
    public LocationGuarderListener guarderListener = new LocationGuarderListener() {
        @Override // com.amap.location.support.guard.LocationGuarderListener
        public void onStatusChanged(LocationGuarderStatus locationGuarderStatus) {
            // The status is forwarded only when both the status and the remote-process status
            // listener exist; the listener is looked up again for the call.
            if (locationGuarderStatus == null || RemoteProcessHelper.getStatusListener() == null) {
                return;
            }
            RemoteProcessHelper.getStatusListener().onStatusChanged("location_guarder", locationGuarderStatus.typeCode, locationGuarderStatus.gnssErrorCode, locationGuarderStatus.toJson());
        }
    };
    public final boolean gnssEnabled;

    public OriginalLocationFilter(boolean gnssEnabled, AmapLocationListener locationListener, JSONObject config, AmapLooper looper) {
        super(5000L, looper);
        this.gnssEnabled = gnssEnabled;
        this.locationListener = locationListener;
        // Fixes posted in onLocationReport and onSubLocationReport reach messageHandler through
        // this handler, which is created on the same looper as the locators.
        this.handler = AmapContext.getHandlerThreadManager().createHandler(looper, this.messageHandler);
        if (gnssEnabled && HeaderConfig.getProductId() != 12) {
            HighPriorityLocator highPriorityLocator = HighPriorityLocator.create(looper);
            this.gnssLocator = highPriorityLocator;
            if (highPriorityLocator != null) {
                highPriorityLocator.setCallback(new LocationFilterCallback(500, this));
            }
        }
        // The concrete fusion type is kept so that setFusionCallback can detect it with
        // instanceof.
        this.fusionLocator = new com.amap.location.fusion.original.a.a_2(gnssEnabled, looper);
        this.fusionLocator.setCallback(new LocationFilterCallback(300, this));
        this.cloudLocator = new CloudLocator(gnssEnabled, config, looper);
        this.cloudLocator.setCallback(new LocationFilterCallback(100, this));
    }

    public synchronized void stopLocating() {
        ALLog.s("oriloc", "stop");
        this.cloudLocator.stop();
        this.fusionLocator.stop();
        AbstractLocator locator = this.gnssLocator;
        if (locator != null) {
            locator.stop();
        }
        LocationGuarder.getInstance().stop();
        // pauseFilter, inherited from the priority filter, runs after all sources and the guarder
        // are stopped.
        pauseFilter();
    }

    // types is a bit mask: 4 starts the gnss locator, 1 the fusion locator, 2 the cloud locator
    public synchronized void startLocating(int types, long requestedInterval) {
        // For example, a requested 500 becomes 1000, while 3000 is kept as 3000.
        long newInterval = Math.max(1000L, requestedInterval);
        StringBuilder builder = new StringBuilder("start:").append(types).append(",s:");
        IModule module = this.gnssLocator;
        ALLog.s("oriloc",
                builder.append(module != null && module.isRunning()).append(",g:").append(this.fusionLocator.isRunning())
                        .append(",n:").append(this.cloudLocator.isRunning()).append(",i:").append(newInterval).toString());
        if (this.interval != newInterval) {
            ALLog.s("oriloc", "stop as interval changed:" + newInterval + " last:" + this.interval);
            // Java monitors are reentrant, so calling the synchronized stopLocating from inside
            // this synchronized method does not block. For example, going from 1000 to 2000 stops
            // every source and the guarder, and then only the sources whose bits are set in types
            // start again.
            stopLocating();
        }
        this.interval = newInterval;
        a_2 locator = this.gnssLocator;
        if (locator != null) {
            if ((types & 4) == 4) {
                // Each source receives the interval through b before start is called.
                locator.b(newInterval);
                this.gnssLocator.start();
            } else {
                locator.stop();
            }
        }
        if ((types & 1) == 1) {
            this.fusionLocator.b(this.interval);
            this.fusionLocator.start();
            // The guarder starts only together with the fusion locator, and only when gnss is
            // enabled and the cloud switch "enablelocguarder" is on, which defaults to true.
            if (this.gnssEnabled && AmapCloudManager.getInstance().getCloud("enablelocguarder", true)) {
                LocationGuarder.getInstance().start(this.guarderListener);
            }
        } else {
            // Clearing bit 1 stops the guarder together with the fusion locator.
            this.fusionLocator.stop();
            LocationGuarder.getInstance().stop();
        }
        if ((types & 2) == 2) {
            this.cloudLocator.b(this.interval);
            this.cloudLocator.start();
        } else {
            this.cloudLocator.stop();
        }
    }

    public void setFusionCallback(GnssSatelliteListener gnssSatelliteListener) {
        a_2 locator = this.fusionLocator;
        if (locator instanceof com.amap.location.fusion.original.a.a_2) {
            ((com.amap.location.fusion.original.a.a_2) locator).i(gnssSatelliteListener);
        }
    }

    public void setPaused(boolean paused) {
        // Pausing affects only the fusion and cloud locators; the gnss locator keeps running.
        this.fusionLocator.d(paused);
        this.cloudLocator.d(paused);
    }

    public void requestLocation() {
        a_2 locator = this.gnssLocator;
        if (locator != null) {
            // Only the gnss locator receives this request; without one, the call does nothing.
            locator.e();
        }
    }

    public void setCloudEnabled(boolean enabled) {
        this.cloudLocator.f(enabled);
    }

    @Override // com.amap.location.support.location.AbstractPriorityLocationFilter
    public void onLocationReport(AmapLocation amapLocation) {
        AmapLocationListener amapLocationListener = this.locationListener;
        if (amapLocationListener != null) {
            amapLocationListener.onLocationChanged(amapLocation);
        }
        // The listener is called synchronously first, and the fix is then queued as message 1 for
        // messageHandler.
        this.handler.sendMessage(1, amapLocation);
    }

    @Override // com.amap.location.support.location.AbstractPriorityLocationFilter
    public void onSubLocationReport(AmapLocation amapLocation) {
        AmapLocationListener amapLocationListener = this.locationListener;
        if (amapLocationListener != null) {
            amapLocationListener.onSubLocationReport(amapLocation);
        }
        this.handler.sendMessage(2, amapLocation);
    }

    @Override // com.amap.location.support.location.AbstractPriorityLocationFilter
    public void onTimeoutReport() {
        ALLog.i("oriloc", "no loc timeout");
        // A timeout only triggers the cloud locator's g method; the other sources are not touched.
        this.cloudLocator.g();
    }
}
