/*
 * One-method contract for creating a conference: the request goes in and a CreateConfResultObject
 * comes back through the given callback.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.request.CreateConfRequest;

public interface ConferenceCreator {
	void createConference(CreateConfRequest createConfRequest, @NonNull ResultCallback6<CreateConfResultObject> confResultObjectResultCallback6);
}
