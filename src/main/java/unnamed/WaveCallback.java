/*
 * Reports an outcome either as a WaveDurboModel through onSuccess or as a NestError through
 * onError.
 */
package unnamed;

import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.wave_card.WaveDurboModel;

public interface WaveCallback {
    void onError(NestError nestError);

    void onSuccess(WaveDurboModel waveDurboModel);
}
