/*
 * Single-method callback that receives the loaded list of user tag objects.
 */
package unnamed;

import com.alibaba.wukong.im.UserTagListObject;

import java.util.List;

public interface UserTagListCallback {
   void onUserTagsLoaded(List<UserTagListObject> tags);
}
