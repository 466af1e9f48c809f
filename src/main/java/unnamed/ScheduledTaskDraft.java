/*
 * Holds the full editable state of one scheduled task draft as a mutable object: identity and
 * source, name and instruction text, schedule rule and time zone, model choice and loading state,
 * attached files, uploads and connectors, edit availability, and form flags. Fourteen reference
 * fields must be non-null, and the main constructor, copy and the matching setters enforce this;
 * intervalMinutesText, modelMode and modelFailure may be null. Callers can change a draft in place
 * through its setters, or build a new one with copy or copy$default. copy$default uses a bit mask
 * to pick each value from the existing draft or from its argument, then sends them through copy's
 * checks into the main constructor. Equality, hash code and string form all cover the same 26
 * fields in declaration order.
 */
package unnamed;

import com.alibaba.dalrinia.core.ErrorKind;
import com.alibaba.dalrinia.core.Schedule;
import com.alibaba.dalrinia.core.ScheduleEditAvailability;
import com.alibaba.dalrinia.core.ScheduledDraftIssue;
import com.alibaba.dalrinia.core.TaskRef;

import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Every field is public and mutable and has a matching getter and setter; taskId's accessors are
 * named getId and setId. No method here derives one field from another: dirty, canSubmit,
 * canReset, issues and the loading flags change only when a caller sets them. Whatever computes
 * them must update them together with the fields they describe, or the draft will hold flags that
 * disagree with its content.
 */
public final class ScheduledTaskDraft {
    /**
     * A shared instance of the nested empty class, built through its int constructor whose
     * argument is ignored. Nothing in this class reads it.
     */
    public static final Marker2 MARKER = new Marker2(0);
    /**
     * Printed as id by toString and reached through getId and setId. equals compares it first, so
     * drafts with different ids are told apart before any object comparison runs.
     */
    public long taskId;
    public TaskRef source;
    /**
     * Must be non-null but may be empty, because only null is rejected.
     */
    public String name;
    /**
     * Same rule as name: null throws, and any string including an empty one is accepted.
     */
    public String instruction;
    public ScheduledInstructionView instructionEditor;
    /**
     * No method here checks its range, so a negative count is stored as given.
     */
    public int remainingAttachmentCount;
    public boolean resourceSelectionPending;
    public Schedule rule;
    /**
     * Kept as raw text, and nothing here parses it. It may be null, which hashCode maps to 0.
     */
    public String intervalMinutesText;
    public String timeZone;
    /**
     * Nullable, with no check in the constructor or setter.
     */
    public String modelMode;
    /**
     * Stored as the caller's own list instance, as are the other list fields. Later changes to
     * that list show through this draft and change its hash code.
     */
    public List<ModelOption> models;
    public boolean modelsLoading;
    /**
     * May be null. equals and hashCode treat null as a distinct value, so a draft with null here
     * never equals one holding any ErrorKind.
     */
    public ErrorKind modelFailure;
    public List<DraftFile> files;
    public List<DraftUpload> uploads;
    /**
     * Plain strings, unlike the typed views in selectedConnectorViews. Nothing here keeps the two
     * lists in step.
     */
    public List<String> connectors;
    public List<ScheduledConnectorSelectionView> selectedConnectorViews;
    public ScheduleEditAvailability triggerEditSupport;
    public ScheduleEditAvailability targetEditSupport;
    public boolean dirty;
    public boolean submitting;
    public boolean canSubmit;
    public boolean canReset;
    public boolean discardConfirmation;
    /**
     * Declared with a wildcard so a list of any ScheduledDraftIssue subtype can be stored.
     * getIssues and component26 return it through an unchecked cast.
     */
    public List<? extends ScheduledDraftIssue> issues;
    
    /**
     * Checks the fourteen non-null references in declaration order before assigning anything. If
     * one is null, it throws NullPointerException carrying that parameter's name, and no object is
     * built. Primitives and the three nullable references are taken without any check.
     */
    public ScheduledTaskDraft(long taskId, TaskRef source, String name, String instruction, ScheduledInstructionView instructionEditor, int remainingAttachmentCount, boolean resourceSelectionPending, Schedule rule, String intervalMinutesText, String timeZone, String modelMode, List<ModelOption> models, boolean modelsLoading, ErrorKind modelFailure, List<DraftFile> files, List<DraftUpload> uploads, List<String> connectors, List<ScheduledConnectorSelectionView> selectedConnectorViews, ScheduleEditAvailability triggerEditSupport, ScheduleEditAvailability targetEditSupport, boolean dirty, boolean submitting, boolean canSubmit, boolean canReset, boolean discardConfirmation, List<? extends ScheduledDraftIssue> issues) {
        if (source == null)
            throw new NullPointerException("source");
        if (name == null)
            throw new NullPointerException("name");
        if (instruction == null)
            throw new NullPointerException("instruction");
        if (instructionEditor == null)
            throw new NullPointerException("instructionEditor");
        if (rule == null)
            throw new NullPointerException("rule");
        if (timeZone == null)
            throw new NullPointerException("timeZone");
        if (models == null)
            throw new NullPointerException("models");
        if (files == null)
            throw new NullPointerException("files");
        if (uploads == null)
            throw new NullPointerException("uploads");
        if (connectors == null)
            throw new NullPointerException("connectors");
        if (selectedConnectorViews == null)
            throw new NullPointerException("selectedConnectorViews");
        if (triggerEditSupport == null)
            throw new NullPointerException("triggerEditSupport");
        if (targetEditSupport == null)
            throw new NullPointerException("targetEditSupport");
        if (issues == null)
            throw new NullPointerException("issues");
        // Assignment starts only after every check has passed, so a draft is never built with a
        // missing required field.
        this.taskId = taskId;
        this.source = source;
        this.name = name;
        this.instruction = instruction;
        this.instructionEditor = instructionEditor;
        this.remainingAttachmentCount = remainingAttachmentCount;
        this.resourceSelectionPending = resourceSelectionPending;
        this.rule = rule;
        this.intervalMinutesText = intervalMinutesText;
        this.timeZone = timeZone;
        this.modelMode = modelMode;
        this.models = models;
        this.modelsLoading = modelsLoading;
        this.modelFailure = modelFailure;
        this.files = files;
        this.uploads = uploads;
        this.connectors = connectors;
        this.selectedConnectorViews = selectedConnectorViews;
        this.triggerEditSupport = triggerEditSupport;
        this.targetEditSupport = targetEditSupport;
        this.dirty = dirty;
        this.submitting = submitting;
        this.canSubmit = canSubmit;
        this.canReset = canReset;
        this.discardConfirmation = discardConfirmation;
        this.issues = issues;
    }

    /**
     * The accessor is named for id while the field is taskId, and toString also labels it id.
     */
    public final long getId() {
        return taskId;
    }

    public final void setId(long id) {
        taskId = id;
    }

    public final TaskRef getSource() {
        return source;
    }

    /**
     * Like the other setters of non-null fields, this rejects null and leaves the old value in
     * place when it throws.
     */
    public final void setSource(TaskRef source) {
        if (source == null)
            throw new NullPointerException("source");
        
        this.source = source;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        if (name == null)
            throw new NullPointerException("name");
        
        this.name = name;
    }

    public final String getInstruction() {
        return instruction;
    }

    public final void setInstruction(String instruction) {
        if (instruction == null)
            throw new NullPointerException("instruction");
        
        this.instruction = instruction;
    }

    public final ScheduledInstructionView getInstructionEditor() {
        return instructionEditor;
    }

    public final void setInstructionEditor(ScheduledInstructionView instructionEditor) {
        if (instructionEditor == null)
            throw new NullPointerException("instructionEditor");
        
        this.instructionEditor = instructionEditor;
    }

    /**
     * Returns whatever was last stored, which may be zero or negative.
     */
    public final int getRemainingAttachmentCount() {
        return remainingAttachmentCount;
    }

    /**
     * Accepts any int, including negative values.
     */
    public final void setRemainingAttachmentCount(int remainingAttachmentCount) {
        this.remainingAttachmentCount = remainingAttachmentCount;
    }

    public final boolean getResourceSelectionPending() {
        return resourceSelectionPending;
    }

    public final void setResourceSelectionPending(boolean resourceSelectionPending) {
        this.resourceSelectionPending = resourceSelectionPending;
    }

    public final Schedule getRule() {
        return rule;
    }

    public final void setRule(Schedule rule) {
        if (rule == null)
            throw new NullPointerException("rule");
        
        this.rule = rule;
    }

    public final String getIntervalMinutesText() {
        return intervalMinutesText;
    }

    /**
     * No null check here, unlike the setters for required fields.
     */
    public final void setIntervalMinutesText(String intervalMinutesText) {
        this.intervalMinutesText = intervalMinutesText;
    }

    public final String getTimeZone() {
        return timeZone;
    }

    public final void setTimeZone(String timeZone) {
        if (timeZone == null)
            throw new NullPointerException("timeZone");
        
        this.timeZone = timeZone;
    }

    public final String getModelMode() {
        return modelMode;
    }

    /**
     * Accepts null, as the constructor does.
     */
    public final void setModelMode(String modelMode) {
        this.modelMode = modelMode;
    }

    public final List<ModelOption> getModels() {
        return models;
    }

    public final void setModels(List<ModelOption> models) {
        if (models == null)
            throw new NullPointerException("models");
        
        this.models = models;
    }

    public final boolean getModelsLoading() {
        return modelsLoading;
    }

    public final void setModelsLoading(boolean modelsLoading) {
        this.modelsLoading = modelsLoading;
    }

    public final ErrorKind getModelFailure() {
        return modelFailure;
    }

    /**
     * Accepts null, as the constructor does.
     */
    public final void setModelFailure(ErrorKind modelFailure) {
        this.modelFailure = modelFailure;
    }

    public final List<DraftFile> getFiles() {
        return files;
    }

    public final void setFiles(List<DraftFile> files) {
        if (files == null)
            throw new NullPointerException("files");
        
        this.files = files;
    }

    public final List<DraftUpload> getUploads() {
        return uploads;
    }

    public final void setUploads(List<DraftUpload> uploads) {
        if (uploads == null)
            throw new NullPointerException("uploads");
        
        this.uploads = uploads;
    }

    public final List<String> getConnectors() {
        return connectors;
    }

    public final void setConnectors(List<String> connectors) {
        if (connectors == null)
            throw new NullPointerException("connectors");
        
        this.connectors = connectors;
    }

    public final List<ScheduledConnectorSelectionView> getSelectedConnectorViews() {
        return selectedConnectorViews;
    }

    public final void setSelectedConnectorViews(List<ScheduledConnectorSelectionView> selectedConnectorViews) {
        if (selectedConnectorViews == null)
            throw new NullPointerException("selectedConnectorViews");
        
        this.selectedConnectorViews = selectedConnectorViews;
    }

    public final ScheduleEditAvailability getTriggerEditSupport() {
        return triggerEditSupport;
    }

    public final void setTriggerEditSupport(ScheduleEditAvailability triggerEditSupport) {
        if (triggerEditSupport == null)
            throw new NullPointerException("triggerEditSupport");
        
        this.triggerEditSupport = triggerEditSupport;
    }

    public final ScheduleEditAvailability getTargetEditSupport() {
        return targetEditSupport;
    }

    public final void setTargetEditSupport(ScheduleEditAvailability targetEditSupport) {
        if (targetEditSupport == null)
            throw new NullPointerException("targetEditSupport");
        
        this.targetEditSupport = targetEditSupport;
    }

    public final boolean getDirty() {
        return dirty;
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public final boolean getSubmitting() {
        return submitting;
    }

    public final void setSubmitting(boolean submitting) {
        this.submitting = submitting;
    }

    public final boolean getCanSubmit() {
        return canSubmit;
    }

    public final void setCanSubmit(boolean canSubmit) {
        this.canSubmit = canSubmit;
    }

    public final boolean getCanReset() {
        return canReset;
    }

    public final void setCanReset(boolean canReset) {
        this.canReset = canReset;
    }

    public final boolean getDiscardConfirmation() {
        return discardConfirmation;
    }

    public final void setDiscardConfirmation(boolean discardConfirmation) {
        this.discardConfirmation = discardConfirmation;
    }

    /**
     * Returns the same list instance that is stored, not a copy. The cast only changes the element
     * type the caller sees.
     */
    public final List<ScheduledDraftIssue> getIssues() {
        return (List<ScheduledDraftIssue>) issues;
    }

    /**
     * Any list whose elements are a subtype of ScheduledDraftIssue is accepted. Only null is
     * rejected.
     */
    public final void setIssues(List<? extends ScheduledDraftIssue> issues) {
        if (issues == null)
            throw new NullPointerException("issues");
        
        this.issues = issues;
    }

    /**
     * The DefaultConstructorMarker argument is never read. This constructor only forwards to the
     * main constructor, so all the same null checks apply.
     */
    public ScheduledTaskDraft(long taskId, TaskRef source, String name, String instruction, ScheduledInstructionView instructionEditor, int remainingAttachmentCount, boolean resourceSelectionPending, Schedule rule, String intervalMinutesText, String timeZone, String modelMode,
                              List<ModelOption> models, boolean modelsLoading, ErrorKind modelFailure, List<DraftFile> files, List<DraftUpload> uploads, List<String> connectors, List<ScheduledConnectorSelectionView> selectedConnectorViews, ScheduleEditAvailability triggerEditSupport, ScheduleEditAvailability targetEditSupport,
                              boolean dirty, boolean submitting, boolean canSubmit, boolean canReset, boolean discardConfirmation, List<? extends ScheduledDraftIssue> issues, DefaultConstructorMarker marker) {
        this(taskId, source, name, instruction, instructionEditor, remainingAttachmentCount, resourceSelectionPending, rule, intervalMinutesText, timeZone, modelMode, models, modelsLoading, modelFailure, files, uploads, connectors, selectedConnectorViews, triggerEditSupport, targetEditSupport, dirty, submitting, canSubmit, canReset, discardConfirmation, issues);
    }

    /**
     * The mask is tested only at bit 0x100; any other set bit has no effect. The other 25
     * arguments reach the main constructor unchanged, including its null checks. For example, with
     * mask 0x101 the taskId argument is still used, and only intervalMinutesText becomes null. The
     * marker is ignored.
     */
    public ScheduledTaskDraft(long taskId, TaskRef source, String name, String instruction, ScheduledInstructionView instructionEditor, int remainingAttachmentCount, boolean resourceSelectionPending, Schedule rule, String intervalMinutesText, String timeZone, String modelMode,
                              List<ModelOption> models, boolean modelsLoading, ErrorKind modelFailure, List<DraftFile> files, List<DraftUpload> uploads, List<String> connectors, List<ScheduledConnectorSelectionView> selectedConnectorViews, ScheduleEditAvailability triggerEditSupport, ScheduleEditAvailability targetEditSupport,
                              boolean dirty, boolean submitting, boolean canSubmit, boolean canReset, boolean discardConfirmation, List<? extends ScheduledDraftIssue> issues, int mask, DefaultConstructorMarker marker) {
        // Bit 0x100 of the mask means intervalMinutesText was omitted and defaults to null
        this(taskId, source, name, instruction, instructionEditor, remainingAttachmentCount, resourceSelectionPending, rule, (mask & 0x100) != 0 ? null : intervalMinutesText, timeZone, modelMode, models, modelsLoading, modelFailure, files, uploads, connectors, selectedConnectorViews, triggerEditSupport, targetEditSupport, dirty, submitting, canSubmit, canReset, discardConfirmation, issues);
    }

    /**
     * component1 through component26 return the fields in declaration order, starting with taskId
     * and ending with issues. Reading a draft by position depends on that order, so reordering
     * fields shifts every later component.
     */
    public final long component1() {
        return taskId;
    }

    public final TaskRef component2() {
        return source;
    }

    public final String component3() {
        return name;
    }

    public final String component4() {
        return instruction;
    }

    public final ScheduledInstructionView component5() {
        return instructionEditor;
    }

    public final int component6() {
        return remainingAttachmentCount;
    }

    public final boolean component7() {
        return resourceSelectionPending;
    }

    public final Schedule component8() {
        return rule;
    }

    public final String component9() {
        return intervalMinutesText;
    }

    public final String component10() {
        return timeZone;
    }

    public final String component11() {
        return modelMode;
    }

    public final List<ModelOption> component12() {
        return models;
    }

    public final boolean component13() {
        return modelsLoading;
    }

    public final ErrorKind component14() {
        return modelFailure;
    }

    public final List<DraftFile> component15() {
        return files;
    }

    public final List<DraftUpload> component16() {
        return uploads;
    }

    public final List<String> component17() {
        return connectors;
    }

    public final List<ScheduledConnectorSelectionView> component18() {
        return selectedConnectorViews;
    }

    public final ScheduleEditAvailability component19() {
        return triggerEditSupport;
    }

    public final ScheduleEditAvailability component20() {
        return targetEditSupport;
    }

    public final boolean component21() {
        return dirty;
    }

    public final boolean component22() {
        return submitting;
    }

    public final boolean component23() {
        return canSubmit;
    }

    public final boolean component24() {
        return canReset;
    }

    public final boolean component25() {
        return discardConfirmation;
    }

    /**
     * Uses the same unchecked cast as getIssues and returns the stored list itself.
     */
    public final List<ScheduledDraftIssue> component26() {
        return (List<ScheduledDraftIssue>) issues;
    }

    /**
     * Never reads this instance, so every field of the result comes from the arguments. It repeats
     * the constructor's null checks on the same fourteen parameters. The new draft shares the
     * passed lists with the caller, and with any other draft that holds those same lists.
     */
    public final ScheduledTaskDraft copy(long taskId, TaskRef source, String name, String instruction, ScheduledInstructionView instructionEditor, int remainingAttachmentCount, boolean resourceSelectionPending, Schedule rule, String intervalMinutesText, String timeZone, String modelMode, List<ModelOption> models, boolean modelsLoading, ErrorKind modelFailure, List<DraftFile> files, List<DraftUpload> uploads, List<String> connectors, List<ScheduledConnectorSelectionView> selectedConnectorViews, ScheduleEditAvailability triggerEditSupport, ScheduleEditAvailability targetEditSupport, boolean dirty, boolean submitting, boolean canSubmit, boolean canReset, boolean discardConfirmation, List<? extends ScheduledDraftIssue> issues) {
        if (source == null)
            throw new NullPointerException("source");
        if (name == null)
            throw new NullPointerException("name");
        if (instruction == null)
            throw new NullPointerException("instruction");
        if (instructionEditor == null)
            throw new NullPointerException("instructionEditor");
        if (rule == null)
            throw new NullPointerException("rule");
        if (timeZone == null)
            throw new NullPointerException("timeZone");
        if (models == null)
            throw new NullPointerException("models");
        if (files == null)
            throw new NullPointerException("files");
        if (uploads == null)
            throw new NullPointerException("uploads");
        if (connectors == null)
            throw new NullPointerException("connectors");
        if (selectedConnectorViews == null)
            throw new NullPointerException("selectedConnectorViews");
        if (triggerEditSupport == null)
            throw new NullPointerException("triggerEditSupport");
        if (targetEditSupport == null)
            throw new NullPointerException("targetEditSupport");
        if (issues == null)
            throw new NullPointerException("issues");
        // The constructor runs the same null checks a second time on these arguments.
        return new ScheduledTaskDraft(taskId, source, name, instruction, instructionEditor, remainingAttachmentCount, resourceSelectionPending, rule, intervalMinutesText, timeZone, modelMode, models, modelsLoading, modelFailure, files, uploads, connectors, selectedConnectorViews, triggerEditSupport, targetEditSupport, dirty, submitting, canSubmit, canReset, discardConfirmation, issues);
    }

    // Each field whose bit is set in the mask is taken from the given draft instead of the argument
    public static ScheduledTaskDraft copy$default(ScheduledTaskDraft scheduledTaskDraft, long newTaskId, TaskRef newSource, String newName, String newInstruction, ScheduledInstructionView newInstructionEditor, int newRemainingAttachmentCount, boolean newResourceSelectionPending, Schedule newRule, String newIntervalMinutesText, String newTimeZone, String newModelMode, List newModels, boolean newModelsLoading, ErrorKind newModelFailure, List newFiles, List newUploads, List newConnectors, List newSelectedConnectorViews, ScheduleEditAvailability newTriggerEditSupport, ScheduleEditAvailability newTargetEditSupport, boolean newDirty, boolean newSubmitting, boolean newCanSubmit, boolean newCanReset, boolean newDiscardConfirmation, List newIssues, int mask, Object marker) {
        // Bit n of the mask selects the nth field in declaration order, from 1 for taskId up to
        // 33554432 for issues. For example, mask 260 = 256 + 4 keeps name and intervalMinutesText
        // from the draft and takes the other 24 values from the arguments. The marker argument is
        // never read.
        long taskId = ((mask & 1) != 0 ? scheduledTaskDraft.taskId : newTaskId);
        TaskRef source = ((mask & 2) != 0 ? scheduledTaskDraft.source : newSource);
        String name = ((mask & 4) != 0 ? scheduledTaskDraft.name : newName);
        String instruction = ((mask & 8) != 0 ? scheduledTaskDraft.instruction : newInstruction);
        ScheduledInstructionView instructionEditor = ((mask & 16) != 0 ? scheduledTaskDraft.instructionEditor : newInstructionEditor);
        int remainingAttachmentCount = ((mask & 32) != 0 ? scheduledTaskDraft.remainingAttachmentCount : newRemainingAttachmentCount);
        boolean resourceSelectionPending = ((mask & 64) != 0 ? scheduledTaskDraft.resourceSelectionPending : newResourceSelectionPending);
        Schedule rule = ((mask & 128) != 0 ? scheduledTaskDraft.rule : newRule);
        // Bit 256 is the same 0x100 bit the masked constructor tests, but here a set bit keeps the
        // draft's current text instead of forcing null.
        String intervalMinutesText = ((mask & 256) != 0 ? scheduledTaskDraft.intervalMinutesText : newIntervalMinutesText);
        String timeZone = ((mask & 512) != 0 ? scheduledTaskDraft.timeZone : newTimeZone);
        String modelMode = ((mask & 1024) != 0 ? scheduledTaskDraft.modelMode : newModelMode);
        // These raw List locals bypass generic type checks, so element types are not verified
        // before the lists reach copy.
        List models = ((mask & 2048) != 0 ? scheduledTaskDraft.models : newModels);
        boolean modelsLoading = ((mask & 4096) != 0 ? scheduledTaskDraft.modelsLoading : newModelsLoading);
        ErrorKind modelFailure = ((mask & 8192) != 0 ? scheduledTaskDraft.modelFailure : newModelFailure);
        List files = ((mask & 16384) != 0 ? scheduledTaskDraft.files : newFiles);
        List uploads = ((mask & 32768) != 0 ? scheduledTaskDraft.uploads : newUploads);
        List connectors = ((mask & 65536) != 0 ? scheduledTaskDraft.connectors : newConnectors);
        List selectedConnectorViews = ((mask & 131072) != 0 ? scheduledTaskDraft.selectedConnectorViews : newSelectedConnectorViews);
        ScheduleEditAvailability triggerEditSupport = ((mask & 262144) != 0 ? scheduledTaskDraft.triggerEditSupport : newTriggerEditSupport);
        ScheduleEditAvailability targetEditSupport = ((mask & 524288) != 0 ? scheduledTaskDraft.targetEditSupport : newTargetEditSupport);
        boolean dirty = ((mask & 1048576) != 0 ? scheduledTaskDraft.dirty : newDirty);
        boolean submitting = ((mask & 2097152) != 0 ? scheduledTaskDraft.submitting : newSubmitting);
        boolean canSubmit = ((mask & 4194304) != 0 ? scheduledTaskDraft.canSubmit : newCanSubmit);
        boolean canReset = ((mask & 8388608) != 0 ? scheduledTaskDraft.canReset : newCanReset);
        boolean discardConfirmation = ((mask & 16777216) != 0 ? scheduledTaskDraft.discardConfirmation : newDiscardConfirmation);
        // Bit 25 is the highest one used; bits above it are ignored.
        List issues = ((mask & 33554432) != 0 ? scheduledTaskDraft.issues : newIssues);
        // The chosen values still pass through copy's null checks. If a bit is clear and the
        // argument for a required field is null, the call throws, even though the draft itself
        // holds a value.
        return scheduledTaskDraft.copy(taskId, source, name, instruction, instructionEditor, remainingAttachmentCount, resourceSelectionPending, rule, intervalMinutesText, timeZone, modelMode, models, modelsLoading, modelFailure, files, uploads, connectors, selectedConnectorViews, triggerEditSupport, targetEditSupport, dirty, submitting, canSubmit, canReset, discardConfirmation, issues);
    }

    @Override
    public String toString() {
        // Prints every field, with the full instruction text and whole lists inline, so the string
        // grows with their contents. Null nullable fields print as null.
        return "ScheduledTaskDraft(id=" + taskId + ", source=" + source + ", name=" + name + ", instruction=" + instruction + ", instructionEditor=" + instructionEditor + ", remainingAttachmentCount=" + remainingAttachmentCount + ", resourceSelectionPending=" + resourceSelectionPending + ", rule=" + rule + ", intervalMinutesText=" + intervalMinutesText + ", timeZone=" + timeZone + ", modelMode=" + modelMode + ", models=" + models + ", modelsLoading=" + modelsLoading + ", modelFailure=" + modelFailure + ", files=" + files + ", uploads=" + uploads + ", connectors=" + connectors + ", selectedConnectorViews=" + selectedConnectorViews + ", triggerEditSupport=" + triggerEditSupport + ", targetEditSupport=" + targetEditSupport + ", dirty=" + dirty + ", submitting=" + submitting + ", canSubmit=" + canSubmit + ", canReset=" + canReset + ", discardConfirmation=" + discardConfirmation + ", issues=" + issues + ")";
    }

    @Override
    public int hashCode() {
        // Folds the 26 fields in declaration order with multiplier 31 and lets int overflow wrap.
        // Nullable fields add 0 when null. Example: for taskId 5 the seed is Long.hashCode(5) = 5,
        // and the next step is 5 * 31 + source.hashCode() = 155 plus that hash. Every field is
        // mutable, so changing any of them after the draft is placed in a hash-based collection
        // changes its hash, and lookups under the new hash will miss it.
        return ((((((((((((((((((((((((Long.hashCode(taskId) * 31 + source.hashCode()) * 31 + name.hashCode()) * 31 + instruction.hashCode()) * 31 + instructionEditor.hashCode())
                * 31 + Integer.hashCode(remainingAttachmentCount)) * 31 + Boolean.hashCode(resourceSelectionPending)) * 31 + rule.hashCode())
                * 31 + (intervalMinutesText != null ? intervalMinutesText.hashCode() : 0)) * 31 + timeZone.hashCode())
                * 31 + (modelMode != null ? modelMode.hashCode() : 0)) * 31 + models.hashCode()) * 31 + Boolean.hashCode(modelsLoading))
                * 31 + (modelFailure != null ? modelFailure.hashCode() : 0)) * 31 + files.hashCode()) * 31 + uploads.hashCode())
                * 31 + connectors.hashCode()) * 31 + selectedConnectorViews.hashCode()) * 31 + triggerEditSupport.hashCode())
                * 31 + targetEditSupport.hashCode()) * 31 + Boolean.hashCode(dirty)) * 31 + Boolean.hashCode(submitting))
                * 31 + Boolean.hashCode(canSubmit)) * 31 + Boolean.hashCode(canReset)) * 31 + Boolean.hashCode(discardConfirmation))
                * 31 + issues.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        // The identity shortcut avoids comparing all 26 fields when a draft is compared with
        // itself.
        if (this == other)
            return true;
        // The class is final, so instanceof admits only drafts of this exact class and equals
        // stays symmetric. A null argument fails this test and returns false.
        if (!(other instanceof ScheduledTaskDraft))
            return false;
        ScheduledTaskDraft that = (ScheduledTaskDraft)other;
        // Checks run in declaration order and stop at the first difference. Primitives are
        // compared with != and references with Objects.equals, so two null nullable fields count
        // as equal.
        if (taskId != that.taskId)
            return false;
        if (!Objects.equals(source, that.source))
            return false;
        if (!Objects.equals(name, that.name))
            return false;
        if (!Objects.equals(instruction, that.instruction))
            return false;
        if (!Objects.equals(instructionEditor, that.instructionEditor))
            return false;
        if (remainingAttachmentCount != that.remainingAttachmentCount)
            return false;
        if (resourceSelectionPending != that.resourceSelectionPending)
            return false;
        if (!Objects.equals(rule, that.rule))
            return false;
        if (!Objects.equals(intervalMinutesText, that.intervalMinutesText))
            return false;
        if (!Objects.equals(timeZone, that.timeZone))
            return false;
        if (!Objects.equals(modelMode, that.modelMode))
            return false;
        // Lists are compared by their own equals, which for standard lists means same size and
        // equal elements in the same order.
        if (!Objects.equals(models, that.models))
            return false;
        if (modelsLoading != that.modelsLoading)
            return false;
        if (!Objects.equals(modelFailure, that.modelFailure))
            return false;
        if (!Objects.equals(files, that.files))
            return false;
        if (!Objects.equals(uploads, that.uploads))
            return false;
        if (!Objects.equals(connectors, that.connectors))
            return false;
        if (!Objects.equals(selectedConnectorViews, that.selectedConnectorViews))
            return false;
        if (!Objects.equals(triggerEditSupport, that.triggerEditSupport))
            return false;
        if (!Objects.equals(targetEditSupport, that.targetEditSupport))
            return false;
        if (dirty != that.dirty)
            return false;
        if (submitting != that.submitting)
            return false;
        if (canSubmit != that.canSubmit)
            return false;
        if (canReset != that.canReset)
            return false;
        if (discardConfirmation != that.discardConfirmation)
            return false;
        // issues is compared last; two issue lists with the same elements in a different order
        // make the drafts unequal.
        if (!Objects.equals(issues, that.issues))
            return false;
        // Reached only when all 26 fields match. hashCode uses this same set of fields, so equal
        // drafts always have equal hash codes.
        return true;
    }
    
    /**
     * Has no fields and no behaviour, and all three constructors do nothing, so every instance is
     * interchangeable with any other.
     */
    public static final class Marker2 {
        public Marker2() {}

        /**
         * The DefaultConstructorMarker argument is ignored.
         */
        public Marker2(DefaultConstructorMarker marker) {}

        /**
         * The int is ignored; MARKER passes 0.
         */
        public Marker2(int ignored) {}
    }
}
