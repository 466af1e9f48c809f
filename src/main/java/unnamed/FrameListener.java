/*
 * Callback that receives frames as FrameRefCounter objects through onFrame, and onEnd to signal
 * the end.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.mozi.client.render.frame.FrameRefCounter;

public interface FrameListener
{
    void onFrame(@NonNull FrameRefCounter frameRefCounter);
    
    void onEnd();
}
