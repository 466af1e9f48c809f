package unnamed;

import com.alibaba.dingtalk.magicmedia.track.model.ImageStateModel;

/**
 * A Glide target that carries its image's load state (ListPreloader's PreloadTarget, DDViewTarget);
 * RequestEventManager reads it to track each request.
 */
public interface ImageStateHolder {
    ImageStateModel getImageStateModel();
}
