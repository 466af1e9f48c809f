/*
 * Picks the toast for a skill notice: a message resource, a toast type and a flag. Install
 * outcomes use fixed strings. Enable and uninstall failures take their message from the failure's
 * kind, or from SERVICE when there is none.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast;
import cn.dalrinia.mobile.android.biz.extensions.shared.ExtensionCatalogScaffoldViewKt;

import com.alibaba.dalrinia.core.SkillFailureKind;
import com.alibaba.dalrinia.core.SkillNoticeKind;

public final class SkillNoticeToastMapper {

    @NonNull
    public static final ToastSpec toastFor(@NonNull SkillNotice notice) {
        int failureMessageRes;
        SkillNoticeKind noticeKind = notice.kind;
        switch (noticeKind) {
            case INSTALL_SUCCEEDED:
                return new ToastSpec(R.string.skills_notice_install_succeeded, QWToast.Type.SUCCESS, false);
            case INSTALL_NAME_CONFLICT:
                return new ToastSpec(R.string.skills_notice_install_name_conflict, QWToast.Type.ERROR, false);
            case INSTALL_FAILED:
                return new ToastSpec(R.string.skills_notice_install_failed, QWToast.Type.ERROR, false);
            case ENABLE_FAILED:
            case UNINSTALL_FAILED:
                QueryFailure failure = notice.failure;
                // A missing failure and a failure without a kind both fall back to SERVICE below.
                SkillFailureKind kind = failure != null ? failure.kind : null;
                if (kind == null) {
                    kind = SkillFailureKind.SERVICE;
                }
                failureMessageRes = ExtensionCatalogScaffoldViewKt.failureMessageRes(kind);
                // The flag is true only when the notice had no failure at all, not when the
                // failure merely lacked a kind.
                return new ToastSpec(failureMessageRes, QWToast.Type.ERROR, notice.failure == null);
            default:
                // Reached only for a notice kind with no case above; null is returned if noBranch
                // returns.
                Unreachable.noBranch();
                return null;
        }
    }
}
