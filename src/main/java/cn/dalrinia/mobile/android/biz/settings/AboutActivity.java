package cn.dalrinia.mobile.android.biz.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.dalrinia.mobile.android.biz.entry.SignedInGate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.NonNull3;
import unnamed.Nullable2;

public final class AboutActivity extends SignedInGate {
    @NonNull3
    public static final Companion companion = new Companion(0);

    @Override
    public void onCreate(@Nullable2 Bundle bundle) {
        super.onCreate(bundle);
        AboutFragment aboutFragment;
        if (isFinishing()) {
            return;
        }
        aboutFragment = new AboutFragment();
        showFragment(aboutFragment);
    }

    public static final class Companion {
        public Companion() {
        }

        @NonNull3
        public final Intent createIntent(@NonNull3 Context context) {
            return new Intent(context, (Class<?>) AboutActivity.class);
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int ignored) {
        }
    }
}
