package unnamed;

import com.alibaba.dalrinia.core.SkillRetryTarget;
import com.alibaba.dalrinia.core.SkillTab;

/**
 * View contract for the skill screen. Item methods all take a non-null ReferenceKey to identify
 * the item.
 */
public interface SkillView {

    void refresh();

    void showLoading();

    void hideLoading();

    void showEmpty();

    /**
     * message may be null.
     */
    void showError(@Nullable2 String message);

    void selectItem(@NonNull3 ReferenceKey citation);

    void deselectItem(@NonNull3 ReferenceKey citation);

    void removeItem(@NonNull3 ReferenceKey citation);

    void editItem(@NonNull3 ReferenceKey citation);

    /**
     * Renaming also passes the item's originUrl, which must not be null.
     */
    void renameItem(@NonNull3 ReferenceKey citation, @NonNull3 String originUrl);

    void switchTab(@NonNull3 SkillTab tab);

    void retry(@NonNull3 SkillRetryTarget retryTarget);

    void setChecked(@NonNull3 ReferenceKey citation, boolean checked);

    void scrollToTop();

    void showToast(@NonNull3 String text);

    void clear();

    void close6();

    boolean validateName(@NonNull3 String body);

    @NonNull3
    SkillMarketSnapshot getController();

    void finish();

    @NonNull3
    com.alibaba.dalrinia.core.SkillMarketSubscription createRequest(@NonNull3 SnapshotListener users);

    void dismiss();

    void open();

    /**
     * DEFAULT points to a stateless Companion singleton with no members.
     */
    @NonNull3
    Companion DEFAULT = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }

}
