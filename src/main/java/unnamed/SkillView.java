/*
 * View contract for a skill list screen: loading, empty and error states, actions on items keyed
 * by ReferenceKey such as select, remove, edit, rename and check, tab switching, retry, toasts,
 * and calls that open and close the screen. It also hands out a SkillMarketSnapshot through
 * getController and builds a SkillMarketSubscription for a SnapshotListener.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.SkillRetryTarget;
import com.alibaba.dalrinia.core.SkillTab;

public interface SkillView {

    void refresh();

    void showLoading();

    void hideLoading();

    void showEmpty();

    void showError(@Nullable String message);

    void selectItem(@NonNull ReferenceKey citation);

    void deselectItem(@NonNull ReferenceKey citation);

    void removeItem(@NonNull ReferenceKey citation);

    void editItem(@NonNull ReferenceKey citation);

    void renameItem(@NonNull ReferenceKey citation, @NonNull String originUrl);

    void switchTab(@NonNull SkillTab tab);

    void retry(@NonNull SkillRetryTarget retryTarget);

    void setChecked(@NonNull ReferenceKey citation, boolean checked);

    void scrollToTop();

    void showToast(@NonNull String text);

    void clear();

    void close6();

    boolean validateName(@NonNull String body);

    @NonNull
    SkillMarketSnapshot getController();

    void finish();

    @NonNull
    com.alibaba.dalrinia.core.SkillMarketSubscription createRequest(@NonNull SnapshotListener users);

    void dismiss();

    void open();

    /**
     * DEFAULT is the Companion singleton, which holds no state; its int constructor ignores its
     * argument.
     */
    @NonNull
    Companion DEFAULT = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }

}
