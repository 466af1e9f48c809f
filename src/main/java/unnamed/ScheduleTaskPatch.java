/*
 * Holds a set of schedule task fields (name, description, trigger, target, status and a
 * delete-after-run flag), any of which may be null. It takes the form of a Kotlin data class, with
 * component accessors, copy, equals, hashCode and toString, and every field can be changed through
 * its setter. Equality and hashing cover all six fields, in constructor order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ScheduleTrigger;
import com.alibaba.dalrinia.core.Target2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduleTaskPatch {

  @NonNull
  public static final Companion Companion = new Companion(0);
  @Nullable
  public String name;
  @Nullable
  public String description;
  @Nullable
  public ScheduleTrigger trigger;
  @Nullable
  public Target2 target;
  @Nullable
  public String status;
  /**
   * Boxed so that null can be held as well as true and false.
   */
  @Nullable
  public Boolean deleteAfterRun;

  public ScheduleTaskPatch(@Nullable String name, @Nullable String description, @Nullable ScheduleTrigger trigger, @Nullable Target2 target, @Nullable String status, @Nullable Boolean deleteAfterRun) {
    this.name = name;
    this.description = description;
    this.trigger = trigger;
    this.target = target;
    this.status = status;
    this.deleteAfterRun = deleteAfterRun;
  }

  /**
   * Each set bit in i replaces that argument with the receiver's field: 1 name, 2 description, 4
   * trigger, 8 target, 16 status, 32 deleteAfterRun. For example, i = 63 yields a field-for-field
   * copy, and i = 0 uses only the arguments; the last parameter is never read.
   */
  public static ScheduleTaskPatch copy$default(ScheduleTaskPatch scheduleTaskPatch, String str, String str2, ScheduleTrigger scheduleTrigger, Target2 target, String str3, Boolean bool, int i, Object obj) {
    if ((i & 1) != 0) {
      str = scheduleTaskPatch.name;
    }
    if ((i & 2) != 0) {
      str2 = scheduleTaskPatch.description;
    }
    if ((i & 4) != 0) {
      scheduleTrigger = scheduleTaskPatch.trigger;
    }
    if ((i & 8) != 0) {
      target = scheduleTaskPatch.target;
    }
    if ((i & 16) != 0) {
      str3 = scheduleTaskPatch.status;
    }
    if ((i & 32) != 0) {
      bool = scheduleTaskPatch.deleteAfterRun;
    }
    // Called only for its null check: a null receiver throws NullPointerException here even when i
    // is 0.
    scheduleTaskPatch.getClass();
    // Builds the result directly, which gives the same object as calling copy with these
    // arguments.
    return new ScheduleTaskPatch(str, str2, scheduleTrigger, target, str3, bool);
  }

  @Nullable
  public final String getName() {
    return this.name;
  }

  /**
   * Setters change fields in place, so an instance used as a hash key must not be modified.
   */
  public final void setName(@Nullable String str) {
    this.name = str;
  }

  @Nullable
  public final String getDescription() {
    return this.description;
  }

  public final void setDescription(@Nullable String str) {
    this.description = str;
  }

  @Nullable
  public final ScheduleTrigger getTrigger() {
    return this.trigger;
  }

  public final void setTrigger(@Nullable ScheduleTrigger scheduleTrigger) {
    this.trigger = scheduleTrigger;
  }

  @Nullable
  public final Target2 getTarget() {
    return this.target;
  }

  public final void setTarget(@Nullable Target2 target) {
    this.target = target;
  }

  @Nullable
  public final String getStatus() {
    return this.status;
  }

  public final void setStatus(@Nullable String str) {
    this.status = str;
  }

  @Nullable
  public final Boolean getDeleteAfterRun() {
    return this.deleteAfterRun;
  }

  public final void setDeleteAfterRun(@Nullable Boolean bool) {
    this.deleteAfterRun = bool;
  }

  /**
   * componentN accessors return the fields in constructor order, for destructuring.
   */
  @Nullable
  public final String component1() {
    return this.name;
  }

  @Nullable
  public final String component2() {
    return this.description;
  }

  @Nullable
  public final ScheduleTrigger component3() {
    return this.trigger;
  }

  @Nullable
  public final Target2 component4() {
    return this.target;
  }

  @Nullable
  public final String component5() {
    return this.status;
  }

  @Nullable
  public final Boolean component6() {
    return this.deleteAfterRun;
  }

  @NonNull
  public final ScheduleTaskPatch copy(@Nullable String str, @Nullable String str2, @Nullable ScheduleTrigger scheduleTrigger, @Nullable Target2 target, @Nullable String str3, @Nullable Boolean bool) {
    return new ScheduleTaskPatch(str, str2, scheduleTrigger, target, str3, bool);
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    // The same reference is equal without comparing any field.
    if (this != obj) {
      if (!(obj instanceof ScheduleTaskPatch)) {
        return false;
      }
      ScheduleTaskPatch scheduleTaskPatch = (ScheduleTaskPatch) obj;
      // Fields are compared in constructor order, stopping at the first mismatch.
      if (!ObjectChecks.areEqual(this.name, scheduleTaskPatch.name) || !ObjectChecks.areEqual(this.description, scheduleTaskPatch.description) || !ObjectChecks.areEqual(this.trigger, scheduleTaskPatch.trigger) || !ObjectChecks.areEqual(this.target, scheduleTaskPatch.target) || !ObjectChecks.areEqual(this.status, scheduleTaskPatch.status) || !ObjectChecks.areEqual(this.deleteAfterRun, scheduleTaskPatch.deleteAfterRun)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the fields in constructor order as h = h*31 + fieldHash, with 0 for null. For example,
    // with only status set and status hash 5, the result is 5*31 + 0 = 155, and all-null fields
    // give 0.
    String str = this.name;
    int i = 0;
    int hashCode = (str == null ? 0 : str.hashCode()) * 31;
    String str2 = this.description;
    int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
    ScheduleTrigger scheduleTrigger = this.trigger;
    int hashCode3 = (hashCode2 + (scheduleTrigger == null ? 0 : scheduleTrigger.hashCode())) * 31;
    Target2 target = this.target;
    int hashCode4 = (hashCode3 + (target == null ? 0 : target.hashCode())) * 31;
    String str3 = this.status;
    int hashCode5 = (hashCode4 + (str3 == null ? 0 : str3.hashCode())) * 31;
    Boolean bool = this.deleteAfterRun;
    if (bool != null) {
      i = bool.hashCode();
    }
    return hashCode5 + i;
  }

  @Override
  @NonNull
  public String toString() {
    // Null fields appear as the text null.
    return "ScheduleTaskPatch(name=" + this.name + ", description=" + this.description + ", trigger=" + this.trigger + ", target=" + this.target + ", status=" + this.status + ", deleteAfterRun=" + this.deleteAfterRun + ')';
  }

  /**
   * Its three constructors do nothing and differ only in parameter type.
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
