/*
 * Token holding one character plus a position passed to CodeHolder; isDollar reports whether that
 * character is '$'.
 */
package unnamed;

public final class CurrencyToken
  extends CodeHolder
{
  public static final char DOLLAR = '$';
  public final char symbol;

  public CurrencyToken(int position, char symbol) {
    super(position);
    this.symbol = symbol;
  }

  public char getSymbol() {
    return this.symbol;
  }

  public boolean isDollar() {
    return (this.symbol == '$');
  }
}
