/*
 * Models a file preview as one of four cases: IsolatedHtml holds an HTML document string, Text2
 * holds a FilePreviewKind and a document, LocalFile holds a FilePreviewKind and a token, and Empty
 * is a shared instance. The three data cases reject null fields in their constructors and copy
 * methods, compare by field values, derive hashCode from the same fields, and print their fields
 * in toString. Their copy$default helpers take each field whose mask bit is set from the source
 * instance before calling copy. The companion classes hold no members.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FilePreview {
   @NonNull
   public static final FilePreviewCompanion Companion = new FilePreviewCompanion(0);

   public FilePreview() {}

   /**
    * The base constructors take only marker arguments and set nothing; the subclasses call the int
    * form.
    */
   public FilePreview(DefaultConstructorMarker marker) {}

   public FilePreview(int marker) {}

   public static final class IsolatedHtml extends FilePreview {
      @NonNull
      public static final IsolatedHtmlCompanion Companion = new IsolatedHtmlCompanion(0);
      @NonNull
      public final String document;

      public IsolatedHtml(@NonNull String document) {
         super(0);
         // Calling getClass on a null document throws NullPointerException, so an instance never
         // holds a null document.
         document.getClass();
         this.document = document;
      }

      // Fills in the arguments selected by the bit mask from the source instance.
      public static IsolatedHtml copy$default(IsolatedHtml source, String document, int mask, Object marker) {
         // For example, copy$default(source, null, 1, null) returns a new IsolatedHtml with
         // source's document, while a mask of 0 uses the passed document.
         if ((mask & 1) != 0) {
            document = source.document;
         }

         return source.copy(document);
      }

      @NonNull
      public final String getDocument() {
         return this.document;
      }

      @NonNull
      public final IsolatedHtml copy(@NonNull String document) {
         document.getClass();
         return new IsolatedHtml(document);
      }

      @NonNull
      public final String component1() {
         return this.document;
      }
      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof IsolatedHtml)) {
            return false;
         } else {
            IsolatedHtml that = (IsolatedHtml)other;
            // Equality rests on the document text alone, and hashCode below uses the same value,
            // so equal instances hash alike.
            return Intrinsics.areEqual(this.document, that.document);
         }
      }
      @Override
      public int hashCode() {
         return this.document.hashCode();
      }
      @Override
      @NonNull
      public String toString() {
         // Produces IsolatedHtml(document=...) with the document text inside the parentheses.
         return StringAppender.appendStringAndChar(new StringBuilder("IsolatedHtml(document="), this.document, ')');
      }
      public static final class IsolatedHtmlCompanion {
         public IsolatedHtmlCompanion() {}

         public IsolatedHtmlCompanion(DefaultConstructorMarker marker) {}

         public IsolatedHtmlCompanion(int marker) {}
      }
   }
   public static final class Text2 extends FilePreview {
      @NonNull
      public static final TextCompanion Companion = new TextCompanion(0);
      @NonNull
      public final FilePreviewKind kind;
      @NonNull
      public final String document;

      public Text2(@NonNull FilePreviewKind kind, @NonNull String document) {
         super(0);
         kind.getClass();
         document.getClass();
         this.kind = kind;
         this.document = document;
      }

      @NonNull
      public final FilePreviewKind getKind() {
         return this.kind;
      }

      @NonNull
      public final String getDocument() {
         return this.document;
      }

      // Fills in the arguments selected by the bit mask from the source instance.
      public static Text2 copy$default(Text2 source, FilePreviewKind kind, String document, int mask, Object marker) {
         // Bit 1 selects kind and bit 2 selects document. With mask 2, the passed kind is kept and
         // the document comes from source; mask 3 copies both.
         if ((mask & 1) != 0) {
            kind = source.kind;
         }

         if ((mask & 2) != 0) {
            document = source.document;
         }

         return source.copy(kind, document);
      }

      @NonNull
      public final Text2 copy(@NonNull FilePreviewKind kind, @NonNull String document) {
         // Null arguments fail here the same way as in the constructor.
         kind.getClass();
         document.getClass();
         return new Text2(kind, document);
      }

      @NonNull
      public final String component2() {
         return this.document;
      }

      @NonNull
      public final FilePreviewKind component1() {
         return this.kind;
      }
      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Text2)) {
            return false;
         } else {
            Text2 that = (Text2)other;
            // kind is compared by reference, document by Intrinsics.areEqual.
            if (this.kind != that.kind) {
               return false;
            } else {
               return Intrinsics.areEqual(this.document, that.document);
            }
         }
      }
      @Override
      public int hashCode() {
         int kindHash = this.kind.hashCode();
         // Combines the two hashes as kindHash * 31 + documentHash, wrapping on int overflow; for
         // a kind hash of 2 and a document hash of 5 the result is 67.
         return kindHash * 31 + this.document.hashCode();
      }
      @Override
      @NonNull
      public String toString() {
         // The printed name is Text, not the class name Text2.
         StringBuilder builder = (new StringBuilder("Text(kind=")).append(this.kind).append(", document=");
         return StringAppender.appendStringAndChar(builder, this.document, ')');
      }
      public static final class TextCompanion {
         public TextCompanion() {}

         public TextCompanion(DefaultConstructorMarker marker) {}

         public TextCompanion(int marker) {}
      }
   }

   public static final class LocalFile extends FilePreview {
      @NonNull
      public static final LocalFileCompanion Companion = new LocalFileCompanion(0);
      @NonNull
      public final FilePreviewKind kind;
      @NonNull
      public final String token;

      public LocalFile(@NonNull FilePreviewKind kind, @NonNull String token) {
         super(0);
         kind.getClass();
         token.getClass();
         this.kind = kind;
         this.token = token;
      }

      @NonNull
      public final FilePreviewKind getKind() {
         return this.kind;
      }

      @NonNull
      public final String getToken() {
         return this.token;
      }

      // Fills in the arguments selected by the bit mask from the source instance.
      public static LocalFile copy$default(LocalFile source, FilePreviewKind kind, String token, int mask, Object marker) {
         // Bit 1 takes kind and bit 2 takes token from source; mask 0 keeps both passed values.
         if ((mask & 1) != 0) {
            kind = source.kind;
         }

         if ((mask & 2) != 0) {
            token = source.token;
         }

         return source.copy(kind, token);
      }

      @NonNull
      public final LocalFile copy(@NonNull FilePreviewKind kind, @NonNull String token) {
         // As in the constructor, a null kind or token throws NullPointerException before a new
         // instance is built.
         kind.getClass();
         token.getClass();
         return new LocalFile(kind, token);
      }

      @NonNull
      public final FilePreviewKind component1() {
         return this.kind;
      }

      @NonNull
      public final String component2() {
         return this.token;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof LocalFile)) {
            return false;
         } else {
            LocalFile that = (LocalFile)other;
            // As in Text2, both fields must match: kind by reference and token by value.
            if (this.kind != that.kind) {
               return false;
            } else {
               return Intrinsics.areEqual(this.token, that.token);
            }
         }
      }
      @Override
      public int hashCode() {
         int kindHash = this.kind.hashCode();
         // Uses the same 31-based combination as Text2, over kind and token.
         return kindHash * 31 + this.token.hashCode();
      }
      @Override
      @NonNull
      public String toString() {
         // Prints LocalFile(kind=..., token=...) with the token text as is.
         StringBuilder builder = (new StringBuilder("LocalFile(kind=")).append(this.kind).append(", token=");
         return StringAppender.appendStringAndChar(builder, this.token, ')');
      }
      public static final class LocalFileCompanion {
         public LocalFileCompanion() {}

         public LocalFileCompanion(DefaultConstructorMarker marker) {}

         public LocalFileCompanion(int marker) {}
      }
   }
   public static final class Empty extends FilePreview {
      /**
       * Shared instance for the case with no data. Empty does not override equals or hashCode, so
       * its instances compare by identity.
       */
      @NonNull
      public static final Empty INSTANCE = new Empty(0);

      public Empty() {
         super(0);
      }

      public Empty(int marker) {
         super(0);
      }
   }
   /**
    * Holds no members; it exists only as the static Companion field of FilePreview.
    */
   public static final class FilePreviewCompanion {
      public FilePreviewCompanion() {}

      public FilePreviewCompanion(DefaultConstructorMarker marker) {}

      public FilePreviewCompanion(int marker) {}
   }
}
