/*
 * Callback for a load result: a list of WaveCardModel cards on success, or a NestError on failure.
 */
package unnamed;

import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.wave_card.WaveCardModel;

import java.util.ArrayList;

public interface WaveCardCallback {
    void onLoaded(ArrayList<WaveCardModel> cards);
    void onError(NestError error);
}
