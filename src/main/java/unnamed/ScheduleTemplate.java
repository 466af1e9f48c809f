/*
 * Mutable record for a schedule template: an id, a name, a prompt and a ScheduleTemplateSchedule.
 * equals compares all four fields through Intrinsics.areEqual, and hashCode folds the same four,
 * so templates that are equal hash alike. copy builds a new instance, and copyDefaults takes each
 * field whose mask bit is set from the receiver instead of from the arguments. Every field has a
 * setter, so a template changed after it is put in a hash-based collection no longer hashes to its
 * old slot.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleTemplate {
    @NonNull
    public static final Companion INSTANCE = new Companion(0);
    @NonNull
    public String id;
    @NonNull
    public String name;
    @NonNull
    public String prompt;
    @NonNull
    public ScheduleTemplateSchedule schedule;

    public ScheduleTemplate(@NonNull String str, @NonNull String str2, @NonNull String str3, @NonNull ScheduleTemplateSchedule scheduleTemplateSchedule) {
        this.id = str;
        this.name = str2;
        this.prompt = str3;
        this.schedule = scheduleTemplateSchedule;
    }

    /**
     * Bits 1, 2, 4 and 8 keep id, name, prompt and schedule; e.g. i = 6 keeps name and prompt,
     * while id and schedule come from the arguments.
     */
    public static /* synthetic */ ScheduleTemplate copyDefaults(ScheduleTemplate scheduleTemplate, String str, String str2, String str3, ScheduleTemplateSchedule scheduleTemplateSchedule, int i, Object obj) {
        if ((i & 1) != 0) {
            str = scheduleTemplate.id;
        }
        if ((i & 2) != 0) {
            str2 = scheduleTemplate.name;
        }
        if ((i & 4) != 0) {
            str3 = scheduleTemplate.prompt;
        }
        if ((i & 8) != 0) {
            scheduleTemplateSchedule = scheduleTemplate.schedule;
        }
        return scheduleTemplate.copy(str, str2, str3, scheduleTemplateSchedule);
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    @NonNull
    public final String getPrompt() {
        return this.prompt;
    }

    @NonNull
    public final ScheduleTemplateSchedule getSchedule() {
        return this.schedule;
    }

    @NonNull
    public final ScheduleTemplate copy(@NonNull String str, @NonNull String str2, @NonNull String str3, @NonNull ScheduleTemplateSchedule scheduleTemplateSchedule) {
        return new ScheduleTemplate(str, str2, str3, scheduleTemplateSchedule);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The same reference returns true at once; otherwise the fields are checked in the order
        // id, name, prompt, schedule, and the first mismatch returns false.
        if (this != obj) {
            if (!(obj instanceof ScheduleTemplate)) {
                return false;
            }
            ScheduleTemplate scheduleTemplate = (ScheduleTemplate) obj;
            if (!Intrinsics.areEqual(this.id, scheduleTemplate.id)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.name, scheduleTemplate.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.prompt, scheduleTemplate.prompt)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.schedule, scheduleTemplate.schedule)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Alias of getId; getTemplateName, getTemplatePrompt and getScheduleTemplate likewise return
     * the same fields as the plain getters.
     */
    @NonNull
    public final String getTemplateId() {
        return this.id;
    }

    @NonNull
    public final String getTemplateName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // Starts from id.hashCode() * 31, passes name and then prompt through HashCombiner.combine
        // with 31, and adds the schedule's hash last.
        return this.schedule.hashCode() + HashCombiner.combine(this.prompt, HashCombiner.combine(this.name, this.id.hashCode() * 31, 31), 31);
    }

    @NonNull
    public final String getTemplatePrompt() {
        return this.prompt;
    }

    @NonNull
    public final ScheduleTemplateSchedule getScheduleTemplate() {
        return this.schedule;
    }

    /**
     * Setters change the instance in place, which changes what equals and hashCode return for it.
     */
    public final void setId(@NonNull String str) {
        this.id = str;
    }

    public final void setName(@NonNull String str) {
        this.name = str;
    }

    public final void setPrompt(@NonNull String str) {
        this.prompt = str;
    }

    public final void setSchedule(@NonNull ScheduleTemplateSchedule scheduleTemplateSchedule) {
        this.schedule = scheduleTemplateSchedule;
    }

    @NonNull
    @Override
    public String toString() {
        return "ScheduleTemplate(id=" + this.id + ", name=" + this.name + ", prompt=" + this.prompt + ", schedule=" + this.schedule + ")";
    }

    /**
     * Holds no state, and each of its three constructors does nothing.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
