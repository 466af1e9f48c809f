/*
 * Holds a feedback field's thermal state and its failure, both nullable and both changeable
 * through setters after construction. getValue and getFailureField return the same two fields as
 * getThermalState and getFailure. The copy methods always build a new instance and never change
 * the receiver. equals compares the two fields by reference, while hashCode combines their own
 * hashCode values.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.FeedbackFieldFailure;
import com.alibaba.dalrinia.core.FeedbackThermalState;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Thermal state value of a feedback field together with its failure, if any.
 */
public final class FeedbackThermalField {

    /**
     * Built with the int-marker constructor; the Companion class has no members beyond its three
     * empty constructors.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);
    
    @Nullable
    public FeedbackThermalState thermalState;
    
    @Nullable
    public FeedbackFieldFailure failure;
    
    public FeedbackThermalField(
        @Nullable FeedbackThermalState thermalState,
        @Nullable FeedbackFieldFailure failure
    ) {
        this.thermalState = thermalState;
        this.failure = failure;
    }
    
    @Nullable
    public final FeedbackThermalState getThermalState() {
        return thermalState;
    }
    
    public final void setThermalState(@Nullable FeedbackThermalState thermalState) {
        this.thermalState = thermalState;
    }
    
    @Nullable
    public final FeedbackFieldFailure getFailure() {
        return failure;
    }
    
    public final void setFailure(@Nullable FeedbackFieldFailure failure) {
        this.failure = failure;
    }
    
    /**
     * Same field as getThermalState; toString also prints it under the label value.
     */
    @Nullable
    public final FeedbackThermalState getValue() {
        return thermalState;
    }
    
    @Nullable
    public final FeedbackFieldFailure getFailureField() {
        return failure;
    }
    
    @NonNull
    public final FeedbackThermalField copy(@Nullable FeedbackThermalState thermalState, @Nullable FeedbackFieldFailure failure) {
        return new FeedbackThermalField(thermalState, failure);
    }

    /**
     * Example: mask 1 keeps field.thermalState and takes the failure argument; mask 3 keeps both
     * current values; mask 0 uses both arguments. Higher bits and marker are not read.
     */
    public static FeedbackThermalField copy$default(FeedbackThermalField field, FeedbackThermalState thermalState, FeedbackFieldFailure failure, int mask, Object marker) {
        // Bits of mask select the current values instead of the arguments
        FeedbackThermalState newState = (mask & 1) != 0 ? field.thermalState : thermalState;
        FeedbackFieldFailure newFailure = (mask & 2) != 0 ? field.failure : failure;
        return new FeedbackThermalField(newState, newFailure);
    }
    
    @NonNull
    @Override
    public String toString() {
        return "FeedbackThermalField(value=" + thermalState + ", failure=" + failure + ")";
    }
    
    @Override
    public int hashCode() {
        // Null counts as 0, so a state hashing to 2 with a null failure gives 2 * 31 + 0 = 62.
        int result = thermalState == null ? 0 : thermalState.hashCode();
        result = result * 31;
        result = result + (failure == null ? 0 : failure.hashCode());
        return result;
    }
    
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof FeedbackThermalField)) {
            return false;
        }
        FeedbackThermalField o = (FeedbackThermalField) other;
        
        // Uses != on the objects, so two instances are equal only when both fields hold the very
        // same objects or are both null.
        if (thermalState != o.thermalState) {
            return false;
        }
        if (failure != o.failure) {
            return false;
        }
        return true;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int marker) {
        }
    }
    
}
