/*
 * Pairs an attachment candidate with an optional byte array and turns the candidate's metadata
 * into a DesktopRemoteAttachmentInput. The array is stored as passed and takes no part in that
 * conversion; every other value comes from the candidate.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentCandidate;

import com.alibaba.dalrinia.core.ChatComposerFailure;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatAttachmentEntry {
  @NonNull
  public final ChatAttachmentCandidate candidate;
  @Nullable
  public final byte[] data;

  @NonNull
  public final ChatAttachmentCandidate getCandidate() {
    return this.candidate;
  }

  @NonNull
  public final String getAttachmentId() {
    return this.candidate.getAttachmentId();
  }

  @Nullable
  public final byte[] getData() {
    return this.data;
  }

  @NonNull
  public final DesktopRemoteAttachmentInput toAttachment() {
    try {
      ChatAttachmentCandidate candidate = this.candidate;
      long byteCount = candidate.getByteCount();
      if (byteCount < 0L) {
        throw new ChatComposerFailure.LocalSourceUnavailable();
      } else {
        return new DesktopRemoteAttachmentInput(candidate.getAttachmentId(), candidate.getFileName(), byteCount, candidate.getMimeType(), IdGenerator.newId());
      }
    } catch (Throwable thrown) {
      // Any throwable, including the failure above, leaves unchanged and unwrapped.
      throw sneakyThrow(thrown);
    }
  }

  public ChatAttachmentEntry(@NonNull ChatAttachmentCandidate candidate, @Nullable byte[] data) {
    super();
    this.candidate = candidate;
    this.data = data;
  }

  public ChatAttachmentEntry(ChatAttachmentCandidate candidate, byte[] data, int mask, DefaultConstructorMarker marker) {
    // When the mask has the 2 bit set, data is replaced by null whatever was passed; e.g. mask 2
    // gives an entry with no bytes.
    this(candidate, (mask & 2) != 0 ? null : data);
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
