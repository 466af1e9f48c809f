/*
 * Looks services up in a HashMap keyed by account ID and creates missing ones through the injected
 * factory. A null context, or a null or empty account, logs an error and returns the shared
 * fallback instance, which is never stored in the map. When a DefaultHttpDnsService is already
 * cached for the account, each later call passes the new extra value to it.
 */
package unnamed;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.e.a_2;
import com.alibaba.sdk.android.httpdns.log.HttpDnsLog;

import java.util.HashMap;

/**
 * Keeps one HttpDns service per account: repeated calls with the same
 * account return the same service instance.
 */
public class HttpDnsRegistry {

    HttpDnsServiceFactory factory;
    HashMap<String, of5> servicesByAccount;
    a_2 fallbackService = new a_2();

    public HttpDnsRegistry(HttpDnsServiceFactory factory) {
        super();
        this.factory =  factory;
        this.servicesByAccount = new HashMap<String, of5>();
    }

    public of5 getService(Context context, String accountID, String extra) {
        if (context == null) {
            HttpDnsLog.c("init httpdns with null context!!");
            return fallbackService;
        }

        // Both null and "" are rejected; other strings, including whitespace, become map keys.
        if (accountID == null || accountID.equals("")) {
            HttpDnsLog.c("init httpdns with emtpy account!!");
            return fallbackService;
        }

        of5 service = servicesByAccount.get(accountID);
        if (service == null) {
            // Whatever the factory returns is stored and returned as is.
            service = factory.createService(context, accountID, extra);
            servicesByAccount.put(accountID, service);
        } else {
            // Cached services of other types keep their original extra; the new value is dropped.
            if (service instanceof DefaultHttpDnsService) {
                ((DefaultHttpDnsService) service).updateExtra(extra);
            }
        }

        return service;
    }
}
