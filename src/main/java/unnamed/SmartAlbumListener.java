/*
 * Callbacks for a smart album screen: a changed search keyword, a selected album group, and a
 * category change within a group model.
 */
package unnamed;

import com.alibaba.laiwang.photokit.ai.data.SmartAlbumCategory;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;

public interface SmartAlbumListener {

    void onKeywordChanged(String keyword);

    void onGroupSelected(SmartAlbumGroup group);

    void onCategoryChanged(BaseAlbumGroupModel groupModel, SmartAlbumCategory category);
}
