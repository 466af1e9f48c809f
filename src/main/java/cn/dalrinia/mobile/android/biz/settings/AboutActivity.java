/*
 * Screen that runs the inherited onCreate and then, unless the activity is finishing, creates an
 * AboutFragment and passes it to the inherited showFragment. Its static companion builds the
 * explicit Intent that starts it from any Context.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.dalrinia.mobile.android.biz.entry.SignedInGate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class AboutActivity extends SignedInGate {
    @NonNull
    public static final Companion companion = new Companion(0);

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        AboutFragment aboutFragment;
        // If the activity is already finishing after the base onCreate, no fragment is created or
        // shown.
        if (isFinishing()) {
            return;
        }
        aboutFragment = new AboutFragment();
        showFragment(aboutFragment);
    }

    public static final class Companion {
        public Companion() {
        }

        @NonNull
        public final Intent createIntent(@NonNull Context context) {
            return new Intent(context, (Class<?>) AboutActivity.class);
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int ignored) {
        }
    }
}
