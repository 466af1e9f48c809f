package unnamed;

import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatEvent3;
import com.alibaba.dalrinia.core.ChatExecutionStatus;

/**
 * A record the core exchanges; the fields are in the order FfiConverterNestedRecord writes them:
 * two optional texts, the optional chat event, the optional flag, the optional execution status and
 * a last optional text.
 */
public final class NestedRecord {
    @Nullable
    public final String firstText;
    @Nullable
    public final String secondText;
    @Nullable
    public final ChatEvent3 nestedObject;
    @Nullable
    public final Boolean optionalFlag;
    @Nullable
    public final ChatExecutionStatus optionalValue;
    @Nullable
    public final String lastText;

    public NestedRecord(@Nullable String firstText, @Nullable String secondText, @Nullable ChatEvent3 nestedObject,
            @Nullable Boolean optionalFlag, @Nullable ChatExecutionStatus optionalValue, @Nullable String lastText) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.nestedObject = nestedObject;
        this.optionalFlag = optionalFlag;
        this.optionalValue = optionalValue;
        this.lastText = lastText;
    }
}
