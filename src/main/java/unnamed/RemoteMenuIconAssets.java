/*
 * Translates a RemoteMenuIcon into the QWDesignAsset to display. none yields null, and each of the
 * seven other listed constants yields one fixed asset. A null argument fails with
 * NullPointerException at the getClass call, before the switch.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteMenuIcon;

public final class RemoteMenuIconAssets {

    @Nullable
    public static final QWDesignAsset toAsset(@NonNull RemoteMenuIcon remoteMenuIcon) {
        remoteMenuIcon.getClass();
        // Each new RemoteMenuIcon constant needs its own case here; otherwise it falls through to
        // Unreachable.raise.
        switch (remoteMenuIcon) {
            // none is the only case that returns null, so callers must handle a missing asset.
            case none:
                return null;
            case files:
                return QWDesignAsset.QW_ICON_TOOL_FOLDER;
            case pin:
                return QWDesignAsset.QW_ICON_PIN;
            case unpin:
                return QWDesignAsset.QW_ICON_UNPIN;
            case rename:
                return QWDesignAsset.QW_ICON_PENCIL2;
            case archive:
                return QWDesignAsset.QW_ICON_REMOTE_ARCHIVE;
            case delete:
                return QWDesignAsset.QW_ICON_SESSION_MENU_DELETE;
            case artifacts:
                return QWDesignAsset.QW_ICON_SESSION_MENU_ARTIFACTS;
            default:
                Unreachable.raise();
                // Reached only if Unreachable.raise returns.
                return null;
        }
    }
}
