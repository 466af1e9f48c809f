/*
 * Tags a text range with a ParagraphType; the type is final while start and end can be moved, and
 * nothing keeps start at or below end.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richedit.converter.ParagraphType;

public class ParagraphSpan {

  public final ParagraphType type;
  public int start;
  public int end;

  public ParagraphSpan(ParagraphType type, int start, int end) {
    this.type = type;
    this.start = start;
    this.end = end;
  }

  public int getStart() {
    return start;
  }

  public int getEnd() {
    return end;
  }

  public ParagraphType getType() {
    return type;
  }

  public void setStart(int start) {
    this.start = start;
  }

  public void setEnd(int end) {
    this.end = end;
  }

  @Override
  public String toString() {
    // For type TYPE with start 3 and end 9 this prints "TYPE - 3/9".
    return type.name() + " - " + start + "/" + end;
  }
}
