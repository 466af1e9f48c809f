/*
 * Callback interface through which a list of Blacklist entries is delivered.
 */
package unnamed;

import com.alibaba.wukong.im.Blacklist;

import java.util.List;

public interface BlacklistCallback {
    void onBlacklistResult(List<Blacklist> blacklists);
}
