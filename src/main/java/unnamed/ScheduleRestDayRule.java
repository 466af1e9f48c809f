/*
 * An immutable rule value with getters over its three public fields. equals, hashCode and toString
 * cover all three, so two rules with the same content are equal.
 */
package unnamed;

import com.alibaba.dalrinia.core.ScheduleRestDaySkip;
import java.util.Objects;

/**
 * A schedule's rest-day rule (ScheduleTrigger's restDay): whether it applies, the name of the calendar it
 * follows, and which days it skips. FfiConverterScheduleRestDayRule reads the three in this order.
 */
public final class ScheduleRestDayRule {
    public final boolean enabled;
    public final String name;
    public final ScheduleRestDaySkip restDaySkip;

    public ScheduleRestDayRule(boolean enabled, String name, ScheduleRestDaySkip restDaySkip) {
        this.enabled = enabled;
        this.name = name;
        this.restDaySkip = restDaySkip;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final String getName() {
        return this.name;
    }

    public final ScheduleRestDaySkip getRestDaySkip() {
        return this.restDaySkip;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleRestDayRule)) {
            return false;
        }
        ScheduleRestDayRule other = (ScheduleRestDayRule) obj;
        // name and restDaySkip go through Objects.equals, so equals itself tolerates nulls.
        return this.enabled == other.enabled && Objects.equals(this.name, other.name) && Objects.equals(this.restDaySkip, other.restDaySkip);
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. Example: enabled true starts at
        // 1231, and then 1231·31 = 38161 plus the name's hash.
        int result = Boolean.hashCode(this.enabled);
        // name and restDaySkip are hashed by direct calls, so hashCode needs both to be non-null.
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.restDaySkip.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ScheduleRestDayRule(" + "enabled=" + this.enabled + ", " + "name=" + this.name + ", " + "restDaySkip=" + this.restDaySkip + ")";
    }
}
