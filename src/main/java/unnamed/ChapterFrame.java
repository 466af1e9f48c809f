/*
 * Represents an ID3 CHAP frame: a chapter with an element id, start and end times, byte offsets
 * and nested sub-frames. The title is taken at construction from a TIT2 text sub-frame and wrapped
 * as LocalizedText, and the time accessors widen the int times to long. Equality compares times,
 * offsets, element id and the sub-frames element by element, while the hash leaves the sub-frames
 * out.
 */
package unnamed;

import androidx.annotation.Keep;
import com.google.common.base.Preconditions;
import androidx.media3.extractor.metadata.Chapter;

import java.util.Arrays;
import java.util.Objects;
import org.jetbrains.annotations.Nullable;

/** ID3 chapter frame. */
@Keep
public final class ChapterFrame extends NamedValue3 implements Chapter {

  public static final String ID = "CHAP";

  public final String elementId;
  @Nullable
  public final LocalizedText title;
  public final int startTime;
  public final int endTime;
  public final long startOffset; // 开始偏移
  public final long endOffset; // 结束偏移
  public final NamedValue3[] subFrames;

  public ChapterFrame(
      String elementId,
      int startTime,
      int endTime,
      long startOffset,
      long endOffset,
      NamedValue3[] subFrames) {
    super(ID);
    // This rejects a chapter whose start time is after its end time, while equal times are
    // allowed.
    Preconditions.checkArgument(startTime <= endTime);
    this.elementId = elementId;
    this.startTime = startTime;
    this.endTime = endTime;
    String extractTitle = extractTitle(subFrames);
    this.title = extractTitle != null ? new LocalizedText(null, extractTitle) : null;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    this.subFrames = subFrames;
  }

  @Nullable
  public static String extractTitle(NamedValue3[] subFrames) {
    for (NamedValue3 subFrame : subFrames) {
      if (subFrame instanceof TextFrame) {
        TextFrame textInformationFrame = (TextFrame) subFrame;
        if (textInformationFrame.id.equals("TIT2") && !textInformationFrame.values.isEmpty()) {
          return textInformationFrame.values.get(0);
        }
      }
    }
    return null;
  }

  @Override
  public boolean d() {
    return false;
  }

  @Override
  @Nullable
  public LocalizedText getTitle() {
    return this.title;
  }

  @Override
  public long a() {
    return endTime;
  }

  @Override
  public long b() {
    return startTime;
  }

  public int getSubFrameCount() {
    return subFrames.length;
  }

  public NamedValue3 getSubFrame(int index) {
    return subFrames[index];
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChapterFrame that = (ChapterFrame) o;
    return startTime == that.startTime
        && endTime == that.endTime
        && startOffset == that.startOffset
        && endOffset == that.endOffset
        && Objects.equals(elementId, that.elementId)
        && Arrays.equals(subFrames, that.subFrames);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + startTime;
    result = 31 * result + endTime;
    // Casting the long offsets to int keeps only their low 32 bits, so offsets that differ only
    // above that hash alike. Equals still compares the full values, so equal objects keep equal
    // hashes.
    result = 31 * result + (int) startOffset;
    result = 31 * result + (int) endOffset;
    result = 31 * result + (elementId != null ? elementId.hashCode() : 0);
    return result;
  }

}
