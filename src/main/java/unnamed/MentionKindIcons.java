/*
 * Maps each of six chat resource mention kinds to its design-system icon asset; getIcon simply
 * delegates to mapKindToIcon.
 */
package unnamed;

import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import com.alibaba.dalrinia.core.ChatResourceMentionKind;

public final class MentionKindIcons {
    public static final QWDesignAsset getIcon(ChatResourceMentionKind kind) {
        return mapKindToIcon(kind);
    }

    public static final QWDesignAsset mapKindToIcon(ChatResourceMentionKind kind) {
        // A null kind throws NullPointerException at this switch. MCP_SERVER is the only kind
        // shown here that gets a tool icon rather than a message or reference icon.
        switch (kind) {
            case SKILL:
                return QWDesignAsset.QW_ICON_USER_MESSAGE_SKILL;
            case PLUGIN:
                return QWDesignAsset.QW_ICON_USER_MESSAGE_PLUGIN;
            case MCP_SERVER:
                return QWDesignAsset.QW_ICON_TOOL_WRENCH;
            case FOLDER:
                return QWDesignAsset.QW_ICON_REMOTE_REFERENCE_FOLDER;
            case TASK:
                return QWDesignAsset.QW_ICON_REMOTE_REFERENCE_TASK;
            case BROWSER_TAB:
                return QWDesignAsset.QW_ICON_REMOTE_REFERENCE_BROWSER;
            // Any other kind is passed to Unreachable.fail(). The trailing return is there because
            // the method must return a value.
            default:
                Unreachable.fail();
                return null;
        }
    }
}
