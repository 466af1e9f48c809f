/*
 * Screen that runs the inherited onCreate and then, unless the activity is finishing, creates a
 * CustomerServiceFragment and passes it to the inherited showFragment. Its static companion builds
 * the launching Intent and adds the single-top flag to it.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.dalrinia.mobile.android.biz.entry.SignedInGate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class CustomerServiceActivity extends SignedInGate {
    @NonNull
    public static final Companion companion = new Companion(0);

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        CustomerServiceFragment customerServiceFragment;
        // If the activity is already finishing after the base onCreate, the fragment is never
        // created.
        if (isFinishing()) {
            return;
        }
        customerServiceFragment = new CustomerServiceFragment();
        showFragment(customerServiceFragment);
    }

    public static final class Companion {
        public Companion() {
        }

        @NonNull
        public final Intent createIntent(@NonNull Context context) {
            Intent intent;
            // An explicit component Intent, so it opens this activity without relying on intent
            // filters.
            intent = new Intent(context, (Class<?>) CustomerServiceActivity.class);
            // An instance already on top is reused instead of a second one being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int ignored) {
        }
    }
}
