package unnamed;

import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast;

/**
 * A toast to show for a notice: its text resource, its type, and whether the failure it reports
 * had no category (SkillNoticeToastMapper builds it, the skill page shows it).
 */
public final class ToastSpec {
    public final int textRes;
    public final QWToast.Type type;
    public final boolean missingCategory;

    public ToastSpec(int textRes, QWToast.Type type, boolean missingCategory) {
        this.textRes = textRes;
        this.type = type;
        this.missingCategory = missingCategory;
    }
}
