/*
 * Pager notifications for lifecycle, scrolling, binding, message and configuration changes, all
 * modelled as subclasses of one stateless abstract base. Events with no payload are exposed as
 * shared INSTANCE objects and, because they keep Object's equals and hashCode, compare by
 * identity. Events that carry an id, position, state, message, configuration or flag hold it in
 * final fields and give value equality, hashing and a labelled toString over those fields. Each
 * payload event also offers componentN accessors, a copy method that builds a new event, and a
 * static copy$default that keeps a current field wherever its mask bit is set.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.res.Configuration;

import com.alibaba.wukong.im.Message;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds no state. All three constructors do nothing and ignore their DefaultConstructorMarker or
 * int argument, so a subclass constructor reaches the implicit no-argument one.
 */
public abstract class PagerEvent {
    public PagerEvent() {
    }

    public PagerEvent(DefaultConstructorMarker marker) {
    }

    public PagerEvent(int marker) {
    }

    /**
     * Payload-free signal. equals and hashCode come from Object, so INSTANCE equals only itself,
     * and a PagerStarted built with the public constructor never equals INSTANCE.
     */
    public static final class PagerStarted extends unnamed.PagerEvent {
        @NonNull
        public static final unnamed.PagerEvent.PagerStarted INSTANCE = new unnamed.PagerEvent.PagerStarted(0);

        public PagerStarted() {
        }

        public PagerStarted(int marker) {
        }
    }

    /**
     * Payload-free idle signal, compared by identity like PagerStarted.
     */
    public static final class PagerIdle extends unnamed.PagerEvent {
        @NonNull
        public static final unnamed.PagerEvent.PagerIdle INSTANCE = new unnamed.PagerEvent.PagerIdle(0);

        public PagerIdle() {
        }

        public PagerIdle(int marker) {
        }
    }

    /**
     * Carries a long id. Equality and hashing use only that id, and toString prints it under the
     * label OnBind, not the class name.
     */
    public static final class BindEvent extends unnamed.PagerEvent {
        public final long id;

        public BindEvent(long id) {
            this.id = id;
        }

        public final long getId() {
            return this.id;
        }

        /**
         * Returns the same value as getId, for positional access to the single field.
         */
        public final long component1() {
            return this.id;
        }

        @NonNull
        public final unnamed.PagerEvent.BindEvent copy(long id) {
            return new unnamed.PagerEvent.BindEvent(id);
        }

        /**
         * Bit 0 of the mask (value 1) replaces the supplied id with this event's own id; the final
         * Object argument is ignored. Example: for an event with id 7, copy$default(e, 9, 1, null)
         * gives id 7, while copy$default(e, 9, 0, null) gives id 9.
         */
        public static unnamed.PagerEvent.BindEvent copy$default(unnamed.PagerEvent.BindEvent var1, long var2, int var4, Object var5) {
            if ((var4 & 1) != 0) {
                var2 = var1.id;
            }

            return var1.copy(var2);
        }

        @Override
        @NonNull
        public String toString() {
            return "OnBind(id=" + this.id + ')';
        }

        @Override
        public int hashCode() {
            // Long.hashCode XORs the high and low 32 bits, so id 5 hashes to 5 and id 4294967296
            // (2^32) hashes to 1.
            return Long.hashCode(this.id);
        }

        @Override
        public boolean equals(@Nullable Object var1) {
            // The identity check comes first. The instanceof check then rejects null and every
            // other PagerEvent type, including an UnBindEvent with the same id.
            if (this == var1) {
                return true;
            } else if (!(var1 instanceof unnamed.PagerEvent.BindEvent)) {
                return false;
            } else {
                unnamed.PagerEvent.BindEvent var2 = (unnamed.PagerEvent.BindEvent) var1;
                return this.id == var2.id;
            }
        }
    }

    /**
     * Same shape as BindEvent. The instanceof checks keep a BindEvent and an UnBindEvent with
     * equal ids unequal, even though their hash codes are the same.
     */
    public static final class UnBindEvent extends unnamed.PagerEvent {
        public final long id;

        public UnBindEvent(long id) {
            this.id = id;
        }

        public final long getId() {
            return this.id;
        }

        public final long component1() {
            return this.id;
        }

        @NonNull
        public final unnamed.PagerEvent.UnBindEvent copy(long id) {
            return new unnamed.PagerEvent.UnBindEvent(id);
        }

        /**
         * Same mask rule as BindEvent: bit 0 keeps this event's id and ignores the argument.
         */
        public static unnamed.PagerEvent.UnBindEvent copy$default(unnamed.PagerEvent.UnBindEvent var1, long var2, int var4, Object var5) {
            if ((var4 & 1) != 0) {
                var2 = var1.id;
            }

            return var1.copy(var2);
        }

        @Override
        @NonNull
        public String toString() {
            // Labelled OnUnBind rather than the class name, so logs show that text.
            return "OnUnBind(id=" + this.id + ')';
        }

        @Override
        public int hashCode() {
            return Long.hashCode(this.id);
        }

        @Override
        public boolean equals(@Nullable Object var1) {
            if (this == var1) {
                return true;
            } else if (!(var1 instanceof unnamed.PagerEvent.UnBindEvent)) {
                return false;
            } else {
                unnamed.PagerEvent.UnBindEvent var2 = (unnamed.PagerEvent.UnBindEvent) var1;
                return this.id == var2.id;
            }
        }
    }

    /**
     * Payload-free destroy signal, compared by identity; pass INSTANCE.
     */
    public static final class PagerDestroyed extends unnamed.PagerEvent {
        @NonNull
        public static final unnamed.PagerEvent.PagerDestroyed INSTANCE = new unnamed.PagerEvent.PagerDestroyed(0);

        public PagerDestroyed() {
        }

        public PagerDestroyed(int marker) {
        }
    }

    /**
     * Payload-free stop signal, compared by identity; pass INSTANCE.
     */
    public static final class PagerStopped extends unnamed.PagerEvent {
        @NonNull
        public static final unnamed.PagerEvent.PagerStopped INSTANCE = new unnamed.PagerEvent.PagerStopped(0);

        public PagerStopped() {
        }

        public PagerStopped(int marker) {
        }
    }

    /**
     * Wraps an int scroll state set by whoever builds the event. No range is checked here, so any
     * int is accepted and compared exactly.
     */
    public static final class PageScrollStateChanged extends unnamed.PagerEvent {
        public final int state;

        public PageScrollStateChanged(int state) {
            this.state = state;
        }

        public final int getState() {
            return this.state;
        }

        public final int component1() {
            return this.state;
        }

        @NonNull
        public final unnamed.PagerEvent.PageScrollStateChanged copy(int state) {
            return new unnamed.PagerEvent.PageScrollStateChanged(state);
        }

        /**
         * Bit 0 of the mask keeps the current state. Example: for state 1, mask 1 with argument 2
         * yields state 1.
         */
        public static unnamed.PagerEvent.PageScrollStateChanged copy$default(unnamed.PagerEvent.PageScrollStateChanged var1, int var2, int var3, Object var4) {
            if ((var3 & 1) != 0) {
                var2 = var1.state;
            }

            return var1.copy(var2);
        }

        @Override
        @NonNull
        public String toString() {
            return "OnPageScrollStateChanged(state=" + this.state + ')';
        }

        @Override
        public int hashCode() {
            // Integer.hashCode returns the value itself, so state 2 hashes to 2.
            int stateVal = this.state;
            return Integer.hashCode(stateVal);
        }

        @Override
        public boolean equals(@Nullable Object var1) {
            if (this == var1) {
                return true;
            } else if (!(var1 instanceof unnamed.PagerEvent.PageScrollStateChanged)) {
                return false;
            } else {
                unnamed.PagerEvent.PageScrollStateChanged var2 = (unnamed.PagerEvent.PageScrollStateChanged) var1;
                return this.state == var2.state;
            }
        }
    }

    /**
     * Carries a page position with no range check. It is a separate type from PageSelected, so the
     * same position in each compares unequal.
     */
    public static final class PageShallowSelected extends unnamed.PagerEvent {
        public final int position;

        public PageShallowSelected(int position) {
            this.position = position;
        }

        public final int getPosition() {
            return this.position;
        }

        public final int component1() {
            return this.position;
        }

        @NonNull
        public final unnamed.PagerEvent.PageShallowSelected copy(int position) {
            return new unnamed.PagerEvent.PageShallowSelected(position);
        }

        /**
         * Bit 0 of the mask keeps this event's position instead of the argument.
         */
        public static unnamed.PagerEvent.PageShallowSelected copy$default(unnamed.PagerEvent.PageShallowSelected var1, int var2, int var3, Object var4) {
            if ((var3 & 1) != 0) {
                var2 = var1.position;
            }

            return var1.copy(var2);
        }

        @Override
        @NonNull
        public String toString() {
            return "OnPageShallowSelected(position=" + this.position + ')';
        }

        @Override
        public int hashCode() {
            // Hash is the position itself, for example 4 for position 4.
            int posVal = this.position;
            return Integer.hashCode(posVal);
        }

        @Override
        public boolean equals(@Nullable Object var1) {
            if (this == var1) {
                return true;
            } else if (!(var1 instanceof unnamed.PagerEvent.PageShallowSelected)) {
                return false;
            } else {
                unnamed.PagerEvent.PageShallowSelected var2 = (unnamed.PagerEvent.PageShallowSelected) var1;
                return this.position == var2.position;
            }
        }
    }

    /**
     * Position event with the same value rules as PageShallowSelected, printed under the
     * OnPageSelected label.
     */
    public static final class PageSelected extends unnamed.PagerEvent {
        public final int position;

        public PageSelected(int position) {
            this.position = position;
        }

        public final int getPosition() {
            return this.position;
        }

        public final int component1() {
            return this.position;
        }

        @NonNull
        public final unnamed.PagerEvent.PageSelected copy(int position) {
            return new unnamed.PagerEvent.PageSelected(position);
        }

        /**
         * Bit 0 of the mask keeps this event's position. The trailing Object argument is unused.
         */
        public static unnamed.PagerEvent.PageSelected copy$default(unnamed.PagerEvent.PageSelected var1, int var2, int var3, Object var4) {
            if ((var3 & 1) != 0) {
                var2 = var1.position;
            }

            return var1.copy(var2);
        }

        @Override
        @NonNull
        public String toString() {
            return "OnPageSelected(position=" + this.position + ')';
        }

        @Override
        public int hashCode() {
            int posVal = this.position;
            return Integer.hashCode(posVal);
        }

        @Override
        public boolean equals(@Nullable Object var1) {
            if (this == var1) {
                return true;
            } else if (!(var1 instanceof unnamed.PagerEvent.PageSelected)) {
                return false;
            } else {
                unnamed.PagerEvent.PageSelected var2 = (unnamed.PagerEvent.PageSelected) var1;
                return this.position == var2.position;
            }
        }
    }

    /**
     * The only message-carrying event whose message may be null. hashCode maps null to 0, and
     * equality is handed to Objects2.areEqual.
     */
    public static final class CheckAndRefreshImgTangleMarker extends unnamed.PagerEvent {
        @Nullable
        public final Message message;

        /**
         * Accepts null, unlike UpdatePicInvalidView and ShowInvalidDialog.
         */
        public CheckAndRefreshImgTangleMarker(@Nullable Message message) {
            this.message = message;
        }

        @Nullable
        public final Message getMessage() {
            return this.message;
        }

        @Nullable
        public final Message component1() {
            return this.message;
        }

        @NonNull
        public final unnamed.PagerEvent.CheckAndRefreshImgTangleMarker copy(@Nullable Message message) {
            return new unnamed.PagerEvent.CheckAndRefreshImgTangleMarker(message);
        }

        /**
         * Bit 0 of the mask keeps the current message reference, which may be null.
         */
        public static unnamed.PagerEvent.CheckAndRefreshImgTangleMarker copy$default(unnamed.PagerEvent.CheckAndRefreshImgTangleMarker var1, Message var2, int var3, Object var4) {
            if ((var3 & 1) != 0) {
                var2 = var1.message;
            }

            return var1.copy(var2);
        }

        @Override
        @NonNull
        public String toString() {
            // String concatenation prints null as the text "null" when no message is held.
            return "CheckAndRefreshImgTangleMarker(message=" + this.message + ')';
        }

        @Override
        public int hashCode() {
            // The null guard keeps hashCode from throwing when no message is held.
            return this.message == null ? 0 : this.message.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object var1) {
            if (this == var1) {
                return true;
            } else if (!(var1 instanceof unnamed.PagerEvent.CheckAndRefreshImgTangleMarker)) {
                return false;
            } else {
                unnamed.PagerEvent.CheckAndRefreshImgTangleMarker var2 = (unnamed.PagerEvent.CheckAndRefreshImgTangleMarker) var1;
                return unnamed.Objects2.areEqual(this.message, var2.message);
            }
        }
    }

    /**
     * Needs a non-null Message: hashCode calls message.hashCode() directly, so an event built with
     * null would throw NullPointerException on hashing.
     */
    public static final class UpdatePicInvalidView extends unnamed.PagerEvent {
        @NonNull
        public final Message message;

        public UpdatePicInvalidView(@NonNull Message message) {
            this.message = message;
        }

        @NonNull
        public final Message getMessage() {
            return this.message;
        }

        @NonNull
        public final Message component1() {
            return this.message;
        }

        @NonNull
        public final unnamed.PagerEvent.UpdatePicInvalidView copy(@NonNull Message message) {
            return new unnamed.PagerEvent.UpdatePicInvalidView(message);
        }

        /**
         * With bit 0 set, the copy holds the same Message reference as this event.
         */
        public static unnamed.PagerEvent.UpdatePicInvalidView copy$default(unnamed.PagerEvent.UpdatePicInvalidView var1, Message var2, int var3, Object var4) {
            if ((var3 & 1) != 0) {
                var2 = var1.message;
            }

            return var1.copy(var2);
        }

        @Override
        @NonNull
        public String toString() {
            return "UpdatePicInvalidView(message=" + this.message + ')';
        }

        @Override
        public int hashCode() {
            return this.message.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object var1) {
            if (this == var1) {
                return true;
            } else if (!(var1 instanceof unnamed.PagerEvent.UpdatePicInvalidView)) {
                return false;
            } else {
                unnamed.PagerEvent.UpdatePicInvalidView var2 = (unnamed.PagerEvent.UpdatePicInvalidView) var1;
                // Message comparison is handed to Objects2.areEqual; only other
                // UpdatePicInvalidView instances get this far.
                return unnamed.Objects2.areEqual(this.message, var2.message);
            }
        }
    }

    /**
     * Same non-null message rule as UpdatePicInvalidView, but a separate type, so the two never
     * compare equal even for the same Message.
     */
    public static final class ShowInvalidDialog extends unnamed.PagerEvent {
        @NonNull
        public final Message message;

        public ShowInvalidDialog(@NonNull Message message) {
            this.message = message;
        }

        @NonNull
        public final Message getMessage() {
            return this.message;
        }

        @NonNull
        public final Message component1() {
            return this.message;
        }

        @NonNull
        public final unnamed.PagerEvent.ShowInvalidDialog copy(@NonNull Message message) {
            return new unnamed.PagerEvent.ShowInvalidDialog(message);
        }

        /**
         * Bit 0 of the mask keeps the current message and ignores the supplied one.
         */
        public static unnamed.PagerEvent.ShowInvalidDialog copy$default(unnamed.PagerEvent.ShowInvalidDialog var1, Message var2, int var3, Object var4) {
            if ((var3 & 1) != 0) {
                var2 = var1.message;
            }

            return var1.copy(var2);
        }

        @Override
        @NonNull
        public String toString() {
            return "ShowInvalidDialog(message=" + this.message + ')';
        }

        @Override
        public int hashCode() {
            // Dereferences message without a null check; the field must be non-null.
            return this.message.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object var1) {
            if (this == var1) {
                return true;
            } else if (!(var1 instanceof unnamed.PagerEvent.ShowInvalidDialog)) {
                return false;
            } else {
                unnamed.PagerEvent.ShowInvalidDialog var2 = (unnamed.PagerEvent.ShowInvalidDialog) var1;
                return unnamed.Objects2.areEqual(this.message, var2.message);
            }
        }
    }

    /**
     * One scroll sample: page index, fractional offset and offset in pixels. All three take part
     * in equality and hashing, in that order.
     */
    public static final class PageScrolled extends unnamed.PagerEvent {
        public final int position;
        /**
         * Kept as a float. equals compares it with Float.equals semantics rather than ==.
         */
        public final float positionOffset;
        public final int positionOffsetPixels;

        public PageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            this.position = position;
            this.positionOffset = positionOffset;
            this.positionOffsetPixels = positionOffsetPixels;
        }

        public final int getPosition() {
            return this.position;
        }

        public final float getPositionOffset() {
            return this.positionOffset;
        }

        public final int getPositionOffsetPixels() {
            return this.positionOffsetPixels;
        }

        /**
         * component1 to component3 follow the constructor order: position, positionOffset,
         * positionOffsetPixels.
         */
        public final int component1() {
            return this.position;
        }

        public final float component2() {
            return this.positionOffset;
        }

        public final int component3() {
            return this.positionOffsetPixels;
        }

        @NonNull
        public final unnamed.PagerEvent.PageScrolled copy(int position, float positionOffset, int positionOffsetPixels) {
            return new unnamed.PagerEvent.PageScrolled(position, positionOffset, positionOffsetPixels);
        }

        /**
         * Each mask bit keeps one current field: 1 keeps position, 2 keeps positionOffset, 4 keeps
         * positionOffsetPixels. Example: mask 5 with arguments (3, 0.25f, 40) on an event (1,
         * 0.5f, 10) yields (1, 0.25f, 10).
         */
        public static unnamed.PagerEvent.PageScrolled copy$default(unnamed.PagerEvent.PageScrolled var1, int var2, float var3, int var4, int var5, Object var6) {
            if ((var5 & 1) != 0) {
                var2 = var1.position;
            }

            if ((var5 & 2) != 0) {
                var3 = var1.positionOffset;
            }

            if ((var5 & 4) != 0) {
                var4 = var1.positionOffsetPixels;
            }

            return var1.copy(var2, var3, var4);
        }

        @Override
        @NonNull
        public String toString() {
            return "OnPageScrolled(position=" + this.position + ", positionOffset=" + this.positionOffset + ", positionOffsetPixels=" + this.positionOffsetPixels + ')';
        }

        @Override
        public int hashCode() {
            // Multiplier-31 combination over the three fields. Example: position 2, offset 0.0f
            // and pixels 100 give (2*31 + 0)*31 + 100 = 2022. An offset of -0.0f hashes
            // differently, because Float.hashCode uses the raw bit pattern.
            int result = Integer.hashCode(this.position);
            result = result * 31 + Float.hashCode(this.positionOffset);
            return result * 31 + Integer.hashCode(this.positionOffsetPixels);
        }

        @Override
        public boolean equals(@Nullable Object var1) {
            if (this == var1) {
                return true;
            } else if (!(var1 instanceof unnamed.PagerEvent.PageScrolled)) {
                return false;
            } else {
                unnamed.PagerEvent.PageScrolled var2 = (unnamed.PagerEvent.PageScrolled) var1;
                if (this.position != var2.position) {
                    return false;
                } else {
                    float var3 = this.positionOffset;
                    // Float.equals compares bit patterns, so NaN equals NaN and 0.0f differs from
                    // -0.0f, unlike ==. This keeps equals consistent with Float.hashCode.
                    if (!Float.valueOf(var3).equals(var2.positionOffset)) {
                        return false;
                    } else {
                        return this.positionOffsetPixels == var2.positionOffsetPixels;
                    }
                }
            }
        }
    }

    /**
     * Payload-free clear signal, compared by identity; pass INSTANCE.
     */
    public static final class PagerCleared extends unnamed.PagerEvent {
        @NonNull
        public static final unnamed.PagerEvent.PagerCleared INSTANCE = new unnamed.PagerEvent.PagerCleared(0);

        public PagerCleared() {
        }

        public PagerCleared(int marker) {
        }
    }

    /**
     * Payload-free load signal, compared by identity; pass INSTANCE.
     */
    public static final class PagerLoaded extends unnamed.PagerEvent {
        @NonNull
        public static final unnamed.PagerEvent.PagerLoaded INSTANCE = new unnamed.PagerEvent.PagerLoaded(0);

        public PagerLoaded() {
        }

        public PagerLoaded(int marker) {
        }
    }

    /**
     * Payload-free unload signal, compared by identity; pass INSTANCE.
     */
    public static final class PagerUnloaded extends unnamed.PagerEvent {
        @NonNull
        public static final unnamed.PagerEvent.PagerUnloaded INSTANCE = new unnamed.PagerEvent.PagerUnloaded(0);

        public PagerUnloaded() {
        }

        public PagerUnloaded(int marker) {
        }
    }

    /**
     * Payload-free ready signal, compared by identity; pass INSTANCE.
     */
    public static final class PagerReady extends unnamed.PagerEvent {
        @NonNull
        public static final unnamed.PagerEvent.PagerReady INSTANCE = new unnamed.PagerEvent.PagerReady(0);

        public PagerReady() {
        }

        public PagerReady(int marker) {
        }
    }

    /**
     * Wraps an android Configuration that must be non-null, because hashCode dereferences it.
     * Equality is handed to Objects2.areEqual.
     */
    public static final class ConfigurationChanged extends unnamed.PagerEvent {
        @NonNull
        public final Configuration configuration;

        public ConfigurationChanged(@NonNull Configuration configuration) {
            this.configuration = configuration;
        }

        @NonNull
        public final Configuration getConfiguration() {
            return this.configuration;
        }

        @NonNull
        public final Configuration component1() {
            return this.configuration;
        }

        @NonNull
        public final unnamed.PagerEvent.ConfigurationChanged copy(@NonNull Configuration configuration) {
            return new unnamed.PagerEvent.ConfigurationChanged(configuration);
        }

        /**
         * With bit 0 set, the copy and the original share the same Configuration object rather
         * than separate ones.
         */
        public static unnamed.PagerEvent.ConfigurationChanged copy$default(unnamed.PagerEvent.ConfigurationChanged var1, Configuration var2, int var3, Object var4) {
            if ((var3 & 1) != 0) {
                var2 = var1.configuration;
            }

            return var1.copy(var2);
        }

        @Override
        @NonNull
        public String toString() {
            // Printed as OnConfigurationChanged, with the field labelled newConfig, not
            // configuration.
            return "OnConfigurationChanged(newConfig=" + this.configuration + ')';
        }

        @Override
        public int hashCode() {
            return this.configuration.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object var1) {
            if (this == var1) {
                return true;
            } else if (!(var1 instanceof unnamed.PagerEvent.ConfigurationChanged)) {
                return false;
            } else {
                unnamed.PagerEvent.ConfigurationChanged var2 = (unnamed.PagerEvent.ConfigurationChanged) var1;
                return unnamed.Objects2.areEqual(this.configuration, var2.configuration);
            }
        }
    }

    /**
     * Payload-free empty signal, compared by identity; pass INSTANCE.
     */
    public static final class PagerEmpty extends unnamed.PagerEvent {
        @NonNull
        public static final unnamed.PagerEvent.PagerEmpty INSTANCE = new unnamed.PagerEvent.PagerEmpty(0);

        public PagerEmpty() {
        }

        public PagerEmpty(int marker) {
        }
    }

    /**
     * Boolean flag event. Equality is exact on the flag.
     */
    public static final class UpdateWaterMark extends unnamed.PagerEvent {
        public final boolean showWaterMark;

        public UpdateWaterMark(boolean showWaterMark) {
            this.showWaterMark = showWaterMark;
        }

        public final boolean getShowWaterMark() {
            return this.showWaterMark;
        }

        public final boolean component1() {
            return this.showWaterMark;
        }

        @NonNull
        public final unnamed.PagerEvent.UpdateWaterMark copy(boolean showWaterMark) {
            return new unnamed.PagerEvent.UpdateWaterMark(showWaterMark);
        }

        /**
         * Bit 0 of the mask keeps the current flag. Example: on a true event, mask 1 with argument
         * false still yields true.
         */
        public static unnamed.PagerEvent.UpdateWaterMark copy$default(unnamed.PagerEvent.UpdateWaterMark var1, boolean var2, int var3, Object var4) {
            if ((var3 & 1) != 0) {
                var2 = var1.showWaterMark;
            }

            return var1.copy(var2);
        }

        @Override
        @NonNull
        public String toString() {
            return "UpdateWaterMark(showWaterMark=" + this.showWaterMark + ')';
        }

        @Override
        public int hashCode() {
            boolean showWaterMark = this.showWaterMark;
            // Maps true to 1 and false to 0, so there are only two possible hash values.
            return showWaterMark ? 1 : 0;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof unnamed.PagerEvent.UpdateWaterMark)) {
                return false;
            } else {
                unnamed.PagerEvent.UpdateWaterMark updateWaterMark = (unnamed.PagerEvent.UpdateWaterMark) other;
                return this.showWaterMark == updateWaterMark.showWaterMark;
            }
        }
    }

    /**
     * Carries a long id with the same value rules as BindEvent, printed under OnVideoPlaySuccess.
     */
    public static final class VideoPlaySuccess extends unnamed.PagerEvent {
        public final long id;

        public VideoPlaySuccess(long id) {
            this.id = id;
        }

        public final long getId() {
            return this.id;
        }

        public final long component1() {
            return this.id;
        }

        @NonNull
        public final unnamed.PagerEvent.VideoPlaySuccess copy(long id) {
            return new unnamed.PagerEvent.VideoPlaySuccess(id);
        }

        /**
         * Bit 0 of the mask keeps this event's id instead of the argument.
         */
        public static unnamed.PagerEvent.VideoPlaySuccess copy$default(unnamed.PagerEvent.VideoPlaySuccess var1, long var2, int var4, Object var5) {
            if ((var4 & 1) != 0) {
                var2 = var1.id;
            }

            return var1.copy(var2);
        }

        @Override
        @NonNull
        public String toString() {
            return "OnVideoPlaySuccess(id=" + this.id + ')';
        }

        @Override
        public int hashCode() {
            // Same XOR fold of the id's two 32-bit halves as BindEvent.
            return Long.hashCode(this.id);
        }

        @Override
        public boolean equals(@Nullable Object var1) {
            if (this == var1) {
                return true;
            } else if (!(var1 instanceof unnamed.PagerEvent.VideoPlaySuccess)) {
                return false;
            } else {
                unnamed.PagerEvent.VideoPlaySuccess var2 = (unnamed.PagerEvent.VideoPlaySuccess) var1;
                return this.id == var2.id;
            }
        }
    }

    /**
     * Carries a long id compared exactly. Its toString label is the class name, without the On
     * prefix used by most other events.
     */
    public static final class SaveSmallCacheToPhone extends unnamed.PagerEvent {
        public final long id;

        public SaveSmallCacheToPhone(long id) {
            this.id = id;
        }

        public final long getId() {
            return this.id;
        }

        public final long component1() {
            return this.id;
        }

        @NonNull
        public final unnamed.PagerEvent.SaveSmallCacheToPhone copy(long id) {
            return new unnamed.PagerEvent.SaveSmallCacheToPhone(id);
        }

        /**
         * Bit 0 of the mask keeps this event's id.
         */
        public static unnamed.PagerEvent.SaveSmallCacheToPhone copy$default(unnamed.PagerEvent.SaveSmallCacheToPhone var1, long var2, int var4, Object var5) {
            if ((var4 & 1) != 0) {
                var2 = var1.id;
            }

            return var1.copy(var2);
        }

        @Override
        @NonNull
        public String toString() {
            return "SaveSmallCacheToPhone(id=" + this.id + ')';
        }

        @Override
        public int hashCode() {
            return Long.hashCode(this.id);
        }

        @Override
        public boolean equals(@Nullable Object var1) {
            if (this == var1) {
                return true;
            } else if (!(var1 instanceof unnamed.PagerEvent.SaveSmallCacheToPhone)) {
                return false;
            } else {
                unnamed.PagerEvent.SaveSmallCacheToPhone var2 = (unnamed.PagerEvent.SaveSmallCacheToPhone) var1;
                return this.id == var2.id;
            }
        }
    }

    /**
     * Carries a page position with no range check, compared exactly and printed under
     * OnResetCurrentImageSize.
     */
    public static final class ResetCurrentImageSize extends unnamed.PagerEvent {
        public final int position;

        public ResetCurrentImageSize(int position) {
            this.position = position;
        }

        public final int getPosition() {
            return this.position;
        }

        public final int component1() {
            return this.position;
        }

        @NonNull
        public final unnamed.PagerEvent.ResetCurrentImageSize copy(int position) {
            return new unnamed.PagerEvent.ResetCurrentImageSize(position);
        }

        /**
         * Bit 0 of the mask keeps this event's position.
         */
        public static unnamed.PagerEvent.ResetCurrentImageSize copy$default(unnamed.PagerEvent.ResetCurrentImageSize var1, int var2, int var3, Object var4) {
            if ((var3 & 1) != 0) {
                var2 = var1.position;
            }

            return var1.copy(var2);
        }

        @Override
        @NonNull
        public String toString() {
            return "OnResetCurrentImageSize(position=" + this.position + ')';
        }

        @Override
        public int hashCode() {
            int posVal = this.position;
            return Integer.hashCode(posVal);
        }

        @Override
        public boolean equals(@Nullable Object var1) {
            if (this == var1) {
                return true;
            } else if (!(var1 instanceof unnamed.PagerEvent.ResetCurrentImageSize)) {
                return false;
            } else {
                unnamed.PagerEvent.ResetCurrentImageSize var2 = (unnamed.PagerEvent.ResetCurrentImageSize) var1;
                return this.position == var2.position;
            }
        }
    }

    /**
     * Payload-free refresh signal, compared by identity; pass INSTANCE.
     */
    public static final class PagerRefreshed extends unnamed.PagerEvent {
        @NonNull
        public static final unnamed.PagerEvent.PagerRefreshed INSTANCE = new unnamed.PagerEvent.PagerRefreshed(0);

        public PagerRefreshed() {
        }

        public PagerRefreshed(int marker) {
        }
    }

    /**
     * Payload-free pause signal, compared by identity; pass INSTANCE.
     */
    public static final class PagerPaused extends unnamed.PagerEvent {
        @NonNull
        public static final unnamed.PagerEvent.PagerPaused INSTANCE = new unnamed.PagerEvent.PagerPaused(0);

        public PagerPaused() {
        }

        public PagerPaused(int marker) {
        }
    }

    /**
     * Payload-free creation signal, compared by identity; pass INSTANCE.
     */
    public static final class PagerCreated extends unnamed.PagerEvent {
        @NonNull
        public static final unnamed.PagerEvent.PagerCreated INSTANCE = new unnamed.PagerEvent.PagerCreated(0);

        public PagerCreated() {
        }

        public PagerCreated(int marker) {
        }
    }

    /**
     * Carries an int fold status code compared by exact value. No set of valid codes is enforced
     * here.
     */
    public static final class FoldStatusChanged extends unnamed.PagerEvent {
        public final int currentStatus;

        public FoldStatusChanged(int currentStatus) {
            this.currentStatus = currentStatus;
        }

        public final int getCurrentStatus() {
            return this.currentStatus;
        }

        public final int component1() {
            return this.currentStatus;
        }

        @NonNull
        public final unnamed.PagerEvent.FoldStatusChanged copy(int currentStatus) {
            return new unnamed.PagerEvent.FoldStatusChanged(currentStatus);
        }

        /**
         * Bit 0 of the mask keeps the current status. Example: status 1 with mask 0 and argument 2
         * yields status 2.
         */
        public static unnamed.PagerEvent.FoldStatusChanged copy$default(unnamed.PagerEvent.FoldStatusChanged var1, int var2, int var3, Object var4) {
            if ((var3 & 1) != 0) {
                var2 = var1.currentStatus;
            }

            return var1.copy(var2);
        }

        @Override
        @NonNull
        public String toString() {
            return "OnFoldStatusChanged(currentStatus=" + this.currentStatus + ')';
        }

        @Override
        public int hashCode() {
            int statusVal = this.currentStatus;
            // The hash equals the status value itself.
            return Integer.hashCode(statusVal);
        }

        @Override
        public boolean equals(@Nullable Object var1) {
            if (this == var1) {
                return true;
            } else if (!(var1 instanceof unnamed.PagerEvent.FoldStatusChanged)) {
                return false;
            } else {
                unnamed.PagerEvent.FoldStatusChanged var2 = (unnamed.PagerEvent.FoldStatusChanged) var1;
                return this.currentStatus == var2.currentStatus;
            }
        }
    }
}
