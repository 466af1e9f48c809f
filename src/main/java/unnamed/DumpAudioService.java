package unnamed;

/**
 * The session's audio dump switch: turns the engine's audio dump on or off and, when asked,
 * deletes the dumped files. DumpAudioServiceImpl implements it.
 */
public interface DumpAudioService extends BizService {
    void enableLighting(boolean enable, boolean shouldDelete);
}
