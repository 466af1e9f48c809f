/*
 * Declares the activity embedding backend: rules go in through setRules, a registered callback
 * receives changed lists of SplitInfo, and isActivityEmbedded asks about one activity.
 */
package unnamed;

import android.annotation.NonNull;
import android.app.Activity;

import androidx.window.embedding.EmbeddingRule;
import androidx.window.embedding.SplitInfo;

import java.util.List;
import java.util.Set;

@EmbeddingRuleMarker
public interface EmbeddingInterfaceCompat {

    public interface EmbeddingCallbackInterface {
        void onSplitInfoChanged(@NonNull List<SplitInfo> list);
    }

    void setEmbeddingCallback(@NonNull EmbeddingCallbackInterface callback);

    boolean isActivityEmbedded(@NonNull Activity activity);

    void setRules(@NonNull Set<? extends EmbeddingRule> set);
}
