package unnamed;

import android.app.Activity;

import androidx.window.embedding.EmbeddingRule;

import java.util.List;
import java.util.Set;

/**
 * Per their annotations, every method here takes non-null arguments.
 */
@EmbeddingRuleMarker
public interface mw3 {

    public interface a_2 {
        void a(@NonNull3 List<j1c> list);
    }

    void c(@NonNull3 a_2 callback);

    boolean b(@NonNull3 Activity activity);

    void a(@NonNull3 Set<? extends EmbeddingRule> set);
}
