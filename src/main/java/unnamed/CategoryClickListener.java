package unnamed;

import com.taobao.taopai.business.music2.request.category.MusicCategoryModel;

/**
 * Told which music category row was tapped (MusicCategoryAdapter's listener).
 */
public interface CategoryClickListener {
    void onCategoryClick(int position, MusicCategoryModel.CategoryInfo item);
}
