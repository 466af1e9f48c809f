package unnamed;

import java.util.Map;

public interface OptionSink {
    void setOption(BeautyParamKey k, Object v);

    /** Set all option in batch */
    void setOptions(Map<BeautyParamKey, Object> optionMap);

    /**
     * The default does nothing, so implementations need not override it.
     */
    default void onFlush() {}
}
