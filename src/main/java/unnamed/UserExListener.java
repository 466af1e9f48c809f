package unnamed;

import com.alibaba.wukong.im.OpenIdExObject;

import java.util.List;

/**
 * Hears changes of the users' external (open id) states; UserExListenerAdapter is its empty
 * implementation.
 */
public interface UserExListener {

    void onOpenIdExChanged(List<OpenIdExObject> openIdExes);
}
