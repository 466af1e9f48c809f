/*
 * Holds shader inputs sized from a GlShaderProgram: float buffers and int values indexed by
 * binding, up to program.count, plus one RenderFlags slot and one Texture slot per entry of
 * program.groupTables. Callers attach a ByteBuffer to a binding with setFloatBuffer before any put
 * on it, then write floats at byte offsets that are turned into float positions.
 */
package unnamed;

import android.annotation.NonNull;
import com.taobao.taopai.opengl.Texture;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class RenderBuffers {
    public final FloatBuffer[] floatBuffers;
    public final int[] intValues;
    public final RenderFlags[] stateObjects;
    public final Texture[] textures;

    /**
     * Float buffer slots start null, so a put on a binding with no buffer throws
     * NullPointerException; state slots start at RenderFlags.DEFAULT and texture slots at null.
     */
    public RenderBuffers(GlShaderProgram program) {
        this.floatBuffers = new FloatBuffer[program.count];
        this.intValues = new int[program.count];
        int numRenderFlags = program.groupTables.length;
        this.stateObjects = new RenderFlags[numRenderFlags];
        for (int i = 0; i < numRenderFlags; i++) {
            this.stateObjects[i] = RenderFlags.DEFAULT;
        }
        this.textures = new Texture[numRenderFlags];
    }

    public void putFloat(int binding, int offsetInBytes, float value0) {
        FloatBuffer fb = this.floatBuffers[binding];
        // Four bytes per float: offset 16 sets position 4, and offset 18 also gives 4 because
        // integer division drops the remainder.
        fb.position(offsetInBytes / 4);
        fb.put(value0);
    }

    public void putFloat4(int binding, int offsetInBytes, float value0, float value1, float value2, float value3) {
        FloatBuffer fb = this.floatBuffers[binding];
        // Writes four consecutive floats, so offset 32 fills positions 8 through 11.
        fb.position(offsetInBytes / 4);
        fb.put(value0);
        fb.put(value1);
        fb.put(value2);
        fb.put(value3);
    }

    public void putFloats(int binding, int offsetInBytes, float[] matrix) {
        FloatBuffer fb = this.floatBuffers[binding];
        fb.position(offsetInBytes / 4);
        // Writes matrix.length floats from that position, throwing BufferOverflowException if
        // fewer remain.
        fb.put(matrix);
    }

    /**
     * The index must be below program.groupTables.length, the size of stateObjects.
     */
    public void setState(int textureBindingPoint, @NonNull RenderFlags state) {
        this.stateObjects[textureBindingPoint] = state;
    }

    public void setAllStates(@NonNull RenderFlags state) {
        int i = 0;
        while (true) {
            RenderFlags[] renderFlagsArr = this.stateObjects;
            if (i < renderFlagsArr.length) {
                renderFlagsArr[i] = state;
                i++;
            } else {
                return;
            }
        }
    }

    public void setTexture(int textureBindingPoint, Texture texture) {
        this.textures[textureBindingPoint] = texture;
    }

    /**
     * Copies exactly textures.length entries from list starting at offsetInCount; with 3 slots and
     * offset 2 it reads list[2] to list[4], and a shorter list throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setTextures(Texture[] list, int offsetInCount) {
        int i = 0;
        while (true) {
            Texture[] textureArr = this.textures;
            if (i < textureArr.length) {
                textureArr[i] = list[offsetInCount + i];
                i++;
            } else {
                return;
            }
        }
    }

    public void setFloatBuffer(int binding, ByteBuffer buffer) {
        // The float view shares the ByteBuffer's content, starting at its current position and
        // using its byte order, so later puts write straight into that ByteBuffer.
        this.floatBuffers[binding] = buffer.asFloatBuffer();
    }

    public void setIntValue(int binding, int value) {
        this.intValues[binding] = value;
    }
}
