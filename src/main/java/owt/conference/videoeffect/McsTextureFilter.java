/*
 * Base for texture filters that reports start, stop and release to an optional listener under the
 * name from getName. The working flag is what isWorking returns, and the shown subclasses leave
 * frames untouched while it is false. setLevel, setEnabled and reset do nothing unless overridden.
 */
package owt.conference.videoeffect;

import org.webrtc.mozi.SurfaceTextureHelper;

public abstract class McsTextureFilter implements SurfaceTextureHelper.TextureFilter {
    public boolean working;
    public TextureFilterListener listener;

    public void notifyStopped() {
        if (listener != null) {
            listener.onStop(getName());
        }
    }

    public void notifyStarted() {
        if (listener != null) {
            listener.onStart(getName());
        }
    }

    public void setLevel(int level) {} // nop

    public void setEnabled(boolean enabled) {} // nop

    public void reset() {}

    public abstract String getName();

    public void setListener(TextureFilterListener listener) {
        this.listener = listener;
    }

    public void setWorking(boolean working) {
        this.working = working;
    }

    @Override
    public boolean isWorking() {
        return working;
    }

    /**
     * Subclasses call this first in their own release, so the listener hears of the release before
     * their resources are freed.
     */
    @Override
    public void release() {
        if (listener != null) {
            listener.onRelease(getName());
        }
    }

    public interface TextureFilterListener {

        void onStart(String filterName);

        void onStop(String filterName);

        void onRelease(String filterName);
    }
}
