/*
 * Subclass of c whose constructor passes null to the superclass and which overrides e, g and h. e
 * runs the superclass e before its own body.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.c;

// Stub implementation: every callback fails at runtime.
public class ConnectionFailureHandler extends c {
	@Override
	public void e() {
		super.e();
		ListenerRegistry registry = null;
		registry.iterator();
		throw null;
	}

	@Override
	public void g(ConnectionResult connectionResult, int i) {
		throw null;
	}

	@Override
	public void h() {
		throw null;
	}

	protected ConnectionFailureHandler() {
		super(null);
	}
}
