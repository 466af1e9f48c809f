/*
 * Fills the base context contract with fixed or delegated answers. The uid is always 0, the user
 * agent comes from QNRuntime, both locales are the JVM default, and login state comes from the
 * AccountService singleton. The account, lifecycle and cache hooks do nothing. One Gson instance
 * is built in the constructor and returned to every getGson caller.
 */
package com.obtaren.qwnote.paas;

import android.app.Activity;
import android.app.Application;
import android.media.AudioManager;

import com.alibaba.android.dingtalkbase.BaseDDContext;
import com.google.gson.Gson;
import com.obtaren.qwnote.base.api.QNRuntime;
import com.obtaren.qwnote.rpc.auth.AccountService;

import java.util.Locale;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Preconditions2;

public final class LiteDingtalkBaseContext extends BaseDDContext {

    @NonNull
    private final Gson gson;

    public LiteDingtalkBaseContext(@NonNull Application application) {
        this.gson = new Gson();
        setApplication(application);
    }

    @Override
    public long getCurrentUid() {
        return 0L;
    }

    @Override
    @NonNull
    public String getWKUserAgent() {
        return QNRuntime.INSTANCE.userAgent();
    }

    @Override
    public void registerAccountReceiver() {}

    @Override
    public void unRegisterAccountReceiver() {}

    @Override
    @NonNull
    public Locale getLocale() {
        // Returns the JVM default locale, which setLocale does not change because it does nothing.
        return Locale.getDefault();
    }

    @Override
    @NonNull
    public Locale getSystemLocale() {
        return Locale.getDefault();
    }

    @Override
    public void setLocale() {
    }

    @Override
    public void logout(@Nullable Activity activity) {
    }

    @Override
    public void loginSuccess() {
    }

    @Override
    public void clearLocalCache() {
    }

    @Override
    public void setAppFront() {
    }

    @Override
    public void setAppBack() {
    }

    @Override
    @NonNull
    public AudioManager genAudioManager() {
        // "audio" is the value of Context.AUDIO_SERVICE. A result that is null or not an
        // AudioManager is passed to Preconditions2.fail with a message instead of being returned.
        Object service = getApplication().getSystemService("audio");
        AudioManager casted = (service instanceof AudioManager) ? ((AudioManager) service) : null;
        if (casted != null) {
            return casted;
        }
        Preconditions2.fail("Required value was null.");
        return null;
    }

    @Override
    @NonNull
    public Gson getGson() {
        return gson;
    }

    @Override
    public void updateQuotaCenter(long uid) {
    }

    @Override
    public boolean isLogin() {
        return AccountService.Companion.getInstance().isLogin();
    }
}
