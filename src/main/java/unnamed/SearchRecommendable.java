package unnamed;

import com.alibaba.selrovel.photokit.ai.album.honor.SearchRecommendModel;

/**
 * An album group that can carry a search recommendation; null when it has none.
 */
public interface SearchRecommendable {
    SearchRecommendModel getSearchRecommendModel();

    void setSearchRecommendModel(SearchRecommendModel searchRecommendModel);
}
