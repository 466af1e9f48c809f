/*
 * Sets up the AMap location SDK's global AmapContext and HeaderConfig for a process that is not
 * the main process. It installs the context, thread manager and work paths, then the request
 * header fields, then the platform, security, storage, database and signal components. Next come
 * logging, a work looper built on the caller's looper, the uplink tunnel and the network layer,
 * and finally the age estimator. Each field of AutoNaviLocationParam is copied into exactly one of
 * these settings, except that e feeds both the app key and the map key.
 */
package unnamed;

import com.amap.location.handler.AmapLooperImpl;

import android.content.Context;
import android.os.Looper;

import java.io.File;

import com.amap.location.handler.c;
import com.amap.location.device.b_2;
import com.amap.location.platform.a_2;
import com.amap.location.sdk.api.AutoNaviLocationParam;
import com.amap.location.support.AmapContext;
import com.amap.location.support.app.MessageCenter;
import com.amap.location.support.fpsage.AgeEstimatorManager;
import com.amap.location.support.header.HeaderConfig;

public class AmapSdkInitializer {
    public static void initialize(Context context, AutoNaviLocationParam autoNaviLocationParam, Looper looper) {
        MessageCenter.setMainProcess(false);
        ApplicationContextHolder.init(context);
        AmapContext.initContext(context);
        AmapContext.DEBUG = false;
        AmapContext.initHandlerThreadManager(new c());
        File externalFilesDir = context.getExternalFilesDir(null);
        // getExternalFilesDir can return null when external storage is unavailable; in that case
        // the internal files directory is used for both paths.
        AmapContext.initWorkPath(context.getFilesDir().getAbsolutePath(), externalFilesDir != null ? externalFilesDir.getAbsolutePath() : context.getFilesDir().getAbsolutePath());
        HeaderConfig.setProductVersion("15.20.00.121");
        HeaderConfig.setProcessName(context.getPackageName());
        HeaderConfig.setVersionName("15.20.00.121");
        HeaderConfig.setVersionCode("1520");
        HeaderConfig.setCollVersion("v75");
        // Product id 6 is the default and is replaced by 12 when the parameter's flag j is set.
        HeaderConfig.setProductId((byte) 6);
        if (autoNaviLocationParam.j) {
            HeaderConfig.setProductId((byte) 12);
        }
        // Any version type other than WANXIANG is sent as STANDARD.
        HeaderConfig.setProtocolVersionType(autoNaviLocationParam.k == AutoNaviLocationParam.LocationVersionType.WANXIANG ? "WANXIANG" : "STANDARD");
        HeaderConfig.setAdiu(autoNaviLocationParam.a);
        HeaderConfig.setTid(autoNaviLocationParam.b);
        HeaderConfig.setOaid(autoNaviLocationParam.c);
        HeaderConfig.setLicense(autoNaviLocationParam.d);
        HeaderConfig.setAppKey(autoNaviLocationParam.e);
        HeaderConfig.setMapkey(autoNaviLocationParam.e);
        AmapContext.initPlatformStatus(new a_2());
        b_2.a_2 deviceInfoConfig = new b_2.a_2();
        deviceInfoConfig.b = true;
        HeaderConfig.setDeviceInfoImpl(new b_2(deviceInfoConfig));
        AmapContext.initSecurity(new com.amap.location.f.a_2());
        AmapContext.initKeyValueStorerManager(new com.amap.location.b.d.a_2());
        AmapContext.initDB(new com.amap.location.b.a.c());
        AmapContext.initSignalProvider(new com.amap.location.signal.impl.a.f());
        AmapContext.initSignalManager(new com.amap.location.signal.a_2());
        AmapContext.initLog(new LogAdapter(autoNaviLocationParam.f));
        AmapLooperImpl amapLooper = new AmapLooperImpl(looper);
        AmapContext.initWorkLooper(amapLooper);
        // This runs after initSignalManager and initWorkLooper, so the signal manager registered
        // above runs on the same looper as the context.
        AmapContext.getSignalManager().setWorkLooper(amapLooper);
        AmapContext.initUptunnel(new com.amap.location.sdk.b.f());
        AmapContext.initNetwork(new GatewayNetwork(autoNaviLocationParam.g));
        AgeEstimatorManager.getInstance().init();
    }
}
