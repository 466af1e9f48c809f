/*
 * Holds a closed family of immutable chat content values, each a final subclass of an empty
 * abstract base, which callers tell apart with instanceof. Most subclasses wrap one field: a text
 * slice, a boolean, a long, or a state, kind, icon, phase, failure, outcome, status or priority
 * object. ExpertCommand carries two strings and ResourceMention carries four fields. Each
 * data-carrying subclass offers a getter, Kotlin-style componentN and copy methods, and equals,
 * hashCode and toString built from its fields. Blank, Void and Empty carry nothing and expose a
 * shared INSTANCE. ResourceKind lists the kinds a ResourceMention can name. No mutable state is
 * shared.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPlanEntryStatus;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPlanPriority;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPlanState;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolIcon;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolPhase;

import kotlin.enums.EnumEntriesKt;

import unnamed.ChatContentTextSlice;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * The base declares no fields and no behaviour of its own, so code that receives a
 * ChatContentValue learns what it holds only by testing its runtime subclass and reading that
 * subclass's fields.
 */
public abstract class ChatContentValue {
   public ChatContentValue() {
   }

   /**
    * The marker argument is never read. Passing null, as every subclass in this file does, simply
    * runs the no-argument constructor, so both paths build the same object.
    */
   public ChatContentValue(DefaultConstructorMarker $constructor_marker) {
      this();
   }

   /**
    * Text wraps a single ChatContentTextSlice. Both equality and hash come from that slice alone,
    * so two Text values built from equal slices can replace each other as map keys or set members.
    */
   public static final class Text extends ChatContentValue {
      @NonNull
      public final ChatContentTextSlice slice;

      public Text(@NonNull ChatContentTextSlice slice) {
         // The constructor does no null check on slice. android.annotation.NonNull is not enforced
         // at run time, so a null slice is stored as given and only fails later, when hashCode
         // dereferences it.
         super((DefaultConstructorMarker)null);
         this.slice = slice;
      }

      @NonNull
      public final ChatContentTextSlice getSlice() {
         return this.slice;
      }

      @NonNull
      public final ChatContentTextSlice component1() {
         return this.slice;
      }

      @NonNull
      public final ChatContentValue.Text copy(@NonNull ChatContentTextSlice slice) {
         return new ChatContentValue.Text(slice);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.Text copy$default(ChatContentValue.Text source, ChatContentTextSlice slice, int mask, Object marker) {
         // As a worked case, copy$default(t, null, 1, null) ignores the null and returns a Text
         // holding t's slice. With mask 0 the passed slice is used as given. The marker parameter
         // is never read.
         if ((mask & 1) != 0) {
            slice = source.slice;
         }

         return source.copy(slice);
      }

      @Override
      @NonNull
      public String toString() {
         // The output is "Text(slice=" followed by the slice's own toString and a closing
         // parenthesis, so log text depends on how ChatContentTextSlice renders itself.
         return "Text(slice=" + this.slice + ')';
      }

      @Override
      public int hashCode() {
         return this.slice.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object that) {
         // The identity test short-circuits the common case. The instanceof test then rejects null
         // and every other subclass, so a Flag or a Number never equals a Text, whatever it holds.
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.Text)) {
            return false;
         } else {
            ChatContentValue.Text other = (ChatContentValue.Text)that;
            // Intrinsics.areEqual is a null-safe equals: it is true when both sides are null and
            // otherwise delegates to the first argument's equals.
            if (!Intrinsics.areEqual(this.slice, other.slice)) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * Flag wraps one primitive boolean. Only two distinct contents exist, but each constructor call
    * makes a new object, so two Flag(true) values must be compared with equals rather than ==.
    */
   public static final class Flag extends ChatContentValue {
      public final boolean value;

      public Flag(boolean value) {
         super((DefaultConstructorMarker)null);
         this.value = value;
      }

      public final boolean getValue() {
         return this.value;
      }

      public final boolean component1() {
         return this.value;
      }

      @NonNull
      public final ChatContentValue.Flag copy(boolean value) {
         return new ChatContentValue.Flag(value);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.Flag copy$default(ChatContentValue.Flag source, boolean value, int mask, Object marker) {
         // Tracing the mask: on a Flag(true), copy$default(f, false, 1, null) returns Flag(true),
         // because bit 1 keeps the current value. The same call with mask 0 returns Flag(false).
         if ((mask & 1) != 0) {
            value = source.value;
         }

         return source.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         return "Flag(value=" + this.value + ')';
      }

      @Override
      public int hashCode() {
         // Boolean.hashCode gives 1231 for true and 1237 for false, so the two possible flags
         // never share a hash code.
         return Boolean.hashCode(this.value);
      }

      @Override
      public boolean equals(@Nullable Object that) {
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.Flag)) {
            return false;
         } else {
            ChatContentValue.Flag other = (ChatContentValue.Flag)that;
            // Both sides are primitives, so this is a plain value comparison with no boxing and no
            // null case.
            if (this.value != other.value) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * Number wraps one long. Inside ChatContentValue the simple name Number resolves to this nested
    * class rather than java.lang.Number, so code in this file that needs the standard type has to
    * write its full name.
    */
   public static final class Number extends ChatContentValue {
      public final long value;

      public Number(long value) {
         super((DefaultConstructorMarker)null);
         this.value = value;
      }

      public final long getValue() {
         return this.value;
      }

      public final long component1() {
         return this.value;
      }

      @NonNull
      public final ChatContentValue.Number copy(long value) {
         return new ChatContentValue.Number(value);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.Number copy$default(ChatContentValue.Number source, long value, int mask, Object marker) {
         // Tracing the mask: copy$default(n, 9L, 1, null) on Number(4) returns Number(4), while
         // mask 0 returns Number(9). Only bit 1 is tested, so higher bits have no effect.
         if ((mask & 1) != 0) {
            value = source.value;
         }

         return source.copy(value);
      }

      @Override
      @NonNull
      public String toString() {
         // For Number(42) the output is "Number(value=42)", using the decimal form of the long.
         return "Number(value=" + this.value + ')';
      }

      @Override
      public int hashCode() {
         // Long.hashCode folds the high 32 bits into the low 32 bits with XOR. Number(5) hashes to
         // 5, while Number(-1) and Number(0) both hash to 0. The equals method still tells such
         // values apart.
         return Long.hashCode(this.value);
      }

      @Override
      public boolean equals(@Nullable Object that) {
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.Number)) {
            return false;
         } else {
            ChatContentValue.Number other = (ChatContentValue.Number)that;
            if (this.value != other.value) {
               return false;
            } else {
               return true;
            }
         }
      }

      /**
       * This constructor ignores its marker and forwards value, so Number(v, null) builds an
       * object equal to Number(v).
       */
      public Number(long value, DefaultConstructorMarker $constructor_marker) {
         this(value);
      }
   }

   /**
    * Blank has no fields and does not override equals, hashCode or toString, so equality is object
    * identity. INSTANCE equals only itself, and a separately constructed Blank equals neither
    * INSTANCE nor any other Blank.
    */
   public static final class Blank extends ChatContentValue {
      @NonNull
      public static final ChatContentValue.Blank INSTANCE = new ChatContentValue.Blank();

      public Blank() {
         super((DefaultConstructorMarker)null);
      }
   }

   /**
    * Void follows the same identity rules as Blank. Inside ChatContentValue the simple name Void
    * refers to this class and shadows java.lang.Void.
    */
   public static final class Void extends ChatContentValue {
      @NonNull
      public static final ChatContentValue.Void INSTANCE = new ChatContentValue.Void();

      public Void() {
         super((DefaultConstructorMarker)null);
      }
   }

   /**
    * Empty is the third stateless subclass. Blank, Void and Empty are distinct classes, so under
    * identity equality no instance of one ever equals an instance of another.
    */
   public static final class Empty extends ChatContentValue {
      @NonNull
      public static final ChatContentValue.Empty INSTANCE = new ChatContentValue.Empty();

      public Empty() {
         super((DefaultConstructorMarker)null);
      }
   }

   /**
    * PermissionState wraps one ChatContentPermissionState. Its toString labels the field "value"
    * rather than "state", so log output reads PermissionState(value=...).
    */
   public static final class PermissionState extends ChatContentValue {
      @NonNull
      public final ChatContentPermissionState state;

      public PermissionState(@NonNull ChatContentPermissionState state) {
         super((DefaultConstructorMarker)null);
         this.state = state;
      }

      @NonNull
      public final ChatContentPermissionState getState() {
         return this.state;
      }

      @NonNull
      public final ChatContentPermissionState component1() {
         return this.state;
      }

      @NonNull
      public final ChatContentValue.PermissionState copy(@NonNull ChatContentPermissionState state) {
         return new ChatContentValue.PermissionState(state);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.PermissionState copy$default(ChatContentValue.PermissionState source, ChatContentPermissionState state, int mask, Object marker) {
         // With mask 1 the copy keeps the current state and discards the argument. With mask 0 the
         // argument replaces it.
         if ((mask & 1) != 0) {
            state = source.state;
         }

         return source.copy(state);
      }

      @Override
      @NonNull
      public String toString() {
         return "PermissionState(value=" + this.state + ')';
      }

      @Override
      public int hashCode() {
         // The hash delegates to the wrapped state's hashCode. Since equals below accepts only the
         // very same state object, equal PermissionState values always share a hash.
         return this.state.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object that) {
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.PermissionState)) {
            return false;
         } else {
            ChatContentValue.PermissionState other = (ChatContentValue.PermissionState)that;
            // The != test compares references, not equals results. Two PermissionState values are
            // equal only when they hold the identical state object, which for enum constants is
            // the same as ordinary equality.
            if (this.state != other.state) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * QuestionMode wraps one ChatContentQuestionMode and has the same shape as PermissionState: a
    * getter, component1, copy, a "value=" toString, and a hash and equality taken from the single
    * field.
    */
   public static final class QuestionMode extends ChatContentValue {
      @NonNull
      public final ChatContentQuestionMode mode;

      public QuestionMode(@NonNull ChatContentQuestionMode mode) {
         super((DefaultConstructorMarker)null);
         this.mode = mode;
      }

      @NonNull
      public final ChatContentQuestionMode getMode() {
         return this.mode;
      }

      @NonNull
      public final ChatContentQuestionMode component1() {
         return this.mode;
      }

      @NonNull
      public final ChatContentValue.QuestionMode copy(@NonNull ChatContentQuestionMode mode) {
         return new ChatContentValue.QuestionMode(mode);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.QuestionMode copy$default(ChatContentValue.QuestionMode source, ChatContentQuestionMode mode, int mask, Object marker) {
         if ((mask & 1) != 0) {
            // Bit 1 of mask selects the current mode over the mode argument. No other bit is
            // tested.
            mode = source.mode;
         }

         return source.copy(mode);
      }

      @Override
      @NonNull
      public String toString() {
         return "QuestionMode(value=" + this.mode + ')';
      }

      @Override
      public int hashCode() {
         return this.mode.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object that) {
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.QuestionMode)) {
            return false;
         } else {
            ChatContentValue.QuestionMode other = (ChatContentValue.QuestionMode)that;
            // The mode is compared by reference, so equality requires the identical
            // ChatContentQuestionMode object.
            if (this.mode != other.mode) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * QuestionState wraps one ChatContentQuestionState. It is a separate class from QuestionMode,
    * so a QuestionState never equals a QuestionMode, even if both wrapped objects print alike.
    */
   public static final class QuestionState extends ChatContentValue {
      @NonNull
      public final ChatContentQuestionState state;

      public QuestionState(@NonNull ChatContentQuestionState state) {
         super((DefaultConstructorMarker)null);
         this.state = state;
      }

      @NonNull
      public final ChatContentQuestionState getState() {
         return this.state;
      }

      @NonNull
      public final ChatContentQuestionState component1() {
         return this.state;
      }

      @NonNull
      public final ChatContentValue.QuestionState copy(@NonNull ChatContentQuestionState state) {
         return new ChatContentValue.QuestionState(state);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.QuestionState copy$default(ChatContentValue.QuestionState source, ChatContentQuestionState state, int mask, Object marker) {
         if ((mask & 1) != 0) {
            state = source.state;
         }

         return source.copy(state);
      }

      @Override
      @NonNull
      public String toString() {
         // The output is "QuestionState(value=" plus the state's toString and a closing
         // parenthesis.
         return "QuestionState(value=" + this.state + ')';
      }

      @Override
      public int hashCode() {
         return this.state.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object that) {
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.QuestionState)) {
            return false;
         } else {
            ChatContentValue.QuestionState other = (ChatContentValue.QuestionState)that;
            // The reference comparison means equality follows the identity of the wrapped state
            // object.
            if (this.state != other.state) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * ExpertCommand carries two non-null strings in a fixed order: component1 is occurrenceId and
    * component2 is label. Swapping the constructor arguments therefore builds a different, unequal
    * value.
    */
   public static final class ExpertCommand extends ChatContentValue {
      @NonNull
      public final String occurrenceId;
      @NonNull
      public final String label;

      public ExpertCommand(@NonNull String occurrenceId, @NonNull String label) {
         super((DefaultConstructorMarker)null);
         this.occurrenceId = occurrenceId;
         this.label = label;
      }

      @NonNull
      public final String getOccurrenceId() {
         return this.occurrenceId;
      }

      @NonNull
      public final String getLabel() {
         return this.label;
      }

      @NonNull
      public final String component1() {
         return this.occurrenceId;
      }

      @NonNull
      public final String component2() {
         return this.label;
      }

      @NonNull
      public final ChatContentValue.ExpertCommand copy(@NonNull String occurrenceId, @NonNull String label) {
         return new ChatContentValue.ExpertCommand(occurrenceId, label);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.ExpertCommand copy$default(ChatContentValue.ExpertCommand source, String occurrenceId, String label, int mask, Object marker) {
         // Bit 1 guards occurrenceId and bit 2 guards label, in parameter order. With mask 2 and
         // occurrenceId "b", the copy takes "b" and keeps the old label. Mask 3 keeps both fields
         // and yields a value equal to the source.
         if ((mask & 1) != 0) {
            occurrenceId = source.occurrenceId;
         }

         if ((mask & 2) != 0) {
            label = source.label;
         }

         return source.copy(occurrenceId, label);
      }

      @Override
      @NonNull
      public String toString() {
         // For ExpertCommand("x", "Run") the output is "ExpertCommand(occurrenceId=x, label=Run)".
         // Unlike the single-field subclasses, each field is named here.
         return "ExpertCommand(occurrenceId=" + this.occurrenceId + ", label=" + this.label + ')';
      }

      @Override
      public int hashCode() {
         // The hash is occurrenceId's hash times 31 plus label's hash. For ("a", "b") that is
         // 97*31+98 = 3105, while ("b", "a") gives 98*31+97 = 3135, so field order changes the
         // hash.
         return this.occurrenceId.hashCode() * 31 + this.label.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object that) {
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.ExpertCommand)) {
            return false;
         } else {
            ChatContentValue.ExpertCommand other = (ChatContentValue.ExpertCommand)that;
            // occurrenceId is checked first, and label is compared only when the ids match. Both
            // strings use null-safe equality.
            if (!Intrinsics.areEqual(this.occurrenceId, other.occurrenceId)) {
               return false;
            } else if (!Intrinsics.areEqual(this.label, other.label)) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * ResourceMention records a ResourceKind, a name, a label and an optional skillId. skillId is
    * the only field allowed to be null, and equals, hashCode and toString all handle that case.
    */
   public static final class ResourceMention extends ChatContentValue {
      @NonNull
      public final ChatContentValue.ResourceKind kind;
      @NonNull
      public final String name;
      @NonNull
      public final String label;
      @Nullable
      public final String skillId;

      /**
       * The constructor stores the arguments in declaration order, which is also the order of
       * component1 through component4 and of the mask bits in copy$default.
       */
      public ResourceMention(@NonNull ChatContentValue.ResourceKind kind, @NonNull String name, @NonNull String label, @Nullable String skillId) {
         super((DefaultConstructorMarker)null);
         this.kind = kind;
         this.name = name;
         this.label = label;
         this.skillId = skillId;
      }

      @NonNull
      public final ChatContentValue.ResourceKind getKind() {
         return this.kind;
      }

      @NonNull
      public final String getName() {
         return this.name;
      }

      @NonNull
      public final String getLabel() {
         return this.label;
      }

      @Nullable
      public final String getSkillId() {
         return this.skillId;
      }

      @NonNull
      public final ChatContentValue.ResourceKind component1() {
         return this.kind;
      }

      @NonNull
      public final String component2() {
         return this.name;
      }

      @NonNull
      public final String component3() {
         return this.label;
      }

      @Nullable
      public final String component4() {
         return this.skillId;
      }

      @NonNull
      public final ChatContentValue.ResourceMention copy(@NonNull ChatContentValue.ResourceKind kind, @NonNull String name, @NonNull String label, @Nullable String skillId) {
         return new ChatContentValue.ResourceMention(kind, name, label, skillId);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.ResourceMention copy$default(ChatContentValue.ResourceMention source, ChatContentValue.ResourceKind kind, String name, String label, String skillId, int mask, Object marker) {
         // The mask bits 1, 2, 4 and 8 map to kind, name, label and skillId. For example, mask 11
         // (binary 1011) keeps kind, name and skillId from the source and takes only the label
         // argument.
         if ((mask & 1) != 0) {
            kind = source.kind;
         }

         if ((mask & 2) != 0) {
            name = source.name;
         }

         if ((mask & 4) != 0) {
            label = source.label;
         }

         if ((mask & 8) != 0) {
            skillId = source.skillId;
         }

         return source.copy(kind, name, label, skillId);
      }

      @Override
      @NonNull
      public String toString() {
         // A null skillId prints as "skillId=null", because string concatenation renders a null
         // reference as the text null.
         return "ResourceMention(kind=" + this.kind + ", name=" + this.name + ", label=" + this.label + ", skillId=" + this.skillId + ')';
      }

      @Override
      public int hashCode() {
         int result = this.kind.hashCode();
         // The hash is ((kind*31 + name)*31 + label)*31 + skillId, using each field's own hash.
         // With hashes 1, 2 and 3 and a null skillId, this is ((31+2)*31+3)*31 = 1026*31 = 31806.
         result = ((result * 31 + this.name.hashCode()) * 31 + this.label.hashCode()) * 31;
         int skillIdHash;
         // A null skillId adds 0 instead of calling hashCode, which would otherwise throw on a
         // null reference.
         if (this.skillId == null) {
            skillIdHash = 0;
         } else {
            skillIdHash = this.skillId.hashCode();
         }

         return result + skillIdHash;
      }

      @Override
      public boolean equals(@Nullable Object that) {
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.ResourceMention)) {
            return false;
         } else {
            ChatContentValue.ResourceMention other = (ChatContentValue.ResourceMention)that;
            // kind is compared by reference, which suits enum constants. The three strings then go
            // through null-safe equality, so a null skillId matches only another null skillId.
            if (this.kind != other.kind) {
               return false;
            } else if (!Intrinsics.areEqual(this.name, other.name)) {
               return false;
            } else if (!Intrinsics.areEqual(this.label, other.label)) {
               return false;
            } else if (!Intrinsics.areEqual(this.skillId, other.skillId)) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * PermissionOptionKind wraps one ChatContentPermissionOptionKind. It is distinct from
    * PermissionState, so the instanceof check keeps the two from ever comparing equal.
    */
   public static final class PermissionOptionKind extends ChatContentValue {
      @NonNull
      public final ChatContentPermissionOptionKind kind;

      public PermissionOptionKind(@NonNull ChatContentPermissionOptionKind kind) {
         super((DefaultConstructorMarker)null);
         this.kind = kind;
      }

      @NonNull
      public final ChatContentPermissionOptionKind getKind() {
         return this.kind;
      }

      @NonNull
      public final ChatContentPermissionOptionKind component1() {
         return this.kind;
      }

      @NonNull
      public final ChatContentValue.PermissionOptionKind copy(@NonNull ChatContentPermissionOptionKind kind) {
         return new ChatContentValue.PermissionOptionKind(kind);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.PermissionOptionKind copy$default(ChatContentValue.PermissionOptionKind source, ChatContentPermissionOptionKind kind, int mask, Object marker) {
         if ((mask & 1) != 0) {
            // Bit 1 of mask keeps the current kind. With mask 0 the copy uses the argument.
            kind = source.kind;
         }

         return source.copy(kind);
      }

      @Override
      @NonNull
      public String toString() {
         // The output is "PermissionOptionKind(value=" plus the kind's toString and a closing
         // parenthesis.
         return "PermissionOptionKind(value=" + this.kind + ')';
      }

      @Override
      public int hashCode() {
         return this.kind.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object that) {
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.PermissionOptionKind)) {
            return false;
         } else {
            ChatContentValue.PermissionOptionKind other = (ChatContentValue.PermissionOptionKind)that;
            // The kind is compared by reference, so only the identical kind object makes two
            // values equal.
            if (this.kind != other.kind) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * ToolKind wraps one ChatContentToolKind, using the same single-field pattern as the other
    * wrappers: getter, component1, copy, hash and equality all come from that field.
    */
   public static final class ToolKind extends ChatContentValue {
      @NonNull
      public final ChatContentToolKind kind;

      public ToolKind(@NonNull ChatContentToolKind kind) {
         super((DefaultConstructorMarker)null);
         this.kind = kind;
      }

      @NonNull
      public final ChatContentToolKind getKind() {
         return this.kind;
      }

      @NonNull
      public final ChatContentToolKind component1() {
         return this.kind;
      }

      @NonNull
      public final ChatContentValue.ToolKind copy(@NonNull ChatContentToolKind kind) {
         return new ChatContentValue.ToolKind(kind);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.ToolKind copy$default(ChatContentValue.ToolKind source, ChatContentToolKind kind, int mask, Object marker) {
         if ((mask & 1) != 0) {
            // Bit 1 of mask keeps the current kind. The marker is ignored.
            kind = source.kind;
         }

         return source.copy(kind);
      }

      @Override
      @NonNull
      public String toString() {
         return "ToolKind(value=" + this.kind + ')';
      }

      @Override
      public int hashCode() {
         return this.kind.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object that) {
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.ToolKind)) {
            return false;
         } else {
            ChatContentValue.ToolKind other = (ChatContentValue.ToolKind)that;
            // The kind is compared by identity, matching the identity-based hash consistency rule
            // used throughout this file.
            if (this.kind != other.kind) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * ToolIcon wraps a ChatToolIcon from the message model package. It holds only the icon, and any
    * other tool detail travels in separate values such as ToolKind or ToolPhase.
    */
   public static final class ToolIcon extends ChatContentValue {
      @NonNull
      public final ChatToolIcon icon;

      public ToolIcon(@NonNull ChatToolIcon icon) {
         super((DefaultConstructorMarker)null);
         this.icon = icon;
      }

      @NonNull
      public final ChatToolIcon getIcon() {
         return this.icon;
      }

      @NonNull
      public final ChatToolIcon component1() {
         return this.icon;
      }

      @NonNull
      public final ChatContentValue.ToolIcon copy(@NonNull ChatToolIcon icon) {
         return new ChatContentValue.ToolIcon(icon);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.ToolIcon copy$default(ChatContentValue.ToolIcon source, ChatToolIcon icon, int mask, Object marker) {
         if ((mask & 1) != 0) {
            // Bit 1 of mask selects the current icon over the icon argument.
            icon = source.icon;
         }

         return source.copy(icon);
      }

      @Override
      @NonNull
      public String toString() {
         return "ToolIcon(value=" + this.icon + ')';
      }

      @Override
      public int hashCode() {
         return this.icon.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object that) {
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.ToolIcon)) {
            return false;
         } else {
            ChatContentValue.ToolIcon other = (ChatContentValue.ToolIcon)that;
            // Two ToolIcon values are equal only when they hold the very same ChatToolIcon object.
            if (this.icon != other.icon) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * ToolPhase wraps a ChatToolPhase from the message model package, with a getter, component1,
    * copy, and hash and equality taken from the phase.
    */
   public static final class ToolPhase extends ChatContentValue {
      @NonNull
      public final ChatToolPhase phase;

      public ToolPhase(@NonNull ChatToolPhase phase) {
         super((DefaultConstructorMarker)null);
         this.phase = phase;
      }

      @NonNull
      public final ChatToolPhase getPhase() {
         return this.phase;
      }

      @NonNull
      public final ChatToolPhase component1() {
         return this.phase;
      }

      @NonNull
      public final ChatContentValue.ToolPhase copy(@NonNull ChatToolPhase phase) {
         return new ChatContentValue.ToolPhase(phase);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.ToolPhase copy$default(ChatContentValue.ToolPhase source, ChatToolPhase phase, int mask, Object marker) {
         if ((mask & 1) != 0) {
            // Bit 1 of mask keeps the current phase. With mask 0 the copy uses the argument.
            phase = source.phase;
         }

         return source.copy(phase);
      }

      @Override
      @NonNull
      public String toString() {
         return "ToolPhase(value=" + this.phase + ')';
      }

      @Override
      public int hashCode() {
         return this.phase.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object that) {
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.ToolPhase)) {
            return false;
         } else {
            ChatContentValue.ToolPhase other = (ChatContentValue.ToolPhase)that;
            // The phase is compared by reference.
            if (this.phase != other.phase) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * FailurePresentation wraps a ChatContentFailurePresentation. It is distinct from Failure
    * below, which carries the ChatFailure itself, so the two never compare equal.
    */
   public static final class FailurePresentation extends ChatContentValue {
      @NonNull
      public final ChatContentFailurePresentation presentation;

      public FailurePresentation(@NonNull ChatContentFailurePresentation presentation) {
         super((DefaultConstructorMarker)null);
         this.presentation = presentation;
      }

      @NonNull
      public final ChatContentFailurePresentation getPresentation() {
         return this.presentation;
      }

      @NonNull
      public final ChatContentFailurePresentation component1() {
         return this.presentation;
      }

      @NonNull
      public final ChatContentValue.FailurePresentation copy(@NonNull ChatContentFailurePresentation presentation) {
         return new ChatContentValue.FailurePresentation(presentation);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.FailurePresentation copy$default(ChatContentValue.FailurePresentation source, ChatContentFailurePresentation presentation, int mask, Object marker) {
         if ((mask & 1) != 0) {
            // Bit 1 of mask keeps the current presentation.
            presentation = source.presentation;
         }

         return source.copy(presentation);
      }

      @Override
      @NonNull
      public String toString() {
         return "FailurePresentation(value=" + this.presentation + ')';
      }

      @Override
      public int hashCode() {
         return this.presentation.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object that) {
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.FailurePresentation)) {
            return false;
         } else {
            ChatContentValue.FailurePresentation other = (ChatContentValue.FailurePresentation)that;
            // The presentation is compared by identity.
            if (this.presentation != other.presentation) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * Failure wraps a ChatFailure. Like the other single-field wrappers, it takes equality from the
    * reference identity of the wrapped object rather than from that object's equals.
    */
   public static final class Failure extends ChatContentValue {
      @NonNull
      public final ChatFailure failure;

      public Failure(@NonNull ChatFailure failure) {
         super((DefaultConstructorMarker)null);
         this.failure = failure;
      }

      @NonNull
      public final ChatFailure getFailure() {
         return this.failure;
      }

      @NonNull
      public final ChatFailure component1() {
         return this.failure;
      }

      @NonNull
      public final ChatContentValue.Failure copy(@NonNull ChatFailure failure) {
         return new ChatContentValue.Failure(failure);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.Failure copy$default(ChatContentValue.Failure source, ChatFailure failure, int mask, Object marker) {
         if ((mask & 1) != 0) {
            // Bit 1 of mask keeps the current failure. With mask 0 the copy uses the argument,
            // even a different ChatFailure.
            failure = source.failure;
         }

         return source.copy(failure);
      }

      @Override
      @NonNull
      public String toString() {
         return "Failure(value=" + this.failure + ')';
      }

      @Override
      public int hashCode() {
         // The hash comes from ChatFailure's own hashCode. Equality here is identity, so equal
         // Failure values always hash alike.
         return this.failure.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object that) {
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.Failure)) {
            return false;
         } else {
            ChatContentValue.Failure other = (ChatContentValue.Failure)that;
            // Two Failure values are equal only when they wrap the same ChatFailure object.
            // Separately built failures compare unequal even if their contents match.
            if (this.failure != other.failure) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * AnswerOutcome wraps one ChatContentAnswerOutcome. Its getter, component1, copy, hash and
    * equality all come from that single field.
    */
   public static final class AnswerOutcome extends ChatContentValue {
      @NonNull
      public final ChatContentAnswerOutcome outcome;

      public AnswerOutcome(@NonNull ChatContentAnswerOutcome outcome) {
         super((DefaultConstructorMarker)null);
         this.outcome = outcome;
      }

      @NonNull
      public final ChatContentAnswerOutcome getOutcome() {
         return this.outcome;
      }

      @NonNull
      public final ChatContentAnswerOutcome component1() {
         return this.outcome;
      }

      @NonNull
      public final ChatContentValue.AnswerOutcome copy(@NonNull ChatContentAnswerOutcome outcome) {
         return new ChatContentValue.AnswerOutcome(outcome);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.AnswerOutcome copy$default(ChatContentValue.AnswerOutcome source, ChatContentAnswerOutcome outcome, int mask, Object marker) {
         if ((mask & 1) != 0) {
            // Bit 1 of mask keeps the current outcome.
            outcome = source.outcome;
         }

         return source.copy(outcome);
      }

      @Override
      @NonNull
      public String toString() {
         return "AnswerOutcome(value=" + this.outcome + ')';
      }

      @Override
      public int hashCode() {
         return this.outcome.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object that) {
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.AnswerOutcome)) {
            return false;
         } else {
            ChatContentValue.AnswerOutcome other = (ChatContentValue.AnswerOutcome)that;
            // The outcome is compared by reference.
            if (this.outcome != other.outcome) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * PlanStepStatus wraps a ChatPlanEntryStatus from the message model package. The class and its
    * toString use the word PlanStepStatus, while the wrapped type is named differently.
    */
   public static final class PlanStepStatus extends ChatContentValue {
      @NonNull
      public final ChatPlanEntryStatus status;

      public PlanStepStatus(@NonNull ChatPlanEntryStatus status) {
         super((DefaultConstructorMarker)null);
         this.status = status;
      }

      @NonNull
      public final ChatPlanEntryStatus getStatus() {
         return this.status;
      }

      @NonNull
      public final ChatPlanEntryStatus component1() {
         return this.status;
      }

      @NonNull
      public final ChatContentValue.PlanStepStatus copy(@NonNull ChatPlanEntryStatus status) {
         return new ChatContentValue.PlanStepStatus(status);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.PlanStepStatus copy$default(ChatContentValue.PlanStepStatus source, ChatPlanEntryStatus status, int mask, Object marker) {
         if ((mask & 1) != 0) {
            // Bit 1 of mask keeps the current status.
            status = source.status;
         }

         return source.copy(status);
      }

      @Override
      @NonNull
      public String toString() {
         return "PlanStepStatus(value=" + this.status + ')';
      }

      @Override
      public int hashCode() {
         return this.status.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object that) {
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.PlanStepStatus)) {
            return false;
         } else {
            ChatContentValue.PlanStepStatus other = (ChatContentValue.PlanStepStatus)that;
            // The status is compared by identity.
            if (this.status != other.status) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * PlanStepPriority wraps a ChatPlanPriority, following the same single-field pattern as the
    * other plan wrappers.
    */
   public static final class PlanStepPriority extends ChatContentValue {
      @NonNull
      public final ChatPlanPriority priority;

      public PlanStepPriority(@NonNull ChatPlanPriority priority) {
         super((DefaultConstructorMarker)null);
         this.priority = priority;
      }

      @NonNull
      public final ChatPlanPriority getPriority() {
         return this.priority;
      }

      @NonNull
      public final ChatPlanPriority component1() {
         return this.priority;
      }

      @NonNull
      public final ChatContentValue.PlanStepPriority copy(@NonNull ChatPlanPriority priority) {
         return new ChatContentValue.PlanStepPriority(priority);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.PlanStepPriority copy$default(ChatContentValue.PlanStepPriority source, ChatPlanPriority priority, int mask, Object marker) {
         if ((mask & 1) != 0) {
            // Bit 1 of mask keeps the current priority.
            priority = source.priority;
         }

         return source.copy(priority);
      }

      @Override
      @NonNull
      public String toString() {
         return "PlanStepPriority(value=" + this.priority + ')';
      }

      @Override
      public int hashCode() {
         return this.priority.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object that) {
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.PlanStepPriority)) {
            return false;
         } else {
            ChatContentValue.PlanStepPriority other = (ChatContentValue.PlanStepPriority)that;
            // The priority is compared by reference.
            if (this.priority != other.priority) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * PlanState wraps a ChatPlanState for the plan as a whole, as opposed to PlanStepStatus and
    * PlanStepPriority, which describe single entries.
    */
   public static final class PlanState extends ChatContentValue {
      @NonNull
      public final ChatPlanState state;

      public PlanState(@NonNull ChatPlanState state) {
         super((DefaultConstructorMarker)null);
         this.state = state;
      }

      @NonNull
      public final ChatPlanState getState() {
         return this.state;
      }

      @NonNull
      public final ChatPlanState component1() {
         return this.state;
      }

      @NonNull
      public final ChatContentValue.PlanState copy(@NonNull ChatPlanState state) {
         return new ChatContentValue.PlanState(state);
      }

      // Bits set in mask take the current value instead of the argument.
      public static ChatContentValue.PlanState copy$default(ChatContentValue.PlanState source, ChatPlanState state, int mask, Object marker) {
         if ((mask & 1) != 0) {
            // Bit 1 of mask keeps the current state. With mask 0 the copy uses the argument.
            state = source.state;
         }

         return source.copy(state);
      }

      @Override
      @NonNull
      public String toString() {
         return "PlanState(value=" + this.state + ')';
      }

      @Override
      public int hashCode() {
         return this.state.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object that) {
         if (this == that) {
            return true;
         } else if (!(that instanceof ChatContentValue.PlanState)) {
            return false;
         } else {
            ChatContentValue.PlanState other = (ChatContentValue.PlanState)that;
            // The state is compared by identity.
            if (this.state != other.state) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * ResourceKind lists the six kinds a ResourceMention can name. Their ordinals run from SKILL at
    * 0 to BROWSER_TAB at 5, so reordering the constants changes both the ordinals and the order of
    * entries.
    */
   public static enum ResourceKind {
      SKILL,
      PLUGIN,
      MCP_SERVER,
      FOLDER,
      TASK,
      BROWSER_TAB;

      /**
       * The entries list is built once from values() when the enum initialises. EnumEntries is an
       * immutable list in declaration order, so reading it avoids the new array that each values()
       * call returns.
       */
      private static final EnumEntries<ChatContentValue.ResourceKind> entries = EnumEntriesKt.enumEntries(values());

      @NonNull
      public static EnumEntries<ChatContentValue.ResourceKind> getEntries() {
         return entries;
      }
   }
}
