package org.webrtc.mozi;

/**
 * Stand-in for the frame-rate keeper of the native WebRTC (mozi) media engine, which no registry
 * serves: holds the capture (input) rate and the wanted (target) rate; the output rate is the lower
 * of the two that are set.
 */
public class FpsKeeper {
    private int inputFps;
    private int targetFps;

    public void SetInputFps(int fps) {
        this.inputFps = fps;
    }

    public void SetTargetFps(int fps) {
        this.targetFps = fps;
    }

    public int GetOutputFps() {
        if (inputFps <= 0) {
            return targetFps;
        }
        if (targetFps <= 0) {
            return inputFps;
        }
        return Math.min(inputFps, targetFps);
    }
}
