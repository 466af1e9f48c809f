package unnamed;

import java.util.List;
import java.util.Map;

public interface UpdateChecker {
    void addListener(@bn8 UpdateListener listener);

    /**
     * A listener is passed per call here, apart from those registered through addListener.
     */
    void checkUpdate(@bn8 List<String> list, @bn8 UpdateListener listener);

    @yo8
    Map<String, String> getConfig(@bn8 String str);

    void forceCheckUpdate();

    void release();
}
