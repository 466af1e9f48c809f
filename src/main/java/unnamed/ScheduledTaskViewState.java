/*
 * Holds nineteen values of a scheduled-task view state: the page, two flags, task and execution
 * collections, templates with their loading and failure status, and optional editors, dialogs,
 * navigation and errors. Instances behave as values. equals, hashCode and toString cover all
 * nineteen fields in declaration order, component1 to component19 expose them in that order, and
 * copy or copy$default build a new instance with some fields replaced. Every field is also public
 * and has a setter, so an instance can change in place. Changing one after it is stored in a
 * hash-based collection makes its hashCode disagree with where it was stored.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ScheduledTaskPage;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduledTaskViewState {
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Nothing in this class increments or checks version; it takes part in equals, hashCode and
     * toString like every other field.
     */
    public long version;
    @NonNull
    public ScheduledTaskPage page;
    /**
     * foreground and closed are plain flags, and each is folded into the hash through
     * BooleanHashCombiner.combine.
     */
    public boolean foreground;
    public boolean closed;
    /**
     * tasks is non-null and is checked the same way as page.
     */
    @NonNull
    public TaskMap tasks;
    @NonNull
    public ExecutionList2 executions;
    /**
     * This and every other nullable field is stored without checks and adds 0 to hashCode when
     * null.
     */
    @Nullable
    public ScheduledExecutionFilterEditor executionFilterEditor;
    /**
     * The list is stored by reference, not copied, so later edits to the caller's list change this
     * state's equals and hashCode results.
     */
    @NonNull
    public List<TemplateItem> templates;
    /**
     * templatesLoading and templatesFailure are independent fields; nothing here stops both being
     * set at once.
     */
    public boolean templatesLoading;
    @Nullable
    public com.alibaba.dalrinia.core.ErrorKind templatesFailure;
    @Nullable
    public SearchState search;
    @Nullable
    public ScheduledTaskDraft draft;
    @Nullable
    public OptionalPayload resources;
    @Nullable
    public ScheduledAuthorization authorization;
    @Nullable
    public ScheduledExecutionDetail executionDetail;
    @Nullable
    public ScheduledDeleteConfirmation deleteConfirmation;
    /**
     * Like templates, this list is kept by reference and must not be null.
     */
    @NonNull
    public List<ScheduledUnknownWrite> unknownWrites;
    @Nullable
    public NavigationState navigation;
    /**
     * failure is separate from templatesFailure and is the last field in every ordered operation
     * below.
     */
    @Nullable
    public com.alibaba.dalrinia.core.ErrorKind failure;

    /**
     * Only the five non-null fields (page, tasks, executions, templates and unknownWrites) are
     * checked, and a null among them throws NullPointerException before any field is assigned. The
     * other fourteen parameters are stored as given.
     */
    public ScheduledTaskViewState(long version, ScheduledTaskPage page, boolean foreground, boolean closed, TaskMap tasks, ExecutionList2 executions,
                                  ScheduledExecutionFilterEditor executionFilterEditor, List<TemplateItem> templates, boolean templatesLoading,
                                  com.alibaba.dalrinia.core.ErrorKind templatesFailure, SearchState search, ScheduledTaskDraft draft,
                                  OptionalPayload resources, ScheduledAuthorization authorization, ScheduledExecutionDetail executionDetail,
                                  ScheduledDeleteConfirmation deleteConfirmation, List<ScheduledUnknownWrite> unknownWrites, NavigationState navigation,
                                  com.alibaba.dalrinia.core.ErrorKind failure) {
        page.getClass();
        tasks.getClass();
        executions.getClass();
        templates.getClass();
        unknownWrites.getClass();
        this.version = version;
        this.page = page;
        this.foreground = foreground;
        this.closed = closed;
        this.tasks = tasks;
        this.executions = executions;
        this.executionFilterEditor = executionFilterEditor;
        this.templates = templates;
        this.templatesLoading = templatesLoading;
        this.templatesFailure = templatesFailure;
        this.search = search;
        this.draft = draft;
        this.resources = resources;
        this.authorization = authorization;
        this.executionDetail = executionDetail;
        this.deleteConfirmation = deleteConfirmation;
        this.unknownWrites = unknownWrites;
        this.navigation = navigation;
        this.failure = failure;
    }

    /**
     * The trailing DefaultConstructorMarker only makes this signature distinct and is never read.
     * Every other argument goes unchanged to the main constructor, so the same null checks apply.
     */
    public ScheduledTaskViewState(long version, ScheduledTaskPage page, boolean foreground, boolean closed, TaskMap tasks, ExecutionList2 executions, ScheduledExecutionFilterEditor executionFilterEditor, List templates, boolean templatesLoading, com.alibaba.dalrinia.core.ErrorKind templatesFailure, SearchState search, ScheduledTaskDraft draft, OptionalPayload resources, ScheduledAuthorization authorization, ScheduledExecutionDetail executionDetail, ScheduledDeleteConfirmation deleteConfirmation, List unknownWrites, NavigationState navigation, com.alibaba.dalrinia.core.ErrorKind failure, DefaultConstructorMarker marker) {
        this(version, page, foreground, closed, tasks, executions, executionFilterEditor, templates, templatesLoading, templatesFailure, search, draft, resources, authorization, executionDetail, deleteConfirmation, unknownWrites, navigation, failure);
    }

    /**
     * componentN returns the Nth field in declaration order and always equals the matching getter,
     * so adding a field means numbering a new component in the same order.
     */
    public final long component1() {
        return this.version;
    }

    public final long getVersion() {
        return this.version;
    }

    /**
     * This setter, like every other one, changes the instance in place, and hashCode and equals
     * change with it.
     */
    public final void setVersion(long version) {
        this.version = version;
    }

    @NonNull
    public final ScheduledTaskPage component2() {
        return this.page;
    }

    @NonNull
    public final ScheduledTaskPage getPage() {
        return this.page;
    }

    /**
     * Setters for the five non-null fields repeat the constructor's getClass check, while the
     * other setters accept null.
     */
    public final void setPage(@NonNull ScheduledTaskPage page) {
        page.getClass();
        this.page = page;
    }

    public final boolean component3() {
        return this.foreground;
    }

    public final boolean getForeground() {
        return this.foreground;
    }

    public final void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public final boolean component4() {
        return this.closed;
    }

    public final boolean getClosed() {
        return this.closed;
    }

    public final void setClosed(boolean closed) {
        this.closed = closed;
    }

    @NonNull
    public final TaskMap component5() {
        return this.tasks;
    }

    @NonNull
    public final TaskMap getTasks() {
        return this.tasks;
    }

    public final void setTasks(@NonNull TaskMap tasks) {
        tasks.getClass();
        this.tasks = tasks;
    }

    @NonNull
    public final ExecutionList2 component6() {
        return this.executions;
    }

    @NonNull
    public final ExecutionList2 getExecutions() {
        return this.executions;
    }

    public final void setExecutions(@NonNull ExecutionList2 executions) {
        executions.getClass();
        this.executions = executions;
    }

    @Nullable
    public final ScheduledExecutionFilterEditor component7() {
        return this.executionFilterEditor;
    }

    @Nullable
    public final ScheduledExecutionFilterEditor getExecutionFilterEditor() {
        return this.executionFilterEditor;
    }

    public final void setExecutionFilterEditor(@Nullable ScheduledExecutionFilterEditor executionFilterEditor) {
        this.executionFilterEditor = executionFilterEditor;
    }

    @NonNull
    public final List<TemplateItem> component8() {
        return this.templates;
    }

    @NonNull
    public final List<TemplateItem> getTemplates() {
        return this.templates;
    }

    /**
     * The given list itself is kept, so the caller and this state share it from here on.
     */
    public final void setTemplates(@NonNull List<TemplateItem> templates) {
        templates.getClass();
        this.templates = templates;
    }

    public final boolean component9() {
        return this.templatesLoading;
    }

    public final boolean getTemplatesLoading() {
        return this.templatesLoading;
    }

    public final void setTemplatesLoading(boolean templatesLoading) {
        this.templatesLoading = templatesLoading;
    }

    @Nullable
    public final com.alibaba.dalrinia.core.ErrorKind component10() {
        return this.templatesFailure;
    }

    @Nullable
    public final com.alibaba.dalrinia.core.ErrorKind getTemplatesFailure() {
        return this.templatesFailure;
    }

    public final void setTemplatesFailure(@Nullable com.alibaba.dalrinia.core.ErrorKind templatesFailure) {
        this.templatesFailure = templatesFailure;
    }

    @Nullable
    public final SearchState component11() {
        return this.search;
    }

    @Nullable
    public final SearchState getSearch() {
        return this.search;
    }

    public final void setSearch(@Nullable SearchState search) {
        this.search = search;
    }

    @Nullable
    public final ScheduledTaskDraft component12() {
        return this.draft;
    }

    @Nullable
    public final ScheduledTaskDraft getDraft() {
        return this.draft;
    }

    public final void setDraft(@Nullable ScheduledTaskDraft draft) {
        this.draft = draft;
    }

    @Nullable
    public final OptionalPayload component13() {
        return this.resources;
    }

    @Nullable
    public final OptionalPayload getResources() {
        return this.resources;
    }

    public final void setResources(@Nullable OptionalPayload resources) {
        this.resources = resources;
    }

    @Nullable
    public final ScheduledAuthorization component14() {
        return this.authorization;
    }

    @Nullable
    public final ScheduledAuthorization getAuthorization() {
        return this.authorization;
    }

    public final void setAuthorization(@Nullable ScheduledAuthorization authorization) {
        this.authorization = authorization;
    }

    @Nullable
    public final ScheduledExecutionDetail component15() {
        return this.executionDetail;
    }

    @Nullable
    public final ScheduledExecutionDetail getExecutionDetail() {
        return this.executionDetail;
    }

    public final void setExecutionDetail(@Nullable ScheduledExecutionDetail executionDetail) {
        this.executionDetail = executionDetail;
    }

    @Nullable
    public final ScheduledDeleteConfirmation component16() {
        return this.deleteConfirmation;
    }

    @Nullable
    public final ScheduledDeleteConfirmation getDeleteConfirmation() {
        return this.deleteConfirmation;
    }

    public final void setDeleteConfirmation(@Nullable ScheduledDeleteConfirmation deleteConfirmation) {
        this.deleteConfirmation = deleteConfirmation;
    }

    @NonNull
    public final List<ScheduledUnknownWrite> component17() {
        return this.unknownWrites;
    }

    @NonNull
    public final List<ScheduledUnknownWrite> getUnknownWrites() {
        return this.unknownWrites;
    }

    public final void setUnknownWrites(@NonNull List<ScheduledUnknownWrite> unknownWrites) {
        unknownWrites.getClass();
        this.unknownWrites = unknownWrites;
    }

    @Nullable
    public final NavigationState component18() {
        return this.navigation;
    }

    @Nullable
    public final NavigationState getNavigation() {
        return this.navigation;
    }

    public final void setNavigation(@Nullable NavigationState navigation) {
        this.navigation = navigation;
    }

    @Nullable
    public final com.alibaba.dalrinia.core.ErrorKind component19() {
        return this.failure;
    }

    @Nullable
    public final com.alibaba.dalrinia.core.ErrorKind getFailure() {
        return this.failure;
    }

    public final void setFailure(@Nullable com.alibaba.dalrinia.core.ErrorKind failure) {
        this.failure = failure;
    }

    @Override
    public int hashCode() {
        // Starts from Long.hashCode(version), which XORs the upper and lower 32 bits; for version
        // 5 that gives 5, so result is 155 before page is added. Each later step adds one field's
        // hash and multiplies by 31, and int overflow wraps silently.
        int result = Long.hashCode(this.version) * 31;
        result = (this.page.hashCode() + result) * 31;
        // Boolean fields go through BooleanHashCombiner.combine, which receives the flag, the
        // running result and the same multiplier 31.
        result = BooleanHashCombiner.combine(this.foreground, result, 31);
        result = BooleanHashCombiner.combine(this.closed, result, 31);
        result = (this.tasks.hashCode() + result) * 31;
        result = (this.executions.hashCode() + result) * 31;
        // A null here adds 0, so a null field and a value whose hashCode is 0 hash the same.
        result = (result + (this.executionFilterEditor == null ? 0 : this.executionFilterEditor.hashCode())) * 31;
        // The two list fields are folded in through HashCodes.combineHash, again with multiplier
        // 31.
        result = HashCodes.combineHash(this.templates, result, 31);
        result = BooleanHashCombiner.combine(this.templatesLoading, result, 31);
        result = (result + (this.templatesFailure == null ? 0 : this.templatesFailure.hashCode())) * 31;
        result = (result + (this.search == null ? 0 : this.search.hashCode())) * 31;
        result = (result + (this.draft == null ? 0 : this.draft.hashCode())) * 31;
        result = (result + (this.resources == null ? 0 : this.resources.hashCode())) * 31;
        result = (result + (this.authorization == null ? 0 : this.authorization.hashCode())) * 31;
        result = (result + (this.executionDetail == null ? 0 : this.executionDetail.hashCode())) * 31;
        result = (result + (this.deleteConfirmation == null ? 0 : this.deleteConfirmation.hashCode())) * 31;
        result = HashCodes.combineHash(this.unknownWrites, result, 31);
        result = (result + (this.navigation == null ? 0 : this.navigation.hashCode())) * 31;
        // The last field is added without a final multiply. A field added to the class must go
        // into both this method and equals, because equal states have to produce equal hashes.
        return result + (this.failure == null ? 0 : this.failure.hashCode());
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Returns true at once for the same instance, and instanceof also rejects null. After
        // that, fields are compared in declaration order and the first mismatch returns false.
        if (this == other) {
            return true;
        } else if (!(other instanceof ScheduledTaskViewState)) {
            return false;
        } else {
            ScheduledTaskViewState state = (ScheduledTaskViewState) other;
            if (this.version != state.version) {
                return false;
            } else if (this.page != state.page) {
                return false;
            } else if (this.foreground != state.foreground) {
                return false;
            } else if (this.closed != state.closed) {
                return false;
            } else if (!EqualityUtils.areEqual(this.tasks, state.tasks)) {
                return false;
            } else if (!EqualityUtils.areEqual(this.executions, state.executions)) {
                return false;
            } else if (!EqualityUtils.areEqual(this.executionFilterEditor, state.executionFilterEditor)) {
                return false;
            } else if (!EqualityUtils.areEqual(this.templates, state.templates)) {
                return false;
            } else if (this.templatesLoading != state.templatesLoading) {
                return false;
            } else if (!EqualityUtils.areEqual(this.templatesFailure, state.templatesFailure)) {
                return false;
            } else if (!EqualityUtils.areEqual(this.search, state.search)) {
                return false;
            } else if (!EqualityUtils.areEqual(this.draft, state.draft)) {
                return false;
            } else if (!EqualityUtils.areEqual(this.resources, state.resources)) {
                return false;
            } else if (!EqualityUtils.areEqual(this.authorization, state.authorization)) {
                return false;
            } else if (!EqualityUtils.areEqual(this.executionDetail, state.executionDetail)) {
                return false;
            } else if (!EqualityUtils.areEqual(this.deleteConfirmation, state.deleteConfirmation)) {
                return false;
            } else if (!EqualityUtils.areEqual(this.unknownWrites, state.unknownWrites)) {
                return false;
            } else if (!EqualityUtils.areEqual(this.navigation, state.navigation)) {
                return false;
            } else {
                // The final field's comparison is itself the result, so no further branch follows.
                return EqualityUtils.areEqual(this.failure, state.failure);
            }
        }
    }

    @Override
    @NonNull
    public String toString() {
        // Builds ScheduledTaskViewState(version=..., page=..., ..., failure=...) with every field
        // in declaration order. version is written through LongAppender.appendThen, which also
        // receives the next label. A null field appends as the text null.
        StringBuilder builder = new StringBuilder("ScheduledTaskViewState(version=");
        LongAppender.appendThen(this.version, 10, builder, ", page=");
        builder.append(this.page).append(", foreground=").append(this.foreground).append(", closed=").append(this.closed).append(", tasks=").append(this.tasks).append(", executions=").append(this.executions).append(", executionFilterEditor=").append(this.executionFilterEditor).append(", templates=").append(this.templates).append(", templatesLoading=").append(this.templatesLoading).append(", templatesFailure=").append(this.templatesFailure).append(", search=").append(this.search).append(", draft=").append(this.draft).append(", resources=").append(this.resources).append(", authorization=").append(this.authorization).append(", executionDetail=").append(this.executionDetail).append(", deleteConfirmation=").append(this.deleteConfirmation).append(", unknownWrites=").append(this.unknownWrites).append(", navigation=").append(this.navigation).append(", failure=").append(this.failure);
        return builder.append(')').toString();
    }

    /**
     * Applies the constructor's five null checks and builds a fresh instance from the arguments
     * alone. The receiver is neither read nor changed, and object fields are shared with whatever
     * the caller passed.
     */
    @NonNull
    public final ScheduledTaskViewState copy(long version, @NonNull ScheduledTaskPage page, boolean foreground, boolean closed, @NonNull TaskMap tasks, @NonNull ExecutionList2 executions, @Nullable ScheduledExecutionFilterEditor executionFilterEditor, @NonNull List<TemplateItem> templates, boolean templatesLoading, @Nullable com.alibaba.dalrinia.core.ErrorKind templatesFailure, @Nullable SearchState search, @Nullable ScheduledTaskDraft draft, @Nullable OptionalPayload resources, @Nullable ScheduledAuthorization authorization, @Nullable ScheduledExecutionDetail executionDetail, @Nullable ScheduledDeleteConfirmation deleteConfirmation, @NonNull List<ScheduledUnknownWrite> unknownWrites, @Nullable NavigationState navigation, @Nullable com.alibaba.dalrinia.core.ErrorKind failure) {
        page.getClass();
        tasks.getClass();
        executions.getClass();
        templates.getClass();
        unknownWrites.getClass();
        return new ScheduledTaskViewState(version, page, foreground, closed, tasks, executions, executionFilterEditor, templates, templatesLoading, templatesFailure, search, draft, resources, authorization, executionDetail, deleteConfirmation, unknownWrites, navigation, failure);
    }

    // Each set bit in mask keeps the current value of the matching parameter.
    public static ScheduledTaskViewState copy$default(ScheduledTaskViewState state, long version, ScheduledTaskPage page, boolean foreground, boolean closed, TaskMap tasks, ExecutionList2 executions, ScheduledExecutionFilterEditor executionFilterEditor, List templates, boolean templatesLoading, com.alibaba.dalrinia.core.ErrorKind templatesFailure, SearchState search, ScheduledTaskDraft draft, OptionalPayload resources, ScheduledAuthorization authorization, ScheduledExecutionDetail executionDetail, ScheduledDeleteConfirmation deleteConfirmation, List unknownWrites, NavigationState navigation, com.alibaba.dalrinia.core.ErrorKind failure, int mask, Object unused) {
        // Bit n of mask matches parameter n counting from 0, so bit 0 (1) is version and bit 18
        // (262144) is failure. For example, mask 524283 has all nineteen bits set except 4, so it
        // keeps every field of state except foreground, which comes from the argument. The
        // trailing Object parameter is never read.
        if ((mask & 1) != 0) {
            version = state.version;
        }

        if ((mask & 2) != 0) {
            page = state.page;
        }

        if ((mask & 4) != 0) {
            foreground = state.foreground;
        }

        if ((mask & 8) != 0) {
            closed = state.closed;
        }

        // Bit 4 (16) is tasks, so a clear bit here means the tasks argument must be non-null.
        if ((mask & 16) != 0) {
            tasks = state.tasks;
        }

        if ((mask & 32) != 0) {
            executions = state.executions;
        }

        if ((mask & 64) != 0) {
            executionFilterEditor = state.executionFilterEditor;
        }

        if ((mask & 128) != 0) {
            templates = state.templates;
        }

        if ((mask & 256) != 0) {
            templatesLoading = state.templatesLoading;
        }

        if ((mask & 512) != 0) {
            templatesFailure = state.templatesFailure;
        }

        if ((mask & 1024) != 0) {
            search = state.search;
        }

        if ((mask & 2048) != 0) {
            draft = state.draft;
        }

        if ((mask & 4096) != 0) {
            resources = state.resources;
        }

        if ((mask & 8192) != 0) {
            authorization = state.authorization;
        }

        if ((mask & 16384) != 0) {
            executionDetail = state.executionDetail;
        }

        if ((mask & 32768) != 0) {
            deleteConfirmation = state.deleteConfirmation;
        }

        // Bit 16 (65536) selects unknownWrites, the second list field.
        if ((mask & 65536) != 0) {
            unknownWrites = state.unknownWrites;
        }

        if ((mask & 131072) != 0) {
            navigation = state.navigation;
        }

        if ((mask & 262144) != 0) {
            failure = state.failure;
        }

        // The merged values pass through copy, so a non-null field whose bit is clear still throws
        // if its argument is null.
        return state.copy(version, page, foreground, closed, tasks, executions, executionFilterEditor, templates, templatesLoading, templatesFailure, search, draft, resources, authorization, executionDetail, deleteConfirmation, unknownWrites, navigation, failure);
    }

    /**
     * Holds nothing; its three constructors are empty and differ only in parameter type, and the
     * static Companion field uses the int one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
