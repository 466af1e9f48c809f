/*
 * Holds a GL program id plus lookup tables and a flat entries array read as records of five ints.
 * count is fixed at construction as one past the largest second-slot value over all records. close
 * does not touch GL directly: it posts a Runnable to the CommandQueue that calls deleteProgram.
 * deleteProgram zeroes programId, so running it more than once is harmless.
 */
package unnamed;

import android.opengl.GLES20;

import java.io.Closeable;

public class GlShaderProgram implements Closeable {
    public static final int FLAG_0 = 0;
    public static final int FLAG_1 = 1;
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int[] EMPTY_INTS = new int[0];
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int MAX_ENTRIES = 64;
    public final int stride = 5;
    public final int[][] groupTables;
    public final int[] entries;
    public final int count;
    public final CommandQueue queue;
    public final int[][] sourceTables;
    public int[] table = EMPTY_INTS;
    public int programId;

    public GlShaderProgram(CommandQueue queue, int[][] sourceTables, int[][] groupTables, int[] entries) {
        this.queue = queue;
        this.entries = entries;
        this.groupTables = groupTables;
        this.sourceTables = sourceTables;
        this.count = computeMaxIndex(entries);
    }

    public static void releaseProgram(GlShaderProgram program) {
        program.deleteProgram();
    }

    /**
     * Reads slot 1 of each five-int record, e.g. {0,3,0,0,0, 0,7,0,0,0} gives max 7 and returns 8;
     * an empty array returns 1. A length leaving a one-int final record throws, because index + 1
     * runs past the end.
     */
    public static int computeMaxIndex(int[] entries) {
        int max = 0;

        for(int index = 0; index < entries.length; index += 5) {
            max = Math.max(max, entries[index + 1]);
        }

        return max + 1;
    }

    @Override
    public void close() {
        this.queue.post(new Runnable() {
            @Override
            public void run() {
                GlShaderProgram.this.deleteProgram();
            }
        });
    }

    public final void deleteProgram() {
        // Zero means no program is held; resetting it to zero turns later calls into no-ops.
        if (this.programId != 0) {
            GLES20.glDeleteProgram(this.programId);
            this.programId = 0;
        }

    }

    /**
     * table is the empty array until replaced, so any index throws until then.
     */
    public int getTableValue(int index) {
        return this.table[index];
    }

    /**
     * Writes slot 0 of record index, e.g. index 2 writes entries[10].
     */
    public void setEntry(int index, int value) {
        this.entries[index * 5] = value;
    }
}
