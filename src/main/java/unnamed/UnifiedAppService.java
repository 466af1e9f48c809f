/*
 * Service interface whose methods all return void and each take a callback object, so any outcome
 * is delivered through that callback. Session listeners are added, removed and subscribed per
 * session id string. A single callback for the session-reach-max event is set separately, workers
 * and rendering are configured through config objects, and HTTP requests take four positional
 * strings.
 */
package unnamed;

import com.dingtalk.nest.unified_app_service.GetOrganizationIdCallback;
import com.dingtalk.nest.unified_app_service.HttpRequestCallback;
import com.dingtalk.nest.unified_app_service.RenderCallback;
import com.dingtalk.nest.unified_app_service.RenderConfig;
import com.dingtalk.nest.unified_app_service.SessionEventCallback;
import com.dingtalk.nest.unified_app_service.SessionReachMaxCallback;
import com.dingtalk.nest.unified_app_service.WorkerCallback;
import com.dingtalk.nest.unified_app_service.WorkerConfig;

public interface UnifiedAppService {
    public void startWorker(WorkerConfig config, WorkerCallback callback);

    public void subscribeSession(String sessionId, SessionEventCallback callback);

    public void removeSessionListener(String sessionId, SessionEventCallback callback);

    public void render(RenderConfig config, RenderCallback callback);

    public void addSessionListener(String sessionId, SessionEventCallback callback);

    public void sendHttpRequest(String first, String second, String third, String fourth, HttpRequestCallback callback);

    public void setSessionReachMaxCallback(SessionReachMaxCallback callback);

    public void fetchOrganizationId(String id, GetOrganizationIdCallback callback);
}
