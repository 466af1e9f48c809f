/*
 * Holds the current LoginType for the process in a lazily created singleton that starts at OTHER.
 * setLoginType ignores null, logs each value it accepts along with whether it differs from the
 * previous one, and calls LWP.G() only when the value changed; reset restores OTHER and calls
 * LWP.G() every time.
 */
package unnamed;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.auth.LoginType;
import com.selrovel.protocol.android.LWP;

public class LoginTypeStore {

    public static volatile LoginTypeStore instance;

    public volatile LoginType loginType = LoginType.OTHER;

    public static LoginTypeStore getInstance() {
        // Double-checked locking: because instance is volatile, the second check under the lock
        // sees an instance another thread has already published.
        if (instance == null) {
            synchronized (LoginTypeStore.class) {
                if (instance == null) {
                    instance = new LoginTypeStore();
                }
            }
        }

        return instance;
    }

    public void reset(){
        loginType = LoginType.OTHER;
        LWP.G();
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        if(loginType != null){
            boolean isChanged = this.loginType != loginType;
            this.loginType = loginType;
            TraceUtils.logTraceInfo("[TAG] Base", "[Base] saveLoginType " + loginType + ",isChanged = " + isChanged, "base");
            
            if(isChanged){
                LWP.G();
            }
        }
    }
}
