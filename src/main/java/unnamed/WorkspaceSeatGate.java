/*
 * Combines DirectoryModel and SeatAccessGateway and adds runDeferred, which takes a non-null
 * Runnable.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.biz.workspace.DirectoryModel;
import cn.dalrinia.mobile.android.biz.workspace.SeatAccessGateway;

public interface WorkspaceSeatGate extends DirectoryModel, SeatAccessGateway {

    void runDeferred(@NonNull Runnable runnable);
}
