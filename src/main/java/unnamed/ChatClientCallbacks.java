package unnamed;

/**
 * The callbacks a chat client made for the app environment reports to (ChatClientBridge.forAppEnvironment); no member of it is called in the app.
 */
public interface ChatClientCallbacks {
}
