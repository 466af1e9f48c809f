package unnamed;

/**
 * The live module's model of one live room (LiveInterface.createLiveModel, which returns none by default).
 */
public class LiveModel {
}
