/*
 * Defines a sealed set of chat update values: three singletons with no fields, and eighteen final
 * holders that each wrap exactly one field. Fifteen holders wrap a Chat-prefixed type, and the
 * other three wrap a boolean (Flag), a long (Number) and a content reference (Text). Every holder
 * has the same members: a public final field, a getter and component1 that both return it, and
 * copy, which builds a new holder. Each also has a static copy$default, which uses bit 0 of a mask
 * to choose between the given value and the current one, and overrides toString, hashCode and
 * equals. Thirteen holders compare their value with ==, Flag and Number compare primitives, and
 * Text, ResourceMention and ExpertCommand compare through Intrinsics.areEqual.
 */
package com.alibaba.dalrinia.core;

import unnamed.ChatExpertCommandMention;
import unnamed.ChatResourceMention;
import unnamed.RustContentReference;
import unnamed.StringAppendUtil2;
import unnamed.ToStringHelper;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

/**
 * Closed set of chat updates. Each value-carrying subtype is a single-field holder
 * with data-class style accessors, copy helpers, equality and string form.
 */
public abstract sealed class ChatUpdate permits ChatUpdate.Idle, ChatUpdate.Cleared, ChatUpdate.Reset, ChatUpdate.Flag, ChatUpdate.Number, ChatUpdate.PermissionOptionKind, ChatUpdate.PermissionState, ChatUpdate.PlanState, ChatUpdate.PlanStepPriority, ChatUpdate.PlanStepStatus, ChatUpdate.Text, ChatUpdate.ToolIcon, ChatUpdate.ToolKind, ChatUpdate.ToolPhase, ChatUpdate.ResourceMention, ChatUpdate.QuestionMode, ChatUpdate.AnswerOutcome, ChatUpdate.Failure, ChatUpdate.FailurePresentation, ChatUpdate.ExpertCommand, ChatUpdate.QuestionState {
   /**
    * Built once when ChatUpdate is initialised, using the int constructor. The companion class
    * declares no fields or methods, so this field carries no state.
    */
   @NonNull
   public static final ChatUpdateCompanion companion = new ChatUpdateCompanion(0);

   /**
    * None of the three base constructors does any work. Every subtype calls the int form with 0,
    * and that argument is ignored, as is the marker in the second form.
    */
   public ChatUpdate() {
   }

   public ChatUpdate(DefaultConstructorMarker marker) {
   }

   public ChatUpdate(int unused) {
   }

   /**
    * Idle has no fields and is normally reached through the static instance. It keeps Object's
    * equals, so a second Idle made with the public constructor is not equal to instance. Only an
    * instanceof test matches every Idle object.
    */
   public static final class Idle extends ChatUpdate {
      /**
       * Created during class initialisation, before any other code can read it. The 0 passed here
       * is ignored by the constructor.
       */
      @NonNull
      public static final Idle instance = new Idle(0);

      public Idle() {
         super(0);
      }

      public Idle(int unused) {
         super(0);
      }
   }

   /**
    * Cleared has the same shape as Idle, and only its class tells the two apart. Equality is still
    * object identity, so a separately constructed Cleared is not equal to instance.
    */
   public static final class Cleared extends ChatUpdate {
      @NonNull
      public static final Cleared instance = new Cleared(0);

      public Cleared() {
         super(0);
      }

      public Cleared(int unused) {
         super(0);
      }
   }

   /**
    * Has no fields or methods. The three constructors are empty and differ only in the argument
    * they accept and ignore.
    */
   public static final class ChatUpdateCompanion {
      public ChatUpdateCompanion() {
      }

      public ChatUpdateCompanion(DefaultConstructorMarker marker) {
      }

      public ChatUpdateCompanion(int unused) {
      }
   }

   /**
    * Reset is the third update with no fields. Like Idle and Cleared it keeps Object's equals and
    * hashCode, so two Reset objects built separately compare unequal and may hash differently.
    */
   public static final class Reset extends ChatUpdate {
      @NonNull
      public static final Reset instance = new Reset(0);

      public Reset() {
         super(0);
      }

      public Reset(int unused) {
         super(0);
      }
   }

   /**
    * Wraps one boolean. Two Flags are equal exactly when their booleans match, although every
    * constructor call still makes a new object.
    */
   public static final class Flag extends ChatUpdate {
      @NonNull
      public static final FlagCompanion companion = new FlagCompanion(0);
      /**
       * Public and final, so callers may read it directly, through getValue or through component1;
       * all three give the same boolean.
       */
      public final boolean value;

      public Flag(boolean value) {
         super(0);
         this.value = value;
      }

      public final boolean getValue() {
         return this.value;
      }

      /**
       * Positional accessor that returns the only field, the same value as getValue.
       */
      public final boolean component1() {
         return this.value;
      }

      /**
       * Always allocates a new Flag, even when value matches the current one. The receiver is
       * never changed.
       */
      @NonNull
      public final Flag copy(boolean value) {
         return new Flag(value);
      }

      // Bit 0 of the mask keeps the current value instead of the given one.
      public static Flag copy$default(Flag update, boolean value, int mask, Object unused) {
         if ((mask & 1) != 0) {
            value = update.value;
         }

         return update.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         // Hands the helper a builder preloaded with "Flag(value=", the boolean and ')', and
         // returns whatever string the helper gives back.
         return StringAppendUtil2.appendAndClose(new StringBuilder("Flag(value="), this.value, ')');
      }

      @Override
      public int hashCode() {
         // Boolean.hashCode yields 1231 for true and 1237 for false, so Flags that are equal
         // always share a hash.
         return Boolean.hashCode(this.value);
      }

      /**
       * The identity check comes first. Any non-Flag, including null, fails instanceof and returns
       * false before the cast, so the cast cannot throw.
       */
      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Flag)) {
            return false;
         } else {
            Flag that = (Flag)other;
            return this.value == that.value;
         }
      }

      public static final class FlagCompanion {
         public FlagCompanion() {
         }

         public FlagCompanion(DefaultConstructorMarker marker) {
         }

         public FlagCompanion(int unused) {
         }
      }
   }

   /**
    * Wraps one long with the same accessors, copy and equality as Flag. Equality is primitive ==
    * on the two longs.
    */
   public static final class Number extends ChatUpdate {
      @NonNull
      public static final NumberCompanion companion = new NumberCompanion(0);
      public final long value;

      public Number(long value) {
         super(0);
         this.value = value;
      }

      /**
       * Just delegates to the one-argument constructor and ignores the marker, so Number(5, null)
       * and Number(5) are equal.
       */
      public Number(long value, DefaultConstructorMarker marker) {
         this(value);
      }

      public final long getValue() {
         return this.value;
      }

      public final long component1() {
         return this.value;
      }

      @NonNull
      public final Number copy(long value) {
         return new Number(value);
      }

      /**
       * Worked example: if update.value is 3, copy$default(update, 7, 1, null) replaces 7 with 3
       * and returns Number(3), while mask 0 returns Number(7). Only bit 0 is tested, so a mask of
       * 2 behaves like 0. The trailing Object is never read.
       */
      public static Number copy$default(Number update, long value, int mask, Object unused) {
         if ((mask & 1) != 0) {
            value = update.value;
         }

         return update.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         // The builder starts with the prefix. The helper receives the long, the number 10, the
         // builder and the closing ')', and its return value becomes the result.
         StringBuilder builder = new StringBuilder("Number(value=");
         return ToStringHelper.appendAndClose(this.value, 10, builder, ')');
      }

      @Override
      public int hashCode() {
         // Long.hashCode folds the two 32-bit halves together with XOR. For example, 5 hashes to
         // 5, and -1 hashes to 0 because its upper and lower halves cancel. Equal longs always
         // give equal hashes, but unequal longs can collide.
         return Long.hashCode(this.value);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Number)) {
            return false;
         } else {
            // This cast is reached only after instanceof succeeded, so other is a non-null Number
            // here.
            Number that = (Number)other;
            return this.value == that.value;
         }
      }

      public static final class NumberCompanion {
         public NumberCompanion() {
         }

         public NumberCompanion(DefaultConstructorMarker marker) {
         }

         public NumberCompanion(int unused) {
         }
      }
   }

   /**
    * Holds one ChatPermissionOptionKind. Equality uses ==, so two holders are equal only when they
    * hold the very same object. The hash comes from that object, which stays consistent because
    * one object always gives one hash.
    */
   public static final class PermissionOptionKind extends ChatUpdate {
      @NonNull
      public static final PermissionOptionKindCompanion companion = new PermissionOptionKindCompanion(0);
      @NonNull
      public final ChatPermissionOptionKind value;

      public PermissionOptionKind(@NonNull ChatPermissionOptionKind value) {
         super(0);
         this.value = value;
      }

      @NonNull
      public final ChatPermissionOptionKind getValue() {
         return this.value;
      }

      @NonNull
      public final ChatPermissionOptionKind component1() {
         return this.value;
      }

      @NonNull
      public final PermissionOptionKind copy(@NonNull ChatPermissionOptionKind value) {
         return new PermissionOptionKind(value);
      }

      /**
       * With bit 0 set, update.value replaces the passed value, so that argument may be anything,
       * even null, because copy never sees it.
       */
      public static PermissionOptionKind copy$default(PermissionOptionKind update, ChatPermissionOptionKind value, int mask, Object unused) {
         if ((mask & 1) != 0) {
            value = update.value;
         }

         return update.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         // String concatenation calls the value's toString, so the text inside the parentheses is
         // whatever ChatPermissionOptionKind prints.
         return "PermissionOptionKind(value=" + this.value + ")";
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof PermissionOptionKind)) {
            return false;
         } else {
            PermissionOptionKind that = (PermissionOptionKind)other;
            return this.value == that.value;
         }
      }

      public static final class PermissionOptionKindCompanion {
         public PermissionOptionKindCompanion() {
         }

         public PermissionOptionKindCompanion(DefaultConstructorMarker marker) {
         }

         public PermissionOptionKindCompanion(int unused) {
         }
      }
   }

   /**
    * Holds one ChatContentPermissionState with the same contract as PermissionOptionKind. Equality
    * compares references with ==, the hash comes from the value, and every copy call returns a new
    * object.
    */
   public static final class PermissionState extends ChatUpdate {
      @NonNull
      public static final PermissionStateCompanion companion = new PermissionStateCompanion(0);
      @NonNull
      public final ChatContentPermissionState value;

      public PermissionState(@NonNull ChatContentPermissionState value) {
         super(0);
         this.value = value;
      }

      @NonNull
      public final ChatContentPermissionState getValue() {
         return this.value;
      }

      @NonNull
      public final ChatContentPermissionState component1() {
         return this.value;
      }

      @NonNull
      public final PermissionState copy(@NonNull ChatContentPermissionState value) {
         return new PermissionState(value);
      }

      /**
       * Worked example: copy$default(s, other, 1, null) returns a new PermissionState that holds
       * s.value, so it equals s but is a different object. With mask 0 the result holds other
       * instead.
       */
      public static PermissionState copy$default(PermissionState update, ChatContentPermissionState value, int mask, Object unused) {
         if ((mask & 1) != 0) {
            value = update.value;
         }

         return update.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         return "PermissionState(value=" + this.value + ")";
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof PermissionState)) {
            return false;
         } else {
            PermissionState that = (PermissionState)other;
            // == compares references rather than calling equals, so any equals method defined on
            // the value type is not consulted here.
            return this.value == that.value;
         }
      }

      /**
       * Has the same empty shape as every other companion here; no code in this class reads it.
       */
      public static final class PermissionStateCompanion {
         public PermissionStateCompanion() {
         }

         public PermissionStateCompanion(DefaultConstructorMarker marker) {
         }

         public PermissionStateCompanion(int unused) {
         }
      }
   }

   /**
    * Holds one ChatPlanState. Like the other holders that use ==, two holders are equal only when
    * they share the same ChatPlanState object.
    */
   public static final class PlanState extends ChatUpdate {
      @NonNull
      public static final PlanStateCompanion companion = new PlanStateCompanion(0);
      @NonNull
      public final ChatPlanState value;

      public PlanState(@NonNull ChatPlanState value) {
         super(0);
         this.value = value;
      }

      @NonNull
      public final ChatPlanState getValue() {
         return this.value;
      }

      @NonNull
      public final ChatPlanState component1() {
         return this.value;
      }

      @NonNull
      public final PlanState copy(@NonNull ChatPlanState value) {
         return new PlanState(value);
      }

      /**
       * Bit 0 of the mask chooses the current plan state over the argument; any other bit set in
       * the mask has no effect.
       */
      public static PlanState copy$default(PlanState update, ChatPlanState value, int mask, Object unused) {
         if ((mask & 1) != 0) {
            value = update.value;
         }

         return update.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         // The result is "PlanState(value=", then the value's own text, then ")".
         return "PlanState(value=" + this.value + ")";
      }

      @Override
      public int hashCode() {
         // The hash is delegated entirely to the value, so a holder hashes the same as the value
         // it wraps.
         return this.value.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof PlanState)) {
            return false;
         } else {
            PlanState that = (PlanState)other;
            return this.value == that.value;
         }
      }

      public static final class PlanStateCompanion {
         public PlanStateCompanion() {
         }

         public PlanStateCompanion(DefaultConstructorMarker marker) {
         }

         public PlanStateCompanion(int unused) {
         }
      }
   }

   /**
    * Holds one ChatPlanPriority. Every member mirrors PlanState with the value type swapped,
    * including == equality and a hash taken from the value.
    */
   public static final class PlanStepPriority extends ChatUpdate {
      @NonNull
      public static final PlanStepPriorityCompanion companion = new PlanStepPriorityCompanion(0);
      @NonNull
      public final ChatPlanPriority value;

      /**
       * Stores the reference exactly as given; the holder never inspects it.
       */
      public PlanStepPriority(@NonNull ChatPlanPriority value) {
         super(0);
         this.value = value;
      }

      @NonNull
      public final ChatPlanPriority getValue() {
         return this.value;
      }

      @NonNull
      public final ChatPlanPriority component1() {
         return this.value;
      }

      @NonNull
      public final PlanStepPriority copy(@NonNull ChatPlanPriority value) {
         return new PlanStepPriority(value);
      }

      /**
       * Worked example: if update holds priority p, copy$default(update, q, 1, null) returns
       * PlanStepPriority(p), and mask 0 returns PlanStepPriority(q). Either way the result is a
       * new holder.
       */
      public static PlanStepPriority copy$default(PlanStepPriority update, ChatPlanPriority value, int mask, Object unused) {
         if ((mask & 1) != 0) {
            value = update.value;
         }

         return update.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         return "PlanStepPriority(value=" + this.value + ")";
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof PlanStepPriority)) {
            return false;
         } else {
            PlanStepPriority that = (PlanStepPriority)other;
            return this.value == that.value;
         }
      }

      public static final class PlanStepPriorityCompanion {
         public PlanStepPriorityCompanion() {
         }

         public PlanStepPriorityCompanion(DefaultConstructorMarker marker) {
         }

         public PlanStepPriorityCompanion(int unused) {
         }
      }
   }

   /**
    * Holds one ChatPlanEntryStatus, with the same == equality and value-derived hash as the other
    * holders of Chat-prefixed values.
    */
   public static final class PlanStepStatus extends ChatUpdate {
      @NonNull
      public static final PlanStepStatusCompanion companion = new PlanStepStatusCompanion(0);
      @NonNull
      public final ChatPlanEntryStatus value;

      public PlanStepStatus(@NonNull ChatPlanEntryStatus value) {
         super(0);
         this.value = value;
      }

      @NonNull
      public final ChatPlanEntryStatus getValue() {
         return this.value;
      }

      @NonNull
      public final ChatPlanEntryStatus component1() {
         return this.value;
      }

      @NonNull
      public final PlanStepStatus copy(@NonNull ChatPlanEntryStatus value) {
         return new PlanStepStatus(value);
      }

      /**
       * Mask bit 0 keeps the current status; when the bit is clear, the given status is used.
       */
      public static PlanStepStatus copy$default(PlanStepStatus update, ChatPlanEntryStatus value, int mask, Object unused) {
         if ((mask & 1) != 0) {
            value = update.value;
         }

         return update.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         return "PlanStepStatus(value=" + this.value + ")";
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof PlanStepStatus)) {
            return false;
         } else {
            PlanStepStatus that = (PlanStepStatus)other;
            // Two PlanStepStatus holders are equal only if they reference the same status object.
            return this.value == that.value;
         }
      }

      public static final class PlanStepStatusCompanion {
         public PlanStepStatusCompanion() {
         }

         public PlanStepStatusCompanion(DefaultConstructorMarker marker) {
         }

         public PlanStepStatusCompanion(int unused) {
         }
      }
   }

   /**
    * Holds one content reference. Unlike the holders that compare with ==, equality here goes
    * through Intrinsics.areEqual on the two slices.
    */
   public static final class Text extends ChatUpdate {
      /**
       * Built once when Text is initialised; it has no members that use the slice.
       */
      @NonNull
      public static final TextCompanion companion = new TextCompanion(0);
      /**
       * Named slice rather than value, so the getter is getSlice; component1 returns the same
       * reference.
       */
      @NonNull
      public final RustContentReference slice;

      public Text(@NonNull RustContentReference slice) {
         super(0);
         this.slice = slice;
      }

      @NonNull
      public final RustContentReference getSlice() {
         return this.slice;
      }

      @NonNull
      public final RustContentReference component1() {
         return this.slice;
      }

      @NonNull
      public final Text copy(@NonNull RustContentReference slice) {
         return new Text(slice);
      }

      /**
       * Uses the same mask rule as the other holders: bit 0 keeps the current slice and ignores
       * the argument.
       */
      public static Text copy$default(Text update, RustContentReference slice, int mask, Object unused) {
         if ((mask & 1) != 0) {
            slice = update.slice;
         }

         return update.copy(slice);
      }

      @Override
      @NonNull
      public String toString() {
         // Prints "Text(slice=", then the slice's own toString, then ")".
         return "Text(slice=" + this.slice + ")";
      }

      @Override
      public int hashCode() {
         // The hash comes from the slice. Text objects that are equal by areEqual share a hash
         // only as far as RustContentReference's equals and hashCode agree.
         return this.slice.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Text)) {
            return false;
         } else {
            Text that = (Text)other;
            // areEqual treats two nulls as equal and otherwise calls equals on the first argument.
            // So, unlike the == holders, two different slice objects can compare equal.
            return Intrinsics.areEqual(this.slice, that.slice);
         }
      }

      public static final class TextCompanion {
         public TextCompanion() {
         }

         public TextCompanion(DefaultConstructorMarker marker) {
         }

         public TextCompanion(int unused) {
         }
      }
   }

   /**
    * Holds one ChatToolIcon, compared with == and hashed through the value, like the other holders
    * of Chat-prefixed values.
    */
   public static final class ToolIcon extends ChatUpdate {
      @NonNull
      public static final ToolIconCompanion companion = new ToolIconCompanion(0);
      @NonNull
      public final ChatToolIcon value;

      public ToolIcon(@NonNull ChatToolIcon value) {
         super(0);
         this.value = value;
      }

      @NonNull
      public final ChatToolIcon getValue() {
         return this.value;
      }

      @NonNull
      public final ChatToolIcon component1() {
         return this.value;
      }

      @NonNull
      public final ToolIcon copy(@NonNull ChatToolIcon value) {
         return new ToolIcon(value);
      }

      /**
       * Worked example: copy$default(icon, other, 1, null) returns a new ToolIcon holding
       * icon.value, and mask 0 returns one holding other.
       */
      public static ToolIcon copy$default(ToolIcon update, ChatToolIcon value, int mask, Object unused) {
         if ((mask & 1) != 0) {
            value = update.value;
         }

         return update.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         return "ToolIcon(value=" + this.value + ")";
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ToolIcon)) {
            return false;
         } else {
            ToolIcon that = (ToolIcon)other;
            // True only when both holders reference the same ChatToolIcon object.
            return this.value == that.value;
         }
      }

      public static final class ToolIconCompanion {
         public ToolIconCompanion() {
         }

         public ToolIconCompanion(DefaultConstructorMarker marker) {
         }

         public ToolIconCompanion(int unused) {
         }
      }
   }

   /**
    * Holds one ChatToolKind with the same accessors, copy rule and == equality as ToolIcon.
    */
   public static final class ToolKind extends ChatUpdate {
      @NonNull
      public static final ToolKindCompanion companion = new ToolKindCompanion(0);
      @NonNull
      public final ChatToolKind value;

      public ToolKind(@NonNull ChatToolKind value) {
         super(0);
         this.value = value;
      }

      @NonNull
      public final ChatToolKind getValue() {
         return this.value;
      }

      @NonNull
      public final ChatToolKind component1() {
         return this.value;
      }

      @NonNull
      public final ToolKind copy(@NonNull ChatToolKind value) {
         return new ToolKind(value);
      }

      /**
       * Only bit 0 of the mask is read; the trailing Object parameter is never used.
       */
      public static ToolKind copy$default(ToolKind update, ChatToolKind value, int mask, Object unused) {
         if ((mask & 1) != 0) {
            value = update.value;
         }

         return update.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         return "ToolKind(value=" + this.value + ")";
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ToolKind)) {
            return false;
         } else {
            ToolKind that = (ToolKind)other;
            // Two ToolKind holders are equal only when both point to the same ChatToolKind object.
            return this.value == that.value;
         }
      }

      public static final class ToolKindCompanion {
         public ToolKindCompanion() {
         }

         public ToolKindCompanion(DefaultConstructorMarker marker) {
         }

         public ToolKindCompanion(int unused) {
         }
      }
   }

   /**
    * Holds one ChatToolPhase. Its members match ToolKind's, so equality is by reference and the
    * hash comes from the phase.
    */
   public static final class ToolPhase extends ChatUpdate {
      @NonNull
      public static final ToolPhaseCompanion companion = new ToolPhaseCompanion(0);
      @NonNull
      public final ChatToolPhase value;

      public ToolPhase(@NonNull ChatToolPhase value) {
         super(0);
         this.value = value;
      }

      @NonNull
      public final ChatToolPhase getValue() {
         return this.value;
      }

      @NonNull
      public final ChatToolPhase component1() {
         return this.value;
      }

      @NonNull
      public final ToolPhase copy(@NonNull ChatToolPhase value) {
         return new ToolPhase(value);
      }

      /**
       * With bit 0 set, the current phase is kept; with the bit clear, the given phase is used.
       * Either way a new ToolPhase is returned.
       */
      public static ToolPhase copy$default(ToolPhase update, ChatToolPhase value, int mask, Object unused) {
         if ((mask & 1) != 0) {
            value = update.value;
         }

         return update.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         // The text inside the parentheses comes from ChatToolPhase's own toString.
         return "ToolPhase(value=" + this.value + ")";
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ToolPhase)) {
            return false;
         } else {
            ToolPhase that = (ToolPhase)other;
            return this.value == that.value;
         }
      }

      public static final class ToolPhaseCompanion {
         public ToolPhaseCompanion() {
         }

         public ToolPhaseCompanion(DefaultConstructorMarker marker) {
         }

         public ToolPhaseCompanion(int unused) {
         }
      }
   }

   /**
    * Holds one resource mention. Equality goes through Intrinsics.areEqual rather than ==, while the hash comes
    * from the value's own hashCode.
    */
   public static final class ResourceMention extends ChatUpdate {
      /**
       * Built once when ResourceMention is initialised; like the other companions, it declares no
       * members.
       */
      @NonNull
      public static final ResourceMentionCompanion companion = new ResourceMentionCompanion(0);
      @NonNull
      public final ChatResourceMention value;

      public ResourceMention(@NonNull ChatResourceMention value) {
         super(0);
         this.value = value;
      }

      @NonNull
      public final ChatResourceMention getValue() {
         return this.value;
      }

      @NonNull
      public final ChatResourceMention component1() {
         return this.value;
      }

      @NonNull
      public final ResourceMention copy(@NonNull ChatResourceMention value) {
         return new ResourceMention(value);
      }

      /**
       * The mask rule is unchanged here: bit 0 keeps the current mention, and the passed mention
       * is used only when the bit is clear.
       */
      public static ResourceMention copy$default(ResourceMention update, ChatResourceMention value, int mask, Object unused) {
         if ((mask & 1) != 0) {
            value = update.value;
         }

         return update.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         // Prints "ResourceMention(value=", then the mention's own toString, then ")".
         return "ResourceMention(value=" + this.value + ")";
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ResourceMention)) {
            return false;
         } else {
            ResourceMention that = (ResourceMention)other;
            // areEqual returns true for two nulls and otherwise calls equals on the first mention,
            // so two distinct mention objects can still count as equal.
            return Intrinsics.areEqual(this.value, that.value);
         }
      }

      public static final class ResourceMentionCompanion {
         public ResourceMentionCompanion() {
         }

         public ResourceMentionCompanion(DefaultConstructorMarker marker) {
         }

         public ResourceMentionCompanion(int unused) {
         }
      }
   }

   /**
    * Holds one ChatContentQuestionMode, compared with == and hashed through the mode.
    */
   public static final class QuestionMode extends ChatUpdate {
      @NonNull
      public static final QuestionModeCompanion companion = new QuestionModeCompanion(0);
      @NonNull
      public final ChatContentQuestionMode value;

      public QuestionMode(@NonNull ChatContentQuestionMode value) {
         super(0);
         this.value = value;
      }

      @NonNull
      public final ChatContentQuestionMode getValue() {
         return this.value;
      }

      @NonNull
      public final ChatContentQuestionMode component1() {
         return this.value;
      }

      @NonNull
      public final QuestionMode copy(@NonNull ChatContentQuestionMode value) {
         return new QuestionMode(value);
      }

      /**
       * Worked example: if update holds mode m, copy$default(update, n, 1, null) builds
       * QuestionMode(m), and mask 0 builds QuestionMode(n).
       */
      public static QuestionMode copy$default(QuestionMode update, ChatContentQuestionMode value, int mask, Object unused) {
         if ((mask & 1) != 0) {
            value = update.value;
         }

         return update.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         return "QuestionMode(value=" + this.value + ")";
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof QuestionMode)) {
            return false;
         } else {
            QuestionMode that = (QuestionMode)other;
            // Equal only when both holders share the same mode object.
            return this.value == that.value;
         }
      }

      public static final class QuestionModeCompanion {
         public QuestionModeCompanion() {
         }

         public QuestionModeCompanion(DefaultConstructorMarker marker) {
         }

         public QuestionModeCompanion(int unused) {
         }
      }
   }

   /**
    * Holds one ChatContentAnswerOutcome with the same contract as QuestionMode: a final field, ==
    * equality and a hash taken from the outcome.
    */
   public static final class AnswerOutcome extends ChatUpdate {
      @NonNull
      public static final AnswerOutcomeCompanion companion = new AnswerOutcomeCompanion(0);
      @NonNull
      public final ChatContentAnswerOutcome value;

      public AnswerOutcome(@NonNull ChatContentAnswerOutcome value) {
         super(0);
         this.value = value;
      }

      @NonNull
      public final ChatContentAnswerOutcome getValue() {
         return this.value;
      }

      @NonNull
      public final ChatContentAnswerOutcome component1() {
         return this.value;
      }

      @NonNull
      public final AnswerOutcome copy(@NonNull ChatContentAnswerOutcome value) {
         return new AnswerOutcome(value);
      }

      /**
       * Bit 0 of the mask keeps the current outcome; other bits and the final Object are ignored.
       */
      public static AnswerOutcome copy$default(AnswerOutcome update, ChatContentAnswerOutcome value, int mask, Object unused) {
         if ((mask & 1) != 0) {
            value = update.value;
         }

         return update.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         return "AnswerOutcome(value=" + this.value + ")";
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof AnswerOutcome)) {
            return false;
         } else {
            AnswerOutcome that = (AnswerOutcome)other;
            // Equality is by reference to the outcome, not by its equals method.
            return this.value == that.value;
         }
      }

      public static final class AnswerOutcomeCompanion {
         public AnswerOutcomeCompanion() {
         }

         public AnswerOutcomeCompanion(DefaultConstructorMarker marker) {
         }

         public AnswerOutcomeCompanion(int unused) {
         }
      }
   }

   /**
    * Holds one ChatFailure. Like the other holders that use ==, equality needs the same
    * ChatFailure object on both sides.
    */
   public static final class Failure extends ChatUpdate {
      @NonNull
      public static final FailureCompanion companion = new FailureCompanion(0);
      @NonNull
      public final ChatFailure value;

      /**
       * No null check is made, so a null failure would only surface later, when hashCode
       * dereferences it.
       */
      public Failure(@NonNull ChatFailure value) {
         super(0);
         this.value = value;
      }

      @NonNull
      public final ChatFailure getValue() {
         return this.value;
      }

      @NonNull
      public final ChatFailure component1() {
         return this.value;
      }

      @NonNull
      public final Failure copy(@NonNull ChatFailure value) {
         return new Failure(value);
      }

      /**
       * Worked example: copy$default(f, g, 1, null) returns a new Failure holding f.value, and
       * mask 0 returns one holding g.
       */
      public static Failure copy$default(Failure update, ChatFailure value, int mask, Object unused) {
         if ((mask & 1) != 0) {
            value = update.value;
         }

         return update.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         return "Failure(value=" + this.value + ")";
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Failure)) {
            return false;
         } else {
            Failure that = (Failure)other;
            return this.value == that.value;
         }
      }

      public static final class FailureCompanion {
         public FailureCompanion() {
         }

         public FailureCompanion(DefaultConstructorMarker marker) {
         }

         public FailureCompanion(int unused) {
         }
      }
   }

   /**
    * Holds one ChatFailureCardPresentation, compared with == and hashed through the presentation.
    */
   public static final class FailurePresentation extends ChatUpdate {
      @NonNull
      public static final FailurePresentationCompanion companion = new FailurePresentationCompanion(0);
      @NonNull
      public final ChatFailureCardPresentation value;

      public FailurePresentation(@NonNull ChatFailureCardPresentation value) {
         super(0);
         this.value = value;
      }

      @NonNull
      public final ChatFailureCardPresentation getValue() {
         return this.value;
      }

      @NonNull
      public final ChatFailureCardPresentation component1() {
         return this.value;
      }

      @NonNull
      public final FailurePresentation copy(@NonNull ChatFailureCardPresentation value) {
         return new FailurePresentation(value);
      }

      /**
       * Bit 0 of the mask chooses the current presentation over the argument, and a new holder is
       * returned in both cases.
       */
      public static FailurePresentation copy$default(FailurePresentation update, ChatFailureCardPresentation value, int mask, Object unused) {
         if ((mask & 1) != 0) {
            value = update.value;
         }

         return update.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         // Prints "FailurePresentation(value=", then the presentation's own toString, then ")".
         return "FailurePresentation(value=" + this.value + ")";
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof FailurePresentation)) {
            return false;
         } else {
            FailurePresentation that = (FailurePresentation)other;
            return this.value == that.value;
         }
      }

      public static final class FailurePresentationCompanion {
         public FailurePresentationCompanion() {
         }

         public FailurePresentationCompanion(DefaultConstructorMarker marker) {
         }

         public FailurePresentationCompanion(int unused) {
         }
      }
   }

   /**
    * Holds one expert command mention. Equality goes through Intrinsics.areEqual rather than ==, while the hash
    * comes from the value's own hashCode.
    */
   public static final class ExpertCommand extends ChatUpdate {
      /**
       * Built once when ExpertCommand is initialised; it carries no state.
       */
      @NonNull
      public static final ExpertCommandCompanion companion = new ExpertCommandCompanion(0);
      @NonNull
      public final ChatExpertCommandMention value;

      public ExpertCommand(@NonNull ChatExpertCommandMention value) {
         super(0);
         this.value = value;
      }

      @NonNull
      public final ChatExpertCommandMention getValue() {
         return this.value;
      }

      @NonNull
      public final ChatExpertCommandMention component1() {
         return this.value;
      }

      @NonNull
      public final ExpertCommand copy(@NonNull ChatExpertCommandMention value) {
         return new ExpertCommand(value);
      }

      /**
       * The usual mask rule applies: bit 0 keeps the current command mention, otherwise the given
       * one is used.
       */
      public static ExpertCommand copy$default(ExpertCommand update, ChatExpertCommandMention value, int mask, Object unused) {
         if ((mask & 1) != 0) {
            value = update.value;
         }

         return update.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         // The text inside the parentheses is whatever ChatExpertCommandMention's toString
         // returns.
         return "ExpertCommand(value=" + this.value + ")";
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ExpertCommand)) {
            return false;
         } else {
            ExpertCommand that = (ExpertCommand)other;
            // Null-safe comparison through areEqual: two nulls are equal, and otherwise the first
            // mention's equals decides.
            return Intrinsics.areEqual(this.value, that.value);
         }
      }

      public static final class ExpertCommandCompanion {
         public ExpertCommandCompanion() {
         }

         public ExpertCommandCompanion(DefaultConstructorMarker marker) {
         }

         public ExpertCommandCompanion(int unused) {
         }
      }
   }

   /**
    * Holds one ChatContentQuestionState with == equality and a hash taken from the state, like
    * QuestionMode.
    */
   public static final class QuestionState extends ChatUpdate {
      @NonNull
      public static final QuestionStateCompanion companion = new QuestionStateCompanion(0);
      @NonNull
      public final ChatContentQuestionState value;

      public QuestionState(@NonNull ChatContentQuestionState value) {
         super(0);
         this.value = value;
      }

      @NonNull
      public final ChatContentQuestionState getValue() {
         return this.value;
      }

      @NonNull
      public final ChatContentQuestionState component1() {
         return this.value;
      }

      @NonNull
      public final QuestionState copy(@NonNull ChatContentQuestionState value) {
         return new QuestionState(value);
      }

      /**
       * Worked example: if update holds state s, copy$default(update, t, 1, null) returns
       * QuestionState(s), and mask 0 returns QuestionState(t).
       */
      public static QuestionState copy$default(QuestionState update, ChatContentQuestionState value, int mask, Object unused) {
         if ((mask & 1) != 0) {
            value = update.value;
         }

         return update.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         return "QuestionState(value=" + this.value + ")";
      }

      @Override
      public int hashCode() {
         return this.value.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof QuestionState)) {
            return false;
         } else {
            QuestionState that = (QuestionState)other;
            // Two QuestionState holders are equal only when they reference the same state object.
            return this.value == that.value;
         }
      }

      /**
       * Has the same empty companion shape as the other holders, with three constructors that
       * ignore their argument.
       */
      public static final class QuestionStateCompanion {
         public QuestionStateCompanion() {
         }

         public QuestionStateCompanion(DefaultConstructorMarker marker) {
         }

         public QuestionStateCompanion(int unused) {
         }
      }
   }
}
