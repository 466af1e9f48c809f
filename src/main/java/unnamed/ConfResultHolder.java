/*
 * Mutable result carrier that holds either a status code with a message or a
 * CreateConfResultObject, and every field can be read and overwritten through plain getters and
 * setters.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;

public final class ConfResultHolder {
    public int statusCode;
    @Nullable
    public String message;
    @Nullable
    public CreateConfResultObject result;

    public final int getStatusCode() {
        return this.statusCode;
    }

    @Nullable
    public final String getMessage() {
        return this.message;
    }

    @Nullable
    public final CreateConfResultObject getResult() {
        return this.result;
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public final void setMessage(@Nullable String message) {
        this.message = message;
    }

    public final void setResult(@Nullable CreateConfResultObject result) {
        this.result = result;
    }

    /**
     * The result stays null for this form.
     */
    public ConfResultHolder(int statusCode, @Nullable String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    /**
     * A holder built this way has statusCode 0 and a null message, with only the result set.
     */
    public ConfResultHolder(@NonNull CreateConfResultObject result) {
        super();
        this.result = result;
    }

    /**
     * All fields keep their defaults: statusCode 0, message and result null.
     */
    public ConfResultHolder() {
    }
}
