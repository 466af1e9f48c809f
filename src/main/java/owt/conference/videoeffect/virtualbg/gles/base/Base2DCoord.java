/*
 * Holds the 2D geometry for a textured draw: vertex positions and texture coordinates are turned
 * into float buffers, and the vertex count is derived from the number of positions. GL draw code
 * reads the buffers through the getters, with the stride constants as the byte step between
 * vertices.
 */
package owt.conference.videoeffect.virtualbg.gles.base;

import java.nio.FloatBuffer;

import owt.conference.videoeffect.virtualbg.gles.OpenGLUtil;

public class Base2DCoord {
    // Number of coordinates per vertex in POSITION_COORD
    public static final int COORDS_PER_VERTEX = 2;
    public static final int BYTES_PER_FLOAT = 4;
    public static final int VERTEX_STRIDE = COORDS_PER_VERTEX * BYTES_PER_FLOAT;
    /**
     * Eight bytes, the same two-float step that VERTEX_STRIDE computes (2 * 4), so texture
     * coordinates are packed as pairs.
     */
    public static final int TEXCOORD_STRIDE = 8;
    public FloatBuffer texCoordBuffer;
    public FloatBuffer vertexBuffer;
    public int vertexCount = 0;

    public Base2DCoord() {
    }

    public Base2DCoord(float[] vertexCoords) {
        setVertexCoords(vertexCoords);
    }

    public Base2DCoord(float[] vertexCoords, float[] textureCoords) {
        setVertexCoords(vertexCoords);
        setTexCoordBuffer(textureCoords);
    }

    public FloatBuffer getTexCoordBuffer() {
        return texCoordBuffer;
    }

    public void setTexCoordBuffer(float[] textureCoordinates) {
        texCoordBuffer = OpenGLUtil.createFloatBuffer(textureCoordinates);
    }

    public void setVertexCoords(float[] vertexCoordinates) {
        vertexBuffer = OpenGLUtil.createFloatBuffer(vertexCoordinates);
        // Integer division by 2, so an 8-float array gives 4 vertices, and a stray odd float is
        // not counted.
        vertexCount = vertexCoordinates.length / COORDS_PER_VERTEX;
    }


    public FloatBuffer getVertexBuffer() {
        return vertexBuffer;
    }

    public int getVertexCount() {
        return vertexCount;
    }
}
