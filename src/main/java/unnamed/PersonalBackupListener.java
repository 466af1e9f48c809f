package unnamed;

import com.alibaba.android.dingtalk.personalbase.model.PersonalBackupState;

/**
 * 个人备份状态监听器
 *
 */
public interface PersonalBackupListener {
    /**
     * 备份状态有更新
     *
     * @param state 最新的状态
     */
    void onBackupStateChanged(PersonalBackupState state);

}
