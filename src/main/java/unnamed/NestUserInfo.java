/*
 * Gives a session's user identity, token and time window, and accepts a NestUserListener
 * registration.
 */
package unnamed;

import com.dingtalk.nest.core_plugin.NestUserListener;

import java.util.ArrayList;

public interface NestUserInfo {
    long getEndTime();

    String getSessionId();

    long getStartTime();

    ArrayList<Long> getUserIds();

    String getUserName();

    String getUserNick();

    String getUserToken();

    void registerUserListener(NestUserListener nestUserListener);
}
