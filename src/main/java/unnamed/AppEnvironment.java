/*
 * Gives callers the running Application, build and readiness flags, channel, version, user agent
 * and a key-value configuration check.
 */
package unnamed;

import android.app.Application;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AppEnvironment {

    //获取应用信息
    @NonNull
    Application getApplication();

    //是否DEBUG模式
    boolean isDebugBuild();

    //是否准备好
    boolean isReady();

    //获取渠道
    @NonNull
    String getChannel();

    //获取版本号
    String getVersion();

    //检查配置文件
    boolean checkValue(@NonNull String key, @Nullable String value);

    //获取UA
    @NonNull
    public String getUserAgent();
}
