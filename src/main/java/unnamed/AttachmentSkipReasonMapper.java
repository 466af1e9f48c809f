/*
 * Turns a ChatAttachmentSkipReason into the string resource id shown to the user, with one message
 * for each of the three known reasons.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.R;

import com.alibaba.dalrinia.core.ChatAttachmentSkipReason;

/**
 * Maps {@link ChatAttachmentSkipReason} into localized resources.
 *
 */
public final class AttachmentSkipReasonMapper {
  public static final int toStringResId(@NonNull ChatAttachmentSkipReason reason) {
    switch (reason) {
      case TOO_MANY_ATTACHMENTS:
        return R.string.compose_attachment_notice_too_many;
      case FILE_TOO_LARGE:
        return R.string.compose_attachment_notice_file_too_large;
      case LOCAL_SOURCE_UNAVAILABLE:
        return R.string.chat_attachment_toast_local_source_unavailable;
      // Any other value goes to Unreachable.noWhenBranchMatched(); the 0 returned after it is not
      // a valid resource id.
      default:
        Unreachable.noWhenBranchMatched();
        return 0;
    }
  }

}
