/*
 * Immutable snapshot of an empty-state page: a profile triple, workbar and logout flags, and
 * whether a recording runs, with its optional status. New states come from copy or copy$default
 * rather than mutation. equals, hashCode and toString cover all six fields in declaration order.
 * qwennoteRecordingStatus is the one nullable field.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.obtaren.qwnote.saas.home.MinutesRecordingStatus;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyStatePageUiState {

    @NonNull
    public final StringTriple profile;

    public final boolean isWorkbarOpen;

    public final boolean isLogoutConfirmationVisible;

    public final boolean isLoggingOut;

    public final boolean isQwennoteRecording;

    @Nullable
    public final MinutesRecordingStatus qwennoteRecordingStatus;

    /**
     * Default-argument constructor. Bit 16 of mask forces isQwennoteRecording to false and bit 32
     * forces the status to null. Lower bits are never read, so the first four values are always
     * used as passed. Mask 48 therefore yields a non-recording state with no status.
     */
    public EmptyStatePageUiState(StringTriple profile, boolean isWorkbarOpen, boolean isLogoutConfirmationVisible, boolean isLoggingOut, boolean isQwennoteRecording, MinutesRecordingStatus qwennoteRecordingStatus, int mask, DefaultConstructorMarker marker) {
        this(profile, isWorkbarOpen, isLogoutConfirmationVisible, isLoggingOut, (mask & 16) != 0 ? false : isQwennoteRecording, (mask & 32) != 0 ? null : qwennoteRecordingStatus);
    }

    /**
     * Mask bits 1, 2, 4, 8, 16 and 32 each keep the receiver's value for the matching field in
     * declaration order. Mask 0 uses every argument, while mask 63 reproduces the receiver's
     * values in a new instance.
     */
    public static EmptyStatePageUiState copy$default(EmptyStatePageUiState emptyStatePageUiState, StringTriple profile, boolean isWorkbarOpen, boolean isLogoutConfirmationVisible, boolean isLoggingOut, boolean isQwennoteRecording, MinutesRecordingStatus qwennoteRecordingStatus, int mask, Object unused) {
        if ((mask & 1) != 0) {
            profile = emptyStatePageUiState.profile;
        }
        if ((mask & 2) != 0) {
            isWorkbarOpen = emptyStatePageUiState.isWorkbarOpen;
        }
        if ((mask & 4) != 0) {
            isLogoutConfirmationVisible = emptyStatePageUiState.isLogoutConfirmationVisible;
        }
        if ((mask & 8) != 0) {
            isLoggingOut = emptyStatePageUiState.isLoggingOut;
        }
        if ((mask & 16) != 0) {
            isQwennoteRecording = emptyStatePageUiState.isQwennoteRecording;
        }
        if ((mask & 32) != 0) {
            qwennoteRecordingStatus = emptyStatePageUiState.qwennoteRecordingStatus;
        }
        // These locals only rename values already chosen above, so the result equals passing the
        // parameters straight through.
        boolean recording = isQwennoteRecording;
        MinutesRecordingStatus recordingStatus = qwennoteRecordingStatus;
        boolean logoutConfirmationVisible = isLogoutConfirmationVisible;
        boolean loggingOut = isLoggingOut;
        return emptyStatePageUiState.copy(profile, isWorkbarOpen, logoutConfirmationVisible, loggingOut, recording, recordingStatus);
    }

    @NonNull
    public final StringTriple getProfile() {
        return this.profile;
    }

    public final boolean isWorkbarOpen() {
        return this.isWorkbarOpen;
    }

    public final boolean isLogoutConfirmationVisible() {
        return this.isLogoutConfirmationVisible;
    }

    public final boolean isLoggingOut() {
        return this.isLoggingOut;
    }

    public final boolean isQwennoteRecording() {
        return this.isQwennoteRecording;
    }

    @Nullable
    public final MinutesRecordingStatus getQwennoteRecordingStatus() {
        return this.qwennoteRecordingStatus;
    }

    @NonNull
    public final EmptyStatePageUiState copy(@NonNull StringTriple profile, boolean isWorkbarOpen, boolean isLogoutConfirmationVisible, boolean isLoggingOut, boolean isQwennoteRecording, @Nullable MinutesRecordingStatus qwennoteRecordingStatus) {
        return new EmptyStatePageUiState(profile, isWorkbarOpen, isLogoutConfirmationVisible, isLoggingOut, isQwennoteRecording, qwennoteRecordingStatus);
    }

    /**
     * componentN returns the fields by position, in constructor order.
     */
    public final StringTriple component1() {
        return this.profile;
    }

    public final boolean component2() {
        return this.isWorkbarOpen;
    }

    public final boolean component3() {
        return this.isLogoutConfirmationVisible;
    }

    public final boolean component4() {
        return this.isLoggingOut;
    }

    public final boolean component5() {
        return this.isQwennoteRecording;
    }

    public final MinutesRecordingStatus component6() {
        return this.qwennoteRecordingStatus;
    }

    /**
     * Checks profile, then the four flags, then the status. Intrinsics.areEqual treats two null
     * statuses as equal and null against non-null as unequal.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmptyStatePageUiState)) {
            return false;
        }
        EmptyStatePageUiState emptyStatePageUiState = (EmptyStatePageUiState) other;
        if (!Intrinsics.areEqual(this.profile, emptyStatePageUiState.profile)) {
            return false;
        }
        if (this.isWorkbarOpen != emptyStatePageUiState.isWorkbarOpen) {
            return false;
        }
        if (this.isLogoutConfirmationVisible != emptyStatePageUiState.isLogoutConfirmationVisible) {
            return false;
        }
        if (this.isLoggingOut != emptyStatePageUiState.isLoggingOut) {
            return false;
        }
        if (this.isQwennoteRecording != emptyStatePageUiState.isQwennoteRecording) {
            return false;
        }
        return Intrinsics.areEqual(this.qwennoteRecordingStatus, emptyStatePageUiState.qwennoteRecordingStatus);
    }

    public int hashCode() {
        // Starts from profile's hash times 31 and folds in the four flags in declaration order
        // through the combiner. A null status adds 0 instead of calling hashCode.
        int hash = BooleanHashCombiner.combine(this.isQwennoteRecording, BooleanHashCombiner.combine(this.isLoggingOut, BooleanHashCombiner.combine(this.isLogoutConfirmationVisible, BooleanHashCombiner.combine(this.isWorkbarOpen, this.profile.hashCode() * 31, 31), 31), 31), 31);
        MinutesRecordingStatus minutesRecordingStatus = this.qwennoteRecordingStatus;
        return hash + (minutesRecordingStatus == null ? 0 : minutesRecordingStatus.hashCode());
    }

    @NonNull
    public String toString() {
        // The recording flag is printed under the label qwennoteRecording rather than its field
        // name.
        return "EmptyStatePageUiState(profile=" + this.profile + ", isWorkbarOpen=" + this.isWorkbarOpen + ", isLogoutConfirmationVisible=" + this.isLogoutConfirmationVisible + ", isLoggingOut=" + this.isLoggingOut + ", qwennoteRecording=" + this.isQwennoteRecording + ", qwennoteRecordingStatus=" + this.qwennoteRecordingStatus + ")";
    }

    /**
     * Main constructor. It stores each argument as given, without checks.
     */
    public EmptyStatePageUiState(@NonNull StringTriple profile, boolean isWorkbarOpen, boolean isLogoutConfirmationVisible, boolean isLoggingOut, boolean isQwennoteRecording, @Nullable MinutesRecordingStatus qwennoteRecordingStatus) {
        this.profile = profile;
        this.isWorkbarOpen = isWorkbarOpen;
        this.isLogoutConfirmationVisible = isLogoutConfirmationVisible;
        this.isLoggingOut = isLoggingOut;
        this.isQwennoteRecording = isQwennoteRecording;
        this.qwennoteRecordingStatus = qwennoteRecordingStatus;
    }
}
