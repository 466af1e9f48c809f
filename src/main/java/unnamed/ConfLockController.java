/*
 * Reads and changes a conference's lock status; setLockStatus reports through a callback and
 * applyLockStatus takes none.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfInfo;

public interface ConfLockController extends BizService {

    ConfInfo.LockStatus getLockStatus();

    void setLockStatus(ConfInfo.LockStatus lockStatus, ResultCallback6 callback);

    void applyLockStatus(ConfInfo.LockStatus lockStatus);
}
