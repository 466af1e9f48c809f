/*
 * Immutable value holding a control code and a URL, with a readable toString; the constructor
 * accepts any int, not only the two constants.
 */
package unnamed;

import androidx.media3.common.e;

@UnstableApi
public final class AitContent implements e.a_2 {
	public static final int CODE_FIRST = 1;
	public static final int CODE_SECOND = 2;
	public final int controlCode;
	public final String url;
	public AitContent(int controlCode, String url) {
		this.controlCode = controlCode;
		this.url = url;
	}

	@Override
	public String toString() {
		return "Ait(controlCode=" + this.controlCode + ",url=" + this.url + ")";
	}
}
