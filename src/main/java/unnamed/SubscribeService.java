package unnamed;

/**
 * The session's subscription service: subscribes and unsubscribes the conference's streams and
 * keeps whether the mixed (MCU) audio is received. MoziSubscribeService implements it.
 */
public interface SubscribeService extends BizService {
    void subscribe();

    void unsubscribe();

    void setMcuAudioEnabled(boolean enabled);

    boolean isMcuAudioEnabled();
}
