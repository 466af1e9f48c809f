/*
 * Wraps the platform DragAndDropPermissions obtained for a drag event so callers can hold them and
 * later release them. requestPermissions returns null when the platform returns null, so callers
 * must check for null before using the wrapper. Api24Impl offers the same two platform calls as
 * static helpers limited to API 24 and above.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.DoNotInline;
import android.app.Activity;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;

import androidx.annotation.RestrictTo;
import androidx.annotation.RequiresApi;

public final class DragPermissionsCompat {
    public final DragAndDropPermissions permissions;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    @Nullable
    public static DragPermissionsCompat requestPermissions(@NonNull final Activity activity, @NonNull final DragEvent dragEvent) {
        final DragAndDropPermissions dragAndDropPermissions = activity.requestDragAndDropPermissions(dragEvent);
        if (dragAndDropPermissions != null) {
            return new DragPermissionsCompat(dragAndDropPermissions);
        }
        return null;
    }

    public DragPermissionsCompat(final DragAndDropPermissions permissions) {
        this.permissions = permissions;
    }

    /**
     * The wrapped permissions must be non-null, because release forwards straight to them.
     */
    public void release() {
        this.permissions.release();
    }

    @RequiresApi(24)
    public static class Api24Impl {
        @DoNotInline
        public static DragAndDropPermissions requestDragAndDropPermissions(final Activity activity, final DragEvent dragEvent) {
            return activity.requestDragAndDropPermissions(dragEvent);
        }

        @DoNotInline
        public static void release(final DragAndDropPermissions dragAndDropPermissions) {
            dragAndDropPermissions.release();
        }
    }
}
