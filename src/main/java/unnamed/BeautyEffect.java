package unnamed;

import owt.conference.api.VideoEffect;

/**
 * A beautify effect on the camera frames: what ExtendedClientInterface.createBeautifyEffect and
 * MoziClient2.beautyFactory build from a BeautifyStrategy.
 */
public interface BeautyEffect extends VideoEffect {
}
