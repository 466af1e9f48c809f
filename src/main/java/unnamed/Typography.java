/*
 * Named char constants for punctuation, symbols, currency signs and spacing, read directly as
 * static fields. The empty static methods ending in $annotations have no code; they only carry
 * annotations for the matching constants. Two of them mark the guillemete spellings as deprecated
 * and name leftGuillemet and rightGuillemet as replacements.
 */
package unnamed;

import android.annotation.NonNull;

/**
 * Typographic character constants. INSTANCE is a shared instance, and both constructors do nothing.
 */
public final class Typography {
   /**
    * Each constant is a single UTF-16 char, so every symbol here must lie in the Basic
    * Multilingual Plane.
    */
   public static final char rightDoubleQuote = '”';
   public static final char lowDoubleQuote = '„';
   public static final char dagger = '†';
   public static final char doubleDagger = '‡';
   public static final char bullet = '•';
   public static final char ellipsis = '…';
   public static final char prime = '′';
   public static final char doublePrime = '″';
   public static final char euro = '€';
   public static final char tm = '™';
   public static final char almostEqual = '≈';
   public static final char notEqual = '≠';
   public static final char lessOrEqual = '≤';
   public static final char greaterOrEqual = '≥';
   /**
    * leftGuillemete and rightGuillemete hold the same characters as leftGuillemet and
    * rightGuillemet. Changing one pair without the other makes them disagree.
    */
   public static final char leftGuillemete = '«';
   public static final char rightGuillemete = '»';
   public static final char quote = '"';
   public static final char dollar = '$';
   public static final char amp = '&';
   public static final char less = '<';
   public static final char greater = '>';
   /**
    * The no-break space is written as an escape because it would look like an ordinary space in
    * source.
    */
   public static final char nbsp = '\u00a0';
   public static final char times = '×';
   public static final char cent = '¢';
   public static final char pound = '£';
   public static final char section = '§';
   public static final char copyright = '©';
   public static final char leftGuillemet = '«';
   public static final char rightGuillemet = '»';
   public static final char registered = '®';
   public static final char degree = '°';
   public static final char plusMinus = '±';
   public static final char paragraph = '¶';
   public static final char middleDot = '·';
   public static final char half = '½';
   public static final char ndash = '–';
   public static final char mdash = '—';
   public static final char leftSingleQuote = '‘';
   public static final char rightSingleQuote = '’';
   public static final char lowSingleQuote = '‚';
   public static final char leftDoubleQuote = '“';
   /**
    * Every value lives in a static field, so INSTANCE holds no state of its own; it only gives
    * callers an object to refer to.
    */
   @NonNull
   public static final Typography INSTANCE = new Typography(0);

   public Typography() {
   }

   /**
    * Carries only the version annotation for leftGuillemet; the body is empty.
    */
   @xlb(
      version = "1.6"
   )
   public static void getLeftGuillemet$annotations() {
   }

   /**
    * The deprecation and its replacement expression are attached here, not to the field.
    */
   @z13(
      warningSince = "1.6"
   )
   @kotlin.Deprecated(
      message = "This constant has a typo in the name. Use leftGuillemet instead.",
      replaceWith = @kotlin.ReplaceWith(
         expression = "Typography.leftGuillemet",
         imports = {}
      )
   )
   public static void getLeftGuillemete$annotations() {
   }

   @xlb(
      version = "1.6"
   )
   public static void getRightGuillemet$annotations() {
   }

   @z13(
      warningSince = "1.6"
   )
   @kotlin.Deprecated(
      message = "This constant has a typo in the name. Use rightGuillemet instead.",
      replaceWith = @kotlin.ReplaceWith(
         expression = "Typography.rightGuillemet",
         imports = {}
      )
   )
   public static void getRightGuillemete$annotations() {
   }

   /**
    * Ignores its argument; INSTANCE is built through this constructor.
    */
   public Typography(int i) {
   }
}
