/*
 * Single-method callback that receives a list of Follow objects.
 */
package unnamed;

import com.alibaba.wukong.im.Follow;

import java.util.List;

public interface FollowListCallback {
    void onFollowsLoaded(List<Follow> list);
}
