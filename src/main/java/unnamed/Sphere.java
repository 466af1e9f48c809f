/*
 * Generates a UV-sphere surface as vertex strips and groups meshes into fill and line shapes.
 * createSphere checks its arguments and then walks slices of latitude, and within each slice walks
 * longitude stacks, emitting two vertices per stack: one at the slice's lower latitude and one at
 * its upper latitude. Every strip's first and last vertices are repeated so that the concatenated
 * strips form one continuous run. The result is a single Mesh, used as both the fill and the line
 * shape. Mesh requires that its position and texture arrays describe the same number of vertices.
 */
package unnamed;

import com.google.common.base.Preconditions;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class Sphere {
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE_USE)
    public @interface TypeUseAnnotation {}
    public static final int MODE_POINTS = 0;
    public static final int MODE_LINES = 1;

    public static final int MODE_TRIANGLES = 2;
    public static final int TEX_COORDS_PER_VERTEX = 2;
    public static final int MODE_TRIANGLE_FAN = 3;
    
    public static final class Mesh {
        public static final int TYPE_DEFAULT = 0;
        public final int materialIndex;
        public final int type;
        public final float[] positions;
        public final float[] texCoords;
        public Mesh(int type, float[] positions, float[] texCoords, int materialIndex) {
            this.type = type;
            // Requires that positions.length / 3 equals texCoords.length / 2. For example, 12
            // position floats (4 vertices) need 8 texture floats. The long cast keeps the
            // multiplication from overflowing.
            Preconditions.checkArgument(((long) positions.length) * 2 == ((long) texCoords.length) * 3);
            this.positions = positions;
            this.texCoords = texCoords;
            this.materialIndex = materialIndex;
        }
        public int vertexCount() {
            // Each vertex takes three position floats.
            return this.positions.length / 3;
        }
    }
    public static final class MeshList {
        public final Mesh[] meshes;
        public MeshList(Mesh... meshes) {
            this.meshes = meshes;
        }
        public Mesh getMesh(int index) {
            return this.meshes[index];
        }
        public int getMeshCount() {
            return this.meshes.length;
        }
    }
    public final MeshList fillShape;
    public final MeshList lineShape;
    public final int shapeFlags;
    public final boolean sameShape;
    
    public Sphere(MeshList fillShape, MeshList lineShape, int shapeFlags) {
        this.fillShape = fillShape;
        this.lineShape = lineShape;
        this.shapeFlags = shapeFlags;
        // This compares references, not contents, so it is true only when one MeshList object is
        // passed as both shapes.
        this.sameShape = fillShape == lineShape;
    }
    public Sphere(MeshList shape, int shapeFlags) {
        this(shape, shape, shapeFlags);
    }
    
    public static Sphere createSphere(float radius, int slices, int stacks, float top, float bottom, int shapeFlags) {
        Preconditions.checkArgument(radius > 0.0f);
        Preconditions.checkArgument(slices >= 1);
        Preconditions.checkArgument(stacks >= 1);
        // top is the vertical span in degrees, within (0, 180]; bottom is the horizontal span in
        // degrees, within (0, 360].
        Preconditions.checkArgument(top > 0.0f && top <= 180.0f);
        Preconditions.checkArgument(bottom > 0.0f && bottom <= 360.0f);
        float verticalRange = (float) Math.toRadians(top);
        float horizontalRange = (float) Math.toRadians(bottom);
        float verticalDelta = verticalRange / slices;
        float horizontalDelta = horizontalRange / stacks;
        // Each strip holds (stacks + 1) * 2 vertices plus its 2 repeated ends. With the defaults
        // this is 73 * 2 + 2 = 148 vertices, giving 36 * 148 * 3 = 15984 position floats.
        int verticesPerStrip = (stacks + 1) * 2 + 2;
        float[] positions = new float[(slices * verticesPerStrip * 3)];
        float[] texCoords = new float[(slices * verticesPerStrip * 2)];
        int posIndex = 0;
        int texIndex = 0;
        for (int slice = 0; slice < slices; slice++) {
            // The latitude is centred on 0, running from -verticalRange/2 to +verticalRange/2.
            float top1 = (slice * verticalDelta) - (verticalRange / 2.0f);
            float top2 = ((slice + 1) * verticalDelta) - (verticalRange / 2.0f);
            for (int stack = 0; stack < stacks + 1; stack++) {
                for (int vertex = 0; vertex < 2; vertex++) {
                    float phi = vertex == 0 ? top1 : top2;
                    float theta = stack * horizontalDelta;
                    // The longitude is centred on pi. With the defaults, stack 36 gives theta = pi
                    // and angle = pi, so at phi = 0 the vertex is (0, 0, -50).
                    double angle = theta + 3.1415927f - horizontalRange / 2.0f;
                    double srcX = Math.sin(angle) * ((double) radius);
                    positions[posIndex] = -((float) (Math.cos((double) phi) * srcX));
                    positions[posIndex + 1] = (float) (Math.sin((double) phi) * ((double) radius));
                    positions[posIndex + 2] = ((float) (Math.cos((double) phi) * (Math.cos(angle) * ((double) radius)))); 
                    // u runs from 0 to 1 across the horizontal span. v reduces to (slice + vertex)
                    // / slices, so it also runs from 0 to 1.
                    texCoords[texIndex] = theta / horizontalRange;
                    texCoords[texIndex + 1] = (((float) (slice + vertex)) * verticalDelta) / verticalRange;
                    // Repeat the first and last vertex of each strip so consecutive strips join.
                    if ((stack == 0 && vertex == 0) || (stack == stacks && vertex == 1)) {
                        // The current vertex is copied into the next slot, and the extra advance
                        // skips over that copy. This happens once at each end of every strip,
                        // which accounts for the +2 in verticesPerStrip.
                        System.arraycopy(positions, posIndex, positions, posIndex + 3, 3);
                        posIndex += 3;
                        System.arraycopy(texCoords, texIndex, texCoords, texIndex + 2, 2);
                        texIndex += 2;
                    }
                    posIndex += 3;
                    texIndex += 2;
                }
            }
        }
        // The mesh has type 0 and material index 1. Passing the same MeshList twice makes
        // sameShape true.
        Mesh fullShellMesh = new Mesh(0, positions, texCoords, 1);
        MeshList meshList = new MeshList(fullShellMesh);
        return new Sphere(meshList, meshList, shapeFlags);
    }
    public static Sphere createDefaultSphere(int shapeFlags) {
        // The defaults are radius 50, a full 180 by 360 degree span, and 36 by 72 divisions, so
        // each step is 5 degrees in both directions.
        return createSphere(50.0f, 36, 72, 180.0f, 360.0f, shapeFlags);
    }
}
