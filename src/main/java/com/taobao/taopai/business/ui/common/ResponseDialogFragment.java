package com.taobao.taopai.business.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.function.Supplier;

/**
 * A dialog fragment that answers the screen that asked for it, in onActivityResult's form: to
 * its target fragment, or else to its activity when that is an OnActivityResult, with the request
 * code it was built with. Subclasses build their arguments through Builder.fillArguments.
 */
public class ResponseDialogFragment extends DialogFragment {

    public static final String KEY_REQUEST_CODE = "response-request-code";

    public int getRequestCode() {
        Bundle args = getArguments();
        return null == args ? 0 : args.getInt(KEY_REQUEST_CODE);
    }

    /** Hands resultCode and data to the target fragment, or to the activity if it takes results. */
    public void sendResult(int resultCode, Intent data) {
        Fragment target = getTargetFragment();
        if (null != target) {
            target.onActivityResult(getTargetRequestCode(), resultCode, data);
            return;
        }
        Activity activity = getActivity();
        if (activity instanceof OnActivityResult) {
            ((OnActivityResult) activity).onActivityResult(getRequestCode(), resultCode, data);
        }
    }

    /** Shows the dialog even after the host saved its state (the dialog then is not restored). */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public static class Builder<T extends ResponseDialogFragment> {

        public final Supplier<T> factory;

        public Builder(Supplier<T> factory) {
            this.factory = factory;
        }

        /** Puts the builder's settings into the fragment's arguments; subclasses add theirs. */
        public void fillArguments(Bundle arguments) {
        }

        /** A dialog that answers the target fragment with requestCode. */
        public T get(Fragment target, int requestCode) {
            T fragment = create(requestCode);
            fragment.setTargetFragment(target, requestCode);
            return fragment;
        }

        /** A dialog that answers its activity, the target, with requestCode. */
        public T get(OnActivityResult target, int requestCode) {
            return create(requestCode);
        }

        public final T create(int requestCode) {
            Bundle arguments = new Bundle();
            arguments.putInt(KEY_REQUEST_CODE, requestCode);
            fillArguments(arguments);
            T fragment = factory.get();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
