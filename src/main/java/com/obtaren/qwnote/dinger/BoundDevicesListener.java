package com.obtaren.qwnote.dinger;

import java.util.List;

import unnamed.bn8;

/**
 * Notified with the bound device list when it is updated.
 */
public interface BoundDevicesListener {
    void onBoundDevicesUpdated(@bn8 List<BoundDevice> devices);
}
