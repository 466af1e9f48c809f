/*
 * Defines a closed family of immutable action values, each a static nested subclass of the
 * abstract ChatAction, carrying either no data or a few typed fields. Parameterless actions expose
 * a shared object through INSTANCE and do not override equals, so they compare by identity.
 * Actions with fields act as value records: equals, hashCode and toString come from the fields,
 * componentN accessors return the fields in constructor order, and copy or the masked copy helpers
 * build modified instances without touching the original. The only shared state is the static
 * INSTANCE and Companion objects, each created once when its class is initialized, and no call
 * order is required.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.IntPair;
import unnamed.StringAppender;
import unnamed.ScheduleLocator;
import unnamed.TripleRecord;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

// com.alibaba.dalrinia.core.ChatAction
public abstract class ChatAction {
    /**
     * The Companion is built through its int overload, which ignores the argument;
     * ChatAction.Companion declares only constructors, so this field holds no state and exists
     * purely as a reachable object.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Like the marker and int overloads, this sets nothing, because ChatAction has no instance
     * fields of its own; subclasses therefore carry all the data themselves.
     */
    public ChatAction() {
    }

    // Constructor taking the default-constructor marker
    public ChatAction(DefaultConstructorMarker marker) {
    }

    // Constructor used by all subclasses; the argument carries no data
    public ChatAction(int ignored) {
    }

    // com.alibaba.dalrinia.core.ChatAction.AcknowledgeNavigation
    public static final class AcknowledgeNavigation extends ChatAction {
        /**
         * Carries a single long id and nothing else; the Companion made here declares only
         * constructors, so the class's behaviour rests entirely on the id field below.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        /**
         * A primitive long, so it can never be null; equality, hashing and the string form all
         * depend on this value alone.
         */
        public final long id;
    
        public AcknowledgeNavigation(long id) {
            super(0);
            this.id = id;
        }
    
        public final long getId() {
            return this.id;
        }
    
        /**
         * Returns the same field as getId; component1 is the positional accessor used when the
         * action is destructured, so it must stay aligned with the constructor's first parameter.
         */
        public final long component1() {
            return this.id;
        }
    
        @NonNull
        public final AcknowledgeNavigation copy(long id) {
            return new AcknowledgeNavigation(id);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static AcknowledgeNavigation copy$default(AcknowledgeNavigation acknowledgeNavigation, long id, int mask, Object marker) {
            // Example: with an existing id of 4, copy$default(a, 9, 1, null) yields id 4 because
            // bit 0 is set, while mask 0 yields id 9. The marker argument is never read.
            long newId = (mask & 1) != 0 ? acknowledgeNavigation.id : id;
            return new AcknowledgeNavigation(newId);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Null or any other action type fails the instanceof test and returns false; otherwise
            // the two long ids are compared numerically, so two separately built actions with id 7
            // are equal.
            return (other instanceof AcknowledgeNavigation) && this.id == ((AcknowledgeNavigation) other).id;
        }
    
        @Override
        public int hashCode() {
            // Long.hashCode folds the high and low 32-bit halves together with XOR: id 5 hashes to
            // 5, and id -1 hashes to 0 because both halves are all ones and cancel out.
            return Long.hashCode(this.id);
        }
    
        @Override
        @NonNull
        public String toString() {
            // For id 5 this produces AcknowledgeNavigation(id=5); the closing parenthesis is
            // appended as a char rather than a string.
            return "AcknowledgeNavigation(id=" + this.id + ')';
        }

        /**
         * Delegates directly to the one-argument constructor; the marker is ignored, so passing
         * null for it is harmless.
         */
        public AcknowledgeNavigation(long id, DefaultConstructorMarker marker) {
            this(id);
        }
    
        // com.alibaba.dalrinia.core.ChatAction.AcknowledgeNavigation.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.AuthorizationReturned
    public static final class AuthorizationReturned extends ChatAction {
        /**
         * Holds a single long attemptId with the same record layout as AcknowledgeNavigation, but
         * equals checks the concrete class, so the two types never match each other even with
         * equal numbers.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        public final long attemptId;
    
        public AuthorizationReturned(long attemptId) {
            super(0);
            this.attemptId = attemptId;
        }
    
        public final long getAttemptId() {
            return this.attemptId;
        }
    
        public final long component1() {
            return this.attemptId;
        }
    
        @NonNull
        public final AuthorizationReturned copy(long attemptId) {
            return new AuthorizationReturned(attemptId);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static AuthorizationReturned copy$default(AuthorizationReturned authorizationReturned, long attemptId, int mask, Object marker) {
            // With mask 0 the passed attemptId is used; with mask 1 the existing attemptId
            // survives, so copy$default(x, 0, 1, null) returns an action equal to x that is
            // nevertheless a distinct object.
            long newAttemptId = (mask & 1) != 0 ? authorizationReturned.attemptId : attemptId;
            return new AuthorizationReturned(newAttemptId);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Equal only to another AuthorizationReturned whose attemptId is numerically
            // identical; the identity check above is a shortcut, not a separate rule.
            return (other instanceof AuthorizationReturned) && this.attemptId == ((AuthorizationReturned) other).attemptId;
        }
    
        @Override
        public int hashCode() {
            // Example of the high-half fold: attemptId 4294967296, which is 2 to the 32nd, hashes
            // to 1, because the high half is 1 and the low half is 0.
            return Long.hashCode(this.attemptId);
        }
    
        @Override
        @NonNull
        public String toString() {
            // Concatenation renders the long in decimal, so attemptId 12 prints as
            // AuthorizationReturned(attemptId=12).
            return "AuthorizationReturned(attemptId=" + this.attemptId + ')';
        }

        public AuthorizationReturned(long attemptId, DefaultConstructorMarker marker) {
            this(attemptId);
        }
    
        // com.alibaba.dalrinia.core.ChatAction.AuthorizationReturned.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.BeginEditor
    public static final class BeginEditor extends ChatAction {
        /**
         * Wraps a TaskRef source; the field is annotated non-null, but the constructor itself
         * performs no null check, so callers must supply a real value.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        /**
         * The only field, so it alone decides equality and the hash; two BeginEditor actions are
         * interchangeable whenever their sources are equal by TaskRef's equals.
         */
        @NonNull
        public final TaskRef source;
    
        public BeginEditor(@NonNull TaskRef taskEditorSource) {
            super(0);
            this.source = taskEditorSource;
        }
    
        @NonNull
        public final TaskRef getSource() {
            return this.source;
        }
    
        @NonNull
        public final TaskRef component1() {
            return this.source;
        }
    
        @NonNull
        public final BeginEditor copy(@NonNull TaskRef taskEditorSource) {
            return new BeginEditor(taskEditorSource);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static BeginEditor copy$default(BeginEditor beginEditor, TaskRef taskEditorSource, int mask, Object marker) {
            // Unlike the long-valued helpers, this one routes through copy rather than the
            // constructor, though the effect is the same: mask 1 reuses the current source and
            // mask 0 takes the argument.
            return beginEditor.copy((mask & 1) != 0 ? beginEditor.source : taskEditorSource);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Only another BeginEditor can match, and the sources are passed to Intrinsics.areEqual.
            return (other instanceof BeginEditor) && Intrinsics.areEqual(this.source, ((BeginEditor) other).source);
        }
    
        @Override
        public int hashCode() {
            // The hash is exactly the source's hash, which keeps it consistent with the equals
            // check on source; it dereferences source directly, so source must be non-null here.
            return this.source.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            // The source is rendered through its own toString via string concatenation, so the
            // printed form depends entirely on TaskRef's representation.
            return "BeginEditor(source=" + this.source + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.BeginEditor.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.ChangeDraft
    public static final class ChangeDraft extends ChatAction {
        /**
         * Carries one ChatSettingItem change; equality is delegated to the item's own equals
         * through Intrinsics.areEqual, which treats two nulls as equal and otherwise calls equals
         * on the first value.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ChatSettingItem change;
    
        /**
         * The parameter is stored as given with no copy, so the action shares the caller's
         * ChatSettingItem object.
         */
        public ChangeDraft(@NonNull ChatSettingItem draftChange) {
            super(0);
            this.change = draftChange;
        }
    
        @NonNull
        public final ChatSettingItem getChange() {
            return this.change;
        }
    
        @NonNull
        public final ChatSettingItem component1() {
            return this.change;
        }
    
        @NonNull
        public final ChangeDraft copy(@NonNull ChatSettingItem draftChange) {
            return new ChangeDraft(draftChange);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static ChangeDraft copy$default(ChangeDraft changeDraft, ChatSettingItem draftChange, int mask, Object marker) {
            // Example: mask 1 returns a new ChangeDraft holding the current change and ignores
            // draftChange; mask 0 substitutes draftChange.
            return changeDraft.copy((mask & 1) != 0 ? changeDraft.change : draftChange);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Only another ChangeDraft can match, and the changes are passed to Intrinsics.areEqual.
            return (other instanceof ChangeDraft) && Intrinsics.areEqual(this.change, ((ChangeDraft) other).change);
        }
    
        @Override
        public int hashCode() {
            // The hash equals the item's hash unchanged, so a ChangeDraft and its bare
            // ChatSettingItem hash identically; this stays consistent with equals, which also
            // looks only at the item.
            return this.change.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            return "ChangeDraft(change=" + this.change + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.ChangeDraft.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.ChangeExecutionFilter
    public static final class ChangeExecutionFilter extends ChatAction {
        /**
         * Pairs an optional state group with a required time range; state is the only nullable
         * field in this class, and both equals and hashCode handle the null case explicitly.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        /**
         * Null is allowed here: equals treats two null states as matching, and hashCode maps null
         * to 0.
         */
        @Nullable
        public final ScheduledExecutionStateGroup state;
        @NonNull
        public final ScheduledExecutionTimeRange timeRange;
    
        public ChangeExecutionFilter(@Nullable ScheduledExecutionStateGroup scheduledExecutionStateGroup, @NonNull ScheduledExecutionTimeRange scheduledExecutionTimeRange) {
            super(0);
            this.state = scheduledExecutionStateGroup;
            this.timeRange = scheduledExecutionTimeRange;
        }
    
        @Nullable
        public final ScheduledExecutionStateGroup getState() {
            return this.state;
        }
    
        @NonNull
        public final ScheduledExecutionTimeRange getTimeRange() {
            return this.timeRange;
        }
    
        @Nullable
        public final ScheduledExecutionStateGroup component1() {
            return this.state;
        }
    
        @NonNull
        public final ScheduledExecutionTimeRange component2() {
            return this.timeRange;
        }
    
        @NonNull
        public final ChangeExecutionFilter copy(@Nullable ScheduledExecutionStateGroup scheduledExecutionStateGroup, @NonNull ScheduledExecutionTimeRange scheduledExecutionTimeRange) {
            return new ChangeExecutionFilter(scheduledExecutionStateGroup, scheduledExecutionTimeRange);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static ChangeExecutionFilter copy$default(ChangeExecutionFilter changeExecutionFilter, ScheduledExecutionStateGroup scheduledExecutionStateGroup, ScheduledExecutionTimeRange scheduledExecutionTimeRange, int mask, Object marker) {
            // The two bits are independent: mask 2 keeps timeRange and takes the given state, mask
            // 3 keeps both, and mask 0 uses both arguments, so passing null with mask 0 yields a
            // filter with no state.
            return changeExecutionFilter.copy((mask & 1) != 0 ? changeExecutionFilter.state : scheduledExecutionStateGroup, (mask & 2) != 0 ? changeExecutionFilter.timeRange : scheduledExecutionTimeRange);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChangeExecutionFilter)) {
                return false;
            }
            ChangeExecutionFilter changeExecutionFilter = (ChangeExecutionFilter) other;
            // Both fields are compared by reference with ==, not with equals, so a match requires
            // the very same state and timeRange objects, or both states null.
            return this.state == changeExecutionFilter.state && this.timeRange == changeExecutionFilter.timeRange;
        }
    
        @Override
        public int hashCode() {
            ScheduledExecutionStateGroup scheduledExecutionStateGroup = this.state;
            // Combines the two hashes with a 31 multiplier: with state null and a timeRange hash
            // of 7 the result is 0 times 31 plus 7, which is 7; with a state hash of 2 it becomes
            // 2 times 31 plus 7, which is 69.
            return ((scheduledExecutionStateGroup == null ? 0 : scheduledExecutionStateGroup.hashCode()) * 31) + this.timeRange.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            // A null state prints as the text null, since string concatenation converts a null
            // reference that way.
            return "ChangeExecutionFilter(state=" + this.state + ", timeRange=" + this.timeRange + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.ChangeExecutionFilter.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Clear
    public static final class Clear extends ChatAction {
        /**
         * A data-free action shared through INSTANCE; because equals is not overridden, a Clear
         * made with the public constructor is a different object and is not equal to INSTANCE, so
         * tests should use instanceof or the shared object.
         */
        @NonNull
        public static final Clear INSTANCE = new Clear(0);

        /**
         * Creates a fresh object each call; only INSTANCE is shared, and nothing else
         * distinguishes one Clear from another.
         */
        public Clear() {
            super(0);
        }

        public Clear(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.ClearError
    public static final class ClearError extends ChatAction {
        /**
         * Shared ClearError object with no fields; its toString and hashCode come from Object, so
         * they reflect identity, not content.
         */
        @NonNull
        public static final ClearError INSTANCE = new ClearError(0);

        public ClearError() {
            super(0);
        }

        public ClearError(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Close
    public static final class Close extends ChatAction {
        /**
         * Shared Close object; two Close values are equal only if they are the same reference,
         * which holds automatically when both come from INSTANCE.
         */
        @NonNull
        public static final Close INSTANCE = new Close(0);

        public Close() {
            super(0);
        }

        public Close(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.CloseEditor
    public static final class CloseEditor extends ChatAction {
        /**
         * Shared CloseEditor object, distinct from Close both by class and by identity; it carries
         * no draft or editor data.
         */
        @NonNull
        public static final CloseEditor INSTANCE = new CloseEditor(0);

        public CloseEditor() {
            super(0);
        }

        public CloseEditor(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Collapse
    public static final class Collapse extends ChatAction {
        /**
         * Shared Collapse object with no fields, created once during class initialization through
         * the int constructor.
         */
        @NonNull
        public static final Collapse INSTANCE = new Collapse(0);

        public Collapse() {
            super(0);
        }

        public Collapse(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.ConfirmDiscard
    public static final class ConfirmDiscard extends ChatAction {
        /**
         * Shared ConfirmDiscard object; any data about what is being discarded must be held
         * elsewhere, since this class has no fields.
         */
        @NonNull
        public static final ConfirmDiscard INSTANCE = new ConfirmDiscard(0);

        public ConfirmDiscard() {
            super(0);
        }

        public ConfirmDiscard(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Companion
    public static final class Companion {
        /**
         * ChatAction's own Companion declares only constructors and no members, so the static
         * field that holds it carries no behaviour.
         */
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int ignored) {
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Expand
    public static final class Expand extends ChatAction {
        /**
         * Shared Expand object with no fields; as with the other parameterless actions, identity
         * is the only equality it has.
         */
        @NonNull
        public static final Expand INSTANCE = new Expand(0);

        public Expand() {
            super(0);
        }

        public Expand(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Finish
    public static final class Finish extends ChatAction {
        /**
         * Shared Finish object, built once through the ignored-int constructor; the no-argument
         * constructor below would produce a separate, unequal object.
         */
        @NonNull
        public static final Finish INSTANCE = new Finish(0);

        public Finish() {
            super(0);
        }

        public Finish(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Hide
    public static final class Hide extends ChatAction {
        /**
         * Shared Hide object with no fields; it relies on Object's equals, hashCode and toString.
         */
        @NonNull
        public static final Hide INSTANCE = new Hide(0);

        public Hide() {
            super(0);
        }

        public Hide(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.InsertResource
    public static final class InsertResource extends ChatAction {
        /**
         * Pairs a ChatCapability reference with an IntPair selection; both are annotated non-null
         * and both must match for two InsertResource actions to be equal.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ChatCapability reference;
        @NonNull
        public final IntPair selection;
    
        /**
         * Both arguments are stored as given without copying, so the action shares the caller's
         * reference and selection objects.
         */
        public InsertResource(@NonNull ChatCapability resourceReference, @NonNull IntPair resourceSelection) {
            super(0);
            this.reference = resourceReference;
            this.selection = resourceSelection;
        }
    
        @NonNull
        public final ChatCapability getReference() {
            return this.reference;
        }
    
        @NonNull
        public final IntPair getSelection() {
            return this.selection;
        }
    
        @NonNull
        public final ChatCapability component1() {
            return this.reference;
        }
    
        @NonNull
        public final IntPair component2() {
            return this.selection;
        }
    
        @NonNull
        public final InsertResource copy(@NonNull ChatCapability resourceReference, @NonNull IntPair resourceSelection) {
            return new InsertResource(resourceReference, resourceSelection);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static InsertResource copy$default(InsertResource insertResource, ChatCapability resourceReference, IntPair resourceSelection, int mask, Object marker) {
            // Example: mask 1 keeps the current reference and takes the new selection, which moves
            // the same resource to a different selection; mask 2 does the reverse.
            return insertResource.copy((mask & 1) != 0 ? insertResource.reference : resourceReference, (mask & 2) != 0 ? insertResource.selection : resourceSelection);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof InsertResource)) {
                return false;
            }
            InsertResource insertResource = (InsertResource) other;
            // Both reference and selection must match, each passed to Intrinsics.areEqual.
            return Intrinsics.areEqual(this.reference, insertResource.reference) && Intrinsics.areEqual(this.selection, insertResource.selection);
        }
    
        @Override
        public int hashCode() {
            // Order matters in this combination: with a reference hash of 10 and a selection hash
            // of 3 the result is 10 times 31 plus 3, which is 313, while swapping the two values
            // gives 3 times 31 plus 10, which is 103.
            return (this.reference.hashCode() * 31) + this.selection.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            // Both fields are rendered through their own toString methods, separated by a comma
            // and a space.
            return "InsertResource(reference=" + this.reference + ", selection=" + this.selection + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.InsertResource.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.LoadExecutionFilterTasks
    public static final class LoadExecutionFilterTasks extends ChatAction {
        /**
         * Carries a single boolean, so only two distinct values of this action exist; they are
         * equal to each other only when the flags match.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        public final boolean more;
    
        public LoadExecutionFilterTasks(boolean more) {
            super(0);
            this.more = more;
        }
    
        public final boolean getMore() {
            return this.more;
        }
    
        public final boolean component1() {
            return this.more;
        }
    
        @NonNull
        public final LoadExecutionFilterTasks copy(boolean more) {
            return new LoadExecutionFilterTasks(more);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static LoadExecutionFilterTasks copy$default(LoadExecutionFilterTasks loadExecutionFilterTasks, boolean more, int mask, Object marker) {
            // Example: an existing more of true with mask 1 keeps true even if false is passed;
            // mask 0 takes the passed flag.
            boolean newMore = (mask & 1) != 0 ? loadExecutionFilterTasks.more : more;
            return new LoadExecutionFilterTasks(newMore);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof LoadExecutionFilterTasks) && this.more == ((LoadExecutionFilterTasks) other).more;
        }
    
        @Override
        public int hashCode() {
            // Boolean.hashCode returns 1231 for true and 1237 for false, so every instance hashes
            // to one of these two numbers.
            return Boolean.hashCode(this.more);
        }
    
        @Override
        @NonNull
        public String toString() {
            // Prints the flag as the text true or false, for example
            // LoadExecutionFilterTasks(more=true).
            return "LoadExecutionFilterTasks(more=" + this.more + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.LoadExecutionFilterTasks.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.OpenExecution
    public static final class OpenExecution extends ChatAction {
        /**
         * Carries a single ScheduleLocator; OpenExecutionResult and RerunExecution have the
         * identical shape, but equals requires the same concrete class, so an OpenExecution never
         * equals either of them, even with the same locator.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ScheduleLocator locator;
    
        public OpenExecution(@NonNull ScheduleLocator scheduleLocator) {
            super(0);
            this.locator = scheduleLocator;
        }
    
        @NonNull
        public final ScheduleLocator getLocator() {
            return this.locator;
        }
    
        @NonNull
        public final ScheduleLocator component1() {
            return this.locator;
        }
    
        @NonNull
        public final OpenExecution copy(@NonNull ScheduleLocator scheduleLocator) {
            return new OpenExecution(scheduleLocator);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static OpenExecution copy$default(OpenExecution openExecution, ScheduleLocator scheduleLocator, int mask, Object marker) {
            // Mask 1 reuses the current locator; mask 0 substitutes the passed one, with no null
            // check at this point.
            return openExecution.copy((mask & 1) != 0 ? openExecution.locator : scheduleLocator);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Intrinsics.areEqual returns true for two nulls and otherwise calls equals on the
            // first locator, so equality follows ScheduleLocator's own equals.
            return (other instanceof OpenExecution) && Intrinsics.areEqual(this.locator, ((OpenExecution) other).locator);
        }
    
        @Override
        public int hashCode() {
            // The hash is the locator's hash unchanged, which stays consistent with the equals
            // above.
            return this.locator.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            return "OpenExecution(locator=" + this.locator + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.OpenExecution.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.OpenExecutionResult
    public static final class OpenExecutionResult extends ChatAction {
        /**
         * Same single-locator layout as OpenExecution, kept as a separate class so the two actions
         * can be told apart by type alone.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ScheduleLocator locator;
    
        public OpenExecutionResult(@NonNull ScheduleLocator scheduleLocator) {
            super(0);
            this.locator = scheduleLocator;
        }
    
        @NonNull
        public final ScheduleLocator getLocator() {
            return this.locator;
        }
    
        @NonNull
        public final ScheduleLocator component1() {
            return this.locator;
        }
    
        @NonNull
        public final OpenExecutionResult copy(@NonNull ScheduleLocator scheduleLocator) {
            return new OpenExecutionResult(scheduleLocator);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static OpenExecutionResult copy$default(OpenExecutionResult openExecutionResult, ScheduleLocator scheduleLocator, int mask, Object marker) {
            return openExecutionResult.copy((mask & 1) != 0 ? openExecutionResult.locator : scheduleLocator);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Matches only another OpenExecutionResult; the locators are compared by value through
            // Intrinsics.areEqual.
            return (other instanceof OpenExecutionResult) && Intrinsics.areEqual(this.locator, ((OpenExecutionResult) other).locator);
        }
    
        @Override
        public int hashCode() {
            return this.locator.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            return "OpenExecutionResult(locator=" + this.locator + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.OpenExecutionResult.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.OpenLatestTaskSession
    public static final class OpenLatestTaskSession extends ChatAction {
        /**
         * Carries a String taskId; equality is by string content, so two actions built from equal
         * but separate strings match.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String taskId;
    
        public OpenLatestTaskSession(@NonNull String taskId) {
            super(0);
            this.taskId = taskId;
        }
    
        @NonNull
        public final String getTaskId() {
            return this.taskId;
        }
    
        @NonNull
        public final String component1() {
            return this.taskId;
        }
    
        @NonNull
        public final OpenLatestTaskSession copy(@NonNull String taskId) {
            return new OpenLatestTaskSession(taskId);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static OpenLatestTaskSession copy$default(OpenLatestTaskSession openLatestTaskSession, String taskId, int mask, Object marker) {
            return openLatestTaskSession.copy((mask & 1) != 0 ? openLatestTaskSession.taskId : taskId);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Only another OpenLatestTaskSession can match, and the taskIds are passed to Intrinsics.areEqual.
            return (other instanceof OpenLatestTaskSession) && Intrinsics.areEqual(this.taskId, ((OpenLatestTaskSession) other).taskId);
        }
    
        @Override
        public int hashCode() {
            // The hash is the string's hash: for example a taskId of ab gives 97 times 31 plus 98,
            // which is 3105.
            return this.taskId.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            // The task id is printed verbatim with no quoting, so an id containing a parenthesis
            // or comma will blur the printed form.
            return "OpenLatestTaskSession(taskId=" + this.taskId + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.OpenLatestTaskSession.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.OpenRecommendedConversation
    public static final class OpenRecommendedConversation extends ChatAction {
        /**
         * Carries a String templateId and follows the same single-string layout as
         * OpenLatestTaskSession; equals checks the concrete class first, so the two never match
         * each other.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String templateId;
    
        public OpenRecommendedConversation(@NonNull String templateId) {
            super(0);
            this.templateId = templateId;
        }
    
        @NonNull
        public final String getTemplateId() {
            return this.templateId;
        }
    
        @NonNull
        public final String component1() {
            return this.templateId;
        }
    
        @NonNull
        public final OpenRecommendedConversation copy(@NonNull String templateId) {
            return new OpenRecommendedConversation(templateId);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static OpenRecommendedConversation copy$default(OpenRecommendedConversation openRecommendedConversation, String templateId, int mask, Object marker) {
            // Mask 1 keeps the current templateId; mask 0 takes the argument as given.
            return openRecommendedConversation.copy((mask & 1) != 0 ? openRecommendedConversation.templateId : templateId);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Only another OpenRecommendedConversation can match, and the templateIds are passed
            // to Intrinsics.areEqual.
            return (other instanceof OpenRecommendedConversation) && Intrinsics.areEqual(this.templateId, ((OpenRecommendedConversation) other).templateId);
        }
    
        @Override
        public int hashCode() {
            // The hash equals the string hash of templateId, so a one-character id a hashes to 97.
            return this.templateId.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            return "OpenRecommendedConversation(templateId=" + this.templateId + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.OpenRecommendedConversation.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.OpenResourcePicker
    public static final class OpenResourcePicker extends ChatAction {
        /**
         * Carries a ScheduledResourceKind; unlike the string and locator actions, kind is compared
         * by reference with ==.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ScheduledResourceKind kind;
    
        public OpenResourcePicker(@NonNull ScheduledResourceKind scheduledResourceKind) {
            super(0);
            this.kind = scheduledResourceKind;
        }
    
        @NonNull
        public final ScheduledResourceKind getKind() {
            return this.kind;
        }
    
        @NonNull
        public final ScheduledResourceKind component1() {
            return this.kind;
        }
    
        @NonNull
        public final OpenResourcePicker copy(@NonNull ScheduledResourceKind scheduledResourceKind) {
            return new OpenResourcePicker(scheduledResourceKind);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static OpenResourcePicker copy$default(OpenResourcePicker openResourcePicker, ScheduledResourceKind scheduledResourceKind, int mask, Object marker) {
            // Mask 1 keeps the current kind; mask 0 takes the passed kind.
            return openResourcePicker.copy((mask & 1) != 0 ? openResourcePicker.kind : scheduledResourceKind);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Reference comparison means two OpenResourcePicker actions are equal only when they
            // hold the very same kind object.
            return (other instanceof OpenResourcePicker) && this.kind == ((OpenResourcePicker) other).kind;
        }
    
        @Override
        public int hashCode() {
            // Uses the kind's own hash, so equal actions, which share the same kind object, always
            // hash alike.
            return this.kind.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            return "OpenResourcePicker(kind=" + this.kind + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.OpenResourcePicker.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.PerformTaskAction
    public static final class PerformTaskAction extends ChatAction {
        /**
         * Couples a String taskId with a ScheduledTaskAction; the taskId is compared by content
         * and the action by reference.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ScheduledTaskAction action;
        @NonNull
        public final String taskId;
    
        /**
         * Arguments arrive as taskId first and action second, matching component1, component2 and
         * copy, even though the fields are declared in the opposite order.
         */
        public PerformTaskAction(@NonNull String taskId, @NonNull ScheduledTaskAction scheduledTaskAction) {
            super(0);
            this.taskId = taskId;
            this.action = scheduledTaskAction;
        }
    
        @NonNull
        public final String getTaskId() {
            return this.taskId;
        }
    
        @NonNull
        public final ScheduledTaskAction getAction() {
            return this.action;
        }
    
        @NonNull
        public final String component1() {
            return this.taskId;
        }
    
        @NonNull
        public final ScheduledTaskAction component2() {
            return this.action;
        }
    
        @NonNull
        public final PerformTaskAction copy(@NonNull String taskId, @NonNull ScheduledTaskAction scheduledTaskAction) {
            return new PerformTaskAction(taskId, scheduledTaskAction);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static PerformTaskAction copy$default(PerformTaskAction performTaskAction, String taskId, ScheduledTaskAction scheduledTaskAction, int mask, Object marker) {
            // Example: mask 2 keeps the current action and takes a new taskId, applying the same
            // action to another task; mask 1 keeps the taskId and swaps the action.
            return performTaskAction.copy((mask & 1) != 0 ? performTaskAction.taskId : taskId, (mask & 2) != 0 ? performTaskAction.action : scheduledTaskAction);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PerformTaskAction)) {
                return false;
            }
            PerformTaskAction performTaskAction = (PerformTaskAction) other;
            // taskId is passed to Intrinsics.areEqual, while action is compared by identity with ==.
            return Intrinsics.areEqual(this.taskId, performTaskAction.taskId) && this.action == performTaskAction.action;
        }
    
        @Override
        public int hashCode() {
            // Example: a taskId of a, whose string hash is 97, combined with an action hash of 5
            // gives 97 times 31 plus 5, which is 3012.
            return (this.taskId.hashCode() * 31) + this.action.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            // The task id comes first in the printed form, matching the constructor and component
            // order rather than the field declaration order.
            return "PerformTaskAction(taskId=" + this.taskId + ", action=" + this.action + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.PerformTaskAction.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.ReadResourceDetail
    public static final class ReadResourceDetail extends ChatAction {
        /**
         * Carries only a ChatCapability reference, the same type InsertResource holds as its first
         * field, so a reference taken from one action can be passed to this one unchanged.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ChatCapability reference;
    
        public ReadResourceDetail(@NonNull ChatCapability resourceReference) {
            super(0);
            this.reference = resourceReference;
        }
    
        @NonNull
        public final ChatCapability getReference() {
            return this.reference;
        }
    
        @NonNull
        public final ChatCapability component1() {
            return this.reference;
        }
    
        @NonNull
        public final ReadResourceDetail copy(@NonNull ChatCapability resourceReference) {
            return new ReadResourceDetail(resourceReference);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static ReadResourceDetail copy$default(ReadResourceDetail readResourceDetail, ChatCapability resourceReference, int mask, Object marker) {
            // Mask 1 keeps the current reference; mask 0 substitutes the argument.
            return readResourceDetail.copy((mask & 1) != 0 ? readResourceDetail.reference : resourceReference);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Equal only to another ReadResourceDetail whose reference matches through
            // Intrinsics.areEqual; a RemoveResource with the same reference fails the instanceof
            // test.
            return (other instanceof ReadResourceDetail) && Intrinsics.areEqual(this.reference, ((ReadResourceDetail) other).reference);
        }
    
        @Override
        public int hashCode() {
            // The hash is the reference's own hash, consistent with the value comparison in
            // equals.
            return this.reference.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            return "ReadResourceDetail(reference=" + this.reference + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.ReadResourceDetail.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Refresh
    public static final class Refresh extends ChatAction {
        /**
         * Shared Refresh object with no fields; as a separate class it is never equal to Reload,
         * even though neither carries data.
         */
        @NonNull
        public static final Refresh INSTANCE = new Refresh(0);

        public Refresh() {
            super(0);
        }

        public Refresh(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Reload
    public static final class Reload extends ChatAction {
        /**
         * Shared Reload object with no fields, compared by identity like every parameterless
         * action in this family.
         */
        @NonNull
        public static final Reload INSTANCE = new Reload(0);

        public Reload() {
            super(0);
        }

        public Reload(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.RemoveFile
    public static final class RemoveFile extends ChatAction {
        /**
         * Carries a long uploadId; RetryFile has the same layout, but the classes never equal each
         * other because equals checks the concrete type.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        public final long uploadId;
    
        public RemoveFile(long uploadId) {
            super(0);
            this.uploadId = uploadId;
        }
    
        public final long getUploadId() {
            return this.uploadId;
        }
    
        public final long component1() {
            return this.uploadId;
        }
    
        @NonNull
        public final RemoveFile copy(long uploadId) {
            return new RemoveFile(uploadId);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static RemoveFile copy$default(RemoveFile removeFile, long uploadId, int mask, Object marker) {
            // Example: with an existing uploadId of 10, mask 1 keeps 10 whatever is passed, and
            // mask 0 uses the passed value.
            long newUploadId = (mask & 1) != 0 ? removeFile.uploadId : uploadId;
            return new RemoveFile(newUploadId);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // The two uploadIds are compared numerically, so two separately built RemoveFile
            // actions for the same upload are equal.
            return (other instanceof RemoveFile) && this.uploadId == ((RemoveFile) other).uploadId;
        }
    
        @Override
        public int hashCode() {
            // Small non-negative ids hash to themselves, so uploadId 42 hashes to 42; only ids
            // beyond the int range mix in their high bits.
            return Long.hashCode(this.uploadId);
        }
    
        @Override
        @NonNull
        public String toString() {
            return "RemoveFile(uploadId=" + this.uploadId + ')';
        }

        /**
         * Forwards to the single-argument constructor; the marker is not read.
         */
        public RemoveFile(long uploadId, DefaultConstructorMarker marker) {
            this(uploadId);
        }
    
        // com.alibaba.dalrinia.core.ChatAction.RemoveFile.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.RemoveResource
    public static final class RemoveResource extends ChatAction {
        /**
         * Carries a ChatCapability reference with the same layout as ReadResourceDetail; the class
         * itself is what distinguishes the two actions.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ChatCapability reference;
    
        public RemoveResource(@NonNull ChatCapability resourceReference) {
            super(0);
            this.reference = resourceReference;
        }
    
        @NonNull
        public final ChatCapability getReference() {
            return this.reference;
        }
    
        @NonNull
        public final ChatCapability component1() {
            return this.reference;
        }
    
        @NonNull
        public final RemoveResource copy(@NonNull ChatCapability resourceReference) {
            return new RemoveResource(resourceReference);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static RemoveResource copy$default(RemoveResource removeResource, ChatCapability resourceReference, int mask, Object marker) {
            return removeResource.copy((mask & 1) != 0 ? removeResource.reference : resourceReference);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Compares references through Intrinsics.areEqual after confirming the other object is
            // a RemoveResource.
            return (other instanceof RemoveResource) && Intrinsics.areEqual(this.reference, ((RemoveResource) other).reference);
        }
    
        @Override
        public int hashCode() {
            return this.reference.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            return "RemoveResource(reference=" + this.reference + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.RemoveResource.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.RequestCloseEditorWithUnconfirmedInput
    public static final class RequestCloseEditorWithUnconfirmedInput extends ChatAction {
        /**
         * Carries a long expectedDraftId and nothing else; equality and hashing depend only on
         * that number.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        public final long expectedDraftId;
    
        public RequestCloseEditorWithUnconfirmedInput(long expectedDraftId) {
            super(0);
            this.expectedDraftId = expectedDraftId;
        }
    
        public final long getExpectedDraftId() {
            return this.expectedDraftId;
        }
    
        public final long component1() {
            return this.expectedDraftId;
        }
    
        @NonNull
        public final RequestCloseEditorWithUnconfirmedInput copy(long expectedDraftId) {
            return new RequestCloseEditorWithUnconfirmedInput(expectedDraftId);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static RequestCloseEditorWithUnconfirmedInput copy$default(RequestCloseEditorWithUnconfirmedInput requestCloseEditorWithUnconfirmedInput, long expectedDraftId, int mask, Object marker) {
            // Example: mask 1 keeps the current expectedDraftId; mask 0 uses the passed id.
            long newExpectedDraftId = (mask & 1) != 0 ? requestCloseEditorWithUnconfirmedInput.expectedDraftId : expectedDraftId;
            return new RequestCloseEditorWithUnconfirmedInput(newExpectedDraftId);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Equal only to another action of this class holding the numerically same
            // expectedDraftId.
            return (other instanceof RequestCloseEditorWithUnconfirmedInput) && this.expectedDraftId == ((RequestCloseEditorWithUnconfirmedInput) other).expectedDraftId;
        }
    
        @Override
        public int hashCode() {
            // Example of the fold at an extreme: Long.MIN_VALUE has only its top bit set, so the
            // high half is 0x80000000 and the low half is 0, giving Integer.MIN_VALUE as the hash.
            return Long.hashCode(this.expectedDraftId);
        }
    
        @Override
        @NonNull
        public String toString() {
            return "RequestCloseEditorWithUnconfirmedInput(expectedDraftId=" + this.expectedDraftId + ')';
        }

        /**
         * Delegates to the single-argument constructor; the marker is ignored.
         */
        public RequestCloseEditorWithUnconfirmedInput(long expectedDraftId, DefaultConstructorMarker marker) {
            this(expectedDraftId);
        }
    
        // com.alibaba.dalrinia.core.ChatAction.RequestCloseEditorWithUnconfirmedInput.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.RequestNextPage
    public static final class RequestNextPage extends ChatAction {
        /**
         * Bundles a page, a numeric requestToken and a pagination source; equality requires all
         * three to match.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ScheduledTaskPage page;
        public final long requestToken;
        @NonNull
        public final ScheduledPaginationRequestSource source;
    
        /**
         * The parameters carry no annotations and are not checked, yet hashCode dereferences page
         * and source, so both must be non-null for the action to be hashed.
         */
        public RequestNextPage(ScheduledTaskPage scheduledTaskPage, long requestToken, ScheduledPaginationRequestSource scheduledPaginationRequestSource) {
            super(0);
            this.page = scheduledTaskPage;
            this.requestToken = requestToken;
            this.source = scheduledPaginationRequestSource;
        }
    
        @NonNull
        public final ScheduledTaskPage getPage() {
            return this.page;
        }
    
        public final long getRequestToken() {
            return this.requestToken;
        }
    
        @NonNull
        public final ScheduledPaginationRequestSource getSource() {
            return this.source;
        }
    
        @NonNull
        public final ScheduledTaskPage component1() {
            return this.page;
        }
    
        public final long component2() {
            return this.requestToken;
        }
    
        @NonNull
        public final ScheduledPaginationRequestSource component3() {
            return this.source;
        }
    
        @NonNull
        public final RequestNextPage copy(@NonNull ScheduledTaskPage scheduledTaskPage, long requestToken, @NonNull ScheduledPaginationRequestSource scheduledPaginationRequestSource) {
            return new RequestNextPage(scheduledTaskPage, requestToken, scheduledPaginationRequestSource);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static RequestNextPage copy$default(RequestNextPage requestNextPage, ScheduledTaskPage scheduledTaskPage, long requestToken, ScheduledPaginationRequestSource scheduledPaginationRequestSource, int mask, Object marker) {
            // The three bits are independent: mask 5, which is bits 1 and 4, keeps page and source
            // and takes the new requestToken, so the same page can be re-requested under a fresh
            // token.
            return requestNextPage.copy((mask & 1) != 0 ? requestNextPage.page : scheduledTaskPage, (mask & 2) != 0 ? requestNextPage.requestToken : requestToken, (mask & 4) != 0 ? requestNextPage.source : scheduledPaginationRequestSource);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RequestNextPage)) {
                return false;
            }
            RequestNextPage requestNextPage = (RequestNextPage) other;
            // page and source are compared by reference while requestToken is compared
            // numerically; the checks short-circuit, so a page mismatch returns false before the
            // token is examined.
            return this.page == requestNextPage.page && this.requestToken == requestNextPage.requestToken && this.source == requestNextPage.source;
        }
    
        @Override
        public int hashCode() {
            // Nests the 31 multiplier twice: with a page hash of 1, token 2 and a source hash of
            // 3, the result is (1 times 31 plus 2) times 31 plus 3, which is 1026.
            return (((this.page.hashCode() * 31) + Long.hashCode(this.requestToken)) * 31) + this.source.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            // Fields print in constructor order, page, then requestToken, then source.
            return "RequestNextPage(page=" + this.page + ", requestToken=" + this.requestToken + ", source=" + this.source + ')';
        }

        /**
         * Forwards all three values to the main constructor; the marker is not read.
         */
        public RequestNextPage(ScheduledTaskPage scheduledTaskPage, long requestToken, ScheduledPaginationRequestSource scheduledPaginationRequestSource, DefaultConstructorMarker marker) {
            this(scheduledTaskPage, requestToken, scheduledPaginationRequestSource);
        }
    
        // com.alibaba.dalrinia.core.ChatAction.RequestNextPage.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.RerunExecution
    public static final class RerunExecution extends ChatAction {
        /**
         * Carries a ScheduleLocator with the same layout as OpenExecution and OpenExecutionResult,
         * distinguished from them only by class.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ScheduleLocator locator;
    
        public RerunExecution(@NonNull ScheduleLocator scheduleLocator) {
            super(0);
            this.locator = scheduleLocator;
        }
    
        @NonNull
        public final ScheduleLocator getLocator() {
            return this.locator;
        }
    
        @NonNull
        public final ScheduleLocator component1() {
            return this.locator;
        }
    
        @NonNull
        public final RerunExecution copy(@NonNull ScheduleLocator scheduleLocator) {
            return new RerunExecution(scheduleLocator);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static RerunExecution copy$default(RerunExecution rerunExecution, ScheduleLocator scheduleLocator, int mask, Object marker) {
            // Mask 1 keeps the current locator; mask 0 substitutes the argument.
            return rerunExecution.copy((mask & 1) != 0 ? rerunExecution.locator : scheduleLocator);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Equal only to another RerunExecution whose locator matches through
            // Intrinsics.areEqual.
            return (other instanceof RerunExecution) && Intrinsics.areEqual(this.locator, ((RerunExecution) other).locator);
        }
    
        @Override
        public int hashCode() {
            return this.locator.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            return "RerunExecution(locator=" + this.locator + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.RerunExecution.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.ResolveUnknownWrite
    public static final class ResolveUnknownWrite extends ChatAction {
        /**
         * Couples a numeric actionId with an UnknownWriteDecision; both must match for equality.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        public final long actionId;
        @NonNull
        public final UnknownWriteDecision decision;
    
        /**
         * The decision parameter is unannotated and not checked, but hashCode dereferences it, so
         * it must be non-null.
         */
        public ResolveUnknownWrite(long actionId, UnknownWriteDecision unknownWriteDecision) {
            super(0);
            this.actionId = actionId;
            this.decision = unknownWriteDecision;
        }
    
        public final long getActionId() {
            return this.actionId;
        }
    
        @NonNull
        public final UnknownWriteDecision getDecision() {
            return this.decision;
        }
    
        public final long component1() {
            return this.actionId;
        }
    
        @NonNull
        public final UnknownWriteDecision component2() {
            return this.decision;
        }
    
        @NonNull
        public final ResolveUnknownWrite copy(long actionId, @NonNull UnknownWriteDecision unknownWriteDecision) {
            return new ResolveUnknownWrite(actionId, unknownWriteDecision);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static ResolveUnknownWrite copy$default(ResolveUnknownWrite resolveUnknownWrite, long actionId, UnknownWriteDecision unknownWriteDecision, int mask, Object marker) {
            // Example: mask 1 keeps the current actionId and takes the new decision, recording a
            // different decision for the same action.
            return resolveUnknownWrite.copy((mask & 1) != 0 ? resolveUnknownWrite.actionId : actionId, (mask & 2) != 0 ? resolveUnknownWrite.decision : unknownWriteDecision);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ResolveUnknownWrite)) {
                return false;
            }
            ResolveUnknownWrite resolveUnknownWrite = (ResolveUnknownWrite) other;
            // actionId is compared numerically and decision by reference; the numeric check runs
            // first and short-circuits.
            return this.actionId == resolveUnknownWrite.actionId && this.decision == resolveUnknownWrite.decision;
        }
    
        @Override
        public int hashCode() {
            // Example: an actionId of 3 and a decision hash of 4 give 3 times 31 plus 4, which is
            // 97.
            return (Long.hashCode(this.actionId) * 31) + this.decision.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            return "ResolveUnknownWrite(actionId=" + this.actionId + ", decision=" + this.decision + ')';
        }

        /**
         * Forwards both values to the main constructor; the marker is ignored.
         */
        public ResolveUnknownWrite(long actionId, UnknownWriteDecision unknownWriteDecision, DefaultConstructorMarker marker) {
            this(actionId, unknownWriteDecision);
        }
    
        // com.alibaba.dalrinia.core.ChatAction.ResolveUnknownWrite.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.RetryFile
    public static final class RetryFile extends ChatAction {
        /**
         * Carries a long uploadId in the same layout as RemoveFile, but the two classes never
         * compare equal.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        public final long uploadId;
    
        public RetryFile(long uploadId) {
            super(0);
            this.uploadId = uploadId;
        }
    
        public final long getUploadId() {
            return this.uploadId;
        }
    
        public final long component1() {
            return this.uploadId;
        }
    
        @NonNull
        public final RetryFile copy(long uploadId) {
            return new RetryFile(uploadId);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static RetryFile copy$default(RetryFile retryFile, long uploadId, int mask, Object marker) {
            // Example: mask 1 keeps the current uploadId; mask 0 uses the passed value.
            long newUploadId = (mask & 1) != 0 ? retryFile.uploadId : uploadId;
            return new RetryFile(newUploadId);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof RetryFile) && this.uploadId == ((RetryFile) other).uploadId;
        }
    
        @Override
        public int hashCode() {
            // The same Long.hashCode fold as RemoveFile, so the two classes can share hash values
            // while still being unequal.
            return Long.hashCode(this.uploadId);
        }
    
        @Override
        @NonNull
        public String toString() {
            return "RetryFile(uploadId=" + this.uploadId + ')';
        }

        /**
         * Forwards to the single-argument constructor; the marker is not read.
         */
        public RetryFile(long uploadId, DefaultConstructorMarker marker) {
            this(uploadId);
        }
    
        // com.alibaba.dalrinia.core.ChatAction.RetryFile.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Retry
    public static final class Retry extends ChatAction {
        /**
         * Shared Retry object with no fields, distinct in type from RetryFile, which carries an
         * uploadId.
         */
        @NonNull
        public static final Retry INSTANCE = new Retry(0);

        public Retry() {
            super(0);
        }

        public Retry(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.SaveDraft
    public static final class SaveDraft extends ChatAction {
        /**
         * Shared SaveDraft object with no fields, so it carries no draft content.
         */
        @NonNull
        public static final SaveDraft INSTANCE = new SaveDraft(0);

        public SaveDraft() {
            super(0);
        }

        public SaveDraft(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Search
    public static final class Search extends ChatAction {
        /**
         * Shared Search object with no fields, so it carries no query; the search keyword travels
         * separately in SetTaskQuery.
         */
        @NonNull
        public static final Search INSTANCE = new Search(0);

        public Search() {
            super(0);
        }

        public Search(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.SelectConnector
    public static final class SelectConnector extends ChatAction {
        /**
         * Carries a String key, compared by content through Intrinsics.areEqual.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String key;
    
        public SelectConnector(@NonNull String key) {
            super(0);
            this.key = key;
        }
    
        @NonNull
        public final String getKey() {
            return this.key;
        }
    
        @NonNull
        public final String component1() {
            return this.key;
        }
    
        @NonNull
        public final SelectConnector copy(@NonNull String key) {
            return new SelectConnector(key);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static SelectConnector copy$default(SelectConnector selectConnector, String key, int mask, Object marker) {
            // Mask 1 keeps the current key; mask 0 substitutes the argument.
            return selectConnector.copy((mask & 1) != 0 ? selectConnector.key : key);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Only another SelectConnector can match, and the keys are passed to Intrinsics.areEqual.
            return (other instanceof SelectConnector) && Intrinsics.areEqual(this.key, ((SelectConnector) other).key);
        }
    
        @Override
        public int hashCode() {
            // The hash equals the key's string hash, matching the content comparison in equals.
            return this.key.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            return "SelectConnector(key=" + this.key + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.SelectConnector.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.SelectExecutionFilterTask
    public static final class SelectExecutionFilterTask extends ChatAction {
        /**
         * Unlike the other string-carrying actions, taskId here may be null, and every method
         * below accepts that case.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @Nullable
        public final String taskId;
    
        public SelectExecutionFilterTask(@Nullable String taskId) {
            super(0);
            this.taskId = taskId;
        }
    
        @Nullable
        public final String getTaskId() {
            return this.taskId;
        }
    
        @Nullable
        public final String component1() {
            return this.taskId;
        }
    
        @NonNull
        public final SelectExecutionFilterTask copy(@Nullable String taskId) {
            return new SelectExecutionFilterTask(taskId);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static SelectExecutionFilterTask copy$default(SelectExecutionFilterTask selectExecutionFilterTask, String taskId, int mask, Object marker) {
            // With mask 0 a null argument produces an action with a null taskId; with mask 1 the
            // current value, null or not, is kept.
            String newTaskId = (mask & 1) != 0 ? selectExecutionFilterTask.taskId : taskId;
            return new SelectExecutionFilterTask(newTaskId);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Two actions with null taskIds are equal, while a null and a non-null taskId never
            // are, because Intrinsics.areEqual handles both cases.
            return (other instanceof SelectExecutionFilterTask) && Intrinsics.areEqual(this.taskId, ((SelectExecutionFilterTask) other).taskId);
        }
    
        @Override
        public int hashCode() {
            // Null maps to hash 0; otherwise the string hash is used, so a taskId of a hashes to
            // 97.
            String taskId = this.taskId;
            if (taskId == null) {
                return 0;
            }
            return taskId.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            // A null taskId prints as SelectExecutionFilterTask(taskId=null), since concatenation
            // renders null references that way.
            return "SelectExecutionFilterTask(taskId=" + this.taskId + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.SelectExecutionFilterTask.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.SelectPage
    public static final class SelectPage extends ChatAction {
        /**
         * Carries a ScheduledTaskPage, the same type RequestNextPage holds, compared by reference.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ScheduledTaskPage page;
    
        public SelectPage(@NonNull ScheduledTaskPage scheduledTaskPage) {
            super(0);
            this.page = scheduledTaskPage;
        }
    
        @NonNull
        public final ScheduledTaskPage getPage() {
            return this.page;
        }
    
        @NonNull
        public final ScheduledTaskPage component1() {
            return this.page;
        }
    
        @NonNull
        public final SelectPage copy(@NonNull ScheduledTaskPage scheduledTaskPage) {
            return new SelectPage(scheduledTaskPage);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static SelectPage copy$default(SelectPage selectPage, ScheduledTaskPage scheduledTaskPage, int mask, Object marker) {
            // Mask 1 keeps the current page; mask 0 takes the argument.
            return selectPage.copy((mask & 1) != 0 ? selectPage.page : scheduledTaskPage);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Equality needs the very same page object, consistent with how RequestNextPage
            // compares its page.
            return (other instanceof SelectPage) && this.page == ((SelectPage) other).page;
        }
    
        @Override
        public int hashCode() {
            return this.page.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            return "SelectPage(page=" + this.page + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.SelectPage.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.SelectTimeRule
    public static final class SelectTimeRule extends ChatAction {
        /**
         * Carries a ScheduledTimeRuleKind, compared by reference.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ScheduledTimeRuleKind kind;
    
        public SelectTimeRule(@NonNull ScheduledTimeRuleKind scheduledTimeRuleKind) {
            super(0);
            this.kind = scheduledTimeRuleKind;
        }
    
        @NonNull
        public final ScheduledTimeRuleKind getKind() {
            return this.kind;
        }
    
        @NonNull
        public final ScheduledTimeRuleKind component1() {
            return this.kind;
        }
    
        @NonNull
        public final SelectTimeRule copy(@NonNull ScheduledTimeRuleKind scheduledTimeRuleKind) {
            return new SelectTimeRule(scheduledTimeRuleKind);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static SelectTimeRule copy$default(SelectTimeRule selectTimeRule, ScheduledTimeRuleKind scheduledTimeRuleKind, int mask, Object marker) {
            // Mask 1 keeps the current kind; mask 0 substitutes the argument.
            return selectTimeRule.copy((mask & 1) != 0 ? selectTimeRule.kind : scheduledTimeRuleKind);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Only another SelectTimeRule holding the identical kind object matches.
            return (other instanceof SelectTimeRule) && this.kind == ((SelectTimeRule) other).kind;
        }
    
        @Override
        public int hashCode() {
            return this.kind.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            return "SelectTimeRule(kind=" + this.kind + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.SelectTimeRule.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.SetExecutionFilter
    public static final class SetExecutionFilter extends ChatAction {
        /**
         * Carries a TripleRecord filter, compared by value through Intrinsics.areEqual.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final TripleRecord filter;
    
        public SetExecutionFilter(@NonNull TripleRecord filter) {
            super(0);
            this.filter = filter;
        }
    
        @NonNull
        public final TripleRecord getFilter() {
            return this.filter;
        }
    
        @NonNull
        public final TripleRecord component1() {
            return this.filter;
        }
    
        @NonNull
        public final SetExecutionFilter copy(@NonNull TripleRecord filter) {
            return new SetExecutionFilter(filter);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static SetExecutionFilter copy$default(SetExecutionFilter setExecutionFilter, TripleRecord filter, int mask, Object marker) {
            // Mask 1 keeps the current filter; mask 0 takes the given one.
            return setExecutionFilter.copy((mask & 1) != 0 ? setExecutionFilter.filter : filter);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Only another SetExecutionFilter can match, and the filters are passed to Intrinsics.areEqual.
            return (other instanceof SetExecutionFilter) && Intrinsics.areEqual(this.filter, ((SetExecutionFilter) other).filter);
        }
    
        @Override
        public int hashCode() {
            // The hash is the filter's own hash, consistent with the value comparison in equals.
            return this.filter.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            return "SetExecutionFilter(filter=" + this.filter + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.SetExecutionFilter.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.SetForeground
    public static final class SetForeground extends ChatAction {
        /**
         * Carries one boolean; unlike LoadExecutionFilterTasks it has no marker constructor, only
         * the plain one below.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        public final boolean foreground;
    
        public SetForeground(boolean foreground) {
            super(0);
            this.foreground = foreground;
        }
    
        public final boolean getForeground() {
            return this.foreground;
        }
    
        public final boolean component1() {
            return this.foreground;
        }
    
        @NonNull
        public final SetForeground copy(boolean foreground) {
            return new SetForeground(foreground);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static SetForeground copy$default(SetForeground setForeground, boolean foreground, int mask, Object marker) {
            // Example: an existing foreground of false with mask 1 stays false; mask 0 takes the
            // argument.
            boolean newForeground = (mask & 1) != 0 ? setForeground.foreground : foreground;
            return new SetForeground(newForeground);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            // Two SetForeground actions are equal exactly when their flags match, so only two
            // distinct values exist.
            return (other instanceof SetForeground) && this.foreground == ((SetForeground) other).foreground;
        }
    
        @Override
        public int hashCode() {
            // Hashes to 1231 for true and 1237 for false, per Boolean.hashCode.
            return Boolean.hashCode(this.foreground);
        }
    
        @Override
        @NonNull
        public String toString() {
            return "SetForeground(foreground=" + this.foreground + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.SetForeground.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.SetTaskQuery
    public static final class SetTaskQuery extends ChatAction {
        /**
         * Pairs a keyword string with a sort; the keyword is compared by content and the sort by
         * reference.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String keyword;
        @NonNull
        public final ScheduleTaskSort sort;
    
        public SetTaskQuery(@NonNull String keyword, @NonNull ScheduleTaskSort scheduleTaskSort) {
            super(0);
            this.keyword = keyword;
            this.sort = scheduleTaskSort;
        }
    
        @NonNull
        public final String getKeyword() {
            return this.keyword;
        }
    
        @NonNull
        public final ScheduleTaskSort getSort() {
            return this.sort;
        }
    
        @NonNull
        public final String component1() {
            return this.keyword;
        }
    
        @NonNull
        public final ScheduleTaskSort component2() {
            return this.sort;
        }
    
        @NonNull
        public final SetTaskQuery copy(@NonNull String keyword, @NonNull ScheduleTaskSort scheduleTaskSort) {
            return new SetTaskQuery(keyword, scheduleTaskSort);
        }

        // Default-argument copy: each set bit in mask keeps the current value
        public static SetTaskQuery copy$default(SetTaskQuery setTaskQuery, String keyword, ScheduleTaskSort scheduleTaskSort, int mask, Object marker) {
            // Example: mask 2 keeps the current sort and takes a new keyword, changing the search
            // text without changing the ordering.
            return setTaskQuery.copy((mask & 1) != 0 ? setTaskQuery.keyword : keyword, (mask & 2) != 0 ? setTaskQuery.sort : scheduleTaskSort);
        }
    
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SetTaskQuery)) {
                return false;
            }
            SetTaskQuery setTaskQuery = (SetTaskQuery) other;
            // keyword is passed to Intrinsics.areEqual, while sort is compared by identity.
            return Intrinsics.areEqual(this.keyword, setTaskQuery.keyword) && this.sort == setTaskQuery.sort;
        }
    
        @Override
        public int hashCode() {
            // Example: a keyword of ab, whose string hash is 3105, with a sort hash of 1 gives
            // 3105 times 31 plus 1, which is 96256; large values wrap within int arithmetic.
            return (this.keyword.hashCode() * 31) + this.sort.hashCode();
        }
    
        @Override
        @NonNull
        public String toString() {
            // The keyword is printed unquoted, so surrounding spaces in it are not visible in the
            // output.
            return "SetTaskQuery(keyword=" + this.keyword + ", sort=" + this.sort + ')';
        }
    
        // com.alibaba.dalrinia.core.ChatAction.SetTaskQuery.Companion
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int ignored) {
            }
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Show
    public static final class Show extends ChatAction {
        /**
         * Shared Show object with no fields, compared by identity; Hide is its separate
         * counterpart class.
         */
        @NonNull
        public static final Show INSTANCE = new Show(0);

        public Show() {
            super(0);
        }

        public Show(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Skip
    public static final class Skip extends ChatAction {
        /**
         * Shared Skip object; it carries nothing about what is skipped.
         */
        @NonNull
        public static final Skip INSTANCE = new Skip(0);

        public Skip() {
            super(0);
        }

        public Skip(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.StopSession
    public static final class StopSession extends ChatAction {
        /**
         * Shared StopSession object, a different class from Stop, so the two are never equal.
         */
        @NonNull
        public static final StopSession INSTANCE = new StopSession(0);

        public StopSession() {
            super(0);
        }

        public StopSession(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Stop
    public static final class Stop extends ChatAction {
        /**
         * Shared Stop object with no fields, compared by identity.
         */
        @NonNull
        public static final Stop INSTANCE = new Stop(0);

        public Stop() {
            super(0);
        }

        public Stop(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Submit
    public static final class Submit extends ChatAction {
        /**
         * Shared Submit object with no fields; whatever is submitted must be held elsewhere.
         */
        @NonNull
        public static final Submit INSTANCE = new Submit(0);

        public Submit() {
            super(0);
        }

        public Submit(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.ToggleFilter
    public static final class ToggleFilter extends ChatAction {
        /**
         * Shared ToggleFilter object; since it has no payload, it carries no target state.
         */
        @NonNull
        public static final ToggleFilter INSTANCE = new ToggleFilter(0);

        public ToggleFilter() {
            super(0);
        }

        public ToggleFilter(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.TogglePanel
    public static final class TogglePanel extends ChatAction {
        /**
         * Shared TogglePanel object, likewise carrying no target state.
         */
        @NonNull
        public static final TogglePanel INSTANCE = new TogglePanel(0);

        public TogglePanel() {
            super(0);
        }

        public TogglePanel(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Undo
    public static final class Undo extends ChatAction {
        /**
         * Shared Undo object with no fields, compared by identity.
         */
        @NonNull
        public static final Undo INSTANCE = new Undo(0);

        public Undo() {
            super(0);
        }

        public Undo(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Unlink
    public static final class Unlink extends ChatAction {
        /**
         * Shared Unlink object with no fields; it names no connector or resource.
         */
        @NonNull
        public static final Unlink INSTANCE = new Unlink(0);

        public Unlink() {
            super(0);
        }

        public Unlink(int ignored) {
            super(0);
        }
    }
    
    // com.alibaba.dalrinia.core.ChatAction.Validate
    public static final class Validate extends ChatAction {
        /**
         * Shared Validate object with no fields, built once through the ignored-int constructor.
         */
        @NonNull
        public static final Validate INSTANCE = new Validate(0);

        public Validate() {
            super(0);
        }

        public Validate(int ignored) {
            super(0);
        }
    }

    /**
     * A data-free action reached through INSTANCE; like the other parameterless actions it keeps
     * Object's identity-based equals and hashCode.
     */
    public static final class Dismiss extends ChatAction {
        @NonNull
        public static final Dismiss INSTANCE = new Dismiss(0);

        /**
         * The int argument is ignored; this overload builds INSTANCE, and the no-argument
         * constructor below produces separate, unequal objects.
         */
        public Dismiss(int i) {
            super(0);
        }

        public Dismiss() {
            super(0);
        }
    }

    /** The website navigation decision to let the page's own navigation go ahead (tag 2). */
    public static final class Proceed extends ChatAction {
        /**
         * Created once through the only constructor this class has.
         */
        @NonNull
        public static final Proceed INSTANCE = new Proceed(0);

        /**
         * Proceed has no no-argument constructor, unlike its neighbours, so every new instance
         * must pass an int, which is then ignored.
         */
        public Proceed(int i) {
            super(0);
        }
    }

    /**
     * A data-free action compared by identity; INSTANCE is the shared value and separately
     * constructed objects never equal it.
     */
    public static final class Cancel extends ChatAction {
        @NonNull
        public static final Cancel INSTANCE = new Cancel(0);

        public Cancel(int i) {
            super(0);
        }

        public Cancel() {
            super(0);
        }
    }

    /**
     * A data-free action with the same two-constructor layout as Cancel, shared through INSTANCE.
     */
    public static final class Confirm extends ChatAction {
        @NonNull
        public static final Confirm INSTANCE = new Confirm(0);

        public Confirm(int i) {
            super(0);
        }

        public Confirm() {
            super(0);
        }
    }

    /**
     * Carries two required strings, url and displayHost, both checked for null at construction,
     * unlike the other field-carrying actions here.
     */
    public static final class InAppBrowser extends ChatAction {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String url;
        @NonNull
        public final String displayHost;

        public InAppBrowser(@NonNull String url, @NonNull String displayHost) {
            super(0);
            // Calling getClass on a null reference throws NullPointerException, so construction
            // fails before either field is assigned if url or displayHost is null.
            url.getClass();
            displayHost.getClass();
            this.url = url;
            this.displayHost = displayHost;
        }

        /**
         * Masked copy under a different name: bit 1 keeps url and bit 2 keeps displayHost, so mask
         * 2 pairs a new url with the existing host; the Object argument is not read.
         */
        public static InAppBrowser copyWithDefaults(InAppBrowser inAppBrowser, String s, String s1, int i, Object o) {
            return inAppBrowser.copy((i & 1) != 0 ? inAppBrowser.url : s, (i & 2) != 0 ? inAppBrowser.displayHost : s1);
        }

        @NonNull
        public final String component1() {
            return url;
        }

        @NonNull
        public final String component2() {
            return displayHost;
        }

        @NonNull
        public final InAppBrowser copy(@NonNull String s, @NonNull String s1) {
            // Performs the same null checks the constructor repeats, so a null argument fails here
            // before an object is built.
            s.getClass();
            s1.getClass();
            return new InAppBrowser(s, s1);
        }

        @NonNull
        public final String getDisplayHost() {
            return displayHost;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof InAppBrowser)) {
                return false;
            }
            InAppBrowser other = (InAppBrowser) o;
            // url is compared first, and a mismatch returns false without looking at displayHost;
            // both use Intrinsics.areEqual, which compares by value.
            if (!Intrinsics.areEqual(url, other.url)) {
                return false;
            }
            if (!Intrinsics.areEqual(displayHost, other.displayHost)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final String getUrl() {
            return url;
        }

        @Override
        public int hashCode() {
            // Example: a url of a and a displayHost of b give 97 times 31 plus 98, which is 3105;
            // the addition is written in the reverse order but equals the usual combination.
            int hash = url.hashCode() * 31;
            return displayHost.hashCode() + hash;
        }

        @Override
        @NonNull
        public String toString() {
            // Builds the prefix with the url and the displayHost label, then hands the builder,
            // displayHost and the closing parenthesis to StringAppender.appendStringAndChar and
            // returns its result.
            return StringAppender.appendStringAndChar(new StringBuilder("InAppBrowser(url=").append(url).append(", displayHost="), displayHost, ')');
        }

        /**
         * Declares only constructors, so the static Companion of InAppBrowser holds no state.
         */
        public static final class Companion {
            public Companion(int i) {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion() {}
        }
    }

    /**
     * Carries a single required url string, checked for null at construction like the fields of
     * InAppBrowser.
     */
    public static final class SystemHandler extends ChatAction {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String url;

        public SystemHandler(@NonNull String url) {
            super(0);
            // getClass on a null url throws NullPointerException before the field is set.
            url.getClass();
            this.url = url;
        }

        /**
         * Bit 1 of the mask keeps the current url and otherwise takes s; the Object argument is
         * ignored.
         */
        public static SystemHandler copyWithDefaults(SystemHandler systemHandler, String s, int i, Object o) {
            return systemHandler.copy((i & 1) != 0 ? systemHandler.url : s);
        }

        @NonNull
        public final String component1() {
            return url;
        }

        @NonNull
        public final SystemHandler copy(@NonNull String s) {
            // The null check happens here first and again in the constructor.
            s.getClass();
            return new SystemHandler(s);
        }

        @NonNull
        public final String getUrl() {
            return url;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SystemHandler)) {
                return false;
            }
            SystemHandler other = (SystemHandler) o;
            // The urls are compared by value through Intrinsics.areEqual after the type check.
            if (!Intrinsics.areEqual(url, other.url)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is the url's string hash, consistent with the value comparison in equals.
            return url.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // Passes the prefixed builder, the url and the closing parenthesis to
            // StringAppender.appendStringAndChar, returning whatever string it yields.
            return StringAppender.appendStringAndChar(new StringBuilder("SystemHandler(url="), url, ')');
        }

        /**
         * Declares only constructors and holds no state.
         */
        public static final class Companion {
            public Companion(int i) {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion() {}
        }
    }
}
