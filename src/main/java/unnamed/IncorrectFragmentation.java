/*
 * Immutable result holding one matches flag, with shared instances for both values. toString
 * passes the negation of matches to StringBuilderUtil.appendToBuilder between the prefix and the
 * closing brace.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
public final class IncorrectFragmentation implements FragmentationResult {

  public static final IncorrectFragmentation EXPECTED_MATCH = new IncorrectFragmentation(true);

  public static final IncorrectFragmentation EXPECTED_MISMATCH = new IncorrectFragmentation(false);

  public final boolean matches;

  public IncorrectFragmentation(boolean matches) {
    this.matches = matches;
  }

  @Override
  public String toString() {
    return StringBuilderUtil.appendToBuilder(new StringBuilder("IncorrectFragmentation{expected="), !this.matches, "}");
  }
}
