package org.webrtc.mozi;

import android.content.Context;

import owt.base.OwtSessionConfig;
import owt.conference.api.ICameraVideoCapture;

/**
 * Stand-in for the WebRTC (mozi) engine's Camera1 capturer (no registry serves the engine; the
 * camera is a device): the capture runs as the Camera2 one does, on the default camera of the
 * asked facing (GUESS: camera "1" front, "0" back), whose sessions the stand-in engine never opens.
 */
public class OwtVideoCapturerMultiProcess {
    public static ICameraVideoCapture create(Context context, ICameraVideoCapture.CameraOptions options,
                                             CameraVideoCapturer.CameraEventsHandler eventsHandler,
                                             OwtSessionConfig sessionConfig) {
        return OwtCameraCapture.create(context, options, eventsHandler, sessionConfig,
                new OwtCamera2Delegate(options.frontFacing ? "1" : "0"));
    }
}
