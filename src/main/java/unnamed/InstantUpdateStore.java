/*
 * Declares storage for instant update records: recording an update with its completion checksum,
 * applying, querying completed, present or pending state, clearing, and checking cached files.
 */
package unnamed;

import com.alibaba.android.dingtalk.instant.data.InstantUpdateInfo;

import java.io.File;

public interface InstantUpdateStore {

    public void putUpdate(String completionChecksum, InstantUpdateInfo updateInfo);

    public void apply();

    public boolean isCompleted(InstantUpdateInfo targetUpdateInfo);

    public boolean hasUpdate(InstantUpdateInfo targetUpdateInfo);

    public boolean isUpdatePending(InstantUpdateInfo targetUpdateInfo);

    public void clear();

    public boolean isCached(File file);

}
