/*
 * Stand-in for the older security-guard SDK's SecurityGuardManager (the maker's device-security
 * service, not served). There is no security image here: getInstance gives null, so callers take
 * their "no key store" path.
 */
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public abstract class SecurityGuardManager {

    public static SecurityGuardManager getInstance(Context context) {
        return null;
    }

    public abstract IStaticDataStoreComponent getStaticDataStoreComp();

    public abstract IDynamicDataStoreComponent getDynamicDataStoreComp();

    public abstract IStaticDataEncryptComponent getStaticDataEncryptComp();
}
