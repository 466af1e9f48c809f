/*
 * Declares follow queries whose results arrive through a ResultCallback15, as either one Follow or
 * a List of Follow. It also has a synchronous isFollowing check and takes a FollowListCallback
 * through setListener and removeListener. Paged queries take a page index and a size, and two of
 * them also take a last id.
 */
package unnamed;

import com.alibaba.wukong.im.Follow;

import java.util.List;

public interface FollowService {
    void getFollow(long firstId, long secondId, ResultCallback15<Follow> callback);

    void getFollowRelation(long firstId, long secondId, ResultCallback15<Follow> callback);

    void getFollowedBy(long id, List<Long> ids, ResultCallback15<List<Follow>> callback);

    void getFollowPage(int pageIndex, long lastId, int pageSize, ResultCallback15<List<Follow>> callback);

    void queryFollowRelation(long firstId, long secondId, ResultCallback15<Follow> callback);

    void getFollowList(int pageIndex, int pageSize, boolean refresh, ResultCallback15<List<Follow>> callback);

    boolean isFollowing(long id);

    void getFollowsOf(long id, List<Long> ids, ResultCallback15<List<Follow>> callback);

    void getFollowers(ResultCallback15<List<Follow>> callback);

    void setListener(FollowListCallback listener);

    void queryFollowPage(int pageIndex, long lastId, int pageSize, ResultCallback15<List<Follow>> callback);

    void removeListener(FollowListCallback listener);
}
