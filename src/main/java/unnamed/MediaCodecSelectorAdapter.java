/*
 * Stateless implementation whose one method passes its three arguments unchanged to the
 * implemented interface's static a.
 */
package unnamed;

import java.util.List;

public final class MediaCodecSelectorAdapter implements androidx.media3.exoplayer.mediacodec.f {

	public MediaCodecSelectorAdapter() {
	}

	@Override
	public final List b(String mimeType, boolean secure, boolean tunneling) {
		return androidx.media3.exoplayer.mediacodec.f.a(mimeType, secure, tunneling);
	}

	/**
	 * The int argument is ignored, so both constructors build identical objects.
	 */
	public MediaCodecSelectorAdapter(int variant) {
	}
}
