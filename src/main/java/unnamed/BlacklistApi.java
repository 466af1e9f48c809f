/*
 * Callback-based contract for a user blacklist: add, look up and remove entries by long id, fetch
 * the whole list or one page of it, and register or unregister a listener.
 */
package unnamed;

import com.alibaba.wukong.im.Blacklist;

import java.util.List;

public interface BlacklistApi {
    void addToBlacklist(long id, ResultCallback15<Blacklist> callback);
    void getBlacklistByUserId(long id, ResultCallback15<Blacklist> callback);
    void getBlacklist(ResultCallback15<List<Blacklist>> callback);
    void getBlacklistPage(int pageSize, int pageNum, ResultCallback15<List<Blacklist>> callback);
    void removeFromBlacklist(long id, ResultCallback15<Blacklist> callback);
    void registerListener(BlacklistCallback listener);
    void unregisterListener(BlacklistCallback listener);

}
