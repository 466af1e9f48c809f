/*
 * Maps a file name to a file kind, each kind carrying a design asset, and derives a short
 * extension label for display. A static initializer flattens per-kind suffix lists into one list
 * sorted by suffix length, longest first. Both resolver methods walk that list and stop at the
 * first suffix the folded name ends with. Folders skip suffix matching entirely, and names with no
 * known suffix resolve to FALLBACK.
 */
package cn.dalrinia.mobile.android.base.designsystem.assets;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntriesKt;
import kotlin.text.StringsKt;

import unnamed.CaseFolder;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;
import android.annotation.Nullable;

public enum QWFileKind {
  DOCUMENT(QWDesignAsset.QW_ICON_FILE_DOCUMENT),
  PRESENTATION(QWDesignAsset.QW_ICON_FILE_PRESENTATION),
  SPREADSHEET(QWDesignAsset.QW_ICON_FILE_SPREADSHEET),
  MARKDOWN(QWDesignAsset.QW_ICON_FILE_MARKDOWN),
  PDF(QWDesignAsset.QW_ICON_FILE_PDF),
  VIDEO(QWDesignAsset.QW_ICON_FILE_VIDEO),
  AUDIO(QWDesignAsset.QW_ICON_FILE_AUDIO),
  IMAGE(QWDesignAsset.QW_ICON_FILE_IMAGE),
  VECTOR(QWDesignAsset.QW_ICON_FILE_VECTOR),
  CODE(QWDesignAsset.QW_ICON_FILE_CODE),
  HTML(QWDesignAsset.QW_ICON_FILE_HTML),
  PLAIN_TEXT(QWDesignAsset.QW_ICON_FILE_PLAIN_TEXT),
  ARCHIVE(QWDesignAsset.QW_ICON_FILE_ARCHIVE),
  FALLBACK(QWDesignAsset.QW_ICON_FILE_FALLBACK),
  FOLDER_CLOSED(QWDesignAsset.QW_ICON_FOLDER_CLOSED);

  /**
   * Built from values() once at class load; getEntries hands out this same instance on each call.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  private final QWDesignAsset designAsset;

  QWFileKind(QWDesignAsset designAsset) {
    this.designAsset = designAsset;
  }

  @NonNull
  public static EnumEntries<QWFileKind> getEntries() {
    return $ENTRIES;
  }

  @NonNull
  public final QWDesignAsset getDesignAsset() {
    return designAsset;
  }

  /**
   * Each pair is (dotted suffix, kind), assigned once in the static block below.
   */
  @NonNull
  private static final List<Pair<String, QWFileKind>> suffixMappings;

  /**
   * Holds no state; reached through the static Companion instance.
   */
  public static final class FileKindResolver {
    @Nullable
    public final String extensionLabel(@NonNull String name) {
      Locale locale = Locale.ROOT;
      // Folded with Locale.ROOT so that matching does not change with the device language.
      String lower = CaseFolder.toLowerCase(locale, name, locale);
      for (Pair<String, QWFileKind> entry : suffixMappings) {
        String suffix = entry.getFirst();
        if (StringsKt.endsWith(lower, suffix, false)) {
          String suffixResult = suffix;
          QWFileKind kind = entry.getSecond();
          // All Markdown suffixes share one label instead of "MD", "MARKDOWN" or "MDX".
          if (kind == QWFileKind.MARKDOWN) {
            return "Markdown";
          }
          // Otherwise the matched suffix becomes the label: "report.tar.gz" matches ".tar.gz" and
          // gives "TAR.GZ", and "slides.pptx" gives "PPTX".
          return StringsKt.removePrefix(suffixResult, ".").toUpperCase(Locale.ROOT);
        }
      }
      // Unknown suffix: the text after the last dot of the unfolded name is trimmed, so "data.abc
      // " gives "ABC". A name with no dot yields the empty default and then null.
      String extension = StringsKt.trim(StringsKt.substringAfterLast(name, '.', "")).toString();
      if (extension.length() <= 0) {
        extension = null;
      }
      return extension == null ? null : extension.toUpperCase(Locale.ROOT);
    }

    @NonNull
    public final QWFileKind findKind(@NonNull String name, boolean folder) {
      // The folder flag wins over any suffix, so a folder named "photos.zip" is FOLDER_CLOSED.
      if (folder) {
        return QWFileKind.FOLDER_CLOSED;
      }
      Locale locale = Locale.ROOT;
      String lower = CaseFolder.toLowerCase(locale, name, locale);
      Iterator<Pair<String, QWFileKind>> iterator = suffixMappings.iterator();
      Pair<String, QWFileKind> match = null;
      while (iterator.hasNext()) {
        Pair<String, QWFileKind> candidate = iterator.next();
        // Because of the sort order, the first hit is the longest matching suffix: "a.tar.gz"
        // stops at ".tar.gz" (ARCHIVE) before reaching ".gz".
        if (StringsKt.endsWith(lower, candidate.getFirst(), false)) {
          match = candidate;
          break;
        }
      }
      if (match != null) {
        QWFileKind result = match.getSecond();
        if (result != null) {
          return result;
        }
      }
      // Reached when no suffix matches, such as for "README" or "notes.xyz".
      return FALLBACK;
    }

  }

  public static final FileKindResolver Companion;

  static {
    // Companion is assigned before the mappings, but the resolver methods read suffixMappings only
    // when called, after class initialisation has finished.
    Companion = new FileKindResolver();
    List<Pair<QWFileKind, List<String>>> baseMappings = CollectionsKt.listOf(
        new Pair<>(DOCUMENT, CollectionsKt.listOf(".doc", ".docx", ".rtf", ".odt", ".wps", ".pages")),
        new Pair<>(PRESENTATION, CollectionsKt.listOf(".ppt", ".pptx", ".pps", ".ppsx", ".key", ".odp")),
        new Pair<>(SPREADSHEET, CollectionsKt.listOf(".xls", ".xlsx", ".xlsm", ".csv", ".tsv", ".numbers", ".ods")),
        new Pair<>(MARKDOWN, CollectionsKt.listOf(".md", ".markdown", ".mdx")),
        new Pair<>(PDF, CollectionsKt.listOf(".pdf")),
        new Pair<>(VIDEO, CollectionsKt.listOf(".mp4", ".mov", ".webm", ".avi", ".mkv", ".m4v")),
        new Pair<>(AUDIO, CollectionsKt.listOf(".mp3", ".wav", ".m4a", ".aac", ".flac", ".ogg", ".opus")),
        new Pair<>(IMAGE, CollectionsKt.listOf(".png", ".jpg", ".jpeg", ".gif", ".webp", ".bmp", ".tif", ".tiff", ".avif", ".heic")),
        new Pair<>(VECTOR, CollectionsKt.listOf(".svg", ".eps", ".ai")),
        new Pair<>(CODE, CollectionsKt.listOf(".js", ".jsx", ".ts", ".tsx", ".py", ".java", ".go", ".rs", ".cpp", ".c", ".h", ".cs", ".php", ".rb", ".swift", ".kt", ".sh", ".json", ".yaml", ".yml", ".toml", ".xml", ".env")),
        new Pair<>(HTML, CollectionsKt.listOf(".html", ".htm", ".xhtml")),
        new Pair<>(PLAIN_TEXT, CollectionsKt.listOf(".txt", ".text", ".log")),
        new Pair<>(ARCHIVE, CollectionsKt.listOf(".tar.gz", ".tar.bz2", ".tar.xz", ".zip", ".rar", ".7z", ".tar", ".gz", ".tgz", ".bz2", ".xz"))
    );
    // One (suffix, kind) entry per suffix, in the declaration order above.
    List<Pair<String, QWFileKind>> flattened = new ArrayList<>();
    for (Pair<QWFileKind, List<String>> pair : baseMappings) {
      QWFileKind kind = pair.getFirst();
      List<String> suffixes = pair.getSecond();
      List<Pair<String, QWFileKind>> entries = new ArrayList<>(suffixes.size());
      for (String suffix : suffixes) {
        entries.add(new Pair<>(suffix, kind));
      }
      flattened.addAll(entries);
    }
    // Longest suffixes first so that e.g. ".tar.gz" wins over ".gz".
    suffixMappings = CollectionsKt.sortedWith(flattened, new Comparator() {
      @Override
      public int compare(Object a, Object b) {
        Pair<String, QWFileKind> left = (Pair<String, QWFileKind>) a;
        Pair<String, QWFileKind> right = (Pair<String, QWFileKind>) b;
        // Comparing right against left gives descending length. The sort is stable, so
        // equal-length suffixes keep declaration order; for example ".doc" stays ahead of ".ppt".
        return Integer.compare(right.getFirst().length(), left.getFirst().length());
      }
    });
  }
}
