/*
 * Version made of three components, each 0 to 255, packed into one int code: major << 16, plus
 * minor << 8, plus patch. compareTo, equals and hashCode all use only that code, so ordering
 * follows major, then minor, then patch. Out-of-range components make the constructor throw.
 * LATEST is read from VersionHolder during class initialization.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.ranges.IntRange;
import kotlin.SinceKotlin;
import kotlin.jvm.internal.DefaultConstructorMarker;

@SinceKotlin(version = "1.1")
public final class SemanticVersion implements Comparable<SemanticVersion> {
    public final int major;
    public final int minor;
    public final int patch;
    public final int code;
    
    @NonNull
    public static final Companion companion;
    
    /**
     * Matches the 255 upper bound checked in encode.
     */
    public static final int MAX_COMPONENT = 255;
    @NonNull
    @FieldTarget
    public static final SemanticVersion LATEST;
    
	@Override
	public int compareTo(@NonNull SemanticVersion other) {
		// The subtraction cannot overflow because codes lie between 0 and 0xFFFFFF. For 1.2.0
		// against 1.10.0, 66048 - 68096 is negative.
		return this.code - other.code;
	}
	
	@Override
	public boolean equals(@Nullable Object other) {
		return this == other || other instanceof SemanticVersion && this.code == ((SemanticVersion)other).code;
	}
	
	public final int getMajor() {
		return this.major;
	}
	
	public final int getMinor() {
		return this.minor;
	}
	
	@Override
	public int hashCode() {
		return this.code;
	}
	
	public final int getPatch() {
		return this.patch;
	}
	
	public final boolean isAtLeast(int major, int minor) {
		// Patch is ignored. For example, 2.0.0 passes isAtLeast(1, 9) because its major is
		// greater.
		return this.major > major || this.major == major && this.minor >= minor;
	}
	
	public final boolean isAtLeastWithPatch(int major, int minor, int patch) {
		return this.major > major || this.major == major && (this.minor > minor || this.minor == minor && this.patch >= patch);
	}
	
	public final int encode(int major, int minor, int patch) {
		// Any component outside IntRange(0, 255) raises IllegalArgumentException, e.g.
		// 1.256.0.
		if (!new IntRange(0, 255).contains(major) || !new IntRange(0, 255).contains(minor) || !new IntRange(0, 255).contains(patch)) {
			String message = "Version components are out of range: " + major + '.' + minor + '.' + patch;
			throw new IllegalArgumentException(message.toString());
		} else {
			// For 1.2.3 the code is 65536 + 512 + 3 = 66051.
			return (major << 16) + (minor << 8) + patch;
		}
	}
	
	@Override
	@NonNull
	public String toString() {
		return this.major + "." + this.minor + "." + this.patch;
	}
	
	public SemanticVersion(int major, int minor, int patch) {
		this.major = major;
		this.minor = minor;
		this.patch = patch;
		// The fields are set before encode runs, but if encode throws, the constructor fails and
		// no object escapes.
		this.code = this.encode(major, minor, patch);
	}
	
	public SemanticVersion(int major, int minor) {
		this(major, minor, 0);
	}
	
	public static final class Companion {
		public Companion() {
		}
		
		public Companion(DefaultConstructorMarker marker) {
		}
		
		public Companion(int i) {
		}
	}
	
	static {
		companion = new Companion(0);
    // Runs after companion is set, so LATEST depends on VersionHolder being ready at this class's
    // initialization.
    LATEST = VersionHolder.getVersion();
	}
}
