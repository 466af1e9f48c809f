/*
 * Defines the item kinds that make up a turn as an abstract base with five immutable variants.
 * Each variant follows the data-class shape: componentN accessors, copy, a mask-driven
 * copy$default, and equals, hashCode and toString over its fields. Every equals first checks for
 * its own final class, so variants holding matching ids never compare equal across kinds.
 * Constructors reject null arguments through getClass, which throws NullPointerException, so
 * stored fields are never null. The Companion classes and marker constructors carry no state.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;
import unnamed.ChatToolCall;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of the turn item variants. AssistantTurnActions, Other and Thinking each hold one itemId,
 * Tool holds a ChatToolCall, and ToolArtifacts holds an itemId plus a sourceToolItemId.
 */
public abstract class TurnItem {
   @NonNull
   public static final Companion COMPANION = new Companion(0);

   public TurnItem() {
   }

   /**
    * Marker constructors ignore their argument; the variants call the int form through super(0).
    */
   public TurnItem(DefaultConstructorMarker marker) {
   }

   public TurnItem(int marker) {
   }

   /**
    * Holds a single item id; two instances are equal exactly when their ids are equal.
    */
   public static final class AssistantTurnActions extends TurnItem {
      @NonNull
      public static final Companion COMPANION = new Companion(0);
      @NonNull
      public final String itemId;

      public AssistantTurnActions(@NonNull String itemId) {
         super(0);
         // A null id throws here before the field is set, so itemId is never null.
         itemId.getClass();
         this.itemId = itemId;
      }

      // A set bit in mask keeps the current value.
      public static AssistantTurnActions copy$default(AssistantTurnActions item, String itemId, int mask, Object unused) {
         // Example: mask 1 ignores the passed id and reuses item.itemId, giving an equal copy;
         // mask 0 uses the passed id.
         if ((mask & 1) != 0) {
            itemId = item.itemId;
         }

         return item.copy(itemId);
      }

      @NonNull
      public final String component1() {
         return this.itemId;
      }

      @NonNull
      public final AssistantTurnActions copy(@NonNull String itemId) {
         itemId.getClass();
         return new AssistantTurnActions(itemId);
      }

      /**
       * component1Alias returns the same itemId as component1.
       */
      @NonNull
      public final String component1Alias() {
         return this.itemId;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof AssistantTurnActions)) {
            return false;
         } else {
            AssistantTurnActions that = (AssistantTurnActions)other;
            return Intrinsics.areEqual(this.itemId, that.itemId);
         }
      }

      @Override
      public int hashCode() {
         // The hash is the id's own hash, so AssistantTurnActions, Other and Thinking with the
         // same id share a hash while equals still tells them apart by class.
         return this.itemId.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         // Output reads AssistantTurnActions(itemId=...), with StringAppender.build adding the id
         // and the closing parenthesis.
         return StringAppender.build(new StringBuilder("AssistantTurnActions(itemId="), this.itemId, ')');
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
    * Has the same single-id shape and rules as AssistantTurnActions; equals tells the two apart
    * only by class.
    */
   public static final class Other extends TurnItem {
      @NonNull
      public static final Companion COMPANION = new Companion(0);
      @NonNull
      public final String itemId;

      public Other(@NonNull String itemId) {
         super(0);
         itemId.getClass();
         this.itemId = itemId;
      }

      // A set bit in mask keeps the current value.
      public static Other copy$default(Other item, String itemId, int mask, Object unused) {
         // With bit 1 set the passed id is ignored and item.itemId is kept, making the copy equal
         // to item.
         if ((mask & 1) != 0) {
            itemId = item.itemId;
         }

         return item.copy(itemId);
      }

      @NonNull
      public final String component1() {
         return this.itemId;
      }

      @NonNull
      public final Other copy(@NonNull String itemId) {
         itemId.getClass();
         return new Other(itemId);
      }

      @NonNull
      public final String component1Alias() {
         return this.itemId;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Other)) {
            return false;
         } else {
            Other that = (Other)other;
            // Only the id is compared once the class check passes.
            return Intrinsics.areEqual(this.itemId, that.itemId);
         }
      }

      @Override
      public int hashCode() {
         return this.itemId.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         return StringAppender.build(new StringBuilder("Other(itemId="), this.itemId, ')');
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
    * A further single-id variant, equal to another Thinking with the same id and never to the
    * other single-id kinds.
    */
   public static final class Thinking extends TurnItem {
      @NonNull
      public static final Companion COMPANION = new Companion(0);
      @NonNull
      public final String itemId;

      public Thinking(@NonNull String itemId) {
         super(0);
         itemId.getClass();
         this.itemId = itemId;
      }

      // A set bit in mask keeps the current value.
      public static Thinking copy$default(Thinking item, String itemId, int mask, Object unused) {
         // Example: mask 1 returns a copy equal to item; mask 0 builds a Thinking from the passed
         // id.
         if ((mask & 1) != 0) {
            itemId = item.itemId;
         }

         return item.copy(itemId);
      }

      @NonNull
      public final String component1() {
         return this.itemId;
      }

      @NonNull
      public final Thinking copy(@NonNull String itemId) {
         itemId.getClass();
         return new Thinking(itemId);
      }

      @NonNull
      public final String component1Alias() {
         return this.itemId;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Thinking)) {
            return false;
         } else {
            Thinking that = (Thinking)other;
            return Intrinsics.areEqual(this.itemId, that.itemId);
         }
      }

      @Override
      public int hashCode() {
         return this.itemId.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         return StringAppender.build(new StringBuilder("Thinking(itemId="), this.itemId, ')');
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
    * Tool delegates equals and hashCode to ChatToolCall, so how it behaves in sets and maps depends on
    * that class.
    */
   public static final class Tool extends TurnItem {
      @NonNull
      public static final Companion COMPANION = new Companion(0);
      @NonNull
      public final ChatToolCall tool;

      public Tool(@NonNull ChatToolCall tool) {
         super(0);
         // A null tool throws here before assignment, so the field is never null.
         tool.getClass();
         this.tool = tool;
      }

      // A set bit in mask keeps the current value.
      public static Tool copy$default(Tool item, ChatToolCall tool, int mask, Object unused) {
         // With bit 1 set, the existing ChatToolCall object itself is reused, not a new one.
         if ((mask & 1) != 0) {
            tool = item.tool;
         }

         return item.copy(tool);
      }

      @NonNull
      public final ChatToolCall component1() {
         return this.tool;
      }

      @NonNull
      public final Tool copy(@NonNull ChatToolCall tool) {
         tool.getClass();
         return new Tool(tool);
      }

      @NonNull
      public final ChatToolCall component1Alias() {
         return this.tool;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Tool)) {
            return false;
         } else {
            Tool that = (Tool)other;
            // The class check comes first, then the comparison is delegated to the two
            // ChatToolCall objects.
            return Intrinsics.areEqual(this.tool, that.tool);
         }
      }

      @Override
      public int hashCode() {
         return this.tool.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         // String concatenation renders the ChatToolCall through its own toString.
         return "Tool(tool=" + this.tool + ')';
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
    * Links an artifact item id to the id of the tool item it came from; both ids take part in
    * equality and hashing.
    */
   public static final class ToolArtifacts extends TurnItem {
      @NonNull
      public static final Companion COMPANION = new Companion(0);
      @NonNull
      public final String itemId;
      @NonNull
      public final String sourceToolItemId;

      public ToolArtifacts(@NonNull String itemId, @NonNull String sourceToolItemId) {
         super(0);
         itemId.getClass();
         sourceToolItemId.getClass();
         this.itemId = itemId;
         this.sourceToolItemId = sourceToolItemId;
      }

      // Each set bit in mask keeps the current value of the matching parameter.
      public static ToolArtifacts copy$default(ToolArtifacts item, String itemId, String sourceToolItemId, int mask, Object unused) {
         // Example: mask 1 keeps itemId and takes sourceToolItemId from the argument; mask 2 does
         // the reverse; mask 3 keeps both.
         if ((mask & 1) != 0) {
            itemId = item.itemId;
         }

         if ((mask & 2) != 0) {
            sourceToolItemId = item.sourceToolItemId;
         }

         return item.copy(itemId, sourceToolItemId);
      }

      @NonNull
      public final String component1() {
         return this.itemId;
      }

      @NonNull
      public final String component2() {
         return this.sourceToolItemId;
      }

      @NonNull
      public final ToolArtifacts copy(@NonNull String itemId, @NonNull String sourceToolItemId) {
         itemId.getClass();
         sourceToolItemId.getClass();
         return new ToolArtifacts(itemId, sourceToolItemId);
      }

      @NonNull
      public final String component1Alias() {
         return this.itemId;
      }

      @NonNull
      public final String component2Alias() {
         return this.sourceToolItemId;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ToolArtifacts)) {
            return false;
         } else {
            ToolArtifacts that = (ToolArtifacts)other;
            // itemId is compared first, then sourceToolItemId; both must match.
            if (!Intrinsics.areEqual(this.itemId, that.itemId)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.sourceToolItemId, that.sourceToolItemId);
            }
         }
      }

      @Override
      public int hashCode() {
         // Example: id hashes 3 and 4 give 3*31+4 = 97, and swapping the two ids gives 4*31+3 =
         // 127, so the field order matters.
         return this.itemId.hashCode() * 31 + this.sourceToolItemId.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         // Output reads ToolArtifacts(itemId=..., sourceToolItemId=...), with StringAppender.build
         // adding the second id and the closing parenthesis.
         return StringAppender.build(new StringBuilder("ToolArtifacts(itemId=").append(this.itemId).append(", sourceToolItemId="), this.sourceToolItemId, ')');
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
    * Like the nested ones, the base Companion has no members beyond its constructors.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }
}
