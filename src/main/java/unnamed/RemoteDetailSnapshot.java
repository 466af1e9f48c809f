/*
 * Value class for one remote task: task id and title, optional device and notice, a back control,
 * menu actions, an optional new-task control, a sidebar flag and an optional workspace name. Each
 * field has two getters that return the same value. copy and copyOf build changed instances, and
 * equals and hashCode cover all nine fields. The actions list is stored by reference, so changes
 * made through the list show up in every getter, equals and hashCode.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteDetailSnapshot {
  @NonNull
  public final String taskId;
  @NonNull
  public final String title;
  @Nullable
  public final RemoteDeviceItem device;
  @Nullable
  public final String notice;
  @NonNull
  public final RemoteControl back;
  @NonNull
  public final List<RemoteMenuItem> actions;
  @Nullable
  public final RemoteControl newTask;
  /**
   * A primitive, so it never holds null and defaults to false in the mask constructor.
   */
  public final boolean opensSidebar;
  @Nullable
  public final String workspaceName;

  public RemoteDetailSnapshot(@NonNull String taskId, @NonNull String title, @Nullable RemoteDeviceItem device, @Nullable String notice, @NonNull RemoteControl back, @NonNull List<RemoteMenuItem> actions, @Nullable RemoteControl newTask, boolean opensSidebar, @Nullable String workspaceName) {
    this.taskId = taskId;
    this.title = title;
    this.device = device;
    this.notice = notice;
    this.back = back;
    this.actions = actions;
    this.newTask = newTask;
    this.opensSidebar = opensSidebar;
    this.workspaceName = workspaceName;
  }

  @NonNull
  public final String getTaskIdValue() {
    return this.taskId;
  }

  @NonNull
  public final String getTitleValue() {
    return this.title;
  }

  @Nullable
  public final RemoteDeviceItem getDeviceInfo() {
    return this.device;
  }

  @Nullable
  public final String getNoticeText() {
    return this.notice;
  }

  @NonNull
  public final RemoteControl getBackTarget() {
    return this.back;
  }

  @NonNull
  public final List<RemoteMenuItem> getActionsList() {
    return this.actions;
  }

  @Nullable
  public final RemoteControl getNewTaskTarget() {
    return this.newTask;
  }

  public final boolean getOpensSidebarFlag() {
    return this.opensSidebar;
  }

  @Nullable
  public final String getWorkspaceNameValue() {
    return this.workspaceName;
  }

  @NonNull
  public final List<RemoteMenuItem> getActions() {
    return this.actions;
  }

  @NonNull
  public final RemoteControl getBack() {
    return this.back;
  }

  @Nullable
  public final RemoteDeviceItem getDevice() {
    return this.device;
  }

  @Nullable
  public final RemoteControl getNewTask() {
    return this.newTask;
  }

  @Nullable
  public final String getNotice() {
    return this.notice;
  }

  public final boolean getOpensSidebar() {
    return this.opensSidebar;
  }

  @NonNull
  public final String getTaskId() {
    return this.taskId;
  }

  @NonNull
  public final String getTitle() {
    return this.title;
  }

  @Nullable
  public final String getWorkspaceName() {
    return this.workspaceName;
  }

  @NonNull
  public final RemoteDetailSnapshot copy(@NonNull String taskId, @NonNull String title, @Nullable RemoteDeviceItem device, @Nullable String notice, @NonNull RemoteControl back, @NonNull List<RemoteMenuItem> actions, @Nullable RemoteControl newTask, boolean opensSidebar, @Nullable String workspaceName) {
    return new RemoteDetailSnapshot(taskId, title, device, notice, back, actions, newTask, opensSidebar, workspaceName);
  }

  // Copies the snapshot; each bit set in the mask keeps the current value of that field.
  public static RemoteDetailSnapshot copyOf(RemoteDetailSnapshot task, String taskId, String title, RemoteDeviceItem device, String notice, RemoteControl back, List actions, RemoteControl newTask, boolean opensSidebar, String workspaceName, int mask, Object unused) {
    // Bits follow declaration order, from 1 for taskId to 256 for workspaceName; e.g. mask 0x1FE
    // keeps every field except taskId, so only the passed taskId is applied.
    if ((mask & 1) != 0) {
      taskId = task.taskId;
    }

    if ((mask & 2) != 0) {
      title = task.title;
    }

    if ((mask & 4) != 0) {
      device = task.device;
    }

    if ((mask & 8) != 0) {
      notice = task.notice;
    }

    if ((mask & 16) != 0) {
      back = task.back;
    }

    if ((mask & 32) != 0) {
      actions = task.actions;
    }

    if ((mask & 64) != 0) {
      newTask = task.newTask;
    }

    if ((mask & 128) != 0) {
      opensSidebar = task.opensSidebar;
    }

    if ((mask & 256) != 0) {
      workspaceName = task.workspaceName;
    }

    // The result is built through copy, so it is always a new instance, even when the mask keeps
    // every field.
    return task.copy(taskId, title, device, notice, back, actions, newTask, opensSidebar, workspaceName);
  }

  @Override
  @NonNull
  public String toString() {
    // Lists all nine fields in declaration order, with nulls printed as null.
    return "RemoteDetailSnapshot(taskId=" + taskId + ", title=" + title + ", device=" + device + ", notice=" + notice + ", back=" + back + ", actions=" + actions + ", newTask=" + newTask + ", opensSidebar=" + opensSidebar + ", workspaceName=" + workspaceName + ')';
  }

  @Override
  public int hashCode() {
    // Folds fields in declaration order as running value times 31 plus field hash, with null
    // fields counting 0; title, actions and opensSidebar go through helper combiners with the same
    // multiplier.
    int result = this.taskId.hashCode() * 31;
    int titleHash = HashCombiner.combine(this.title, result, 31);
    RemoteDeviceItem device = this.device;
    int deviceHash = (titleHash + (device == null ? 0 : device.hashCode())) * 31;
    String notice = this.notice;
    int noticeHash = (deviceHash + (notice == null ? 0 : notice.hashCode())) * 31;
    int backHash = (this.back.hashCode() + noticeHash) * 31;
    int actionsHash = HashCodes.combineHash(this.actions, backHash, 31);
    RemoteControl newTask = this.newTask;
    int newTaskHash = (actionsHash + (newTask == null ? 0 : newTask.hashCode())) * 31;
    int sidebarHash = BooleanHashCombiner.combine(this.opensSidebar, newTaskHash, 31);
    String workspaceName = this.workspaceName;
    // The last field is added without a trailing multiply.
    return sidebarHash + (workspaceName != null ? workspaceName.hashCode() : 0);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    // Compares fields in declaration order and stops at the first difference; Intrinsics.areEqual
    // counts two nulls as equal, and opensSidebar is compared as a primitive.
    if (this == other) {
      return true;
    } else if (!(other instanceof RemoteDetailSnapshot)) {
      return false;
    } else {
      RemoteDetailSnapshot snapshot = (RemoteDetailSnapshot)other;
      if (!Intrinsics.areEqual(this.taskId, snapshot.taskId)) {
        return false;
      } else if (!Intrinsics.areEqual(this.title, snapshot.title)) {
        return false;
      } else if (!Intrinsics.areEqual(this.device, snapshot.device)) {
        return false;
      } else if (!Intrinsics.areEqual(this.notice, snapshot.notice)) {
        return false;
      } else if (!Intrinsics.areEqual(this.back, snapshot.back)) {
        return false;
      } else if (!Intrinsics.areEqual(this.actions, snapshot.actions)) {
        return false;
      } else if (!Intrinsics.areEqual(this.newTask, snapshot.newTask)) {
        return false;
      } else if (this.opensSidebar != snapshot.opensSidebar) {
        return false;
      } else {
        return Intrinsics.areEqual(this.workspaceName, snapshot.workspaceName);
      }
    }
  }

  // Applies defaults for newTask, opensSidebar and workspaceName when their mask bits are set.
  public RemoteDetailSnapshot(String taskId, String title, RemoteDeviceItem device, String notice, RemoteControl back, List actions, RemoteControl newTask, boolean opensSidebar, String workspaceName, int mask, DefaultConstructorMarker marker) {
    // Bit 64 resets newTask to null, 128 resets opensSidebar to false and 256 resets workspaceName
    // to null; e.g. mask 192 keeps the passed workspaceName but drops newTask and clears the flag.
    this(taskId, title, device, notice, back, actions, (mask & 64) != 0 ? null : newTask, (mask & 128) != 0 ? false : opensSidebar,
        (mask & 256) != 0 ? null : workspaceName);
  }
}
