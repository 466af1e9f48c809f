/*
 * Mutable value object pairing an image url with a sideLength, with equality and a hash over both
 * fields. A copy helper keeps the fields picked by a bit mask. getUrl and getImageUrl return the
 * same field, as do getSideLength and getSideLengthValue.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatModelRemoteIcon {

	public static final class Companion {
		public Companion() {

		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		public Companion(int i) {

		}
	}

	@NonNull
	public static final Companion Companion = new Companion(0);
	@NonNull
	public String url;
	public int sideLength;

	public ChatModelRemoteIcon(String url, int sideLength) {
		super();
		// getClass() on a null url throws NullPointerException, so null is rejected before any
		// field is set.
		url.getClass();
		this.url = url;
		this.sideLength = sideLength;
	}

	public ChatModelRemoteIcon(String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
		this(str, i);
	}

	/**
	 * Bit 1 of the mask keeps this icon's url and bit 2 keeps its sideLength; a clear bit takes
	 * the argument instead. Mask 3 gives an equal copy, and mask 1 with i = 48 keeps the url and
	 * sets the side to 48; obj is ignored.
	 */
	public static ChatModelRemoteIcon copyWithDefaults(ChatModelRemoteIcon chatModelRemoteIcon, String str, int i, int i2, Object obj) {
		String str2;
		int i3;
		if ((i2 & 1) != 0) {
			str2 = chatModelRemoteIcon.url;
		} else {
			str2 = str;
		}
		if ((i2 & 2) != 0) {
			i3 = chatModelRemoteIcon.sideLength;
		} else {
			i3 = i;
		}
		return chatModelRemoteIcon.withValues(str2, i3);
	}

	@NonNull
	public final String getUrl() {
		return this.url;
	}

	public final int getSideLength() {
		return this.sideLength;
	}

	@NonNull
	public final ChatModelRemoteIcon withValues(@NonNull String str, int i) {
		str.getClass();
		return new ChatModelRemoteIcon(str, i);
	}

	public final void setSideLength(int i) {
		this.sideLength = i;
	}

	public final int getSideLengthValue() {
		return this.sideLength;
	}

	@NonNull
	public final String getImageUrl() {
		return this.url;
	}

	public final void setUrl(@NonNull String str) {
		str.getClass();
		this.url = str;
	}

	@Override // java.lang.Object
	public boolean equals(@Nullable Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ChatModelRemoteIcon)) {
			return false;
		}
		ChatModelRemoteIcon chatModelRemoteIcon = (ChatModelRemoteIcon) obj;
		if (!Intrinsics.areEqual(this.url, chatModelRemoteIcon.url)) {
			return false;
		}
		return this.sideLength == chatModelRemoteIcon.sideLength;
	}

	@Override // java.lang.Object
	public int hashCode() {
		// With url hash h and sideLength 5 the result is 31h + 5; both fields have setters, so the
		// hash changes when an instance is mutated.
		return (this.url.hashCode() * 31) + Integer.hashCode(this.sideLength);
	}

	@Override // java.lang.Object
	@NonNull
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ChatModelRemoteIcon(url=").append(this.url).append(", sideLength=");
		return UIntFormatter.formatUInt(this.sideLength, sb, ')');
	}
}
