/*
 * Pairs a non-null RemoteSoInfo status with an untyped payload that may be null. Both are fixed at
 * construction and returned unchanged by the getters.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ResultHolder {
	@NonNull
	public final RemoteSoInfo status;
    public final Object obj;

	public ResultHolder(@NonNull RemoteSoInfo status, Object obj) {
        this.status = status;
        this.obj = obj;
    }

	@NonNull
	public RemoteSoInfo getStatus() {
        return this.status;
    }

	public Object getPayload() {
        return this.obj;
    }
}
