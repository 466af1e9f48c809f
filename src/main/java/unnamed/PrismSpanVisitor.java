/*
 * Builds highlighted text from a prism4j tree. Text nodes are appended to the builder as they are.
 * For a token node, this.a runs on token.g(), and the styler is then applied over whatever that
 * appended.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.SpannableStringBuilder;

import io.noties.prism4j.AbsVisitor;

public class PrismSpanVisitor extends AbsVisitor {
  public final String code;
  public final TokenStyler styler;
  public final SpannableStringBuilder builder;

  public PrismSpanVisitor(@NonNull String code, @NonNull TokenStyler styler, @NonNull SpannableStringBuilder builder) {
    this.code = code;
    this.styler = styler;
    this.builder = builder;
  }

  @Override
  public void b(@NonNull io.noties.prism4j.f.d token) {
    int start = this.builder.length();
    this.a(token.g());
    int end = this.builder.length();
    // Nothing was appended, so no style is applied; a style over an empty range would cover no
    // text.
    if (end != start) {
      this.styler.applyStyle(this.code, token, this.builder, start, end);
    }

  }

  @Override
  public void c(@NonNull io.noties.prism4j.f.e text) {
    this.builder.append(text.d());
  }
}
