/*
 * Immutable value holding a workspace generation, a picker destination, a draft revision, a caret
 * offset and an editor id. Equality and hashing use all five fields, so two owners built from the
 * same values act as the same map key. copy and copy$default derive changed instances. The
 * five-argument constructor rejects a null target or editor id. Several getters return the same
 * field under a second name.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.composerpicker.PickerDestination;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 编辑器引用所有者，记录工作区代号、选择器目标、草稿修订号、光标偏移量与编辑器标识。
 */
public final class ComposerReferenceOwner {
    public final long workspaceGeneration;
    @NonNull
    public final PickerDestination target;
    public final long draftRevision;
    public final int caretOffset;
    @NonNull
    public final String editorId;

    /**
     * Mask bits 4, 8 and 16 replace draftRevision, caretOffset and editorId with 0, 0 and an empty
     * id. Bits 1 and 2 have no effect here, and the marker is unused. Example: mask 12 keeps the
     * passed editorId but zeroes the revision and the offset.
     */
    public ComposerReferenceOwner(long workspaceGeneration, PickerDestination target, long draftRevision, int caretOffset, String editorId, int mask, DefaultConstructorMarker marker) {
        this(workspaceGeneration, target, (mask & 4) != 0 ? 0L : draftRevision, (mask & 8) != 0 ? 0 : caretOffset, (mask & 16) != 0 ? "" : editorId);
    }

    /**
     * Each set mask bit keeps the current object's field instead of the argument: 1 generation, 2
     * target, 4 revision, 8 offset, 16 editor id. For example, mask 30 changes only
     * workspaceGeneration. The last argument is ignored.
     */
    public static ComposerReferenceOwner copy$default(ComposerReferenceOwner composerReferenceOwner, long workspaceGeneration, PickerDestination pickerDestination, long draftRevision, int caretOffset, String editorId, int mask, Object ignored) {
        return composerReferenceOwner.copy((mask & 1) != 0 ? composerReferenceOwner.workspaceGeneration : workspaceGeneration, (mask & 2) != 0 ? composerReferenceOwner.target : pickerDestination, (mask & 4) != 0 ? composerReferenceOwner.draftRevision : draftRevision, (mask & 8) != 0 ? composerReferenceOwner.caretOffset : caretOffset, (mask & 16) != 0 ? composerReferenceOwner.editorId : editorId);
    }

    /**
     * 获取工作区代号。
     *
     * @return 工作区代号
     */
    public final long getWorkspaceGeneration() {
        return this.workspaceGeneration;
    }

    /**
     * 获取选择器目标。
     *
     * @return 选择器目标，不为null。
     */
    @NonNull
    public final PickerDestination getTarget() {
        return this.target;
    }

    /**
     * 获取草稿修订号。
     *
     * @return 草稿修订号
     */
    public final long getDraftRevision() {
        return this.draftRevision;
    }

    /**
     * 获取光标偏移量。
     *
     * @return 光标偏移量
     */
    public final int getCaretOffset() {
        return this.caretOffset;
    }

    /**
     * 获取编辑器的ID。
     * @return 字符串，表示编辑器的ID。
     */
    @NonNull
    public final String getEditorId() {
        return this.editorId;
    }

    /**
     * 比较当前 ComposerReferenceOwner 对象与另一个对象是否相同。
     *
     * @param other 要比较的另一个对象。
     * @return 如果两个对象的所有字段都相同，则返回 true；否则返回 false。
     */
    @Override
    public boolean equals(@Nullable Object other) {
        // 检查当前对象是否与 other 是同一个实例
        if (this == other) {
            return true;
        }
        // 检查 other 是否是 ComposerReferenceOwner 类型的实例
        if (!(other instanceof ComposerReferenceOwner)) {
            return false;
        }
        // 遍历检查各个字段是否相同，如果有一个字段不同，则返回 false
        ComposerReferenceOwner otherOwner = (ComposerReferenceOwner) other;
        if (this.workspaceGeneration != otherOwner.workspaceGeneration) {
            return false;
        }
        // Intrinsics.areEqual is a null-tolerant equals, so this comparison rests on
        // PickerDestination.equals.
        if (!Intrinsics.areEqual(this.target, otherOwner.target)) {
            return false;
        }
        if (this.draftRevision != otherOwner.draftRevision) {
            return false;
        }
        if (this.caretOffset != otherOwner.caretOffset) {
            return false;
        }
        if (!Intrinsics.areEqual(this.editorId, otherOwner.editorId)) {
            return false;
        }
        // 如果所有字段都相同，则返回 true
        return true;
    }

    /**
     * 创建并返回一个具有指定参数值的新 ComposerReferenceOwner 实例。
     *
     * @param workspaceGeneration 工作区代号
     * @param target 选择器目标
     * @param draftRevision 草稿修订号
     * @param caretOffset 光标偏移量
     * @param editorId 编辑器标识符
     * @return 新的ComposerReferenceOwner实例
     */
    @NonNull
    public final ComposerReferenceOwner copy(long workspaceGeneration, @NonNull PickerDestination target, long draftRevision, int caretOffset, @NonNull String editorId) {
        // Calling getClass on a null reference throws NullPointerException, so a null target or
        // editorId fails here before any object is built.
        target.getClass();
        editorId.getClass();
        return new ComposerReferenceOwner(workspaceGeneration, target, draftRevision, caretOffset, editorId);
    }

    /**
     * 获取光标偏移量。
     * @return 返回偏移量。
     */
    public final int getOffset() {
        // Returns the same field as getCaretOffset.
        return this.caretOffset;
    }

    /**
     * 根据全部五个字段生成哈希码。
     * @return 当前对象的哈希码。
     */
    @Override
    public int hashCode() {
        // Starts from the generation's hash times 31, adds the target's hash and multiplies by 31
        // again. It then folds in the revision and the offset through the helper combiners with 31
        // and adds the editor id's hash last. Keep this in step with equals when fields change.
        int hashCode = Long.hashCode(this.workspaceGeneration) * 31;
        return this.editorId.hashCode() + ((HashUtils6.combineHashes(this.caretOffset, HashUtils3.combineHash(this.draftRevision, ((this.target.hashCode() + hashCode) * 31), 31), 31)));
    }

    /**
     * 获取草稿修订号。
     *
     * @return 草稿修订号
     */
    public final long getRevision() {
        // Same value as getDraftRevision.
        return this.draftRevision;
    }

    /**
     * 获取编辑器标识符。
     *
     * @return 编辑器标识符，不会为空。
     */
    @NonNull
    public final String getEditor() {
        // Same value as getEditorId.
        return this.editorId;
    }

    @NonNull
    public final PickerDestination getTargetValue() {
        // Same value as getTarget.
        return this.target;
    }

    public final long getGeneration() {
        // Same value as getWorkspaceGeneration.
        return this.workspaceGeneration;
    }

    @Override
    @NonNull
    public String toString() {
        // Fields are written in declaration order. The helper calls receive the next label along
        // with each number, and the editor id is written together with the closing parenthesis.
        StringBuilder builder = new StringBuilder("ComposerReferenceOwner(workspaceGeneration=");
        builder.append(this.workspaceGeneration);
        builder.append(", target=");
        builder.append(this.target);
        builder.append(", draftRevision=");
        LongAppends.append(this.draftRevision, 10, builder, ", caretOffset=");
        IntAppends.append(this.caretOffset, builder, ", editorId=");
        return StringBuilderEnds.finish(builder, this.editorId, ')');
    }

    public ComposerReferenceOwner(long workspaceGeneration, PickerDestination target, long draftRevision, int caretOffset, String editor) {
        // Same null checks as copy, done before any field is set.
        target.getClass();
        editor.getClass();
        this.workspaceGeneration = workspaceGeneration;
        this.target = target;
        this.draftRevision = draftRevision;
        this.caretOffset = caretOffset;
        this.editorId = editor;
    }

    /**
     * The marker parameter is ignored; this delegates to the five-argument constructor.
     */
    public ComposerReferenceOwner(long workspaceGeneration, PickerDestination target, long draftRevision, int caretOffset, String editor, DefaultConstructorMarker marker) {
        this(workspaceGeneration, target, draftRevision, caretOffset, editor);
    }
}
