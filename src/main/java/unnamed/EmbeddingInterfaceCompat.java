package unnamed;

import android.app.Activity;

import androidx.window.embedding.EmbeddingRule;
import androidx.window.embedding.SplitInfo;

import java.util.List;
import java.util.Set;

/**
 * Per their annotations, every method here takes non-null arguments.
 */
@EmbeddingRuleMarker
public interface EmbeddingInterfaceCompat {

    public interface EmbeddingCallbackInterface {
        void onSplitInfoChanged(@NonNull3 List<SplitInfo> list);
    }

    void setEmbeddingCallback(@NonNull3 EmbeddingCallbackInterface callback);

    boolean isActivityEmbedded(@NonNull3 Activity activity);

    void setRules(@NonNull3 Set<? extends EmbeddingRule> set);
}
