/*
 * Picks a download file name from up to three candidate sources. When the chosen name fails the
 * sanitizer's validate check, it appends an extension looked up from a MIME type. resolveFileName
 * keeps the first non-empty value among the content disposition, the normalized content location
 * and the sanitized ifUrl, then strips any directory part. If nothing usable remains, finalUrl is
 * used as given. Both collaborators are injected once and held in final fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nFileNameResolution.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FileNameResolution.kt\ncn/dalrinia/mobile/android/base/download/FileNameResolution\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,63:1\n1282#2,2:64\n1#3:66\n*S KotlinDebug\n*F\n+ 1 FileNameResolution.kt\ncn/dalrinia/mobile/android/base/download/FileNameResolution\n*L\n43#1:64,2\n*E\n")
public final class FileNameResolver {
   @NonNull
   public final NameSanitizer nameSanitizer;
   @NonNull
   public final ExtensionResolver extensionResolver;

   public FileNameResolver(@NonNull NameSanitizer nameSanitizer, @NonNull ExtensionResolver extensionResolver) {
      super();
      this.nameSanitizer = nameSanitizer;
      this.extensionResolver = extensionResolver;
   }

   /**
    * Returns the sanitized name only when it ends in a known extension (validate is non-null for
    * it); otherwise returns null.
    */
   public final String sanitizeName(String name) {
      String sanitized = this.nameSanitizer.sanitize(name);
      return this.nameSanitizer.validate(sanitized) == null ? null : sanitized;
   }

   @NonNull
   public final String resolveFileName(@Nullable String contentDisposition, @Nullable String contentLocation, @NonNull String ifUrl, @NonNull String finalUrl, @Nullable String contentExtension) {
      // Only the chosen candidate is path-stripped; e.g. if the first non-empty candidate is
      // "dir/report.pdf", extractFileName returns "report.pdf".
      String name = this.extractFileName(this.firstNonEmpty(contentDisposition, this.nameSanitizer.normalize(contentLocation), this.sanitizeName(ifUrl)));
      // finalUrl is not passed through extractFileName, so when it is the fallback it keeps any
      // slashes.
      return this.appendExtension(name != null ? name : finalUrl, contentExtension);
   }

   public final String firstNonEmpty(String... values) {
      for (String value : values) {
         if (!(value == null || value.length() == 0)) {
            return value;
         }
      }

      return null;
   }

   public final String appendExtension(String fileName, String contentType) {
      // An extension is added only when validate returns null for the name and a content type is
      // present; a null lookup result leaves the name unchanged.
      if (this.nameSanitizer.validate(fileName) == null && contentType != null) {
         String contentExtension = this.extensionResolver.extensionForMimeType(contentType);
         if (contentExtension != null) {
            StringBuilder sb = (new StringBuilder(fileName)).append('.');
            sb.append(contentExtension);
            return sb.toString();
         }
      }

      return fileName;
   }

   public final String extractFileName(String origin) {
      if (origin != null) {
         if (origin.length() != 0) {
            // take the part behind the '/' or '\' separator found by the search
            String trimmed = StringsKt.trim((CharSequence) origin.substring(Math.max(origin.lastIndexOf('/'), origin.lastIndexOf('\\')) + 1)).toString();
            // Blank results and the "." and ".." path segments are rejected, so null is returned
            // for them.
            if (trimmed.length() != 0 && !Intrinsics.areEqual(trimmed, ".") && !Intrinsics.areEqual(trimmed, "..")) {
               return trimmed;
            }
         }
      }

      return null;
   }
}
