package unnamed;

/**
 * The session's beauty filter settings: each parameter's value, listeners told of changes, and
 * whether stored values are ignored in favour of the defaults. BeautyFilterConfigServiceImplV2
 * implements it.
 */
public interface BeautyFilterConfigService extends BizService {
    void setParam(BeautyParamKey key, Object value);

    Object getParam(BeautyParamKey key);

    void registerListener(EventCallback listener);

    void unregisterListener(EventCallback listener);

    void setUseDefaults(boolean useDefaults);
}
