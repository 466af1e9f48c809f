package unnamed;

/**
 * The session's interaction service, as MoziConfSession.getInteractionService() hands it out
 * (getComponent by this type). No caller uses a member of it and no implementation is
 * registered, so the lookup answers null.
 */
public interface InteractionService extends BizService {
}
