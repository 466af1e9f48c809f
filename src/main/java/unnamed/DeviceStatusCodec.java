package unnamed;

import com.alibaba.wukong.im.DeviceStatus;

import java.util.List;

/**
 * Turns the accepted device statuses into the string DeviceStatusModel keeps in the user's
 * preferences and back. DeviceStatusModel asks the ServiceLocator for it and keeps the list in
 * memory only when none is registered. GUESS: the second argument of decode is a flag whose
 * meaning the one caller (false, when restoring) does not show.
 */
public interface DeviceStatusCodec {
    String encode(List<DeviceStatus> statuses);

    List<DeviceStatus> decode(String encoded, boolean flag);
}
