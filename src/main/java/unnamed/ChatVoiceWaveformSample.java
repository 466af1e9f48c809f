/*
 * An immutable sample of a level, a position in milliseconds and a sequence number. It has
 * value-based equality, hashing and a string form, plus two copy helpers. Each field also has a
 * second getter that returns the same value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ChatVoiceWaveformSample {
    public final double level;
    public final long positionAtMillis;
    public final int sequence;

    public ChatVoiceWaveformSample( double level, long positionAtMillis, int sequence ) {
        this.level = level;
        this.positionAtMillis = positionAtMillis;
        this.sequence = sequence;
    }

    /**
     * Bit 1 keeps the source level, bit 2 its position and bit 4 its sequence, while clear bits
     * take the given arguments. Example: mask 5 copies level and sequence and uses the new j. obj
     * is ignored.
     */
    public static ChatVoiceWaveformSample copy( ChatVoiceWaveformSample chatVoiceWaveformSample, double d, long j, int i, int i2, Object obj ) {
        if (( i2 & 1 ) != 0) {
            d = chatVoiceWaveformSample.level;
        }
        if (( i2 & 2 ) != 0) {
            j = chatVoiceWaveformSample.positionAtMillis;
        }
        if (( i2 & 4 ) != 0) {
            i = chatVoiceWaveformSample.sequence;
        }
        // Dereferences the source, so a null source throws NullPointerException even when mask 0
        // reads no field.
        chatVoiceWaveformSample.getClass();
        return new ChatVoiceWaveformSample( d, j, i );
    }

    public final double getLevel() {
        return this.level;
    }

    public final long getPositionAtMillis() {
        return this.positionAtMillis;
    }

    public final int getSequence() {
        return this.sequence;
    }

    @NonNull
    public final ChatVoiceWaveformSample copy( double d, long j, int i ) {
        return new ChatVoiceWaveformSample( d, j, i );
    }

    @Override
    public boolean equals( @Nullable Object obj ) {
        if (this == obj) {
            return true;
        }
        if (!( obj instanceof ChatVoiceWaveformSample )) {
            return false;
        }
        ChatVoiceWaveformSample chatVoiceWaveformSample = (ChatVoiceWaveformSample) obj;
        // Double.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, which matches
        // Double.hashCode.
        if (Double.compare( this.level, chatVoiceWaveformSample.level ) != 0) {
            return false;
        }
        if (this.positionAtMillis != chatVoiceWaveformSample.positionAtMillis) {
            return false;
        }
        return this.sequence == chatVoiceWaveformSample.sequence;
    }

    public final double getLevelValue() {
        return this.level;
    }


    public final long getPositionValue() {
        return this.positionAtMillis;
    }

    public final int getSequenceValue() {
        return this.sequence;
    }

    @Override
    public int hashCode() {
        int iHashCode = Double.hashCode( this.level );
        // Level, position and sequence feed the hash in that order, which keeps it consistent with
        // equals.
        return Integer.hashCode( this.sequence ) + HashUtils3.combineHash( this.positionAtMillis, iHashCode * 31, 31 );
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sbV = new StringBuilder( "ChatVoiceWaveformSample(level=" ).append( this.level ).append( ", positionAtMillis=" );
        sbV.append( this.positionAtMillis );
        sbV.append( ", sequence=" );
        return ToStringHelper2.appendIntAndChar( sbV, this.sequence, ')' );
    }
}
