/*
 * Static helpers for writing one three-field FlatBuffers table. Callers first build the byte and
 * offset vectors and keep their offsets. createTable then stores those offsets in slots 0, 1 and 2
 * and returns the finished table's offset.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;

public final class TableWriterHelper extends com.google.flatbuffers.Table {
    public static int endTable(FlatBufferBuilder w3Var) {
        return w3Var.endTable();
    }

    public static int createTable(FlatBufferBuilder w3Var, int i, int i2, int i3) {
        // All children must be finished before this call, because FlatBuffers forbids starting a
        // table while a vector is open. The slots are then filled from 2 down to 0.
        w3Var.startTable(3);
        addThirdOffset(w3Var, i3);
        addSecondOffset(w3Var, i2);
        addFirstOffset(w3Var, i);
        return endTable(w3Var);
    }

    public static int createByteVector(FlatBufferBuilder w3Var, byte[] bArr) {
        w3Var.startVector(1, bArr.length, 1);
        // FlatBuffers writes back to front, so elements are added last-first to keep the array's
        // order; an empty array yields an empty vector.
        for (int length = bArr.length - 1; length >= 0; length--) {
            w3Var.addByte(bArr[length]);
        }
        return w3Var.endVector();
    }

    public static int createOffsetVector(FlatBufferBuilder w3Var, int[] iArr) {
        w3Var.startVector(4, iArr.length, 4);
        for (int length = iArr.length - 1; length >= 0; length--) {
            w3Var.addOffset(iArr[length]);
        }
        return w3Var.endVector();
    }

    public static void addFirstOffset(FlatBufferBuilder w3Var, int i) {
        // With default 0, an offset of 0 is not written and the field stays absent.
        w3Var.addOffset(0, i, 0);
    }

    public static int createSecondByteVector(FlatBufferBuilder w3Var, byte[] bArr) {
        w3Var.startVector(1, bArr.length, 1);
        for (int length = bArr.length - 1; length >= 0; length--) {
            w3Var.addByte(bArr[length]);
        }
        return w3Var.endVector();
    }

    public static void addSecondOffset(FlatBufferBuilder w3Var, int i) {
        w3Var.addOffset(1, i, 0);
    }

    public static void addThirdOffset(FlatBufferBuilder w3Var, int i) {
        w3Var.addOffset(2, i, 0);
    }
}
