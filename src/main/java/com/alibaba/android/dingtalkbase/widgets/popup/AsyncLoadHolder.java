/*
 * Caches the result of one DataLoader. load fetches through the loader the first time, and later
 * calls get the stored value back. A failed fetch leaves loaded false, so the next load fetches
 * again.
 */
package com.alibaba.android.dingtalkbase.widgets.popup;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.DataLoader;

public class AsyncLoadHolder<T> {
    public boolean loaded;
    public T value;
    public DataLoader<T> loader;

    public T getValue() {
        return value;
    }

    public void load(final ApiEventListener<T> listener) {
        // A null listener returns without fetching, so that call stores nothing.
        if (listener == null) {
            return;
        }
        if (!loaded && loader != null) {
            loader.fetch(new ApiEventListener<T>() {
                @Override
                public void onSuccess(T t) {
                    loaded = true;
                    value = t;
                    listener.onSuccess(t);
                }

                @Override
                public void onException(String key, String reason) {
                    loaded = false;
                    listener.onException(key, reason);
                }

                @Override
                public void onProgress(Object data, int progress) {
                    listener.onProgress(data, progress);
                }
            });
        } else {
            // Reached when a value is already loaded or no loader is set; the listener gets the
            // stored value, which may be null, within this same call.
            listener.onSuccess(value);
        }
    }

    public DataLoader<T> getLoader() {
        return loader;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setLoader(DataLoader<T> loader) {
        this.loader = loader;
    }
}
