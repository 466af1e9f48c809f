package unnamed;

/**
 * The client's settings strings (MoziConferenceClient.getSettings; MoziSubscriber builds its subscribe options
 * from subscribeSettings). stand-in: no evidence of the engine's behaviour: no settings, an empty JSON object (no subscribe config).
 */
public class ClientSettings {
    public String subscribeSettings = "{}";
}
