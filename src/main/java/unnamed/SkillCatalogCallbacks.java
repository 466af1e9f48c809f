package unnamed;

import com.alibaba.dalrinia.core.SkillRetryTarget;
import com.alibaba.dalrinia.core.SkillRowAction;
import com.alibaba.dalrinia.core.SkillTab;

/**
 * What the skill catalog views report to the page that hosts them: searches, retries, tab and
 * selection changes, and the request and row action of a catalog item. The default methods are
 * the names some views call the same events by.
 */
public interface SkillCatalogCallbacks {
    void onSearch(String keyword);

    void onRetry(SkillRetryTarget target);

    void onSelectTab(SkillTab tab);

    void onClearSelection();

    void onRequest(ReferenceKey key);

    void onRowAction(ReferenceKey key, SkillRowAction action);

    default void retry(SkillRetryTarget target) {
        onRetry(target);
    }

    default void selectTab(SkillTab tab) {
        onSelectTab(tab);
    }

    default void onOpen(ReferenceKey key) {
        onRequest(key);
    }

    default void openRow(ReferenceKey key) {
        onRequest(key);
    }

    default void onAction(ReferenceKey key, SkillRowAction action) {
        onRowAction(key, action);
    }

    default void rowAction(ReferenceKey key, SkillRowAction action) {
        onRowAction(key, action);
    }
}
