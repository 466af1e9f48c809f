package unnamed;

/**
 * The session's camera video effect (beauty) switch. P2PVideoEffectService implements it.
 */
public interface VideoEffectService extends BizService {
    void setEffectEnabled(boolean enabled);

    boolean isEffectWorking();
}
