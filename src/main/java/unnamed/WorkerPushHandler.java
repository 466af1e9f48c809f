package unnamed;

/**
 * The worker push handler ConfPushRegister.registerWorkerPush makes for a push type (nothing calls that).
 * stand-in: no evidence of the engine's behaviour: it registers nothing.
 */
public class WorkerPushHandler {
    public WorkerPushHandler(int type) {
    }
}
