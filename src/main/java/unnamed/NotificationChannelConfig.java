/*
 * Holds notification channel settings as plain fields, so they can be read and changed on any API
 * level. A config is built from an id and an importance, copied from an existing
 * NotificationChannel on API 26+, or assembled through ChannelBuilder. toNotificationChannel turns
 * it back into a platform channel, and toBuilder turns it into a new builder. ChannelApi26,
 * ChannelApi29 and ChannelApi30 wrap each platform call. They are reached only behind an SDK check
 * or from the constructor that itself requires API 26.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.DoNotInline;
import android.app.Notification;
import android.app.NotificationChannel;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.RequiresApi;

public class NotificationChannelConfig {
    public static final boolean DEFAULT_ENABLED = true;
    public static final int DEFAULT_IMPORTANCE = 0;
    public static final String DEFAULT_GROUP = "miscellaneous";

    @NonNull
    public final String channelId;
    public CharSequence label;
    public String description;
    public String group;
    public int importance;
    /**
     * Defaults for configs made from an id: badges shown, the system default notification sound,
     * light color 0, and lights and vibration off until set.
     */
    public boolean showBadge = true;
    public Uri sound = Settings.System.DEFAULT_NOTIFICATION_URI;
    public AudioAttributes audioAttributes;
    public boolean lightsEnabled;
    public int lightColor = 0;
    public boolean vibrationEnabled;
    public long[] vibrationPattern;
    public int lockscreenVisibility;
    /**
     * parentChannelId and conversationId only take effect together; toNotificationChannel applies
     * them only when both are non-null.
     */
    public String parentChannelId;
    public String conversationId;
    public boolean bypassDnd;
    public boolean bubbleAllowed;
    public boolean importantConversation;

    /**
     * The getClass call throws NullPointerException for a null id before it is stored. Audio
     * attributes start at the platform's default notification attributes.
     */
    public NotificationChannelConfig(@NonNull String channelId, int importance) {
        channelId.getClass();
        this.channelId = channelId;
        this.importance = importance;
        this.audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public NotificationChannelConfig(@NonNull NotificationChannel nc) {
        // Delegating first sets the id, the importance and the default audio attributes. The reads
        // below then replace the defaults with the channel's values.
        this(ChannelApi26.getId(nc), ChannelApi26.getImportance(nc));
        label = ChannelApi26.getName(nc);
        description = ChannelApi26.getDescription(nc);
        group = ChannelApi26.getGroup(nc);
        // Values are copied once, so later changes to the channel do not reach this config, and
        // changes here do not reach the channel.
        showBadge = ChannelApi26.canShowBadge(nc);
        sound = ChannelApi26.getSound(nc);
        audioAttributes = ChannelApi26.getAudioAttributes(nc);
        lightsEnabled = ChannelApi26.shouldShowLights(nc);
        lightColor = ChannelApi26.getLightColor(nc);
        vibrationEnabled = ChannelApi26.shouldVibrate(nc);
        vibrationPattern = ChannelApi26.getVibrationPattern(nc);
        // Fields from newer APIs are read only when the running SDK has them. On older devices the
        // conversation ids stay null and the bubble and important-conversation flags stay false.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.R) {
            parentChannelId = ChannelApi30.getParentChannelId(nc);
            conversationId = ChannelApi30.getConversationId(nc);
        }
        bypassDnd = ChannelApi26.canBypassDnd(nc);
        lockscreenVisibility = ChannelApi26.getLockscreenVisibility(nc);
        if (sdk >= Build.VERSION_CODES.Q) {
            bubbleAllowed = ChannelApi29.canBubble(nc);
        }
        if (sdk >= Build.VERSION_CODES.R) {
            importantConversation = ChannelApi30.isImportantConversation(nc);
        }
    }

    public boolean canBubble() {
        return bubbleAllowed;
    }

    public boolean canBypassDnd() {
        return bypassDnd;
    }

    public boolean canShowBadge() {
        return showBadge;
    }

    @Nullable
    public AudioAttributes getAudioAttributes() {
        return audioAttributes;
    }

    @Nullable
    public String getConversationId() {
        return conversationId;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getGroup() {
        return group;
    }

    @NonNull
    public String getId() {
        return channelId;
    }

    public int getImportance() {
        return importance;
    }

    public int getLightColor() {
        return lightColor;
    }

    public int getLockscreenVisibility() {
        return lockscreenVisibility;
    }

    @Nullable
    public CharSequence getLabel() {
        return label;
    }

    /**
     * Returns null below API 26 and otherwise builds a fresh channel on each call. Only the label,
     * description, group, badge, sound, lights, vibration and conversation ids are written.
     * bypassDnd, lockscreen visibility and the bubble and important-conversation flags are not
     * carried over.
     */
    public NotificationChannel toNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        // The channel is created with the current label and importance; a null label is passed to
        // the platform as is.
        NotificationChannel nc = ChannelApi26.createChannel(channelId, label, importance);
        ChannelApi26.setDescription(nc, description);
        ChannelApi26.setGroup(nc, group);
        ChannelApi26.setShowBadge(nc, showBadge);
        ChannelApi26.setSound(nc, sound, audioAttributes);
        ChannelApi26.enableLights(nc, lightsEnabled);
        ChannelApi26.setLightColor(nc, lightColor);
        ChannelApi26.setVibrationPattern(nc, vibrationPattern);
        // Runs after setVibrationPattern, so the stored vibrationEnabled flag is the last
        // vibration setting applied to the channel.
        ChannelApi26.enableVibration(nc, vibrationEnabled);
        int sdk = Build.VERSION.SDK_INT;
        // Conversation ids are applied only on API 30+ and only when both are present; if either
        // is missing, the call is skipped.
        if (sdk >= Build.VERSION_CODES.R && parentChannelId != null && conversationId != null) {
            ChannelApi30.setConversationIds(nc, parentChannelId, conversationId);
        }
        return nc;
    }

    @Nullable
    public String getParentChannelId() {
        return parentChannelId;
    }

    @Nullable
    public Uri getSound() {
        return sound;
    }

    @Nullable
    public long[] getVibrationPattern() {
        return vibrationPattern;
    }

    public boolean isImportantConversation() {
        return importantConversation;
    }

    public boolean shouldShowLights() {
        return lightsEnabled;
    }

    public boolean shouldVibrate() {
        return vibrationEnabled;
    }

    /**
     * Copies the writable settings into a builder with its own new config, so edits to the builder
     * leave this object unchanged. Lockscreen visibility, bypassDnd and the bubble flags are left
     * at their defaults. setVibrationPattern runs after setVibration, so the copy's vibration flag
     * is recomputed from the pattern: vibration on with a null pattern becomes off. Null
     * conversation ids are passed through as null, and below API 30 they are not applied at all.
     */
    @NonNull
    public ChannelBuilder toBuilder() {
        ChannelBuilder b = new ChannelBuilder(channelId, importance);
        b.setLabel(label);
        b.setDescription(description);
        b.setGroup(group);
        b.setShowBadge(showBadge);
        b.setSound(sound, audioAttributes);
        b.setLights(lightsEnabled);
        b.setLightColor(lightColor);
        b.setVibration(vibrationEnabled);
        b.setVibrationPattern(vibrationPattern);
        b.setConversationIds(parentChannelId, conversationId);
        return b;
    }

    /**
     * Mutates one config object directly; each setter returns the builder for chaining.
     */
    public static class ChannelBuilder {

        public final NotificationChannelConfig config;

        public ChannelBuilder(@NonNull String channelId, int importance) {
            config = new NotificationChannelConfig(channelId, importance);
        }

        @NonNull
        public NotificationChannelConfig build() {
            // Returns the builder's own instance rather than a copy. Setters called after build
            // still change the returned config, and calling build twice gives the same object.
            return config;
        }

        @NonNull
        public ChannelBuilder setConversationIds(@NonNull String parentChannelId, @NonNull String conversationId) {
            // Below API 30 both ids are left unchanged.
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.R) {
                config.parentChannelId = parentChannelId;
                config.conversationId = conversationId;
            }
            return this;
        }

        @NonNull
        public ChannelBuilder setDescription(@Nullable String description) {
            config.description = description;
            return this;
        }

        @NonNull
        public ChannelBuilder setGroup(@Nullable String group) {
            config.group = group;
            return this;
        }

        @NonNull
        public ChannelBuilder setImportance(int importance) {
            config.importance = importance;
            return this;
        }

        @NonNull
        public ChannelBuilder setLightColor(int color) {
            config.lightColor = color;
            return this;
        }

        @NonNull
        public ChannelBuilder setLights(boolean enabled) {
            config.lightsEnabled = enabled;
            return this;
        }

        @NonNull
        public ChannelBuilder setLabel(@Nullable CharSequence label) {
            config.label = label;
            return this;
        }

        @NonNull
        public ChannelBuilder setShowBadge(boolean showBadge) {
            config.showBadge = showBadge;
            return this;
        }

        @NonNull
        public ChannelBuilder setSound(@Nullable Uri sound, @Nullable AudioAttributes audioAttributes) {
            // Both values are stored as given, so passing null replaces the default sound set at
            // construction with null.
            config.sound = sound;
            config.audioAttributes = audioAttributes;
            return this;
        }

        @NonNull
        public ChannelBuilder setVibration(boolean enabled) {
            config.vibrationEnabled = enabled;
            return this;
        }

        @NonNull
        public ChannelBuilder setVibrationPattern(@Nullable long[] pattern) {
            // Vibration is switched on only for a non-empty pattern. A null pattern or new long[0]
            // turns it off even after setVibration(true), and a later setVibration call overrides
            // this.
            config.vibrationEnabled = pattern != null && pattern.length > 0;
            config.vibrationPattern = pattern;
            return this;
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static class ChannelApi26 {
        @DoNotInline
        public static boolean canBypassDnd(NotificationChannel channel) {
            return channel.canBypassDnd();
        }

        @DoNotInline
        public static boolean canShowBadge(NotificationChannel channel) {
            return channel.canShowBadge();
        }

        @DoNotInline
        public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
            return new NotificationChannel(id, name, importance);
        }

        @DoNotInline
        public static void enableLights(NotificationChannel channel, boolean lights) {
            channel.enableLights(lights);
        }

        @DoNotInline
        public static void enableVibration(NotificationChannel channel, boolean vibration) {
            channel.enableVibration(vibration);
        }

        @DoNotInline
        public static AudioAttributes getAudioAttributes(NotificationChannel channel) {
            return channel.getAudioAttributes();
        }

        @DoNotInline
        public static String getDescription(NotificationChannel channel) {
            return channel.getDescription();
        }

        @DoNotInline
        public static String getGroup(NotificationChannel channel) {
            return channel.getGroup();
        }

        @DoNotInline
        public static String getId(NotificationChannel channel) {
            return channel.getId();
        }

        @DoNotInline
        public static int getImportance(NotificationChannel channel) {
            return channel.getImportance();
        }

        @DoNotInline
        public static int getLightColor(NotificationChannel channel) {
            return channel.getLightColor();
        }

        @DoNotInline
        public static int getLockscreenVisibility(NotificationChannel channel) {
            return channel.getLockscreenVisibility();
        }

        @DoNotInline
        public static CharSequence getName(NotificationChannel channel) {
            return channel.getName();
        }

        @DoNotInline
        public static Uri getSound(NotificationChannel channel) {
            return channel.getSound();
        }

        @DoNotInline
        public static long[] getVibrationPattern(NotificationChannel channel) {
            return channel.getVibrationPattern();
        }

        @DoNotInline
        public static void setDescription(NotificationChannel channel, String description) {
            channel.setDescription(description);
        }

        @DoNotInline
        public static void setGroup(NotificationChannel channel, String group) {
            channel.setGroup(group);
        }

        @DoNotInline
        public static void setLightColor(NotificationChannel channel, int color) {
            channel.setLightColor(color);
        }

        @DoNotInline
        public static void setShowBadge(NotificationChannel channel, boolean showBadge) {
            channel.setShowBadge(showBadge);
        }

        @DoNotInline
        public static void setSound(NotificationChannel channel, Uri sound, AudioAttributes audioAttributes) {
            channel.setSound(sound, audioAttributes);
        }

        @DoNotInline
        public static void setVibrationPattern(NotificationChannel channel, long[] vibrationPattern) {
            channel.setVibrationPattern(vibrationPattern);
        }

        @DoNotInline
        public static boolean shouldShowLights(NotificationChannel channel) {
            return channel.shouldShowLights();
        }

        @DoNotInline
        public static boolean shouldVibrate(NotificationChannel channel) {
            return channel.shouldVibrate();
        }
    }

    /**
     * Wrappers for the conversation APIs from API 30; call them only after checking that SDK_INT
     * is at least R.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    public static class ChannelApi30 {
        @DoNotInline
        public static String getConversationId(NotificationChannel channel) {
            return channel.getConversationId();
        }

        @DoNotInline
        public static String getParentChannelId(NotificationChannel channel) {
            return channel.getParentChannelId();
        }

        @DoNotInline
        public static boolean isImportantConversation(NotificationChannel channel) {
            return channel.isImportantConversation();
        }

        @DoNotInline
        public static void setConversationIds(NotificationChannel channel, String parentChannelId, String conversationId) {
            // The platform setter takes the parent channel id first and the conversation id
            // second, which matches the argument order used by the callers here.
            channel.setConversationId(parentChannelId, conversationId);
        }
    }

    /**
     * Wraps the bubble query from API 29; the constructor calls it only after checking that
     * SDK_INT is at least Q.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    public static class ChannelApi29 {
        @DoNotInline
        public static boolean canBubble(NotificationChannel channel) {
            return channel.canBubble();
        }
    }
}
