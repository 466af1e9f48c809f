package unnamed;

/**
 * What BaseEncryptFeatureService.getFeatureState is asked about. The base service answers NORMAL
 * for every context and no subclass in the tree reads a member of it.
 */
public class EncryptContext {
}
