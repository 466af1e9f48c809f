package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.SkillNoticeKind;

import java.util.Objects;

/** A one-off notice of the skill market (shown as a toast): its id, its kind and the failure behind it, if any. */
public final class SkillNotice {
    public final long id;
    @NonNull
    public final SkillNoticeKind kind;
    @Nullable
    public final QueryFailure failure;

    public SkillNotice(long id, @NonNull SkillNoticeKind kind, @Nullable QueryFailure failure) {
        this.id = id;
        this.kind = kind;
        this.failure = failure;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SkillNotice)) {
            return false;
        }
        SkillNotice that = (SkillNotice) other;
        return id == that.id && kind == that.kind && Objects.equals(failure, that.failure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, kind, failure);
    }
}
