package unnamed;

/**
 * The delegate a chat client made for the app environment asks (ChatClientBridge.forAppEnvironment); no member of it is called in the app.
 */
public interface ChatClientDelegate {
}
