/*
 * Handles a kick request: logs it, decodes the payload as the reason, tells AuthService, answers
 * OK, resets the LWP session, then broadcasts the reason with code -1000 through
 * AuthCallbackManager.
 */
package unnamed;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.auth.AuthService;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response2;

import java.io.UnsupportedEncodingException;

public class KickHandler implements RequestHandler<HttpRequest2, Response2> {
    public AuthService authService;

    public KickHandler(AuthService authService) {
        this.authService = authService;
    }

    @Override
    public void handle(HttpRequest2 request, ValueConsumer2<Response2> callback) {
        TraceUtils.logTraceInfo("[TAG] Auth kick", "[Auth] receive kick", "auth");
        // Stays null if decoding fails, and onKicked and notifyMessage still run with that null
        // reason.
        String reason = null;
        try {
            reason = new String(request.payload, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.authService.onKicked(reason);
        callback.apply(Response2.forRequest(request, Constants.Status.OK).response);
        LWP.resetSession();
        AuthCallbackManager.getInstance().notifyMessage("-1000", reason);
    }
}
