package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.category.CategoryChangeListener;
import com.alibaba.wukong.im.category.CategoryObject;

import java.util.List;

/**
 * 会话目录管理接口。
 */
public interface ConversationCategoryApi {

    /**
     * 创建目录
     *
     * @param name     目录的名字
     * @param callback 异步回调结果
     */
    void createCategory(final String name, final ResultCallback15<CategoryObject> callback);

    /**
     * 获取指定id的目录
     *
     * @param id       目录id
     * @param callback 异步回调结果
     */
    void getCategory(final long id, final ResultCallback15<CategoryObject> callback);

    /**
     * 同步目录
     *
     * @param callback 异步回调结果
     */
    void syncCategories(final ResultCallback15<List<CategoryObject>> callback, final boolean more);

    /**
     * 加载本地目录
     *
     * @param callback 异步回调结果
     */
    void loadCategories(final ResultCallback15<List<CategoryObject>> callback);

    /**
     * 移动会话到目标目录，
     *
     * @param categoryId 目标目录id
     * @param gids       本次移动所属于目标目录的所有会话
     * @param callback   异步回调结果
     */
    void moveConversations(final List<String> gids, final long categoryId, final ResultCallback15<List<String>> callback);

    /**
     * 获取目标目录下的所有会话，
     *
     * @param categoryId 目标目录id
     * @param callback   异步回调结果
     */
    void getConversations(final long categoryId, final ResultCallback15<List<Conversation>> callback);

    /**
     * 添加会话到目标目录，
     *
     * @param categoryId 目标目录id
     * @param conversationGids   需要添加到目标目录中的会话id
     * @param callback   异步回调结果
     */
    void addConversations(final long categoryId, final List<String> conversationGids, final ResultCallback15<List<Conversation>> callback);

    /**
     * 删除指定id的目录
     *
     * @param categoryId 指定的目录id
     * @param callback   异步回调结果
     */
    void removeCategory(final long categoryId, final ResultCallback15<Void> callback);

    /**
     * 设置目录的属性
     *
     * @param category 新的目录属性
     * @param callback 异步回调结果
     */
    void updateCategory(final CategoryObject category, final ResultCallback15<Void> callback);

    /**
     * 对目录的排序与批量设置目标目录的位置或其他属性。
     *
     * @param categories 目标目录属性
     * @param callback   异步回调结果
     */
    void sortCategories(List<CategoryObject> categories, final ResultCallback15<Void> callback);

    /**
     * 添加目录变更监听器。
     *
     * @param listener 目录变更监听器
     */
    void addCategoryListener(final CategoryChangeListener listener);

    /**
     * 移除目录监听器。
     *
     * @param listener 目录变更监听器
     */
    void removeCategoryListener(final CategoryChangeListener listener);

    /**
     * 获取所有会话目录
     *
     * @return 会话目录
     */
    List<CategoryObject> getAllCategories();

    /**
     * 根据目录id查找目录
     *
     * @param id 目标目录id
     * @return 会话目录
     */
    CategoryObject findCategory(long id);
}
