/*
 * Parses a case-insensitive, whitespace-separated keyword string into an immutable style of three
 * ints: marker type, fill style and position. parse normalizes the text and splits it into a set.
 * parseKeywords then picks one keyword per group by intersecting that set with fixed keyword sets.
 * Unknown words are ignored.
 */
package unnamed;

import android.annotation.Nullable;
import com.google.common.base.Ascii;
import android.text.TextUtils;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;
import com.google.common.collect.Sets;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Set;
import java.util.regex.Pattern;

public final class MarkerStyle {

  /**
   * Marker type used for auto, or when neither a fill nor a symbol keyword is present.
   */
  public static final int UNSET = -1;

  public static final int POSITION_OUTSIDE = -2;

  public static final Pattern WHITESPACE = Pattern.compile("\\s+");

  public static final ImmutableSet<String> NONE_KEYWORDS = ImmutableSet.of("auto", "none");
  public static final ImmutableSet<String> SYMBOL_KEYWORDS = ImmutableSet.of("dot", "sesame", "circle");
  public static final ImmutableSet<String> FILL_KEYWORDS = ImmutableSet.of("filled", "open");
  public static final ImmutableSet<String> POSITION_KEYWORDS = ImmutableSet.of("after", "before", "outside");

  public final int markerType;
  public final int fillStyle;
  public final int position;

  public MarkerStyle(int markerType, int fillStyle, int position) {
    this.markerType = markerType;
    this.fillStyle = fillStyle;
    this.position = position;
  }

  public static @Nullable MarkerStyle parse(@Nullable String string) {
    if (string == null) {
      return null;
    }

    // Only ASCII letters are lowercased, so Filled DOT and filled dot parse alike; null or blank
    // input yields null rather than a style.
    String trimmedString = Ascii.toLowerCase(string.trim());
    if (trimmedString.isEmpty()) {
      return null;
    }

    // Splitting and then copying into a set drops duplicate words.
    return parseKeywords(ImmutableSet.copyOf(TextUtils.split(trimmedString, WHITESPACE)));
  }

  public static MarkerStyle parseKeywords(ImmutableSet<String> keywordSet) {
    int position;

    // Sets.intersection iterates in POSITION_KEYWORDS order, so when several position words
    // appear, the first of after, before and outside wins. For example, before after gives
    // position 2. With no position word, the default is outside.
    switch (Iterators.getNext(Sets.intersection(POSITION_KEYWORDS, keywordSet).iterator(), "outside")) {
      case "before":
        position = 1;
        break;
      case "after":
        position = 2;
        break;
      case "outside":
        position = POSITION_OUTSIDE;
        break;
      default:
        position = 1;
        break;
    }

    Set<String> noneKeywords = Sets.intersection(NONE_KEYWORDS, keywordSet);
    // none or auto overrides any fill or symbol words. If both appear, auto comes first in
    // NONE_KEYWORDS and wins, giving UNSET.
    if (!noneKeywords.isEmpty()) {
      String noneKeyword = noneKeywords.iterator().next();
      switch (noneKeyword) {
        case "none":
          // none gives marker type 0 and fill 0.
          return new MarkerStyle(0, 0, position);
        case "auto":
          return new MarkerStyle(UNSET, 0, position);
        default:
          return new MarkerStyle(UNSET, 0, position);
      }
    }

    Set<String> fillKeywords = Sets.intersection(FILL_KEYWORDS, keywordSet);
    Set<String> symbolKeywords = Sets.intersection(SYMBOL_KEYWORDS, keywordSet);
    // When neither group is present, the type stays UNSET and fill is 0.
    if (fillKeywords.isEmpty() && symbolKeywords.isEmpty()) {
      return new MarkerStyle(UNSET, 0, position);
    }

    int fillStyle;
    // If only a symbol appears, fill defaults to filled; if filled and open both appear, filled
    // wins by set order.
    switch (Iterators.getNext(fillKeywords.iterator(), "filled")) {
      case "filled":
        fillStyle = 1;
        break;
      case "open":
        fillStyle = 2;
        break;
      default:
        fillStyle = 1;
        break;
    }

    int markerType;
    // Symbols are checked in the order dot, sesame, circle, with circle as the default. Example:
    // open sesame yields type 3, fill 2 and position -2.
    switch (Iterators.getNext(symbolKeywords.iterator(), "circle")) {
      case "sesame":
        markerType = 3;
        break;
      case "dot":
        markerType = 2;
        break;
      case "circle":
        markerType = 1;
        break;
      default:
        markerType = 1;
        break;
    }
    return new MarkerStyle(markerType, fillStyle, position);
  }

  /**
   * Source-only annotation for type uses; it has no members.
   */
  @Documented
  @Retention(RetentionPolicy.SOURCE)
  @Target({ ElementType.TYPE_USE })
  public @interface TypeUseMarker {}
}
