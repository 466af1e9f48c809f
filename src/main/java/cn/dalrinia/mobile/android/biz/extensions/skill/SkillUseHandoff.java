package cn.dalrinia.mobile.android.biz.extensions.skill;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.Nullable;

/**
 * Asks for confirmation at most once per value. A confirmed value returns true without asking, and
 * a declined value returns false until forced.
 */
public final class SkillUseHandoff {
    @Nullable
    public String confirmedValue;
    @Nullable
    public String requestedValue;

    public static boolean requestHandoff$default(SkillUseHandoff skillUseHandoff, String str, boolean z, Function0 function0, int i, Object obj) {
        // Mask bit 2 defaults force to false.
        return skillUseHandoff.requestHandoff(str, (i & 2) != 0 ? false : z, function0);
    }

    // A value that was already requested is not asked again unless forced.
    public final boolean requestHandoff(@NonNull String value, boolean force, @NonNull Function0<Boolean> onConfirm) {
        if (Intrinsics.areEqual(this.confirmedValue, value)) {
            return true;
        }
        if (!force && Intrinsics.areEqual(this.requestedValue, value)) {
            return false;
        }
        // Recorded before asking, so a declined value stays marked as requested.
        this.requestedValue = value;
        if (!onConfirm.invoke().booleanValue()) {
            return false;
        }
        this.confirmedValue = value;
        return true;
    }
}
