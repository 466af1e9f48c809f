package unnamed;

import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatRemoteActionTone;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPermissionContent;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPermissionRequest;
import kotlin.jvm.internal.Intrinsics;

public final class ChatPermissionStyleKt {
    @NonNull3
    public static final QWDesignAsset iconFor(@NonNull3 ChatPermissionRequest $this$iconFor) {
        ChatPermissionContent content = $this$iconFor.content;
        // Detailed content gets the plan icon. Note content and null get the shield, and every
        // other kind gets the warning icon.
        if (content instanceof ChatPermissionContent.DetailedContent) {
            return QWDesignAsset.QW_ICON_REMOTE_PERMISSION_PLAN;
        } else {
            return (!(content instanceof ChatPermissionContent.NoteContent) && content != null) ? QWDesignAsset.QW_ICON_REMOTE_PERMISSION_WARNING : QWDesignAsset.QW_ICON_SHIELD_CHECK;
        }
    }

    @NonNull3
    public static final ChatRemoteActionTone toneFor(@NonNull3 ChatPermissionRequest $this$toneFor) {
        ChatPermissionContent content = $this$toneFor.content;
        // Only high risk maps to danger; any other risk level is informative.
        if (content instanceof ChatPermissionContent.RiskContent) {
            return ((ChatPermissionContent.RiskContent)content).risk == ChatPermissionContent.Risk.HIGH ? ChatRemoteActionTone.DANGER : ChatRemoteActionTone.INFORMATIVE;
        } else if (!(content instanceof ChatPermissionContent.TextContent) && !(content instanceof ChatPermissionContent.TitleContent) && !(content instanceof ChatPermissionContent.ReasonContent) && !(content instanceof ChatPermissionContent.PathGrantContent)) {
            // Link content is always shown as danger.
            if (content instanceof ChatPermissionContent.LinkContent) {
                return ChatRemoteActionTone.DANGER;
            } else if (!(content instanceof ChatPermissionContent.ListContent) && !(content instanceof ChatPermissionContent.SandboxRequestContent) && !(content instanceof ChatPermissionContent.ToggleContent)) {
                // Detailed, note, the EMPTY instance and null get the normal tone. Any other
                // content kind reaches Unreachable.fail.
                if (!(content instanceof ChatPermissionContent.DetailedContent) && !(content instanceof ChatPermissionContent.NoteContent) && !Intrinsics.areEqual(content, ChatPermissionContent.EmptyContent.EMPTY) && content != null) {
                    Unreachable.fail();
                    return null;
                } else {
                    return ChatRemoteActionTone.NORMAL;
                }
            } else {
                return ChatRemoteActionTone.INFORMATIVE;
            }
        } else {
            return ChatRemoteActionTone.INFORMATIVE;
        }
    }
}
