package unnamed;

import com.alibaba.wukong.im.DeviceStatus;
import com.alibaba.wukong.im.IMStatus;

import java.util.List;

/** Hears the IM status and the user's device status pushes (StatusDispatcher). */
public interface DeviceStatusListener {
    void onIMStatus(IMStatus status);

    void onDeviceStatus(List<DeviceStatus> status);
}
