/*
 * Immutable set of three @StringRes resource ids, named title, body and confirm, for a connector
 * confirmation. Instances compare and hash by the three ids. copyWithDefaults rebuilds a spec,
 * taking from the existing one each id whose mask bit is set.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.StringRes;

public final class ConnectorConfirmSpec {
    public final int titleRes;
    public final int bodyRes;
    public final int confirmRes;

    public ConnectorConfirmSpec(@StringRes int titleRes, @StringRes int bodyRes, @StringRes int confirmRes) {
        this.titleRes = titleRes;
        this.bodyRes = bodyRes;
        this.confirmRes = confirmRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final int getBodyRes() {
        return this.bodyRes;
    }

    public final int getConfirmRes() {
        return this.confirmRes;
    }

    @NonNull
    public final ConnectorConfirmSpec copy(@StringRes int titleRes, @StringRes int bodyRes, @StringRes int confirmRes) {
        return new ConnectorConfirmSpec(titleRes, bodyRes, confirmRes);
    }

    /**
     * Mask bit 1 keeps titleRes, 2 keeps bodyRes and 4 keeps confirmRes from spec; mask 5, for
     * example, replaces only bodyRes with the given value. marker is unused.
     */
    public static ConnectorConfirmSpec copyWithDefaults(ConnectorConfirmSpec spec, int titleRes, int bodyRes, int confirmRes, int mask, Object marker) {
        if ((mask & 1) != 0) {
            titleRes = spec.titleRes;
        }

        if ((mask & 2) != 0) {
            bodyRes = spec.bodyRes;
        }

        if ((mask & 4) != 0) {
            confirmRes = spec.confirmRes;
        }

        return spec.copy(titleRes, bodyRes, confirmRes);
    }

    /**
     * Return the same values as the plain getters above.
     */
    public final int getTitleResValue() {
        return this.titleRes;
    }

    public final int getBodyResValue() {
        return this.bodyRes;
    }

    public final int getConfirmResValue() {
        return this.confirmRes;
    }

    /**
     * Prints the raw integer ids, not the strings they resolve to.
     */
    @Override
    @NonNull
    public String toString() {
        return new StringBuilder("ConnectorConfirmSpec(title=").append(this.titleRes).append(", body=").append(this.bodyRes)
                .append(", confirm=").append(this.confirmRes).append(')').toString();
    }

    /**
     * Folds title, body and confirm in that order with multiplier 31; the confirm hash is added
     * last without being multiplied.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.titleRes) * 31;
        result = IntHashCombiner.mix(this.bodyRes, result, 31);
        result = Integer.hashCode(this.confirmRes) + result;
        return result;
    }

    /**
     * Equal exactly when all three ids match, consistent with hashCode.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ConnectorConfirmSpec)) {
            return false;
        } else {
            ConnectorConfirmSpec that = (ConnectorConfirmSpec)other;
            if (this.titleRes != that.titleRes) {
                return false;
            } else if (this.bodyRes != that.bodyRes) {
                return false;
            } else {
                return this.confirmRes == that.confirmRes;
            }
        }
    }
}
