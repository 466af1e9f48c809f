/*
 * The base holds a visible flag, and six final subclasses each redeclare a field of the same name
 * from the same constructor argument. Each subclass adds data-class style members: component
 * accessors, copy, equals, hashCode and toString. SaveVideo also carries a size and a progress;
 * the others carry only the flag. equals tests the exact subclass, so events of different kinds
 * are never equal, even with the same flag.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Visibility state of an action; each subclass is a value compared by its own fields.
 */
abstract public class VisibilityEvent {

    /**
     * Each subclass hides this field with its own visible; both always hold the same value,
     * because each subclass constructor passes one argument to both.
     */
    public final boolean visible;

    public VisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    /**
     * Final, so every subclass answers from the base field; it matches getVisible because both
     * fields come from one argument.
     */
    public final boolean isVisible() {
        return this.visible;
    }

    final public static class SaveVideo extends VisibilityEvent {
        public final boolean visible;
        public final long size;
        /**
         * No range is checked, so any size and progress are stored as given.
         */
        public final int progress;

        public SaveVideo(boolean visible, long size, int progress) {
            super(visible);
            this.visible = visible;
            this.size = size;
            this.progress = progress;
        }

        /**
         * The component accessors return fields in constructor order: visible, size, progress.
         */
        public final boolean component1() {
            return visible;
        }

        public final long component2() {
            return size;
        }

        public final int component3() {
            return progress;
        }

        /**
         * Returns a new event and leaves this one unchanged, since every field is final.
         */
        @NonNull
        public final SaveVideo copy(boolean visible, long size, int progress) {
            return new SaveVideo(visible, size, progress);
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SaveVideo)) {
                return false;
            }
            SaveVideo other = (SaveVideo) o;
            // Fields are compared in declaration order, and the first difference returns false;
            // null or another event kind fails the instanceof test above.
            if (visible != other.visible) {
                return false;
            }
            if (size != other.size) {
                return false;
            }
            return progress == other.progress;
        }

        public final int getProgress() {
            return progress;
        }

        public final long getSize() {
            return size;
        }

        @Override
        public int hashCode() {
            // Starts at 31 when visible and at 0 otherwise, mixes in size through
            // HashCombiner.combine, then adds progress, since Integer.hashCode returns the int
            // itself.
            int result = (visible ? 1 : 0) * 31;
            result = HashCombiner.combine(size, result, 31);
            return Integer.hashCode(progress) + result;
        }

        public final boolean getVisible() {
            return visible;
        }

        /**
         * For example, visible true, size 2048 and progress 50 give SaveVideo(visible=true,
         * size=2048, progress=50).
         */
        @Override
        @NonNull
        public String toString() {
            // The text up to "progress=" is built here; progress and the closing ')' are appended last.
            return new StringBuilder("SaveVideo(visible=").append(visible).append(", size=").append(size)
                    .append(", progress=").append(progress).append(')').toString();
        }

    }

    /**
     * Flag-only event; equals and hashCode use just visible, so two CloseVideo events with the
     * same flag are interchangeable.
     */
    final public static class CloseVideo extends VisibilityEvent {
        public final boolean visible;

        public CloseVideo(boolean visible) {
            super(visible);
            this.visible = visible;
        }

        /**
         * component1 and getVisible both return the subclass field.
         */
        public final boolean component1() {
            return visible;
        }

        @NonNull
        public final CloseVideo copy(boolean visible) {
            return new CloseVideo(visible);
        }

        public final boolean getVisible() {
            return visible;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            // An ImageSaved or any other kind carrying the same flag fails this check, as does
            // null.
            if (!(o instanceof CloseVideo)) {
                return false;
            }
            CloseVideo other = (CloseVideo) o;
            return visible == other.visible;
        }

        @Override
        public int hashCode() {
            // Consistent with equals: 1 when visible and 0 otherwise, so CloseVideo(true) and
            // ViewAll(true) share hash 1 while still being unequal.
            return visible ? 1 : 0;
        }

        @Override
        @NonNull
        public String toString() {
            return BooleanToString.finish(new StringBuilder("CloseVideo(visible="), visible, ')');
        }
    }

    /**
     * Same shape as CloseVideo; only the class test in equals and the name in toString differ.
     */
    final public static class ImageSaved extends VisibilityEvent {
        public final boolean visible;

        public ImageSaved(boolean visible) {
            super(visible);
            this.visible = visible;
        }

        public final boolean component1() {
            return visible;
        }

        @NonNull
        public final ImageSaved copy(boolean visible) {
            return new ImageSaved(visible);
        }

        public final boolean getVisible() {
            return visible;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            // Only another ImageSaved passes; any other kind with the same flag returns false.
            if (!(o instanceof ImageSaved)) {
                return false;
            }
            ImageSaved other = (ImageSaved) o;
            return visible == other.visible;
        }

        @Override
        public int hashCode() {
            return visible ? 1 : 0;
        }

        @Override
        @NonNull
        public String toString() {
            return BooleanToString.finish(new StringBuilder("ImageSaved(visible="), visible, ')');
        }
    }

    /**
     * Same shape as CloseVideo; only the class test in equals and the name in toString differ.
     */
    final public static class ViewMore extends VisibilityEvent {
        public final boolean visible;

        public ViewMore(boolean visible) {
            super(visible);
            this.visible = visible;
        }

        public final boolean component1() {
            return visible;
        }

        @NonNull
        public final ViewMore copy(boolean visible) {
            return new ViewMore(visible);
        }

        public final boolean getVisible() {
            return visible;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            // Only another ViewMore passes; any other kind with the same flag returns false.
            if (!(o instanceof ViewMore)) {
                return false;
            }
            ViewMore other = (ViewMore) o;
            return visible == other.visible;
        }

        @Override
        public int hashCode() {
            return visible ? 1 : 0;
        }

        @Override
        @NonNull
        public String toString() {
            return BooleanToString.finish(new StringBuilder("ViewMore(visible="), visible, ')');
        }
    }

    /**
     * Same shape as CloseVideo; only the class test in equals and the name in toString differ.
     */
    final public static class ViewAll extends VisibilityEvent {
        public final boolean visible;

        public ViewAll(boolean visible) {
            super(visible);
            this.visible = visible;
        }

        public final boolean component1() {
            return visible;
        }

        @NonNull
        public final ViewAll copy(boolean visible) {
            return new ViewAll(visible);
        }

        public final boolean getVisible() {
            return visible;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            // Only another ViewAll passes; any other kind with the same flag returns false.
            if (!(o instanceof ViewAll)) {
                return false;
            }
            ViewAll other = (ViewAll) o;
            return visible == other.visible;
        }

        @Override
        public int hashCode() {
            return visible ? 1 : 0;
        }

        @Override
        @NonNull
        public String toString() {
            return BooleanToString.finish(new StringBuilder("ViewAll(visible="), visible, ')');
        }
    }

    /**
     * Same shape as CloseVideo; only the class test in equals and the name in toString differ.
     */
    final public static class Save extends VisibilityEvent {
        public final boolean visible;

        public Save(boolean visible) {
            super(visible);
            this.visible = visible;
        }

        public final boolean component1() {
            return visible;
        }

        @NonNull
        public final Save copy(boolean visible) {
            return new Save(visible);
        }

        public final boolean getVisible() {
            return visible;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            // Only another Save passes, so a SaveVideo with the same flag is not equal to a Save.
            if (!(o instanceof Save)) {
                return false;
            }
            Save other = (Save) o;
            return visible == other.visible;
        }

        @Override
        public int hashCode() {
            // Two values only, 1 for visible and 0 otherwise, matching the single field equals
            // compares.
            return visible ? 1 : 0;
        }

        @Override
        @NonNull
        public String toString() {
            return BooleanToString.finish(new StringBuilder("Save(visible="), visible, ')');
        }

    }

}
