package unnamed;

/**
 * Typographic character constants. a is a shared instance, and both constructors do nothing.
 */
public final class e0d {
   public static final char A = '”';
   public static final char B = '„';
   public static final char C = '†';
   public static final char D = '‡';
   public static final char E = '•';
   public static final char F = '…';
   public static final char G = '′';
   public static final char H = '″';
   public static final char I = '€';
   public static final char J = '™';
   public static final char K = '≈';
   public static final char L = '≠';
   public static final char M = '≤';
   public static final char N = '≥';
   /**
    * O and P hold the same characters as m and n. Changing one pair without the other makes them
    * disagree.
    */
   public static final char O = '«';
   public static final char P = '»';
   public static final char b = '"';
   public static final char c = '$';
   public static final char d = '&';
   public static final char e = '<';
   public static final char f = '>';
   /**
    * The no-break space U+00A0 is written as an escape because it is invisible in source.
    */
   public static final char g = '\u00a0';
   public static final char h = '×';
   public static final char i = '¢';
   public static final char j = '£';
   public static final char k = '§';
   public static final char l = '©';
   public static final char m = '«';
   public static final char n = '»';
   public static final char o = '®';
   public static final char p = '°';
   public static final char q = '±';
   public static final char r = '¶';
   public static final char s = '·';
   public static final char t = '½';
   public static final char u = '–';
   public static final char v = '—';
   public static final char w = '‘';
   public static final char x = '’';
   public static final char y = '‚';
   public static final char z = '“';
   @bn8
   public static final e0d a = new e0d(0);

   public e0d() {
   }

   @xlb(
      version = "1.6"
   )
   public static void a() {
   }

   /**
    * The empty body exists only to carry its annotations. The message points callers to the
    * correctly spelled guillemet name.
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
   public static void b() {
   }

   @xlb(
      version = "1.6"
   )
   public static void c() {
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
   public static void d() {
   }

   public e0d(int i) {
   }
}
