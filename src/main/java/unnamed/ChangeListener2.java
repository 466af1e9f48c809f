package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.DesktopWebsitePermissionListener;

/**
 * Callback that receives each ChangeEvent (a desktop website permission snapshot), with a stateless
 * shared companion. The core calls it as a DesktopWebsitePermissionListener.
 */
public interface ChangeListener2 extends DesktopWebsitePermissionListener {

    @NonNull
    public static final CompanionObject Companion = CompanionObject.INSTANCE;

    void handle(@NonNull WebsitePermission changeEvent);

    @Override
    default void onSnapshot(@NonNull WebsitePermission snapshot) {
        handle(snapshot);
    }

    final class CompanionObject {
        public static final CompanionObject INSTANCE = new CompanionObject(0);

        public CompanionObject() {
        }

        /**
         * The marker argument is ignored; both constructors build the same object.
         */
        public CompanionObject(int marker) {
        }
    }
}
