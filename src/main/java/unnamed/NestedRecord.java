package unnamed;

import com.alibaba.dalrinia.core.ChatEvent3;
import com.alibaba.dalrinia.core.ChatExecutionStatus;

/**
 * A record the core exchanges; the fields are in the order FfiConverterNestedRecord writes them:
 * two optional texts, the optional chat event, the optional flag, the optional execution status and
 * a last optional text.
 */
public final class NestedRecord {
    @Nullable2
    public final String firstText;
    @Nullable2
    public final String secondText;
    @Nullable2
    public final ChatEvent3 nestedObject;
    @Nullable2
    public final Boolean optionalFlag;
    @Nullable2
    public final ChatExecutionStatus optionalValue;
    @Nullable2
    public final String lastText;

    public NestedRecord(@Nullable2 String firstText, @Nullable2 String secondText, @Nullable2 ChatEvent3 nestedObject,
            @Nullable2 Boolean optionalFlag, @Nullable2 ChatExecutionStatus optionalValue, @Nullable2 String lastText) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.nestedObject = nestedObject;
        this.optionalFlag = optionalFlag;
        this.optionalValue = optionalValue;
        this.lastText = lastText;
    }
}
