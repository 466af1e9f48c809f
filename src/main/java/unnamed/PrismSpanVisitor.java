package unnamed;

import android.text.SpannableStringBuilder;

import io.noties.prism4j.AbsVisitor;

public class PrismSpanVisitor extends AbsVisitor {
  public final String code;
  public final TokenStyler styler;
  public final SpannableStringBuilder builder;

  public PrismSpanVisitor(@NonNull4 String code, @NonNull4 TokenStyler styler, @NonNull4 SpannableStringBuilder builder) {
    this.code = code;
    this.styler = styler;
    this.builder = builder;
  }

  @Override
  public void b(@NonNull4 io.noties.prism4j.f.d token) {
    // The style covers exactly the text the token's children appended. A token that appends
    // nothing gets no span, so no empty spans are created.
    int start = this.builder.length();
    this.a(token.g());
    int end = this.builder.length();
    if (end != start) {
      this.styler.applyStyle(this.code, token, this.builder, start, end);
    }

  }

  @Override
  public void c(@NonNull4 io.noties.prism4j.f.e text) {
    // Plain text is appended without any style.
    this.builder.append(text.d());
  }
}
