package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.AudioAttributes;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import java.util.Objects;

/**
 * Holds the settings for an audio focus request. On API 26 and above it also holds a platform
 * AudioFocusRequest, built in the constructor. Below API 26 focusRequest is null.
 */
@Keep
public final class AudioFocusRequestHolder {

    /**
     * A builder for {@link AudioFocusRequestHolder} instances.
     */
    public static final class FocusRequestBuilder {

        public int focusGain;
        @Nullable
        public OnAudioFocusChangeListener listener;
        @Nullable
        public Handler handler;
        public AudioAttributes audioAttributes;
        public boolean willPauseWhenDucked;
        public boolean acceptsDelayedFocusGain;

        /**
         * Creates the builder for {@link AudioFocusRequestHolder}.
         *
         * @param focusGain the gain type to request
         */
        public FocusRequestBuilder(int focusGain) {
            // Attributes default here. The listener and handler start null, so build2 fails until
            // a listener is set. This constructor does not validate focusGain; only setFocusGain
            // does.
            this.audioAttributes = AudioAttributes.DEFAULT;
            this.focusGain = focusGain;
        }

        /**
         * Creates a builder for a new {@link AudioFocusRequestHolder} by copying the focus gain,
         * listener, handler, audio attributes and pause-when-ducked setting from the given
         * {@link AudioFocusRequestHolder} instance.
         * <p>
         * The built requested will share the same {@link OnAudioFocusChangeListener} and
         * {@link Handler} reference as the original request.
         *
         * @param requestToCopy a non-null {@link AudioFocusRequestHolder} instance to copy
         */
        public FocusRequestBuilder(AudioFocusRequestHolder requestToCopy) {
            // acceptsDelayedFocusGain is not copied, so a builder made by toBuilder starts with it
            // false.
            this.focusGain = requestToCopy.getFocusGain();
            this.listener = requestToCopy.getOnAudioFocusChangeListener();
            this.handler = requestToCopy.getHandler();
            this.audioAttributes = requestToCopy.getAudioAttributes();
            this.willPauseWhenDucked = requestToCopy.getWillPauseWhenDucked();
        }

        /**
         * Sets whether the {@link AudioFocusRequestHolder} will be pausing the playback of media when it
         * loses audio focus temporarily when rather than being "ducked" (see
         * {@link AudioManager#AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK}).
         *
         * @param pauseOnDuck true to pause when losing focus temporarily, false if ducking is OK
         * @return the same builder instance
         */
        @CanIgnoreReturnValue
        public FocusRequestBuilder setWillPauseWhenDucked2(boolean pauseOnDuck) {
            this.willPauseWhenDucked = pauseOnDuck;
            return this;
        }

        /**
         * Sets whether the {@link AudioFocusRequestHolder} being built will be accepting delayed focus
         * requests.
         *
         * @param acceptsDelayedFocusGain true if delayed requests are OK, false otherwise.
         * @return the same builder instance.
         */
        @CanIgnoreReturnValue
        public FocusRequestBuilder setAcceptsDelayedFocusGain2(boolean acceptsDelayedFocusGain) {
            this.acceptsDelayedFocusGain = acceptsDelayedFocusGain;
            return this;
        }

        /**
         * Sets the {@link OnAudioFocusChangeListener} and {@link Handler} on which the listener
         * notifications will be delivered.
         *
         * @param listener a non-null {@link OnAudioFocusChangeListener}.
         * @param handler  a non-null {@link Handler}.
         * @return the same builder instance.
         */
        @CanIgnoreReturnValue
        public FocusRequestBuilder setListenerOnHandler(OnAudioFocusChangeListener listener,
                Handler handler) {
            // Both are checked before either is assigned, so a failing call leaves the builder
            // unchanged.
            Objects.requireNonNull(listener);
            Objects.requireNonNull(handler);
            this.listener = listener;
            this.handler = handler;
            return this;
        }

        /**
         * Sets the listener called for audio focus changes.
         * <p>
         * Notifications are delivered on a {@link Handler} of the main {@link Looper}.
         *
         * @param listener a non-null {@link OnAudioFocusChangeListener}.
         * @return the same builder instance.
         */
        @CanIgnoreReturnValue
        public FocusRequestBuilder setOnAudioFocusChangeListener2(
                OnAudioFocusChangeListener listener) {
            // Each call creates a new main-looper Handler, so two requests built this way have
            // unequal handlers.
            return setListenerOnHandler(listener, new Handler(Looper.getMainLooper()));
        }

        /**
         * Sets the information about the reason and nature of the focus request.
         *
         * @param attributes a non-null {@link AudioAttributes} instance.
         * @return the same builder instance.
         */
        @CanIgnoreReturnValue
        public FocusRequestBuilder setAudioAttributes2(AudioAttributes attributes) {
            Objects.requireNonNull(attributes);
            this.audioAttributes = attributes;
            return this;
        }

        /**
         * Indicates the type of focus gain requested.
         *
         * @param focusGain the focus gain type.
         * @return the same builder instance.
         */
        @CanIgnoreReturnValue
        public FocusRequestBuilder setFocusGain(int focusGain) {
            Checks.checkArgument(isValidFocusGain(focusGain));
            this.focusGain = focusGain;
            return this;
        }

        /**
         * Creates a new {@link AudioFocusRequestHolder} instance.
         *
         * @return a new {@link AudioFocusRequestHolder} instance, or null when no listener is set.
         */
        public AudioFocusRequestHolder build2() {
            OnAudioFocusChangeListener listener = this.listener;
            if (listener != null) {
                // The setters always set a handler together with the listener. requireNonNull
                // throws only if the fields were assigned directly.
                return new AudioFocusRequestHolder(focusGain, listener, Objects.requireNonNull(handler),
                        audioAttributes, willPauseWhenDucked, acceptsDelayedFocusGain);
            }
            // null is returned only if fail returns normally.
            Failures.fail("Can't build an AudioFocusRequestCompat instance without a listener");
            return null;
        }

        // Whether focusGain is one of the AUDIOFOCUS_GAIN* types
        public static boolean isValidFocusGain(int focusGain) {
            return focusGain == AudioManager.AUDIOFOCUS_GAIN
                    || focusGain == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                    || focusGain == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                    || focusGain == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
        }
    }

    /**
     * Inner class to implement OnAudioFocusListener with a Handler
     */
    public static class FocusChangeDispatcher
            implements OnAudioFocusChangeListener {

        public final OnAudioFocusChangeListener listener;
        public final Handler handler;

        public FocusChangeDispatcher(OnAudioFocusChangeListener listener, Handler handler) {
            this.listener = listener;
            // A new handler is made on the given handler's looper, so posted callbacks run on that
            // thread.
            this.handler = HandlerUtil.createHandler(handler.getLooper(), /* callback= */ null);
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Callbacks are posted rather than run inline, so the listener always runs on the
            // handler's looper.
            HandlerUtil.post(handler, () -> listener.onAudioFocusChange(focusChange));
        }
    }

    public final int focusGain;
    public final OnAudioFocusChangeListener listener;
    @Nullable
    public final Object focusRequest;
    public final android.os.Handler handler;
    public final AudioAttributes audioAttributes;
    public final boolean willPauseWhenDucked;
    public final boolean acceptsDelayedFocusGain;

    public AudioFocusRequestHolder(int focusGain, OnAudioFocusChangeListener listener, Handler handler,
            AudioAttributes audioAttributes, boolean willPauseWhenDucked,
            boolean acceptsDelayedFocusGain) {
        this.focusGain = focusGain;
        this.handler = handler;
        this.audioAttributes = audioAttributes;
        this.willPauseWhenDucked = willPauseWhenDucked;
        this.acceptsDelayedFocusGain = acceptsDelayedFocusGain;

        // Below API 26 the listener is wrapped so that callbacks are posted to the handler
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.listener = listener;
        } else {
            // Below API 26 the getter returns this wrapper. A rebuild through toBuilder therefore
            // wraps it again and adds another post hop.
            this.listener = new FocusChangeDispatcher(listener, handler);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The platform request takes the unwrapped listener and handler, because it delivers
            // callbacks on that handler itself.
            this.focusRequest = AudioFocusRequests.newBuilder(focusGain)
                    .setAudioAttributes(audioAttributes.e())
                    .setWillPauseWhenDucked(willPauseWhenDucked)
                    .setOnAudioFocusChangeListener(listener, handler)
                    .setAcceptsDelayedFocusGain(acceptsDelayedFocusGain).build();
        } else {
            this.focusRequest = null;
        }
    }

    public int getFocusGain() {
        return focusGain;
    }

    public OnAudioFocusChangeListener getOnAudioFocusChangeListener() {
        return listener;
    }

    public Handler getHandler() {
        return handler;
    }

    public AudioAttributes getAudioAttributes() {
        return audioAttributes;
    }

    public boolean getWillPauseWhenDucked() {
        return willPauseWhenDucked;
    }

    public boolean getAcceptsDelayedFocusGain() {
        return acceptsDelayedFocusGain;
    }

    /**
     * Create a {@link FocusRequestBuilder} from the values in this {@link AudioFocusRequestHolder}
     * instance.
     *
     * @return a {@link FocusRequestBuilder} instance.
     */
    public FocusRequestBuilder toBuilder() {
        return new FocusRequestBuilder(this);
    }

    @RequiresApi(26)
    public AudioFocusRequest getFocusRequest() {
        // Throws below API 26, where focusRequest is null.
        return Objects.requireNonNull((AudioFocusRequest) focusRequest);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AudioFocusRequestHolder)) {
            return false;
        }

        AudioFocusRequestHolder r = (AudioFocusRequestHolder) obj;

        // acceptsDelayedFocusGain and focusRequest are ignored, so holders that differ only in
        // those fields are equal. hashCode uses the same fields.
        return focusGain == r.focusGain
                && willPauseWhenDucked == r.willPauseWhenDucked
                && Objects.equals(listener, r.listener)
                && Objects.equals(handler, r.handler)
                && Objects.equals(audioAttributes, r.audioAttributes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(focusGain, listener, handler, audioAttributes, willPauseWhenDucked);
    }
}
