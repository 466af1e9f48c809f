/*
 * Creates a beauty video effect once RaceSoLoader.downloadAndLoad, given the stored SoDownloader,
 * reports success. It then builds a DefaultBeautifyEffect from the stored context, the PreferRace
 * strategy and the session config. On failure, the loader's error is passed to the caller
 * unchanged.
 */
package unnamed;

import android.content.Context;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.conference.api.BeautifyStrategy;

public class VideoEffectFactory implements VideoEffectProvider {
    public static final String TAG = "VideoEffectFactoryImpl";

    public Context context;
    public OwtSessionConfig sessionConfig;
    public SoDownloader registry;

    public VideoEffectFactory(Context context, OwtSessionConfig sessionConfig, SoDownloader registry) {
        this.context = context;
        this.sessionConfig = sessionConfig;
        this.registry = registry;
    }

    @Override
    public void createVideoEffect(final ActionCallback<BeautyEffect> callback) {
        RaceSoLoader.getInstance().downloadAndLoad(registry, new ActionCallback() {
            @Override
            public void onSuccess(Object result) {
                // The loader's result value is not used. The effect is built only from the fields
                // set in the constructor.
                ActionCallbackUtil.onSuccess(callback, new DefaultBeautifyEffect(VideoEffectFactory.this.context, BeautifyStrategy.PreferRace, VideoEffectFactory.this.sessionConfig));
            }

            @Override
            public void onFailure(OwtError error) {
                ActionCallbackUtil.onFail(callback, error);
            }
        });
    }
}
