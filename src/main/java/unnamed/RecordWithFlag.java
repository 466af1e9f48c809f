package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.OperationResult;
import com.alibaba.dalrinia.core.SkillRowAction;

import java.util.Objects;

/**
 * The skill detail the skill market shows over its catalog: the skill's key, the load result,
 * the loaded content (null until loaded), the row action the detail's button offers, and the
 * flag the detail page keys its surface on. Fields in the order the core writes them; the detail
 * page reads them as key, result, content, action and flag.
 */
public final class RecordWithFlag {
    @NonNull
    public final ReferenceKey pair;
    @NonNull
    public final OperationResult detail;
    @Nullable
    public final SkillDetailContent optionalValue;
    @NonNull
    public final SkillRowAction skillRow;
    public final boolean enabled;

    public RecordWithFlag(@NonNull ReferenceKey pair, @NonNull OperationResult detail,
            @Nullable SkillDetailContent optionalValue, @NonNull SkillRowAction skillRow, boolean enabled) {
        this.pair = pair;
        this.detail = detail;
        this.optionalValue = optionalValue;
        this.skillRow = skillRow;
        this.enabled = enabled;
    }

    @NonNull
    public final ReferenceKey getKey() {
        return pair;
    }

    @NonNull
    public final OperationResult getResult() {
        return detail;
    }

    @Nullable
    public final SkillDetailContent getContent() {
        return optionalValue;
    }

    @NonNull
    public final SkillRowAction getAction() {
        return skillRow;
    }

    public final boolean getFlag() {
        return enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecordWithFlag)) {
            return false;
        }
        RecordWithFlag that = (RecordWithFlag) other;
        return enabled == that.enabled && pair.equals(that.pair) && detail.equals(that.detail)
                && Objects.equals(optionalValue, that.optionalValue) && skillRow.equals(that.skillRow);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pair, detail, optionalValue, skillRow, enabled);
    }
}
