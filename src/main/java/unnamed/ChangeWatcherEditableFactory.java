/*
 * Editable factory that uses the platform's DynamicLayout$ChangeWatcher class when it can be
 * loaded: in that case each Editable is built by EditableReflection with that class, and otherwise
 * the default Editable.Factory behaviour applies. getInstance creates one shared factory with
 * double-checked locking. The constructor fills the static changeWatcherClass that newEditable
 * reads.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.annotation.SuppressLint;
import android.text.Editable;
import androidx.annotation.GuardedBy;

public final class ChangeWatcherEditableFactory extends Editable.Factory {
    public static final Object INSTANCE_LOCK = new Object();
    @Nullable
    public static Class<?> changeWatcherClass;
    @GuardedBy("INSTANCE_LOCK")
    public static volatile Editable.Factory instance;

    @SuppressLint("PrivateApi")
    public ChangeWatcherEditableFactory() {
        try {
            // Passing false for initialize loads the class without running its static
            // initializers. Any Throwable is swallowed, which leaves changeWatcherClass null, so
            // newEditable falls back to super.
            changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, ChangeWatcherEditableFactory.class.getClassLoader());
        } catch (Throwable unused) {
        }
    }

    public static Editable.Factory getInstance() {
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    instance = new ChangeWatcherEditableFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public Editable newEditable(@NonNull CharSequence charSequence) {
        Class<?> cls = changeWatcherClass;
        return cls != null ? EditableReflection.create(cls, charSequence) : super.newEditable(charSequence);
    }
}
