package unnamed;

import androidx.media3.exoplayer.source.preload.PreloadException;

/**
 * invoke never reads the stored exception, so dispatching this event reaches no listener.
 */
public final class PreloadErrorCallback implements EventDispatcher2.Listener {
	public final PreloadException preloadException;

	public PreloadErrorCallback(PreloadException preloadException) {
		this.preloadException = preloadException;
	}

	@Override
	public final void invoke(Object listener) {
		// The listener receives no call for this event.
	}
}
