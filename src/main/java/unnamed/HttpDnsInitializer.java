/*
 * Initializes the HTTP DNS component for an account. init sets up EventTracker2 with the context
 * and the account string, then reports SDK info, and last applies the inherited config through
 * HttpDnsConfigInitializer.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.httpdns.HttpDnsSettings;
import com.alibaba.sdk.android.sender.AlicloudSender;
import com.alibaba.sdk.android.sender.SdkInfo;

import java.util.HashMap;

public class HttpDnsInitializer extends vde {
    public HttpDnsInitializer(Context context, String str, String str2) {
        super(context, str, str2);
    }

    @Override
    public void init(Context context, String str) {
        EventTracker2.init(context);
        new EventTracker2(str).append2(str);
        // Runs before initConfig. Because initHttpDns catches every Throwable, a reporting failure
        // never stops the config step.
        initHttpDns(context, str);
        initConfig(context, str, this.config);
    }

    public void initConfig(Context context, String str, HttpDnsConfig httpDnsConfig) {
        HttpDnsConfigInitializer.init(context, str, httpDnsConfig);
    }

    public void initHttpDns(Context context, String str) {
        if (HttpDnsSettings.a) {
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("accountId", str);
                SdkInfo sdkInfo = new SdkInfo();
                sdkInfo.a = "httpdns";
                sdkInfo.b = "2.3.0";
                sdkInfo.d = hashMap;
                // The info carries the account under "accountId". The application context decides
                // which AlicloudSender method receives it: the Application form when it is one,
                // the Context form otherwise.
                if (context.getApplicationContext() instanceof Application) {
                    AlicloudSender.g((Application) context.getApplicationContext(), sdkInfo);
                } else {
                    AlicloudSender.h(context.getApplicationContext(), sdkInfo);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * The int argument is ignored.
     */
    public HttpDnsInitializer(Context context, String str, String str2, int i) {
        super(context, str, str2);
    }
}
