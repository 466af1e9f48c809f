/*
 * Reads and writes two per-user input switches, the unified rich input switch and input
 * prediction, stored in the "im" config namespace. The static methods are thin entry points that
 * delegate to the single RichInputSwitches INSTANCE. Each read first reads a per-platform default
 * key and passes that value as the fallback argument when reading the switch key itself. Each
 * write stores only the switch key and wraps the caller's callback in an adapter that traces
 * failures under "IMRichInputUtils" before forwarding the result.
 */
package com.alibaba.android.dingtalkim.base.util;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import unnamed.ResultCallback12;
import kotlin.jvm.JvmStatic;
import android.annotation.Nullable;

public final class IMRichInputUtils {
    @NonNull
    public static final RichInputSwitches INSTANCE = new RichInputSwitches(0);

    @NonNull
    public static final String TAG = "IMRichInputUtils";
    @NonNull
    public static final String GAEA_NAMESPACE = "im";
    @NonNull
    public static final String UNIFY_INPUT_SWITCHER_KEY = "im_unify_input_switcher";
    @NonNull
    public static final String RICH_INPUT_DEFAULT_KEY = "is_rich_input_on_default_android";
    @NonNull
    public static final String INPUT_PREDICTION_KEY = "is_input_prediction_on";
    @NonNull
    public static final String INPUT_PREDICTION_DEFAULT_KEY = "is_input_prediction_on_default_android";

    @JvmStatic
    public static final boolean isUnifyInputOn() {
        // Reads config on each call; nothing is cached.
        return INSTANCE.isUnifyInputEnabled();
    }
    @JvmStatic
    public static final void setUnifyInputOn(
        boolean isOn,
        @Nullable ResultCallback12 callback
    ) {
        INSTANCE.setUnifyInputEnabled(isOn, callback);
    }

    @JvmStatic
    public static final boolean isInputPredictionOn() {
        return INSTANCE.isPredictionEnabled();
    }

    @JvmStatic
    public static final void setInputPredictionOn(
        boolean isOn,
        @Nullable ResultCallback12 resultCallback
    ) {
        INSTANCE.setPredictionEnabled(isOn, resultCallback);
    }

    public static final class RichInputSwitches {
        public RichInputSwitches() {
        }

        public RichInputSwitches(DefaultConstructorMarker marker) {
        }

        public RichInputSwitches(int flag) {
        }

        @JvmStatic
        public final boolean isUnifyInputEnabled() {
            // The default key is read on every call, before the switch key, and its value rather
            // than false is what the outer read receives as its fallback.
            GaeaConfigInterface.Companion cfg = GaeaConfigInterface.Companion;
            // includeTemporary false, getBooleanValue's default
            return cfg.getInstance().readBooleanValue(
                GAEA_NAMESPACE,
                UNIFY_INPUT_SWITCHER_KEY,
                cfg.getInstance().readBooleanValue(
                    GAEA_NAMESPACE,
                    RICH_INPUT_DEFAULT_KEY,
                    false,
                    false
                ),
                false
            );
        }

        @JvmStatic
        public final boolean isPredictionEnabled() {
            // Same two-step read as isUnifyInputEnabled, using the prediction keys.
            GaeaConfigInterface.Companion cfg = GaeaConfigInterface.Companion;
            // includeTemporary false, getBooleanValue's default
            return cfg.getInstance().readBooleanValue(
                GAEA_NAMESPACE,
                INPUT_PREDICTION_KEY,
                cfg.getInstance().readBooleanValue(
                    GAEA_NAMESPACE,
                    INPUT_PREDICTION_DEFAULT_KEY,
                    false,
                    false
                ),
                false
            );
        }

        @JvmStatic
        public final void setUnifyInputEnabled(
            boolean isOn,
            @Nullable ResultCallback12 callback
        ) {
            // Only UNIFY_INPUT_SWITCHER_KEY is written; RICH_INPUT_DEFAULT_KEY is never changed
            // here. The callback may be null because the wrapper checks it before forwarding.
            GaeaConfigInterface.Companion.getInstance().putBooleanValue(
                GAEA_NAMESPACE,
                UNIFY_INPUT_SWITCHER_KEY,
                isOn,
                new RichTextSwitchCallback(callback)
            );
        }

        @JvmStatic
        public final void setPredictionEnabled(
            boolean isOn,
            @Nullable ResultCallback12 callback
        ) {
            // Writes INPUT_PREDICTION_KEY only; a failure is traced with the prediction prefix
            // before it reaches the caller's callback.
            GaeaConfigInterface.Companion.getInstance().putBooleanValue(
                GAEA_NAMESPACE,
                INPUT_PREDICTION_KEY,
                isOn,
                new PredictionSwitchCallback(callback)
            );
        }

        /**
         * Sits between the config write and the caller: failures are always traced and then
         * forwarded, and success is only forwarded. With a null inner callback only the trace
         * happens.
         */
        public static final class PredictionSwitchCallback
            implements ResultCallback12 {
            private final ResultCallback12 callback;

            public PredictionSwitchCallback(ResultCallback12 callback) {
                this.callback = callback;
            }

            @Override
            public void onFailure(
                @Nullable String errorCode,
                @Nullable String errorMsg
            ) {
                // Example: code "E1" and message "timeout" trace as "[IMRichInputUtils]
                // setRichInputPredictionSwitchOpen exception, code:E1, reason:timeout"; a null
                // code or message appears as "null".
                StringBuilder builder = new StringBuilder();
                builder.append("setRichInputPredictionSwitchOpen exception, code:");
                builder.append(errorCode);
                builder.append(", reason:");
                builder.append(errorMsg);
                IMTraceUtils.trace("IMRichInputUtils", builder.toString());
                if (this.callback != null) {
                    this.callback.onFailure(errorCode, errorMsg);
                }

            }

            @Override
            public void onSuccess() {
                if (this.callback != null) {
                    this.callback.onSuccess();
                }

            }
        }

        /**
         * Behaves like PredictionSwitchCallback; only the traced prefix differs, which tells the
         * two switches apart in logs.
         */
        public static final class RichTextSwitchCallback
            implements ResultCallback12 {
            private final ResultCallback12 callback;

            public RichTextSwitchCallback(ResultCallback12 callback) {
                this.callback = callback;
            }

            @Override
            public void onFailure(
                @Nullable String errorCode,
                @Nullable String errorMsg
            ) {
                StringBuilder builder = new StringBuilder();
                builder.append("setRichTextInputSwitchOpen exception, code:");
                builder.append(errorCode);
                builder.append(", reason:");
                builder.append(errorMsg);
                IMTraceUtils.trace("IMRichInputUtils", builder.toString());
                if (this.callback != null) {
                    this.callback.onFailure(errorCode, errorMsg);
                }

            }

            @Override
            public void onSuccess() {
                if (this.callback != null) {
                    this.callback.onSuccess();
                }

            }
        }
    }
}
