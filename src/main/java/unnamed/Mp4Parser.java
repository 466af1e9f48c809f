/*
 * Turns a spherical projection mesh, stored as nested size-and-type boxes in a byte array, into a
 * Sphere. When the header type is COMPRESSED_MAGIC, parse first searches the child boxes for a
 * mesh container; otherwise it reads the payload directly. readPayload removes raw or deflate
 * encoding, readMeshes walks the mesh boxes, and readMesh decodes each one. Failed size, count and
 * index checks return null, parse turns a truncated array into null, and only one or two meshes
 * make a Sphere.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.zip.Inflater;

public final class Mp4Parser {

    public static final double LN_2 = Math.log(2);

    public static final int MESH_BOX_TYPE = 1835365224; // "mesh"
    public static final int MESH_CONTAINER_TYPE_A = 2037673328; // "ytmp"
    public static final int MESH_CONTAINER_TYPE_B = 1836279920; // "mshp"
    public static final int COMPRESSED_MAGIC = 1886547818; // "proj"
    public static final int RAW_ENCODING = 1918990112; // "raw "
    public static final int DEFLATE_ENCODING = 1684433976; // "dfl8"

    /**
     * Caps checked before allocating arrays whose sizes come from counts in the input.
     */
    public static final int MAX_POSITION_COUNT = 10000;
    public static final int MAX_VERTEX_COUNT = 128000;
    public static final int MAX_GROUP_COUNT = 32000;

    @Nullable
    public static Sphere parse(byte[] bytes, int stereoMode) {
        ParsableByteArray input = new ParsableByteArray(bytes);
        ArrayList<Sphere.MeshList> meshData;
        try {
            if (isCompressed(input)) {
                meshData = findPayload(input);
            } else {
                meshData = readPayload(input);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // If the input is truncated we may run past the end when parsing
            meshData = null;
        }
        if (meshData == null) {
            return null;
        }
        switch (meshData.size()) {
            case 1:
                // If there's only one mesh provided, treat it as both left and right.
                return new Sphere(meshData.get(0), meshData.get(0), stereoMode);
            case 2:
                return new Sphere(meshData.get(0), meshData.get(1), stereoMode);
            // Zero meshes, or more than two, cannot form a left/right pair.
            default:
                return null;
        }
    }

    public static boolean isCompressed(ParsableByteArray input) {
        input.o0(4);
        int projType = input.E();
        input.m0(0);
        return projType == COMPRESSED_MAGIC;
    }

    /**
     * Parses spherical projection data from inside a mesh projection box. Returns null if the
     * payload or any part of it is malformed.
     */
    @Nullable
    public static ArrayList<Sphere.MeshList> readPayload(ParsableByteArray input) {
        // Only version 0 is supported.
        if (input.X() != 0) {
            return null;
        }
        input.o0(7);
        ParsableByteArray payload;
        switch (input.E()) {
            case RAW_ENCODING :
                payload = input;
                break;
            case DEFLATE_ENCODING:
                // Deflate output goes to a new array. Inflater(true) expects raw deflate data
                // without a zlib header, and the finally ends it even when inflation fails or
                // throws.
                payload = new ParsableByteArray();
                Inflater inflater = new Inflater(true);
                try {
                    if (!MediaUtil.inflate(input, payload, inflater)) {
                        return null;
                    }
                } finally {
                    inflater.end();
                }
                break;
            default:
                return null;
        }
        ArrayList<Sphere.MeshList> meshes = readMeshes(payload);

        return meshes;
    }

    /** Searches the child boxes for a mesh projection box and parses its payload. */
    @Nullable
    public static ArrayList<Sphere.MeshList> findPayload(ParsableByteArray input) {
        input.o0(8);
        int PayloadStartPos = input.b;
        int PayloadEndPos = input.c;
        // Steps from box to box by the declared size. A size that does not advance or that passes
        // the end stops the scan, e.g. size 0 gives a boxEnd equal to the start. Only the first
        // mesh container found is read.
        while (PayloadStartPos < PayloadEndPos) {
            int size = input.E();
            int boxEnd = PayloadStartPos + size;
            if (boxEnd <= PayloadStartPos || boxEnd > PayloadEndPos) {
                break;
            }
            int type = input.E();
            if (type == MESH_CONTAINER_TYPE_A || type == MESH_CONTAINER_TYPE_B) {
                input.l0(boxEnd);
                return readPayload(input);
            }
            input.m0(boxEnd);
            PayloadStartPos = boxEnd;
        }
        return null;
    }

    @Nullable
    public static ArrayList<Sphere.MeshList> readMeshes(ParsableByteArray input) {
        ArrayList<Sphere.MeshList> meshes = new ArrayList();
        int PayloadStartPos = input.b;
        int PayloadEndPos = input.c;
        // Same box walk as findPayload, but a bad size rejects the whole payload, and boxes of
        // other types are skipped.
        while (PayloadStartPos < PayloadEndPos) {
            int size = input.E();
            int boxEnd = PayloadStartPos + size;
            if (boxEnd <= PayloadStartPos || boxEnd > PayloadEndPos) {
                return null;
            }
            if (input.E() == MESH_BOX_TYPE) {
                Sphere.MeshList mesh = readMesh(input);
                if (mesh == null) {
                    return null;
                }
                meshes.add(mesh);
            }
            input.m0(boxEnd);
            PayloadStartPos = boxEnd;
        }
        return meshes;
    }

    /**
     * Parses a single mesh from a 'mesh' box. Returns null if the box is malformed.
     */
    @Nullable
    public static Sphere.MeshList readMesh(ParsableByteArray input) {
        // Read vertex coordinates.
        int positionCount = input.E();
        // Counts outside 1..10000 reject the mesh before anything is allocated.
        if (positionCount <= 0 || positionCount > MAX_POSITION_COUNT) {
            return null;
        }

        float[] uncompressedVertices = new float[positionCount];
        for (int i = 0; i < positionCount; ++i) {
            uncompressedVertices[i] = input.D();
        }

        int groupCount = input.E();
        if (groupCount <= 0 || groupCount > MAX_GROUP_COUNT) {
            return null;
        }

        // ceil(log2(2 * positionCount)) bits fit a zig-zag delta between two indices, e.g. 100
        // positions gives ceil(log2 200) = 8 bits.
        int bitsNeeded = (int)Math.ceil(Math.log(2.f * positionCount) / LN_2);
        ParsableBitArray sideInfoBits = new ParsableBitArray(input.a, input.a.length);
        sideInfoBits.q(input.b * 8);
        // Each group holds five values, each an index into the coordinate table coded as a delta
        // from the same slot in the previous group. The first three later become a vertex position
        // and the last two its texture coordinates.
        float[] vertexInfo = new float[5 * groupCount];
        int[] prevIndices = new int[] {0, 0, 0, 0, 0};
        int infoIndex = 0;
        for (int i = 0; i < groupCount; ++i) {
            for (int j = 0; j < 5; ++j) {
                int index = prevIndices[j] + decodeZigZag(sideInfoBits.h(bitsNeeded));
                // A delta that leads outside the coordinate table rejects the mesh.
                if (index >= positionCount || index < 0) {
                    return null;
                }
                vertexInfo[infoIndex++] = uncompressedVertices[index];
                prevIndices[j] = index;
            }
        }

        // (n + 7) & ~7 rounds n up to a multiple of 8, e.g. 37 gives 40.
        sideInfoBits.q((sideInfoBits.e() + 7) & ~7);

        // The cap below uses long arithmetic, so the array length times 8 cannot overflow int.
        int submeshCount = sideInfoBits.h(32);
        // Each submesh needs at least 48 bits of metadata, so the remaining bits cap the count.
        if (submeshCount <= 0
                || submeshCount > (input.a.length * 8L - sideInfoBits.e()) / 48) {
            return null;
        }

        Sphere.Mesh[] submeshes = new Sphere.Mesh[submeshCount];
        for (int i = 0; i < submeshCount; ++i) {
            // Read submesh's metadata, one byte each.
            int left = sideInfoBits.h(8);
            int right = sideInfoBits.h(8);

            int vertexCount = sideInfoBits.h(32);
            if (vertexCount <= 0 || vertexCount > MAX_VERTEX_COUNT) {
                return null;
            }

            // Per-vertex deltas now index groups, e.g. 300 groups gives ceil(log2 600) = 10 bits;
            // the delta base restarts at 0 for each submesh.
            bitsNeeded = (int) Math.ceil(Math.log(2.0 * groupCount) / LN_2);
            float[] vertices = new float[vertexCount * 3];
            float[] textureCoords = new float[vertexCount * 2];
            int prevIndexInfo = 0;
            for (int j = 0; j < vertexCount; ++j) {
                int index = prevIndexInfo + decodeZigZag(sideInfoBits.h(bitsNeeded));
                if (index < 0 || index >= groupCount) {
                    return null;
                }
                vertices[j * 3] = vertexInfo[index * 5];
                vertices[j * 3 + 1] = vertexInfo[index * 5 + 1];
                vertices[j * 3 + 2] = vertexInfo[index * 5 + 2];
                textureCoords[j * 2] = vertexInfo[index * 5 + 3];
                textureCoords[j * 2 + 1] = vertexInfo[index * 5 + 4];
                prevIndexInfo = index;
            }

            submeshes[i] = new Sphere.Mesh(left, vertices, textureCoords, right);
        }

        return new Sphere.MeshList(submeshes);
    }

    /**
     * Undoes zig-zag coding, mapping 0, 1, 2, 3, 4 to 0, -1, 1, -2, 2: an odd x gives ~(x >> 1),
     * e.g. 3 gives ~1 = -2.
     */
    public static int decodeZigZag(int x) {
        return ((x & 0x01) != 0) ? ~(x >> 1) : (x >> 1);
    }

}
