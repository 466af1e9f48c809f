package unnamed;

import com.alibaba.dalrinia.core.ErrorKind;

import java.util.Objects;

/**
 * What setTaskEnabled hands back: the task's switch state after the call (null when the call
 * failed) and the workspace failure, in the order FfiConverterPairMixed reads them.
 */
public final class SetTaskEnabledResult {
    public final Boolean value;
    public final ErrorKind error;

    public SetTaskEnabledResult(Boolean value, ErrorKind error) {
        this.value = value;
        this.error = error;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetTaskEnabledResult)) {
            return false;
        }
        SetTaskEnabledResult that = (SetTaskEnabledResult) other;
        return Objects.equals(value, that.value) && Objects.equals(error, that.error);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, error);
    }

    @Override
    public String toString() {
        return "SetTaskEnabledResult(value=" + value + ", error=" + error + ')';
    }
}
