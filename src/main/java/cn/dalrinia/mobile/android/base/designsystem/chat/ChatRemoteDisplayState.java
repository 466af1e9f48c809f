/*
 * Models the contents a remote chat card can show as an abstract base with five final nested
 * variants: DesignPlanState, RepeatedToolCallState, DwsAuthorizationState, LarkAuthorizationState
 * and CommandApprovalState. Each variant is an immutable value that starts with a RichText
 * description list and adds its own fields. Each one null-checks its required arguments both in
 * the constructor and in copy. Each gives value semantics through equals, hashCode and toString
 * over exactly its fields. Code consuming a state can branch with instanceof on the variant, and
 * since equals begins with an instanceof check on the concrete class, two different variants never
 * compare equal even when their lists match.
 */
package cn.dalrinia.mobile.android.base.designsystem.chat;

import java.util.List;
import java.util.Objects;

import unnamed.ChatInlineAction;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RichText;

public abstract class ChatRemoteDisplayState {

    /**
     * Carries only the description list, so this is the variant with a single field and its hash
     * is just that list's hash.
     */
    public static final class DesignPlanState extends ChatRemoteDisplayState {
        @NonNull
        public final List<RichText> description;

        /**
         * The cast only changes the element type the field declares; the caller's list object
         * itself is stored, not copied, so later changes to that list show through getDescription,
         * equals and hashCode.
         */
        public DesignPlanState(@NonNull List<? extends RichText> description2) {
            super(0);
            Objects.requireNonNull(description2);
            this.description = (List<RichText>) description2;
        }

        @NonNull
        public final List<RichText> getDescription() {
            return this.description;
        }

        @NonNull
        public final DesignPlanState copy(@NonNull List<? extends RichText> description2) {
            Objects.requireNonNull(description2);
            return new DesignPlanState(description2);
        }

        /**
         * Bit 1 of the mask keeps the current description; with the bit clear the passed list is
         * used, and a null list then fails copy's requireNonNull.
         */
        public static DesignPlanState copy$default(DesignPlanState designPlanState, List list, int i, Object obj) {
            if ((i & 1) != 0) {
                list = designPlanState.description;
            }
            return designPlanState.copy(list);
        }

        @Override
        @NonNull
        public String toString() {
            return "DesignPlan(description=" + this.description + ')';
        }

        @Override
        public int hashCode() {
            // Delegates to List.hashCode, which by the List contract depends on the elements in
            // order, matching the element-wise comparison equals performs through the list's own
            // equals.
            return this.description.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DesignPlanState)) {
                return false;
            }
            return Intrinsics.areEqual(this.description, ((DesignPlanState) other).description);
        }

        @NonNull
        public final List<RichText> component1() {
            return this.description;
        }
    }

    /**
     * Adds a plain parameters string and a details-expanded flag to the description; changing the
     * flag means building a new instance, since all three fields are final.
     */
    public static final class RepeatedToolCallState extends ChatRemoteDisplayState {
        @NonNull
        public final List<RichText> description;
        @NonNull
        public final String parameters;
        public final boolean isDetailsExpanded;

        /**
         * description and parameters are null-checked; the flag is a primitive and needs no check.
         */
        public RepeatedToolCallState(@NonNull List<? extends RichText> description2, @NonNull String parameters2, boolean isDetailsExpanded2) {
            super(0);
            Objects.requireNonNull(description2);
            Objects.requireNonNull(parameters2);
            this.description = (List<RichText>) description2;
            this.parameters = parameters2;
            this.isDetailsExpanded = isDetailsExpanded2;
        }

        @NonNull
        public final List<RichText> getDescription() {
            return this.description;
        }

        @NonNull
        public final String getParameters() {
            return this.parameters;
        }

        public final boolean isDetailsExpanded() {
            return this.isDetailsExpanded;
        }

        @NonNull
        public final RepeatedToolCallState copy(@NonNull List<? extends RichText> description2, @NonNull String parameters2, boolean isDetailsExpanded2) {
            Objects.requireNonNull(description2);
            Objects.requireNonNull(parameters2);
            return new RepeatedToolCallState(description2, parameters2, isDetailsExpanded2);
        }

        /**
         * Bits 1, 2 and 4 keep description, parameters and the flag. For instance copy$default(s,
         * null, null, !s.isDetailsExpanded, 3, null) keeps description and parameters and flips
         * only the flag.
         */
        public static RepeatedToolCallState copy$default(RepeatedToolCallState repeatedToolCallState, List list, String str, boolean z, int i, Object obj) {
            if ((i & 1) != 0) {
                list = repeatedToolCallState.description;
            }
            if ((i & 2) != 0) {
                str = repeatedToolCallState.parameters;
            }
            if ((i & 4) != 0) {
                z = repeatedToolCallState.isDetailsExpanded;
            }
            return repeatedToolCallState.copy(list, str, z);
        }

        @Override
        @NonNull
        public String toString() {
            return "RepeatedToolCall(description=" + this.description + ", parameters=" + this.parameters + ", isDetailsExpanded=" + this.isDetailsExpanded + ')';
        }

        @Override
        public int hashCode() {
            // Computes (description * 31 + parameters) * 31 + Boolean.hashCode(flag);
            // Boolean.hashCode is 1231 for true and 1237 for false, so two states differing only
            // in the flag hash 6 apart.
            return (((this.description.hashCode() * 31) + this.parameters.hashCode()) * 31) + Boolean.hashCode(this.isDetailsExpanded);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RepeatedToolCallState)) {
                return false;
            }
            RepeatedToolCallState repeatedToolCallState = (RepeatedToolCallState) other;
            return Intrinsics.areEqual(this.description, repeatedToolCallState.description) && Intrinsics.areEqual(this.parameters, repeatedToolCallState.parameters) && this.isDetailsExpanded == repeatedToolCallState.isDetailsExpanded;
        }

        /**
         * component1 to component3 mirror the getters in constructor order.
         */
        @NonNull
        public final List<RichText> component1() {
            return this.description;
        }

        @NonNull
        public final String component2() {
            return this.parameters;
        }

        public final boolean component3() {
            return this.isDetailsExpanded;
        }
    }

    /**
     * Holds a description, a list of rows in which each row is its own RichText list, and an
     * optional ChatInlineAction; the action is the only field allowed to be null.
     */
    public static final class DwsAuthorizationState extends ChatRemoteDisplayState {
        @NonNull
        public final List<RichText> description;
        @NonNull
        public final List<List<RichText>> rows;
        @Nullable
        public final ChatInlineAction configurationAction;

        /**
         * configurationAction is stored as given, null included; only the two lists are checked.
         */
        public DwsAuthorizationState(@NonNull List<? extends RichText> description2, @NonNull List<? extends List<? extends RichText>> rows2, @Nullable ChatInlineAction configurationAction2) {
            super(0);
            Objects.requireNonNull(description2);
            Objects.requireNonNull(rows2);
            this.description = (List<RichText>) description2;
            // Casting through the raw List changes only the static type; the outer rows list and
            // its inner lists are stored as given.
            this.rows = (List<List<RichText>>) (List) rows2;
            this.configurationAction = configurationAction2;
        }

        @NonNull
        public final List<RichText> getDescription() {
            return this.description;
        }

        @NonNull
        public final List<List<RichText>> getRows() {
            return this.rows;
        }

        @Nullable
        public final ChatInlineAction getConfigurationAction() {
            return this.configurationAction;
        }

        @NonNull
        public final DwsAuthorizationState copy(@NonNull List<? extends RichText> description2, @NonNull List<? extends List<? extends RichText>> rows2, @Nullable ChatInlineAction configurationAction2) {
            Objects.requireNonNull(description2);
            Objects.requireNonNull(rows2);
            return new DwsAuthorizationState(description2, rows2, configurationAction2);
        }

        /**
         * Bits 1, 2 and 4 keep description, rows and configurationAction; for example mask 3 keeps
         * both lists and takes the action from the argument, so passing null drops the action.
         */
        public static DwsAuthorizationState copy$default(DwsAuthorizationState dwsAuthorizationState, List list, List list2, ChatInlineAction chatInlineAction, int i, Object obj) {
            if ((i & 1) != 0) {
                list = dwsAuthorizationState.description;
            }
            if ((i & 2) != 0) {
                list2 = dwsAuthorizationState.rows;
            }
            if ((i & 4) != 0) {
                chatInlineAction = dwsAuthorizationState.configurationAction;
            }
            return dwsAuthorizationState.copy(list, list2, chatInlineAction);
        }

        @Override
        @NonNull
        public String toString() {
            return "DwsAuthorization(description=" + this.description + ", rows=" + this.rows + ", configurationAction=" + this.configurationAction + ')';
        }

        @Override
        public int hashCode() {
            // Partial hash (description * 31 + rows) * 31; a missing action then adds 0, so an
            // action-less state hashes to exactly this value.
            int i = ((this.description.hashCode() * 31) + this.rows.hashCode()) * 31;
            ChatInlineAction chatInlineAction = this.configurationAction;
            return i + (chatInlineAction == null ? 0 : chatInlineAction.hashCode());
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DwsAuthorizationState)) {
                return false;
            }
            DwsAuthorizationState dwsAuthorizationState = (DwsAuthorizationState) other;
            // Intrinsics.areEqual treats two null actions as equal, so states without an action
            // compare by description and rows alone.
            return Intrinsics.areEqual(this.description, dwsAuthorizationState.description) && Intrinsics.areEqual(this.rows, dwsAuthorizationState.rows) && Intrinsics.areEqual(this.configurationAction, dwsAuthorizationState.configurationAction);
        }

        @NonNull
        public final List<RichText> component1() {
            return this.description;
        }

        @NonNull
        public final List<List<RichText>> component2() {
            return this.rows;
        }

        @Nullable
        public final ChatInlineAction component3() {
            return this.configurationAction;
        }
    }

    /**
     * Same layout as DwsAuthorizationState plus a notice list between description and rows, with a
     * nullable copyAction in the last position; the two classes never equal each other because
     * equals checks the concrete type.
     */
    public static final class LarkAuthorizationState extends ChatRemoteDisplayState {
        @NonNull
        public final List<RichText> description;
        @NonNull
        public final List<RichText> notice;
        @NonNull
        public final List<List<RichText>> rows;
        @Nullable
        public final ChatInlineAction copyAction;

        /**
         * Three lists are required non-null; copyAction may be null and is stored as given.
         */
        public LarkAuthorizationState(@NonNull List<? extends RichText> description2, @NonNull List<? extends RichText> notice2, @NonNull List<? extends List<? extends RichText>> rows2, @Nullable ChatInlineAction copyAction2) {
            super(0);
            Objects.requireNonNull(description2);
            Objects.requireNonNull(notice2);
            Objects.requireNonNull(rows2);
            this.description = (List<RichText>) description2;
            this.notice = (List<RichText>) notice2;
            this.rows = (List<List<RichText>>) (List) rows2;
            this.copyAction = copyAction2;
        }

        @NonNull
        public final List<RichText> getDescription() {
            return this.description;
        }

        @NonNull
        public final List<RichText> getNotice() {
            return this.notice;
        }

        @NonNull
        public final List<List<RichText>> getRows() {
            return this.rows;
        }

        @Nullable
        public final ChatInlineAction getCopyAction() {
            return this.copyAction;
        }

        @NonNull
        public final LarkAuthorizationState copy(@NonNull List<? extends RichText> description2, @NonNull List<? extends RichText> notice2, @NonNull List<? extends List<? extends RichText>> rows2, @Nullable ChatInlineAction copyAction2) {
            Objects.requireNonNull(description2);
            Objects.requireNonNull(notice2);
            Objects.requireNonNull(rows2);
            return new LarkAuthorizationState(description2, notice2, rows2, copyAction2);
        }

        /**
         * Bits 1, 2, 4 and 8 keep description, notice, rows and copyAction in that order; mask 7
         * keeps the three lists and replaces only copyAction.
         */
        public static LarkAuthorizationState copy$default(LarkAuthorizationState larkAuthorizationState, List list, List list2, List list3, ChatInlineAction chatInlineAction, int i, Object obj) {
            if ((i & 1) != 0) {
                list = larkAuthorizationState.description;
            }
            if ((i & 2) != 0) {
                list2 = larkAuthorizationState.notice;
            }
            if ((i & 4) != 0) {
                list3 = larkAuthorizationState.rows;
            }
            if ((i & 8) != 0) {
                chatInlineAction = larkAuthorizationState.copyAction;
            }
            return larkAuthorizationState.copy(list, list2, list3, chatInlineAction);
        }

        @Override
        @NonNull
        public String toString() {
            return "LarkAuthorization(description=" + this.description + ", notice=" + this.notice + ", rows=" + this.rows + ", copyAction=" + this.copyAction + ')';
        }

        @Override
        public int hashCode() {
            // Folds description, notice and rows with factor 31, then adds the copyAction hash, or
            // 0 when it is null.
            int hashCode = ((((this.description.hashCode() * 31) + this.notice.hashCode()) * 31) + this.rows.hashCode()) * 31;
            ChatInlineAction chatInlineAction = this.copyAction;
            return hashCode + (chatInlineAction == null ? 0 : chatInlineAction.hashCode());
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LarkAuthorizationState)) {
                return false;
            }
            LarkAuthorizationState larkAuthorizationState = (LarkAuthorizationState) other;
            return Intrinsics.areEqual(this.description, larkAuthorizationState.description) && Intrinsics.areEqual(this.notice, larkAuthorizationState.notice) && Intrinsics.areEqual(this.rows, larkAuthorizationState.rows) && Intrinsics.areEqual(this.copyAction, larkAuthorizationState.copyAction);
        }

        @NonNull
        public final List<RichText> component1() {
            return this.description;
        }

        @NonNull
        public final List<RichText> component2() {
            return this.notice;
        }

        @NonNull
        public final List<List<RichText>> component3() {
            return this.rows;
        }

        @Nullable
        public final ChatInlineAction component4() {
            return this.copyAction;
        }
    }

    /**
     * Holds a description, the command string, a ChatRemoteCommandDisplay value, explanation lines
     * as nested RichText lists, an optional loading message and a ChatRemoteCommandLineHeight;
     * only loadingMessage may be null.
     */
    public static final class CommandApprovalState extends ChatRemoteDisplayState {
        @NonNull
        public final List<RichText> description;
        @NonNull
        public final String command;
        @NonNull
        public final ChatRemoteCommandDisplay display;
        @NonNull
        public final List<List<RichText>> explanation;
        @Nullable
        public final String loadingMessage;
        @NonNull
        public final ChatRemoteCommandLineHeight lineHeight;

        /**
         * Checks description, command, display, explanation and lineHeight for null;
         * loadingMessage is stored as given, so null is a legal value here.
         */
        public CommandApprovalState(@NonNull List<? extends RichText> description2, @NonNull String command2, @NonNull ChatRemoteCommandDisplay display2, @NonNull List<? extends List<? extends RichText>> explanation2, @Nullable String loadingMessage2, @NonNull ChatRemoteCommandLineHeight lineHeight2) {
            super(0);
            Objects.requireNonNull(description2);
            Objects.requireNonNull(command2);
            Objects.requireNonNull(display2);
            Objects.requireNonNull(explanation2);
            Objects.requireNonNull(lineHeight2);
            this.description = (List<RichText>) description2;
            this.command = command2;
            this.display = display2;
            this.explanation = (List<List<RichText>>) (List) explanation2;
            this.loadingMessage = loadingMessage2;
            this.lineHeight = lineHeight2;
        }

        @NonNull
        public final List<RichText> getDescription() {
            return this.description;
        }

        @NonNull
        public final String getCommand() {
            return this.command;
        }

        @NonNull
        public final ChatRemoteCommandDisplay getDisplay() {
            return this.display;
        }

        @NonNull
        public final List<List<RichText>> getExplanation() {
            return this.explanation;
        }

        @Nullable
        public final String getLoadingMessage() {
            return this.loadingMessage;
        }

        @NonNull
        public final ChatRemoteCommandLineHeight getLineHeight() {
            return this.lineHeight;
        }

        /**
         * lineHeight has no default in copy; only the mask-taking constructor below substitutes
         * RELAXED.
         */
        @NonNull
        public final CommandApprovalState copy(@NonNull List<? extends RichText> description2, @NonNull String command2, @NonNull ChatRemoteCommandDisplay display2, @NonNull List<? extends List<? extends RichText>> explanation2, @Nullable String loadingMessage2, @NonNull ChatRemoteCommandLineHeight lineHeight2) {
            Objects.requireNonNull(description2);
            Objects.requireNonNull(command2);
            Objects.requireNonNull(display2);
            Objects.requireNonNull(explanation2);
            Objects.requireNonNull(lineHeight2);
            return new CommandApprovalState(description2, command2, display2, explanation2, loadingMessage2, lineHeight2);
        }

        /**
         * Six mask bits, 1 through 32, map to the six fields in constructor order. For example,
         * mask 47 (1 + 2 + 4 + 8 + 32) keeps every field except loadingMessage, so passing null
         * for it yields the same state without a message.
         */
        public static CommandApprovalState copy$default(CommandApprovalState commandApprovalState, List list, String str, ChatRemoteCommandDisplay chatRemoteCommandDisplay, List list2, String str2, ChatRemoteCommandLineHeight chatRemoteCommandLineHeight, int i, Object obj) {
            if ((i & 1) != 0) {
                list = commandApprovalState.description;
            }
            if ((i & 2) != 0) {
                str = commandApprovalState.command;
            }
            if ((i & 4) != 0) {
                chatRemoteCommandDisplay = commandApprovalState.display;
            }
            if ((i & 8) != 0) {
                list2 = commandApprovalState.explanation;
            }
            if ((i & 16) != 0) {
                str2 = commandApprovalState.loadingMessage;
            }
            if ((i & 32) != 0) {
                chatRemoteCommandLineHeight = commandApprovalState.lineHeight;
            }
            return commandApprovalState.copy(list, str, chatRemoteCommandDisplay, list2, str2, chatRemoteCommandLineHeight);
        }

        @Override
        @NonNull
        public String toString() {
            return "CommandApproval(description=" + this.description + ", command=" + this.command + ", display=" + this.display + ", explanation=" + this.explanation + ", loadingMessage=" + ((Object) this.loadingMessage) + ", lineHeight=" + this.lineHeight + ')';
        }

        @Override
        public int hashCode() {
            // Partial hash over the four non-null leading fields; the nullable loadingMessage then
            // adds 0 when absent, and the total is multiplied by 31 once more so lineHeight is the
            // last term.
            int hashCode = ((((((this.description.hashCode() * 31) + this.command.hashCode()) * 31) + this.display.hashCode()) * 31) + this.explanation.hashCode()) * 31;
            String str = this.loadingMessage;
            return ((hashCode + (str == null ? 0 : str.hashCode())) * 31) + this.lineHeight.hashCode();
        }

        // Line height defaults to RELAXED when bit 0x20 of the mask is set.
        public CommandApprovalState(List list, String str, ChatRemoteCommandDisplay chatRemoteCommandDisplay, List list2, String str2, ChatRemoteCommandLineHeight chatRemoteCommandLineHeight, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Only bit 32 is consulted; the other five arguments are forwarded unchanged, so the
            // checked ones must still be non-null or the main constructor throws.
            this(list, str, chatRemoteCommandDisplay, list2, str2, (i & 32) != 0 ? ChatRemoteCommandLineHeight.RELAXED : chatRemoteCommandLineHeight);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CommandApprovalState)) {
                return false;
            }
            CommandApprovalState commandApprovalState = (CommandApprovalState) other;
            // display and lineHeight are compared with ==, so they match only when both refer to
            // the same object; the other four fields go through Intrinsics.areEqual, which also
            // treats two null loading messages as equal.
            return Intrinsics.areEqual(this.description, commandApprovalState.description) && Intrinsics.areEqual(this.command, commandApprovalState.command) && this.display == commandApprovalState.display && Intrinsics.areEqual(this.explanation, commandApprovalState.explanation) && Intrinsics.areEqual(this.loadingMessage, commandApprovalState.loadingMessage) && this.lineHeight == commandApprovalState.lineHeight;
        }

        /**
         * component1 to component6 return the fields in the same order as the constructor and the
         * copy$default mask bits.
         */
        @NonNull
        public final List<RichText> component1() {
            return this.description;
        }

        @NonNull
        public final String component2() {
            return this.command;
        }

        @NonNull
        public final ChatRemoteCommandDisplay component3() {
            return this.display;
        }

        @NonNull
        public final List<List<RichText>> component4() {
            return this.explanation;
        }

        @Nullable
        public final String component5() {
            return this.loadingMessage;
        }

        @NonNull
        public final ChatRemoteCommandLineHeight component6() {
            return this.lineHeight;
        }
    }

    /**
     * The base keeps no state; the marker form just delegates to this one, the int form is also
     * empty, and every variant above calls super(0).
     */
    public ChatRemoteDisplayState() {
    }

    public ChatRemoteDisplayState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public ChatRemoteDisplayState(int i) {
    }
}
