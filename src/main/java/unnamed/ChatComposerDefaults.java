/*
 * Builds the default chat composer plus-menu projection by handing
 * ComposerMenuFactory.createProjection two inputs: the attachment sources camera, photo and file,
 * and the feature destinations expert suite, skills and connectors.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.collections.SetsKt;

import cn.dalrinia.mobile.android.biz.chat.ui.ChatAttachmentSource;
import cn.dalrinia.mobile.android.biz.chat.ui.ChatComposerFeatureDestination;

import kotlin.collections.CollectionsKt;

public final class ChatComposerDefaults {
    @NonNull
    public static final ChatComposerPlusMenuProjection createDefaultConfig() {
        // setOf holds the sources as a set, so repeated entries would collapse, while listOf keeps
        // the destinations in the order written.
        return ComposerMenuFactory.createProjection(SetsKt.setOf(new ChatAttachmentSource[]{ChatAttachmentSource.CAMERA, ChatAttachmentSource.PHOTO, ChatAttachmentSource.FILE}), CollectionsKt.listOf(new ChatComposerFeatureDestination[]{ChatComposerFeatureDestination.EXPERT_SUITE, ChatComposerFeatureDestination.SKILLS, ChatComposerFeatureDestination.CONNECTORS}));
    }
}
