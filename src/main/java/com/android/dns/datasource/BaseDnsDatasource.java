package com.android.dns.datasource;

import android.content.Context;

/** Base of the SDK's record stores: the application context they were built with. */
public abstract class BaseDnsDatasource {

    public final Context context;

    public BaseDnsDatasource(Context context) {
        this.context = context;
    }
}
