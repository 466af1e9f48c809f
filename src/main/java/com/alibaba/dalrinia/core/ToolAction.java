/*
 * Defines a closed family of immutable value records, each describing one kind of tool action,
 * under a common abstract base with no members of its own. Every subclass except Empty keeps its
 * constructor arguments in public final fields and exposes them through getters and positional
 * componentN accessors. Each also defines copy, a static copy$default that picks between arguments
 * and existing fields by bitmask, toString, equals and hashCode, all working over the same fields
 * in declaration order. Fields are fixed at construction, so no method depends on an earlier call.
 * The only shared state is the static Companion objects and the single Empty.INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.util.List;

import kotlin.ULong;

import unnamed.BooleanHashCombiner;
import unnamed.HashCodes;
import unnamed.HashCombiner;
import unnamed.HashUtils3;
import unnamed.LongAppender;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;
import unnamed.ToStringHelper;
import unnamed.ToStringHelper3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Because the base class declares no fields or abstract methods, code holding a ToolAction has to
 * test for the concrete subclass before it can read any data. The static Companion field holds an
 * empty Companion built through the int overload.
 */
public abstract class ToolAction {
   @NonNull
   public static final ToolAction.Companion Companion = new ToolAction.Companion(0);

   public ToolAction() {
   }

   /**
    * Both the DefaultConstructorMarker overload and the int overload ignore their argument and run
    * the no-argument constructor; every subclass reaches the base through super(0), that is, the
    * int overload.
    */
   public ToolAction(DefaultConstructorMarker $constructor_marker) {
      this();
   }

   public ToolAction(int $constructor_marker) {
      this();
   }

   /**
    * Holds a list of path strings, a boolean flag and an optional unsigned threshold, and all
    * three take part in equality. Two instances listing the same paths in a different order are
    * not equal, because List.equals compares element by element by position.
    */
   public static final class SafeDelete extends ToolAction {
      @NonNull
      public static final ToolAction.SafeDelete.Companion Companion = new ToolAction.SafeDelete.Companion(0);
      /**
       * Stored as the very reference passed in, so if the caller later mutates that list, this
       * record's equals, hashCode and toString results change with it.
       */
      @NonNull
      public final List<String> paths;
      public final boolean pathsRedacted;
      /**
       * Nullable boxed ULong; null is a state of its own, distinct from every number, and hashCode
       * maps it to 0.
       */
      @Nullable
      public final ULong bulkDeleteThreshold;

      /**
       * Performs no checks on its arguments; an empty paths list or a null threshold is stored as
       * given.
       */
      public SafeDelete(List<String> paths, boolean pathsRedacted, ULong bulkDeleteThreshold) {
         super(0);
         this.paths = paths;
         this.pathsRedacted = pathsRedacted;
         this.bulkDeleteThreshold = bulkDeleteThreshold;
      }

      /**
       * Overload with a trailing marker that is ignored; it forwards the three values to the main
       * constructor unchanged.
       */
      public SafeDelete(List paths, boolean pathsRedacted, ULong bulkDeleteThreshold, DefaultConstructorMarker $constructor_marker) {
         this(paths, pathsRedacted, bulkDeleteThreshold);
      }

      @NonNull
      public final List<String> getPaths() {
         return this.paths;
      }

      public final boolean getPathsRedacted() {
         return this.pathsRedacted;
      }

      @Nullable
      public final ULong getBulkDeleteThreshold() {
         return this.bulkDeleteThreshold;
      }

      /**
       * The componentN accessors return the fields in constructor order (paths, pathsRedacted,
       * bulkDeleteThreshold), which positional destructuring relies on, so reordering the
       * constructor would silently change what each component means.
       */
      @NonNull
      public final List<String> component1() {
         return this.paths;
      }

      public final boolean component2() {
         return this.pathsRedacted;
      }

      @Nullable
      public final ULong component3() {
         return this.bulkDeleteThreshold;
      }

      @NonNull
      public final ToolAction.SafeDelete copy(@NonNull List<String> paths, boolean pathsRedacted, @Nullable ULong bulkDeleteThreshold) {
         return new ToolAction.SafeDelete(paths, pathsRedacted, bulkDeleteThreshold);
      }

      /**
       * Each set bit in mask makes the copy reuse that field of action in place of the argument:
       * bit 1 for paths, 2 for pathsRedacted, 4 for bulkDeleteThreshold. With mask 5, paths and
       * the threshold come from action and pathsRedacted from the argument; with mask 0 all three
       * arguments are used. handler is not read.
       */
      public static ToolAction.SafeDelete copy$default(ToolAction.SafeDelete action, List paths, boolean pathsRedacted, ULong bulkDeleteThreshold, int mask, Object handler) {
         if ((mask & 1) != 0) {
            paths = action.paths;
         }

         if ((mask & 2) != 0) {
            pathsRedacted = action.pathsRedacted;
         }

         if ((mask & 4) != 0) {
            bulkDeleteThreshold = action.bulkDeleteThreshold;
         }

         return action.copy(paths, pathsRedacted, bulkDeleteThreshold);
      }

      /**
       * Uses plain string concatenation, so a null threshold prints as the text null and the list
       * prints through its own toString.
       */
      @Override
      @NonNull
      public String toString() {
         return "SafeDelete(paths=" + this.paths + ", pathsRedacted=" + this.pathsRedacted + ", bulkDeleteThreshold=" + this.bulkDeleteThreshold + ')';
      }

      /**
       * Seeds the result with the paths list hash times 31, then passes the flag, the running
       * result and multiplier 31 to BooleanHashCombiner. The threshold hash, or 0 for null, is
       * added last with no further multiply, so it carries the lowest weight.
       */
      @Override
 public int hashCode() {
         int result = this.paths.hashCode() * 31;
         result = BooleanHashCombiner.combineHash(this.pathsRedacted, result, 31);
         return result + (this.bulkDeleteThreshold == null ? 0 : this.bulkDeleteThreshold.hashCode());
      }

      /**
       * Checks identity first, then instanceof SafeDelete, which only matches this exact class
       * because it is final. The fields are then compared in declaration order, returning false at
       * the first mismatch. Intrinsics.areEqual treats two nulls as equal and otherwise calls
       * equals on the first value.
       */
      @Override
 public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ToolAction.SafeDelete)) {
            return false;
         } else {
            ToolAction.SafeDelete that = (ToolAction.SafeDelete)other;
            if (!Intrinsics.areEqual(this.paths, that.paths)) {
               return false;
            } else if (this.pathsRedacted != that.pathsRedacted) {
               return false;
            } else {
               return Intrinsics.areEqual(this.bulkDeleteThreshold, that.bulkDeleteThreshold);
            }
         }
      }

      /**
       * Companion holder with no members; the static Companion field above is created once, when
       * SafeDelete is initialised.
       */
      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         public Companion(int $constructor_marker) {
            this();
         }
      }
   }

   /**
    * Pairs a required tool name with an optional parameters string. Equality covers both fields,
    * so two instances naming the same tool with identical parameter text behave as the same key in
    * hashed collections.
    */
   public static final class RepeatedTool extends ToolAction {
      @NonNull
      public static final ToolAction.RepeatedTool.Companion Companion = new ToolAction.RepeatedTool.Companion(0);
      @NonNull
      public final String toolName;
      @Nullable
      public final String parameters;

      /**
       * Stores both references directly. A null parameters value stays null and is compared as
       * null, matching only another null.
       */
      public RepeatedTool(@NonNull String toolName, @Nullable String parameters) {
         super(0);
         this.toolName = toolName;
         this.parameters = parameters;
      }

      @NonNull
      public final String getToolName() {
         return this.toolName;
      }

      @Nullable
      public final String getParameters() {
         return this.parameters;
      }

      @NonNull
      public final String component1() {
         return this.toolName;
      }

      @Nullable
      public final String component2() {
         return this.parameters;
      }

      @NonNull
      public final ToolAction.RepeatedTool copy(@NonNull String toolName, @Nullable String parameters) {
         return new ToolAction.RepeatedTool(toolName, parameters);
      }

      /**
       * Bit 1 keeps toolName and bit 2 keeps parameters. Mask 3 therefore returns a copy equal to
       * action, and mask 2 gives the new tool name with the old parameters.
       */
      public static ToolAction.RepeatedTool copy$default(ToolAction.RepeatedTool action, String toolName, String parameters, int mask, Object handler) {
         if ((mask & 1) != 0) {
            toolName = action.toolName;
         }

         if ((mask & 2) != 0) {
            parameters = action.parameters;
         }

         return action.copy(toolName, parameters);
      }

      /**
       * Builds the prefix and the toolName part with StringBuilder, then passes the builder, the
       * nullable parameters value and the closing parenthesis to StringAppender to finish the
       * text.
       */
      @Override
      @NonNull
      public String toString() {
         return StringAppender.appendStringAndChar(new StringBuilder("RepeatedTool(toolName=").append(this.toolName).append(", parameters="), this.parameters, ')');
      }

      /**
       * Two-field form of the 31-based hash: for toolName "a" (hash 97) and null parameters, the
       * result is 97 * 31 + 0 = 3007.
       */
      @Override
 public int hashCode() {
         return this.toolName.hashCode() * 31 + (this.parameters == null ? 0 : this.parameters.hashCode());
      }

      /**
       * Compares toolName, then parameters, through Intrinsics.areEqual. Two actions with the same
       * name and null parameters are equal.
       */
      @Override
 public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ToolAction.RepeatedTool)) {
            return false;
         } else {
            ToolAction.RepeatedTool that = (ToolAction.RepeatedTool)other;
            if (!Intrinsics.areEqual(this.toolName, that.toolName)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.parameters, that.parameters);
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         public Companion(int $constructor_marker) {
            this();
         }
      }
   }

   /**
    * Carries one required string, scope, and three optional strings. All four feed equals and
    * hashCode, so changing only the link text yields a distinct value.
    */
   public static final class Lark extends ToolAction {
      @NonNull
      public static final ToolAction.Lark.Companion Companion = new ToolAction.Lark.Companion(0);
      @Nullable
      public final String productName;
      @NonNull
      public final String scope;
      @Nullable
      public final String description;
      @Nullable
      public final String authorizationLinkText;

      /**
       * Only scope is declared non-null; productName, description and authorizationLinkText may
       * each be null and are stored as given.
       */
      public Lark(@Nullable String productName, @NonNull String scope, @Nullable String description, @Nullable String authorizationLinkText) {
         super(0);
         this.productName = productName;
         this.scope = scope;
         this.description = description;
         this.authorizationLinkText = authorizationLinkText;
      }

      @Nullable
      public final String getProductName() {
         return this.productName;
      }

      @NonNull
      public final String getScope() {
         return this.scope;
      }

      @Nullable
      public final String getDescription() {
         return this.description;
      }

      @Nullable
      public final String getAuthorizationLinkText() {
         return this.authorizationLinkText;
      }

      @Nullable
      public final String component1() {
         return this.productName;
      }

      @NonNull
      public final String component2() {
         return this.scope;
      }

      @Nullable
      public final String component3() {
         return this.description;
      }

      @Nullable
      public final String component4() {
         return this.authorizationLinkText;
      }

      @NonNull
      public final ToolAction.Lark copy(@Nullable String productName, @NonNull String scope, @Nullable String description, @Nullable String authorizationLinkText) {
         return new ToolAction.Lark(productName, scope, description, authorizationLinkText);
      }

      /**
       * Bits 1, 2, 4 and 8 keep productName, scope, description and authorizationLinkText from
       * action, in that order. Mask 14 (2 + 4 + 8) keeps everything except productName, so only
       * the product name is taken from the arguments.
       */
      public static ToolAction.Lark copy$default(ToolAction.Lark action, String productName, String scope, String description, String authorizationLinkText, int mask, Object handler) {
         if ((mask & 1) != 0) {
            productName = action.productName;
         }

         if ((mask & 2) != 0) {
            scope = action.scope;
         }

         if ((mask & 4) != 0) {
            description = action.description;
         }

         if ((mask & 8) != 0) {
            authorizationLinkText = action.authorizationLinkText;
         }

         return action.copy(productName, scope, description, authorizationLinkText);
      }

      /**
       * Nullable fields pass through StringBuilder.append, which writes the text null for a null
       * String. The last field is handed to StringAppender along with the closing parenthesis.
       */
      @Override
      @NonNull
      public String toString() {
         return StringAppender.appendStringAndChar(new StringBuilder("Lark(productName=").append(this.productName).append(", scope=").append(this.scope).append(", description=").append(this.description).append(", authorizationLinkText="), this.authorizationLinkText, ')');
      }

      /**
       * productName seeds the hash (0 when null) times 31, and scope is folded in through
       * HashCombiner with multiplier 31. description is then added and the sum multiplied by 31
       * again, and authorizationLinkText is added last with no multiply, so each field's weight
       * depends on its position.
       */
      @Override
 public int hashCode() {
         int result = (this.productName == null ? 0 : this.productName.hashCode()) * 31;
         result = HashCombiner.combineHash(this.scope, result, 31);
         result = (result + (this.description == null ? 0 : this.description.hashCode())) * 31;
         return result + (this.authorizationLinkText == null ? 0 : this.authorizationLinkText.hashCode());
      }

      /**
       * Compares the four fields in declaration order through Intrinsics.areEqual and stops at the
       * first difference.
       */
      @Override
 public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ToolAction.Lark)) {
            return false;
         } else {
            ToolAction.Lark that = (ToolAction.Lark)other;
            if (!Intrinsics.areEqual(this.productName, that.productName)) {
               return false;
            } else if (!Intrinsics.areEqual(this.scope, that.scope)) {
               return false;
            } else if (!Intrinsics.areEqual(this.description, that.description)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.authorizationLinkText, that.authorizationLinkText);
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         public Companion(int $constructor_marker) {
            this();
         }
      }
   }

   /**
    * Holds two optional strings, a required scope, an optional ChatPermissionRisk and an optional
    * list of ChatPermissionGrantDuration values. Unlike the strings, risk is compared by identity
    * in equals.
    */
   public static final class Dws extends ToolAction {
      @NonNull
      public static final ToolAction.Dws.Companion Companion = new ToolAction.Dws.Companion(0);
      @Nullable
      public final String productName;
      @Nullable
      public final String operation;
      @NonNull
      public final String scope;
      @Nullable
      public final ChatPermissionRisk risk;
      @Nullable
      public final List<ChatPermissionGrantDuration> grantDurations;

      /**
       * The cast only narrows the static type of the wildcard list so it fits the field. The same
       * list object is stored, so the caller's later changes to it are visible through this
       * record.
       */
      public Dws(@Nullable String productName, @Nullable String operation, @NonNull String scope, @Nullable ChatPermissionRisk risk, @Nullable List<? extends ChatPermissionGrantDuration> grantDurations) {
         super(0);
         this.productName = productName;
         this.operation = operation;
         this.scope = scope;
         this.risk = risk;
         this.grantDurations = (List<ChatPermissionGrantDuration>)grantDurations;
      }

      @Nullable
      public final String getProductName() {
         return this.productName;
      }

      @Nullable
      public final String getOperation() {
         return this.operation;
      }

      @NonNull
      public final String getScope() {
         return this.scope;
      }

      @Nullable
      public final ChatPermissionRisk getRisk() {
         return this.risk;
      }

      /**
       * Returns the stored list itself, not a snapshot. If that list is mutable, changing it
       * alters this record's equals and hashCode results.
       */
      @Nullable
      public final List<ChatPermissionGrantDuration> getGrantDurations() {
         return this.grantDurations;
      }

      @Nullable
      public final String component1() {
         return this.productName;
      }

      @Nullable
      public final String component2() {
         return this.operation;
      }

      @NonNull
      public final String component3() {
         return this.scope;
      }

      @Nullable
      public final ChatPermissionRisk component4() {
         return this.risk;
      }

      @Nullable
      public final List<ChatPermissionGrantDuration> component5() {
         return this.grantDurations;
      }

      @NonNull
      public final ToolAction.Dws copy(@Nullable String productName, @Nullable String operation, @NonNull String scope, @Nullable ChatPermissionRisk risk, @Nullable List<? extends ChatPermissionGrantDuration> grantDurations) {
         return new ToolAction.Dws(productName, operation, scope, risk, grantDurations);
      }

      /**
       * Bits 1, 2, 4, 8 and 16 keep productName, operation, scope, risk and grantDurations from
       * action. With bit 16 set, the copy shares the very same grantDurations list object as
       * action.
       */
      public static ToolAction.Dws copy$default(ToolAction.Dws action, String productName, String operation, String scope, ChatPermissionRisk risk, List grantDurations, int mask, Object handler) {
         if ((mask & 1) != 0) {
            productName = action.productName;
         }

         if ((mask & 2) != 0) {
            operation = action.operation;
         }

         if ((mask & 4) != 0) {
            scope = action.scope;
         }

         if ((mask & 8) != 0) {
            risk = action.risk;
         }

         if ((mask & 16) != 0) {
            grantDurations = action.grantDurations;
         }

         return action.copy(productName, operation, scope, risk, grantDurations);
      }

      /**
       * Every field except grantDurations goes through StringBuilder.append; the list is handed to
       * ToStringHelper3 together with the builder and the closing parenthesis.
       */
      @Override
      @NonNull
      public String toString() {
         return ToStringHelper3.appendListAndChar(new StringBuilder("Dws(productName=").append(this.productName).append(", operation=").append(this.operation).append(", scope=").append(this.scope).append(", risk=").append(this.risk).append(", grantDurations="), this.grantDurations, ')');
      }

      /**
       * For null productName and null operation, the result is 0, then (0 * 31 + 0) * 31 = 0,
       * before scope is folded in through HashCombiner. The risk hash and the list hash are then
       * added in turn, with nulls adding 0. List.hashCode depends on element order, so the same
       * durations in another order generally hash differently.
       */
      @Override
 public int hashCode() {
         int result = this.productName == null ? 0 : this.productName.hashCode();
         result = (result * 31 + (this.operation == null ? 0 : this.operation.hashCode())) * 31;
         result = HashCombiner.combineHash(this.scope, result, 31);
         result = (result + (this.risk == null ? 0 : this.risk.hashCode())) * 31;
         return result + (this.grantDurations == null ? 0 : this.grantDurations.hashCode());
      }

      /**
       * risk uses != and so matches only when both fields hold the same object or both are null.
       * grantDurations goes through Intrinsics.areEqual and List.equals, so element order matters.
       */
      @Override
 public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ToolAction.Dws)) {
            return false;
         } else {
            ToolAction.Dws that = (ToolAction.Dws)other;
            if (!Intrinsics.areEqual(this.productName, that.productName)) {
               return false;
            } else if (!Intrinsics.areEqual(this.operation, that.operation)) {
               return false;
            } else if (!Intrinsics.areEqual(this.scope, that.scope)) {
               return false;
            } else if (this.risk != that.risk) {
               return false;
            } else {
               return Intrinsics.areEqual(this.grantDurations, that.grantDurations);
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         public Companion(int $constructor_marker) {
            this();
         }
      }
   }

   /**
    * Records two long counts, a required list of strings, and an optional trigger name and
    * parameters string. Nothing in the class relates toolCallCount to threshold or limits either
    * value.
    */
   public static final class Budget extends ToolAction {
      @NonNull
      public static final ToolAction.Budget.Companion Companion = new ToolAction.Budget.Companion(0);
      /**
       * Plain long with no range check; zero and negative values are stored and compared like any
       * other.
       */
      public final long toolCallCount;
      public final long threshold;
      @NonNull
      public final List<String> recentTools;
      @Nullable
      public final String triggerToolName;
      @Nullable
      public final String triggerParameters;

      /**
       * Stores the caller's recentTools reference as is and accepts any long for either count.
       */
      public Budget(long toolCallCount, long threshold, @NonNull List<String> recentTools, @Nullable String triggerToolName, @Nullable String triggerParameters) {
         super(0);
         this.toolCallCount = toolCallCount;
         this.threshold = threshold;
         this.recentTools = recentTools;
         this.triggerToolName = triggerToolName;
         this.triggerParameters = triggerParameters;
      }

      /**
       * Overload with a trailing marker that is ignored; it forwards all five values to the main
       * constructor.
       */
      public Budget(long toolCallCount, long threshold, List recentTools, String triggerToolName, String triggerParameters, DefaultConstructorMarker $constructor_marker) {
         this(toolCallCount, threshold, recentTools, triggerToolName, triggerParameters);
      }

      public final long getToolCallCount() {
         return this.toolCallCount;
      }

      public final long getThreshold() {
         return this.threshold;
      }

      /**
       * Returns the stored list reference, so any change made through it is reflected in this
       * record's equality and hash.
       */
      @NonNull
      public final List<String> getRecentTools() {
         return this.recentTools;
      }

      @Nullable
      public final String getTriggerToolName() {
         return this.triggerToolName;
      }

      @Nullable
      public final String getTriggerParameters() {
         return this.triggerParameters;
      }

      public final long component1() {
         return this.toolCallCount;
      }

      public final long component2() {
         return this.threshold;
      }

      @NonNull
      public final List<String> component3() {
         return this.recentTools;
      }

      @Nullable
      public final String component4() {
         return this.triggerToolName;
      }

      @Nullable
      public final String component5() {
         return this.triggerParameters;
      }

      @NonNull
      public final ToolAction.Budget copy(long toolCallCount, long threshold, @NonNull List<String> recentTools, @Nullable String triggerToolName, @Nullable String triggerParameters) {
         return new ToolAction.Budget(toolCallCount, threshold, recentTools, triggerToolName, triggerParameters);
      }

      /**
       * Bits 1, 2, 4, 8 and 16 map to toolCallCount, threshold, recentTools, triggerToolName and
       * triggerParameters. Mask 30 (2 + 4 + 8 + 16) keeps everything except toolCallCount, giving
       * a copy that differs only in the count passed in.
       */
      public static ToolAction.Budget copy$default(ToolAction.Budget action, long toolCallCount, long threshold, List recentTools, String triggerToolName, String triggerParameters, int mask, Object handler) {
         if ((mask & 1) != 0) {
            toolCallCount = action.toolCallCount;
         }

         if ((mask & 2) != 0) {
            threshold = action.threshold;
         }

         if ((mask & 4) != 0) {
            recentTools = action.recentTools;
         }

         if ((mask & 8) != 0) {
            triggerToolName = action.triggerToolName;
         }

         if ((mask & 16) != 0) {
            triggerParameters = action.triggerParameters;
         }

         return action.copy(toolCallCount, threshold, recentTools, triggerToolName, triggerParameters);
      }

      /**
       * Each long is passed to LongAppender with the value 10, the builder and the label of the
       * field that follows it, so those labels must stay in field order. recentTools and the two
       * strings then go through StringBuilder.append and StringAppender.
       */
      @Override
      @NonNull
      public String toString() {
         StringBuilder builder = new StringBuilder("Budget(toolCallCount=");
         LongAppender.appendLong(this.toolCallCount, 10, builder, ", threshold=");
         LongAppender.appendLong(this.threshold, 10, builder, ", recentTools=");
         return StringAppender.appendStringAndChar(builder.append(this.recentTools).append(", triggerToolName=").append(this.triggerToolName).append(", triggerParameters="), this.triggerParameters, ')');
      }

      /**
       * Long.hashCode folds the long to an int as (int)(value ^ (value >>> 32)), so toolCallCount
       * 5 gives 5 and the seed is 5 * 31 = 155. threshold and recentTools are then folded in by
       * helpers using multiplier 31, and the two nullable strings add their hash or 0.
       */
      @Override
 public int hashCode() {
         int result = Long.hashCode(this.toolCallCount) * 31;
         result = HashUtils3.combineHash(this.threshold, result, 31);
         result = HashCodes.combineHash(this.recentTools, result, 31);
         result = (result + (this.triggerToolName == null ? 0 : this.triggerToolName.hashCode())) * 31;
         return result + (this.triggerParameters == null ? 0 : this.triggerParameters.hashCode());
      }

      /**
       * The two longs are compared by value first. recentTools then goes through List.equals, so
       * both order and duplicate entries count.
       */
      @Override
 public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ToolAction.Budget)) {
            return false;
         } else {
            ToolAction.Budget that = (ToolAction.Budget)other;
            if (this.toolCallCount != that.toolCallCount) {
               return false;
            } else if (this.threshold != that.threshold) {
               return false;
            } else if (!Intrinsics.areEqual(this.recentTools, that.recentTools)) {
               return false;
            } else if (!Intrinsics.areEqual(this.triggerToolName, that.triggerToolName)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.triggerParameters, that.triggerParameters);
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         public Companion(int $constructor_marker) {
            this();
         }
      }
   }

   /**
    * Holds a required title and an optional description. Because equals first checks instanceof
    * PublicWebsitePublish, an instance never equals a record of another class, even one holding
    * identical strings.
    */
   public static final class PublicWebsitePublish extends ToolAction {
      @NonNull
      public static final ToolAction.PublicWebsitePublish.Companion Companion = new ToolAction.PublicWebsitePublish.Companion(0);
      @NonNull
      public final String title;
      @Nullable
      public final String description;

      /**
       * Stores both strings unchanged; no trimming or length check is done.
       */
      public PublicWebsitePublish(@NonNull String title, @Nullable String description) {
         super(0);
         this.title = title;
         this.description = description;
      }

      @NonNull
      public final String getTitle() {
         return this.title;
      }

      @Nullable
      public final String getDescription() {
         return this.description;
      }

      @NonNull
      public final String component1() {
         return this.title;
      }

      @Nullable
      public final String component2() {
         return this.description;
      }

      @NonNull
      public final ToolAction.PublicWebsitePublish copy(@NonNull String title, @Nullable String description) {
         return new ToolAction.PublicWebsitePublish(title, description);
      }

      /**
       * Bit 1 keeps title and bit 2 keeps description, so mask 1 with a new description changes
       * only the description.
       */
      public static ToolAction.PublicWebsitePublish copy$default(ToolAction.PublicWebsitePublish action, String title, String description, int mask, Object handler) {
         if ((mask & 1) != 0) {
            title = action.title;
         }

         if ((mask & 2) != 0) {
            description = action.description;
         }

         return action.copy(title, description);
      }

      /**
       * The description and closing parenthesis are passed to StringAppender after the title part
       * is built.
       */
      @Override
      @NonNull
      public String toString() {
         return StringAppender.appendStringAndChar(new StringBuilder("PublicWebsitePublish(title=").append(this.title).append(", description="), this.description, ')');
      }

      /**
       * For title "a" and description "b", this gives 97 * 31 + 98 = 3105.
       */
      @Override
 public int hashCode() {
         return this.title.hashCode() * 31 + (this.description == null ? 0 : this.description.hashCode());
      }

      /**
       * Compares title, then description; a null description matches only another null
       * description.
       */
      @Override
 public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ToolAction.PublicWebsitePublish)) {
            return false;
         } else {
            ToolAction.PublicWebsitePublish that = (ToolAction.PublicWebsitePublish)other;
            if (!Intrinsics.areEqual(this.title, that.title)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.description, that.description);
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         public Companion(int $constructor_marker) {
            this();
         }
      }
   }

   /**
    * Holds one path and the pathsRedacted flag. The flag is part of equality, so the same path
    * with the flag set and with it cleared gives two unequal values.
    */
   public static final class DirectoryAccess extends ToolAction {
      @NonNull
      public static final ToolAction.DirectoryAccess.Companion Companion = new ToolAction.DirectoryAccess.Companion(0);
      @NonNull
      public final String path;
      public final boolean pathsRedacted;

      /**
       * No normalisation of path happens here, so strings that differ in any character, such as a
       * trailing separator, stay distinct values.
       */
      public DirectoryAccess(@NonNull String path, boolean pathsRedacted) {
         super(0);
         this.path = path;
         this.pathsRedacted = pathsRedacted;
      }

      @NonNull
      public final String getPath() {
         return this.path;
      }

      public final boolean getPathsRedacted() {
         return this.pathsRedacted;
      }

      @NonNull
      public final String component1() {
         return this.path;
      }

      public final boolean component2() {
         return this.pathsRedacted;
      }

      @NonNull
      public final ToolAction.DirectoryAccess copy(@NonNull String path, boolean pathsRedacted) {
         return new ToolAction.DirectoryAccess(path, pathsRedacted);
      }

      /**
       * Bit 1 keeps path and bit 2 keeps pathsRedacted; mask 1 with pathsRedacted true yields the
       * same path with the flag set.
       */
      public static ToolAction.DirectoryAccess copy$default(ToolAction.DirectoryAccess action, String path, boolean pathsRedacted, int mask, Object handler) {
         if ((mask & 1) != 0) {
            path = action.path;
         }

         if ((mask & 2) != 0) {
            pathsRedacted = action.pathsRedacted;
         }

         return action.copy(path, pathsRedacted);
      }

      /**
       * The boolean and the closing parenthesis are handed to ToStringHelper after the path part
       * is built.
       */
      @Override
      @NonNull
      public String toString() {
         return ToStringHelper.appendBooleanAndChar(new StringBuilder("DirectoryAccess(path=").append(this.path).append(", pathsRedacted="), this.pathsRedacted, ')');
      }

      /**
       * Boolean.hashCode returns 1231 for true and 1237 for false. Path "a" with the flag true
       * therefore gives 97 * 31 + 1231 = 4238, and with the flag false it gives 4244.
       */
      @Override
 public int hashCode() {
         return this.path.hashCode() * 31 + Boolean.hashCode(this.pathsRedacted);
      }

      /**
       * Compares path through Intrinsics.areEqual first, then the flag with ==.
       */
      @Override
 public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ToolAction.DirectoryAccess)) {
            return false;
         } else {
            ToolAction.DirectoryAccess that = (ToolAction.DirectoryAccess)other;
            if (!Intrinsics.areEqual(this.path, that.path)) {
               return false;
            } else {
               return this.pathsRedacted == that.pathsRedacted;
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         public Companion(int $constructor_marker) {
            this();
         }
      }
   }

   /**
    * The widest record here: an access mode, a source path and optional target path, the
    * pathsRedacted flag, an operation, an access value and an object type, an optional three-state
    * retrySafe flag, and an optional command with its intent. All ten fields feed equals and
    * hashCode.
    */
   public static final class SandboxAccess extends ToolAction {
      @NonNull
      public static final ToolAction.SandboxAccess.Companion Companion = new ToolAction.SandboxAccess.Companion(0);
      @NonNull
      public final ChatSandboxAccessMode mode;
      @NonNull
      public final String path;
      /**
       * Nullable; null is kept as its own state and contributes 0 to hashCode.
       */
      @Nullable
      public final String targetPath;
      public final boolean pathsRedacted;
      @NonNull
      public final ChatSandboxOperation operation;
      @NonNull
      public final ChatSandboxAccess access;
      @NonNull
      public final ChatSandboxObjectType objectType;
      /**
       * Boxed Boolean with three states: null, true and false. Each is a distinct value for
       * equals, and hashCode gives 0, 1231 or 1237 for them.
       */
      @Nullable
      public final Boolean retrySafe;
      @Nullable
      public final String command;
      @Nullable
      public final String commandIntent;

      /**
       * Takes its ten arguments in field and componentN order. Several neighbouring parameters
       * share the type String, so a positional call that swaps two of them still compiles.
       */
      public SandboxAccess(@NonNull ChatSandboxAccessMode mode, @NonNull String path, @Nullable String targetPath, boolean pathsRedacted, @NonNull ChatSandboxOperation operation, @NonNull ChatSandboxAccess access, @NonNull ChatSandboxObjectType objectType, @Nullable Boolean retrySafe, @Nullable String command, @Nullable String commandIntent) {
         super(0);
         this.mode = mode;
         this.path = path;
         this.targetPath = targetPath;
         this.pathsRedacted = pathsRedacted;
         this.operation = operation;
         this.access = access;
         this.objectType = objectType;
         this.retrySafe = retrySafe;
         this.command = command;
         this.commandIntent = commandIntent;
      }

      @NonNull
      public final ChatSandboxAccessMode getMode() {
         return this.mode;
      }

      @NonNull
      public final String getPath() {
         return this.path;
      }

      @Nullable
      public final String getTargetPath() {
         return this.targetPath;
      }

      public final boolean getPathsRedacted() {
         return this.pathsRedacted;
      }

      @NonNull
      public final ChatSandboxOperation getOperation() {
         return this.operation;
      }

      @NonNull
      public final ChatSandboxAccess getAccess() {
         return this.access;
      }

      @NonNull
      public final ChatSandboxObjectType getObjectType() {
         return this.objectType;
      }

      @Nullable
      public final Boolean getRetrySafe() {
         return this.retrySafe;
      }

      @Nullable
      public final String getCommand() {
         return this.command;
      }

      @Nullable
      public final String getCommandIntent() {
         return this.commandIntent;
      }

      /**
       * component1 to component10 follow constructor order, so component4 is the boolean
       * pathsRedacted and component8 is the nullable retrySafe.
       */
      @NonNull
      public final ChatSandboxAccessMode component1() {
         return this.mode;
      }

      @NonNull
      public final String component2() {
         return this.path;
      }

      @Nullable
      public final String component3() {
         return this.targetPath;
      }

      public final boolean component4() {
         return this.pathsRedacted;
      }

      @NonNull
      public final ChatSandboxOperation component5() {
         return this.operation;
      }

      @NonNull
      public final ChatSandboxAccess component6() {
         return this.access;
      }

      @NonNull
      public final ChatSandboxObjectType component7() {
         return this.objectType;
      }

      @Nullable
      public final Boolean component8() {
         return this.retrySafe;
      }

      @Nullable
      public final String component9() {
         return this.command;
      }

      @Nullable
      public final String component10() {
         return this.commandIntent;
      }

      @NonNull
      public final ToolAction.SandboxAccess copy(@NonNull ChatSandboxAccessMode mode, @NonNull String path, @Nullable String targetPath, boolean pathsRedacted, @NonNull ChatSandboxOperation operation, @NonNull ChatSandboxAccess access, @NonNull ChatSandboxObjectType objectType, @Nullable Boolean retrySafe, @Nullable String command, @Nullable String commandIntent) {
         return new ToolAction.SandboxAccess(mode, path, targetPath, pathsRedacted, operation, access, objectType, retrySafe, command, commandIntent);
      }

      /**
       * Bit values double per field in constructor order: 1 mode, 2 path, 4 targetPath, 8
       * pathsRedacted, 16 operation, 32 access, 64 objectType, 128 retrySafe, 256 command, 512
       * commandIntent. Mask 1023 keeps every field of action, and mask 1022 replaces only mode.
       */
      public static ToolAction.SandboxAccess copy$default(ToolAction.SandboxAccess action, ChatSandboxAccessMode mode, String path, String targetPath, boolean pathsRedacted, ChatSandboxOperation operation, ChatSandboxAccess access, ChatSandboxObjectType objectType, Boolean retrySafe, String command, String commandIntent, int mask, Object handler) {
         if ((mask & 1) != 0) {
            mode = action.mode;
         }

         if ((mask & 2) != 0) {
            path = action.path;
         }

         if ((mask & 4) != 0) {
            targetPath = action.targetPath;
         }

         if ((mask & 8) != 0) {
            pathsRedacted = action.pathsRedacted;
         }

         if ((mask & 16) != 0) {
            operation = action.operation;
         }

         if ((mask & 32) != 0) {
            access = action.access;
         }

         if ((mask & 64) != 0) {
            objectType = action.objectType;
         }

         if ((mask & 128) != 0) {
            retrySafe = action.retrySafe;
         }

         if ((mask & 256) != 0) {
            command = action.command;
         }

         if ((mask & 512) != 0) {
            commandIntent = action.commandIntent;
         }

         return action.copy(mode, path, targetPath, pathsRedacted, operation, access, objectType, retrySafe, command, commandIntent);
      }

      /**
       * Appends all ten fields in constructor order with their labels. Null values for targetPath,
       * retrySafe and command come out as the text null, and commandIntent with the closing
       * parenthesis goes to StringAppender.
       */
      @Override
      @NonNull
      public String toString() {
         return StringAppender.appendStringAndChar(new StringBuilder("SandboxAccess(mode=").append(this.mode).append(", path=").append(this.path).append(", targetPath=").append(this.targetPath).append(", pathsRedacted=").append(this.pathsRedacted).append(", operation=").append(this.operation).append(", access=").append(this.access).append(", objectType=").append(this.objectType).append(", retrySafe=").append(this.retrySafe).append(", command=").append(this.command).append(", commandIntent="), this.commandIntent, ')');
      }

      /**
       * Follows the same 31-based chain as the other records, over ten fields. operation, access
       * and objectType are each added to the running result and multiplied by 31, and nullable
       * fields add 0 when null. The final commandIntent term is added without a multiply.
       */
      @Override
 public int hashCode() {
         int result = this.mode.hashCode() * 31;
         result = HashCombiner.combineHash(this.path, result, 31);
         result = (result + (this.targetPath == null ? 0 : this.targetPath.hashCode())) * 31;
         result = BooleanHashCombiner.combineHash(this.pathsRedacted, result, 31);
         result = (this.operation.hashCode() + result) * 31;
         result = (this.access.hashCode() + result) * 31;
         result = (this.objectType.hashCode() + result) * 31;
         result = (result + (this.retrySafe == null ? 0 : this.retrySafe.hashCode())) * 31;
         result = (result + (this.command == null ? 0 : this.command.hashCode())) * 31;
         return result + (this.commandIntent == null ? 0 : this.commandIntent.hashCode());
      }

      /**
       * Fields are checked in the same order hashCode folds them, and the first mismatch returns
       * false. The nullable fields targetPath, retrySafe, command and commandIntent go through
       * Intrinsics.areEqual.
       */
      @Override
 public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ToolAction.SandboxAccess)) {
            return false;
         } else {
            ToolAction.SandboxAccess that = (ToolAction.SandboxAccess)other;
            // mode, operation, access and objectType are compared by reference (!=), not through
            // Intrinsics.areEqual. hashCode still calls hashCode() on each of them, so the two methods must keep
            // treating these four fields the same way.
            if (this.mode != that.mode) {
               return false;
            } else if (!Intrinsics.areEqual(this.path, that.path)) {
               return false;
            } else if (!Intrinsics.areEqual(this.targetPath, that.targetPath)) {
               return false;
            } else if (this.pathsRedacted != that.pathsRedacted) {
               return false;
            } else if (this.operation != that.operation) {
               return false;
            } else if (this.access != that.access) {
               return false;
            } else if (this.objectType != that.objectType) {
               return false;
            } else if (!Intrinsics.areEqual(this.retrySafe, that.retrySafe)) {
               return false;
            } else if (!Intrinsics.areEqual(this.command, that.command)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.commandIntent, that.commandIntent);
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         public Companion(int $constructor_marker) {
            this();
         }
      }
   }

   /**
    * Holds a required command string and an optional commandIntent. SandboxAccess and DesignPlan
    * carry fields of the same names, but the instanceof check below keeps them from ever equalling
    * a Command.
    */
   public static final class Command extends ToolAction {
      @NonNull
      public static final ToolAction.Command.Companion Companion = new ToolAction.Command.Companion(0);
      @NonNull
      public final String command;
      @Nullable
      public final String commandIntent;

      /**
       * Stores both references unchanged; commandIntent may be null.
       */
      public Command(@NonNull String command, @Nullable String commandIntent) {
         super(0);
         this.command = command;
         this.commandIntent = commandIntent;
      }

      @NonNull
      public final String getCommand() {
         return this.command;
      }

      @Nullable
      public final String getCommandIntent() {
         return this.commandIntent;
      }

      @NonNull
      public final String component1() {
         return this.command;
      }

      @Nullable
      public final String component2() {
         return this.commandIntent;
      }

      @NonNull
      public final ToolAction.Command copy(@NonNull String command, @Nullable String commandIntent) {
         return new ToolAction.Command(command, commandIntent);
      }

      /**
       * Bit 1 keeps command and bit 2 keeps commandIntent, so mask 2 takes a new command text
       * while keeping the old intent.
       */
      public static ToolAction.Command copy$default(ToolAction.Command action, String command, String commandIntent, int mask, Object handler) {
         if ((mask & 1) != 0) {
            command = action.command;
         }

         if ((mask & 2) != 0) {
            commandIntent = action.commandIntent;
         }

         return action.copy(command, commandIntent);
      }

      /**
       * The nullable intent and the closing parenthesis are finished by StringAppender.
       */
      @Override
      @NonNull
      public String toString() {
         return StringAppender.appendStringAndChar(new StringBuilder("Command(command=").append(this.command).append(", commandIntent="), this.commandIntent, ')');
      }

      /**
       * Multiplies the command hash by 31 and adds the commandIntent hash, or 0 when it is null.
       * command must be non-null here, or the hashCode call on it throws NullPointerException.
       */
      @Override
 public int hashCode() {
         return this.command.hashCode() * 31 + (this.commandIntent == null ? 0 : this.commandIntent.hashCode());
      }

      /**
       * Identity check, then instanceof Command, then command and commandIntent in that order
       * through Intrinsics.areEqual.
       */
      @Override
 public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ToolAction.Command)) {
            return false;
         } else {
            ToolAction.Command that = (ToolAction.Command)other;
            if (!Intrinsics.areEqual(this.command, that.command)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.commandIntent, that.commandIntent);
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         public Companion(int $constructor_marker) {
            this();
         }
      }
   }

   /**
    * Same shape as Command, a required command plus one optional string, except that the optional
    * field is justification. Because the classes differ, a HostCommand and a Command with
    * identical text are never equal.
    */
   public static final class HostCommand extends ToolAction {
      @NonNull
      public static final ToolAction.HostCommand.Companion Companion = new ToolAction.HostCommand.Companion(0);
      @NonNull
      public final String command;
      @Nullable
      public final String justification;

      /**
       * Stores command and justification as given; justification may be null.
       */
      public HostCommand(@NonNull String command, @Nullable String justification) {
         super(0);
         this.command = command;
         this.justification = justification;
      }

      @NonNull
      public final String getCommand() {
         return this.command;
      }

      @Nullable
      public final String getJustification() {
         return this.justification;
      }

      @NonNull
      public final String component1() {
         return this.command;
      }

      @Nullable
      public final String component2() {
         return this.justification;
      }

      @NonNull
      public final ToolAction.HostCommand copy(@NonNull String command, @Nullable String justification) {
         return new ToolAction.HostCommand(command, justification);
      }

      /**
       * Bit 1 keeps command and bit 2 keeps justification; mask 0 builds the copy entirely from
       * the arguments.
       */
      public static ToolAction.HostCommand copy$default(ToolAction.HostCommand action, String command, String justification, int mask, Object handler) {
         if ((mask & 1) != 0) {
            command = action.command;
         }

         if ((mask & 2) != 0) {
            justification = action.justification;
         }

         return action.copy(command, justification);
      }

      /**
       * Builds the command part with StringBuilder and passes the nullable justification and
       * closing parenthesis to StringAppender.
       */
      @Override
      @NonNull
      public String toString() {
         return StringAppender.appendStringAndChar(new StringBuilder("HostCommand(command=").append(this.command).append(", justification="), this.justification, ')');
      }

      /**
       * For command "a" and justification "b", this gives 97 * 31 + 98 = 3105, the same number a
       * Command holding those strings produces; equals still tells them apart through its
       * instanceof check.
       */
      @Override
 public int hashCode() {
         return this.command.hashCode() * 31 + (this.justification == null ? 0 : this.justification.hashCode());
      }

      /**
       * Compares command, then justification, through Intrinsics.areEqual after the identity and
       * class checks.
       */
      @Override
 public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ToolAction.HostCommand)) {
            return false;
         } else {
            ToolAction.HostCommand that = (ToolAction.HostCommand)other;
            if (!Intrinsics.areEqual(this.command, that.command)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.justification, that.justification);
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         public Companion(int $constructor_marker) {
            this();
         }
      }
   }

   /**
    * Holds a required title and three optional strings, including command and commandIntent fields
    * named like those in Command and SandboxAccess.
    */
   public static final class DesignPlan extends ToolAction {
      @NonNull
      public static final ToolAction.DesignPlan.Companion Companion = new ToolAction.DesignPlan.Companion(0);
      @NonNull
      public final String title;
      @Nullable
      public final String description;
      @Nullable
      public final String command;
      @Nullable
      public final String commandIntent;

      /**
       * Only title is declared non-null; each of the other three may be null independently.
       */
      public DesignPlan(@NonNull String title, @Nullable String description, @Nullable String command, @Nullable String commandIntent) {
         super(0);
         this.title = title;
         this.description = description;
         this.command = command;
         this.commandIntent = commandIntent;
      }

      @NonNull
      public final String getTitle() {
         return this.title;
      }

      @Nullable
      public final String getDescription() {
         return this.description;
      }

      @Nullable
      public final String getCommand() {
         return this.command;
      }

      @Nullable
      public final String getCommandIntent() {
         return this.commandIntent;
      }

      @NonNull
      public final String component1() {
         return this.title;
      }

      @Nullable
      public final String component2() {
         return this.description;
      }

      @Nullable
      public final String component3() {
         return this.command;
      }

      @Nullable
      public final String component4() {
         return this.commandIntent;
      }

      @NonNull
      public final ToolAction.DesignPlan copy(@NonNull String title, @Nullable String description, @Nullable String command, @Nullable String commandIntent) {
         return new ToolAction.DesignPlan(title, description, command, commandIntent);
      }

      /**
       * Bits 1, 2, 4 and 8 keep title, description, command and commandIntent. Mask 3 keeps title
       * and description and takes the command pair from the arguments.
       */
      public static ToolAction.DesignPlan copy$default(ToolAction.DesignPlan action, String title, String description, String command, String commandIntent, int mask, Object handler) {
         if ((mask & 1) != 0) {
            title = action.title;
         }

         if ((mask & 2) != 0) {
            description = action.description;
         }

         if ((mask & 4) != 0) {
            command = action.command;
         }

         if ((mask & 8) != 0) {
            commandIntent = action.commandIntent;
         }

         return action.copy(title, description, command, commandIntent);
      }

      /**
       * Appends the title, description and command parts, then passes the nullable commandIntent
       * and closing parenthesis to StringAppender.
       */
      @Override
      @NonNull
      public String toString() {
         return StringAppender.appendStringAndChar(new StringBuilder("DesignPlan(title=").append(this.title).append(", description=").append(this.description).append(", command=").append(this.command).append(", commandIntent="), this.commandIntent, ')');
      }

      /**
       * Spells the chain out step by step. Title "a" with the three optional fields null gives 97,
       * then 3007, 93217 and finally 2889727, since each null field still costs a multiply by 31.
       */
      @Override
 public int hashCode() {
         int result = this.title.hashCode();
         result = result * 31 + (this.description == null ? 0 : this.description.hashCode());
         result = result * 31 + (this.command == null ? 0 : this.command.hashCode());
         result = result * 31 + (this.commandIntent == null ? 0 : this.commandIntent.hashCode());
         return result;
      }

      /**
       * Compares the four fields in declaration order and returns false at the first one that
       * differs.
       */
      @Override
 public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ToolAction.DesignPlan)) {
            return false;
         } else {
            ToolAction.DesignPlan that = (ToolAction.DesignPlan)other;
            if (!Intrinsics.areEqual(this.title, that.title)) {
               return false;
            } else if (!Intrinsics.areEqual(this.description, that.description)) {
               return false;
            } else if (!Intrinsics.areEqual(this.command, that.command)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.commandIntent, that.commandIntent);
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         public Companion(int $constructor_marker) {
            this();
         }
      }
   }

   /**
    * Carries no data and does not override equals or hashCode, so equality is Object identity. Any
    * separately constructed Empty is a different object from INSTANCE and does not equal it.
    */
   public static final class Empty extends ToolAction {
      /**
       * Shared instance, created once when Empty is initialised, through the int overload that
       * forwards to the no-argument constructor.
       */
      @NonNull
      public static final ToolAction.Empty INSTANCE = new ToolAction.Empty(0);

      public Empty() {
         super(0);
      }

      /**
       * Ignores its argument and runs the no-argument constructor.
       */
      public Empty(int $constructor_marker) {
         this();
      }
   }

   /**
    * Companion for the base class, with no members; the static ToolAction.Companion field holds
    * the one instance built when ToolAction is initialised.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      public Companion(int $constructor_marker) {
         this();
      }
   }
}
