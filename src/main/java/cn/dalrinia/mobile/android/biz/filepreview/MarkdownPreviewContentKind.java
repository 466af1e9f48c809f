/*
 * Names five states of a markdown preview's content: LOADING, FAILED, EMPTY, RENDERED and SOURCE.
 * getEntries returns a list built once from values().
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum MarkdownPreviewContentKind {
   LOADING,
   FAILED,
   EMPTY,
   RENDERED,
   SOURCE;

   private static final EnumEntries<MarkdownPreviewContentKind> ENTRIES = EnumEntriesKt.enumEntries(values());

   @NonNull
   public static EnumEntries<MarkdownPreviewContentKind> getEntries() {
      return ENTRIES;
   }
}
