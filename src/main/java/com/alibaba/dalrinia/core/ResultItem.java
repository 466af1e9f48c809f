/*
 * Defines a closed set of immutable result-item value types that share the abstract ResultItem
 * base. Each holds its data in final fields set by the constructor. Each offers componentN
 * accessors and copy. copy$default reads a bitmask in which a set bit keeps the receiver's field
 * instead of the argument. equals compares every field in order, hashCode folds the fields with
 * multiplier 31 so equal objects hash equally, and toString prints the field names and values.
 */
package com.alibaba.dalrinia.core;

import java.util.List;

import kotlin.ULong;

import unnamed.ChatBusinessQueryItem;
import unnamed.ChatChildRunInfo;
import unnamed.ChatKnowledgeSearchItem;
import unnamed.ChatToolPlanEntry;
import unnamed.ChatWebSearchItem;
import unnamed.ChatWidgetDocument;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.HashCodes;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ToStringHelper;
import unnamed.ToStringHelper3;

public abstract class ResultItem {
   @NonNull
   public static final Companion Companion = new Companion(0);

   public ResultItem() {
   }

   public ResultItem(DefaultConstructorMarker marker) {
   }

   /**
    * Marker constructor called by each subclass through super(0).
    */
   public ResultItem(int marker) {
   }

   /**
    * Result of a business query: a title key, the returned items, and a limited flag.
    */
   public static final class BusinessQuery extends ResultItem {
      @NonNull
      public static final Companion Companion = new Companion(0);
      @NonNull
      public final String titleKey;
      @NonNull
      public final List<ChatBusinessQueryItem> items;
      public final boolean limited;

      public BusinessQuery(@NonNull String titleKey, @NonNull List<ChatBusinessQueryItem> items, boolean limited) {
         super(0);
         this.titleKey = titleKey;
         this.items = items;
         this.limited = limited;
      }

      /**
       * Bit 1 keeps titleKey, bit 2 keeps items, and bit 4 keeps limited. For example, mask 5
       * keeps titleKey and limited but takes the items argument.
       */
      public static ResultItem.BusinessQuery copy$default(ResultItem.BusinessQuery item, String titleKey, List items, boolean limited, int mask, Object unused) {
         return item.copy((mask & 1) != 0 ? item.titleKey : titleKey, (mask & 2) != 0 ? item.items : items, (mask & 4) != 0 ? item.limited : limited);
      }

      @NonNull
      public final String component1() {
         return this.titleKey;
      }

      @NonNull
      public final List<ChatBusinessQueryItem> component2() {
         return this.items;
      }

      public final boolean component3() {
         return this.limited;
      }

      @NonNull
      public final ResultItem.BusinessQuery copy(@NonNull String titleKey, @NonNull List<ChatBusinessQueryItem> items, boolean limited) {
         return new ResultItem.BusinessQuery(titleKey, items, limited);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         // Identity shortcut before the field-by-field comparison.
         if (this == other) {
            return true;
         }
         // Rejects null and every other ResultItem subclass, even ones with matching field values.
         if (!(other instanceof ResultItem.BusinessQuery)) {
            return false;
         }
         ResultItem.BusinessQuery that = (ResultItem.BusinessQuery) other;
         if (!Intrinsics.areEqual(this.titleKey, that.titleKey)) {
            return false;
         }
         if (!Intrinsics.areEqual(this.items, that.items)) {
            return false;
         }
         return this.limited == that.limited;
      }

      @NonNull
      public final List<ChatBusinessQueryItem> getItems() {
         return this.items;
      }

      public final boolean getLimited() {
         return this.limited;
      }

      @NonNull
      public final String getTitleKey() {
         return this.titleKey;
      }

      @Override
      public int hashCode() {
         int result = this.titleKey.hashCode() * 31;
         // Folds items into titleKey's hash through HashCodes.combine; limited's Boolean hash
         // (1231 for true, 1237 for false) is added last.
         int combined = HashCodes.combine(this.items, result, 31);
         return Boolean.hashCode(this.limited) + combined;
      }

      @Override
      @NonNull
      public String toString() {
         // ToStringHelper.build receives the partly built text, the limited flag and the closing
         // parenthesis.
         return ToStringHelper.build(new StringBuilder("BusinessQuery(titleKey=").append(this.titleKey).append(", items=").append(this.items)
               .append(", limited="), this.limited, ')');
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int marker) {
         }
      }
   }

   /**
    * Wraps one child run. Equality and hashing defer entirely to ChatChildRunInfo.
    */
   public static final class ChildRun extends ResultItem {
      @NonNull
      public static final Companion Companion = new Companion(0);
      @NonNull
      public final ChatChildRunInfo run;

      public ChildRun(@NonNull ChatChildRunInfo run) {
         super(0);
         this.run = run;
      }

      /**
       * Bit 1 keeps the current run; with mask 0 the argument is used.
       */
      public static ResultItem.ChildRun copy$default(ResultItem.ChildRun item, ChatChildRunInfo run, int mask, Object unused) {
         return item.copy((mask & 1) != 0 ? item.run : run);
      }

      @NonNull
      public final ChatChildRunInfo component1() {
         return this.run;
      }

      @NonNull
      public final ResultItem.ChildRun copy(@NonNull ChatChildRunInfo run) {
         return new ResultItem.ChildRun(run);
      }

      @NonNull
      public final ChatChildRunInfo getRun() {
         return this.run;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof ResultItem.ChildRun)) {
            return false;
         }
         ResultItem.ChildRun that = (ResultItem.ChildRun) other;
         if (!Intrinsics.areEqual(this.run, that.run)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         // Delegates to run, consistent with equals comparing only run.
         return this.run.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         return "ChildRun(run=" + this.run + ")";
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int marker) {
         }
      }
   }

   /**
    * Empty companion of the base type.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }

   /**
    * Result of a scheduled-job action: the action plus an optional success flag, name and next run
    * time held as an unsigned ULong.
    */
   public static final class Cron extends ResultItem {
      @NonNull
      public static final Companion Companion = new Companion(0);
      @NonNull
      public final ChatCronAction action;
      @Nullable
      public final Boolean success;
      @Nullable
      public final String name;
      @Nullable
      public final ULong nextRunAtMs;

      /**
       * action must be non-null, since hashCode calls action.hashCode() without a null check.
       */
      public Cron(ChatCronAction action, Boolean success, String name, ULong nextRunAtMs) {
         super(0);
         this.action = action;
         this.success = success;
         this.name = name;
         this.nextRunAtMs = nextRunAtMs;
      }

      /**
       * Bits 1, 2, 4 and 8 keep action, success, name and nextRunAtMs. Mask 15 keeps all four and
       * yields a copy equal to the receiver.
       */
      public static ResultItem.Cron copy$default(ResultItem.Cron item, ChatCronAction action, Boolean success, String name, ULong nextRunAtMs, int mask, Object unused) {
         return item.copy((mask & 1) != 0 ? item.action : action, (mask & 2) != 0 ? item.success : success, (mask & 4) != 0 ? item.name : name,
               (mask & 8) != 0 ? item.nextRunAtMs : nextRunAtMs);
      }

      @NonNull
      public final ChatCronAction component1() {
         return this.action;
      }

      @Nullable
      public final Boolean component2() {
         return this.success;
      }

      @Nullable
      public final String component3() {
         return this.name;
      }

      @Nullable
      public final ULong component4() {
         return this.nextRunAtMs;
      }

      @NonNull
      public final ResultItem.Cron copy(@NonNull ChatCronAction action, @Nullable Boolean success, @Nullable String name, @Nullable ULong nextRunAtMs) {
         return new ResultItem.Cron(action, success, name, nextRunAtMs);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof ResultItem.Cron)) {
            return false;
         }
         ResultItem.Cron that = (ResultItem.Cron) other;
         // action is compared by reference, not with equals.
         if (this.action != that.action) {
            return false;
         }
         if (!Intrinsics.areEqual(this.success, that.success)) {
            return false;
         }
         if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         }
         if (!Intrinsics.areEqual(this.nextRunAtMs, that.nextRunAtMs)) {
            return false;
         }
         return true;
      }

      @NonNull
      public final ChatCronAction getAction() {
         return this.action;
      }

      @Nullable
      public final String getName() {
         return this.name;
      }

      /**
       * Null fields contribute 0. For example, with only action set to hash a, the result is
       * ((a*31)*31)*31 = a*29791.
       */
      @Override
      public int hashCode() {
         int result = this.action.hashCode() * 31;
         Boolean success = this.success;
         int withSuccess = (result + (success == null ? 0 : success.hashCode())) * 31;
         String name = this.name;
         int withName = (withSuccess + (name == null ? 0 : name.hashCode())) * 31;
         ULong nextRunAtMs = this.nextRunAtMs;
         return withName + (nextRunAtMs != null ? nextRunAtMs.hashCode() : 0);
      }

      @Nullable
      public final ULong getNextRunAtMs() {
         return this.nextRunAtMs;
      }

      @Nullable
      public final Boolean getSuccess() {
         return this.success;
      }

      @Override
      @NonNull
      public String toString() {
         return "Cron(action=" + this.action + ", success=" + this.success + ", name=" + this.name + ", nextRunAtMs=" + this.nextRunAtMs + ")";
      }

      /**
       * Marker overload; it delegates to the four-argument constructor unchanged.
       */
      public Cron(ChatCronAction action, Boolean success, String name, ULong nextRunAtMs, DefaultConstructorMarker marker) {
         this(action, success, name, nextRunAtMs);
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int marker) {
         }
      }
   }

   /**
    * Knowledge-search hits plus a limited flag.
    */
   public static final class KnowledgeSearch extends ResultItem {
      @NonNull
      public static final Companion Companion = new Companion(0);
      @NonNull
      public final List<ChatKnowledgeSearchItem> items;
      public final boolean limited;

      public KnowledgeSearch(@NonNull List<ChatKnowledgeSearchItem> items, boolean limited) {
         super(0);
         this.items = items;
         this.limited = limited;
      }

      /**
       * Bit 1 keeps items and bit 2 keeps limited.
       */
      public static ResultItem.KnowledgeSearch copy$default(ResultItem.KnowledgeSearch item, List items, boolean limited, int mask, Object unused) {
         return item.copy((mask & 1) != 0 ? item.items : items, (mask & 2) != 0 ? item.limited : limited);
      }

      @NonNull
      public final List<ChatKnowledgeSearchItem> component1() {
         return this.items;
      }

      public final boolean component2() {
         return this.limited;
      }

      @NonNull
      public final ResultItem.KnowledgeSearch copy(@NonNull List<ChatKnowledgeSearchItem> items, boolean limited) {
         return new ResultItem.KnowledgeSearch(items, limited);
      }

      @NonNull
      public final List<ChatKnowledgeSearchItem> getItems() {
         return this.items;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof ResultItem.KnowledgeSearch)) {
            return false;
         }
         ResultItem.KnowledgeSearch that = (ResultItem.KnowledgeSearch) other;
         if (!Intrinsics.areEqual(this.items, that.items)) {
            return false;
         }
         return this.limited == that.limited;
      }

      public final boolean getLimited() {
         return this.limited;
      }

      @Override
      public int hashCode() {
         // For example, an empty list (hash 1 under the List contract) with limited false gives
         // 1*31 + 1237 = 1268.
         int result = this.items.hashCode() * 31;
         return Boolean.hashCode(this.limited) + result;
      }

      @Override
      @NonNull
      public String toString() {
         return ToStringHelper.build(new StringBuilder("KnowledgeSearch(items=").append(this.items).append(", limited="), this.limited, ')');
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int marker) {
         }
      }
   }

   /**
    * Plan with an optional title and summary and a non-null list of entries.
    */
   public static final class Plan extends ResultItem {
      @NonNull
      public static final Companion Companion = new Companion(0);
      @Nullable
      public final String title;
      @Nullable
      public final String summary;
      @NonNull
      public final List<ChatToolPlanEntry> entries;

      public Plan(@Nullable String title, @Nullable String summary, @NonNull List<ChatToolPlanEntry> entries) {
         super(0);
         this.title = title;
         this.summary = summary;
         this.entries = entries;
      }

      /**
       * Bits 1, 2 and 4 keep title, summary and entries. Mask 6 replaces only the title.
       */
      public static ResultItem.Plan copy$default(ResultItem.Plan item, String title, String summary, List entries, int mask, Object unused) {
         return item.copy((mask & 1) != 0 ? item.title : title, (mask & 2) != 0 ? item.summary : summary, (mask & 4) != 0 ? item.entries : entries);
      }

      @Nullable
      public final String component1() {
         return this.title;
      }

      @Nullable
      public final String component2() {
         return this.summary;
      }

      @NonNull
      public final List<ChatToolPlanEntry> component3() {
         return this.entries;
      }

      @NonNull
      public final ResultItem.Plan copy(@Nullable String title, @Nullable String summary, @NonNull List<ChatToolPlanEntry> entries) {
         return new ResultItem.Plan(title, summary, entries);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof ResultItem.Plan)) {
            return false;
         }
         ResultItem.Plan that = (ResultItem.Plan) other;
         if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
         }
         if (!Intrinsics.areEqual(this.summary, that.summary)) {
            return false;
         }
         if (!Intrinsics.areEqual(this.entries, that.entries)) {
            return false;
         }
         return true;
      }

      @NonNull
      public final List<ChatToolPlanEntry> getEntries() {
         return this.entries;
      }

      @Nullable
      public final String getSummary() {
         return this.summary;
      }

      @Nullable
      public final String getTitle() {
         return this.title;
      }

      @Override
      public int hashCode() {
         String title = this.title;
         // A null title hashes to 0. With null title, null summary and an empty entries list, the
         // result is 0, then 0, then 1.
         int result = (title == null ? 0 : title.hashCode()) * 31;
         String summary = this.summary;
         int withSummary = (result + (summary != null ? summary.hashCode() : 0)) * 31;
         return this.entries.hashCode() + withSummary;
      }

      @Override
      @NonNull
      public String toString() {
         // ToStringHelper3.build receives the partly built text, the entries list and the closing
         // parenthesis.
         return ToStringHelper3.build(new StringBuilder("Plan(title=").append(this.title).append(", summary=").append(this.summary).append(", entries="),
               this.entries, ')');
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int marker) {
         }
      }
   }

   /**
    * Same shape as KnowledgeSearch, but equals checks for WebSearch, so the two are never equal
    * even with identical fields.
    */
   public static final class WebSearch extends ResultItem {
      @NonNull
      public static final Companion Companion = new Companion(0);
      @NonNull
      public final List<ChatWebSearchItem> items;
      public final boolean limited;

      public WebSearch(@NonNull List<ChatWebSearchItem> items, boolean limited) {
         super(0);
         this.items = items;
         this.limited = limited;
      }

      /**
       * Bit 1 keeps items and bit 2 keeps limited.
       */
      public static ResultItem.WebSearch copy$default(ResultItem.WebSearch item, List items, boolean limited, int mask, Object unused) {
         return item.copy((mask & 1) != 0 ? item.items : items, (mask & 2) != 0 ? item.limited : limited);
      }

      @NonNull
      public final List<ChatWebSearchItem> component1() {
         return this.items;
      }

      public final boolean component2() {
         return this.limited;
      }

      @NonNull
      public final ResultItem.WebSearch copy(@NonNull List<ChatWebSearchItem> items, boolean limited) {
         return new ResultItem.WebSearch(items, limited);
      }

      @NonNull
      public final List<ChatWebSearchItem> getItems() {
         return this.items;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof ResultItem.WebSearch)) {
            return false;
         }
         ResultItem.WebSearch that = (ResultItem.WebSearch) other;
         if (!Intrinsics.areEqual(this.items, that.items)) {
            return false;
         }
         return this.limited == that.limited;
      }

      public final boolean getLimited() {
         return this.limited;
      }

      @Override
      public int hashCode() {
         // Same folding as KnowledgeSearch: items hash times 31, plus limited's Boolean hash.
         int result = this.items.hashCode() * 31;
         return Boolean.hashCode(this.limited) + result;
      }

      @Override
      @NonNull
      public String toString() {
         return ToStringHelper.build(new StringBuilder("WebSearch(items=").append(this.items).append(", limited="), this.limited, ')');
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int marker) {
         }
      }
   }

   /**
    * Wraps a single widget document; equality and hashing defer to it.
    */
   public static final class Widget extends ResultItem {
      @NonNull
      public static final Companion Companion = new Companion(0);
      @NonNull
      public final ChatWidgetDocument document;

      public Widget(@NonNull ChatWidgetDocument document) {
         super(0);
         this.document = document;
      }

      public static ResultItem.Widget copy$default(ResultItem.Widget item, ChatWidgetDocument document, int mask, Object unused) {
         return item.copy((mask & 1) != 0 ? item.document : document);
      }

      @NonNull
      public final ChatWidgetDocument component1() {
         return this.document;
      }

      @NonNull
      public final ResultItem.Widget copy(@NonNull ChatWidgetDocument document) {
         return new ResultItem.Widget(document);
      }

      @NonNull
      public final ChatWidgetDocument getDocument() {
         return this.document;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof ResultItem.Widget)) {
            return false;
         }
         ResultItem.Widget that = (ResultItem.Widget) other;
         if (!Intrinsics.areEqual(this.document, that.document)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         // Matches equals, which compares only document.
         return this.document.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         return "Widget(document=" + this.document + ")";
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int marker) {
         }
      }
   }
}
