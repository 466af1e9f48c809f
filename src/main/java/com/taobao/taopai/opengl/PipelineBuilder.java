/*
 * Collects a shader program's description in parallel lists, then turns it into a GlShaderProgram.
 * Each add method appends a name to one list and its integer parameters at the same position in a
 * companion list, so each pair of lists stays index-aligned. build snapshots every list into
 * arrays, creates the program object from the parameter tables, and compiles either at once on the
 * calling thread or later through the command queue. The program object is returned before
 * compiling finishes; programId is assigned only when compileProgram reaches its end, and failures
 * are logged rather than thrown.
 */
package com.taobao.taopai.opengl;

import android.opengl.GLES20;

import com.taobao.tixel.logging.Log;

import java.util.ArrayList;

import unnamed.AssetShaderSource;
import unnamed.CommandQueue;
import unnamed.GlShaderProgram;
import unnamed.GlUtils;

public class PipelineBuilder {

    public final static String TAG = "PipelineBuilder";

    public final ArrayList<String> vertexShaders = new ArrayList<>();
    public final ArrayList<String> fragmentShaders = new ArrayList<>();
    public final ArrayList<String> samplerNames = new ArrayList<>();
    public final ArrayList<int[]> samplerParams = new ArrayList<>();
    public final ArrayList<String> attributeNames = new ArrayList<>();
    public final ArrayList<int[]> attributeParams = new ArrayList<>();
    public final ArrayList<String> bufferNames = new ArrayList<>();
    public final ArrayList<int[]> bufferParams = new ArrayList<>();

    public PipelineBuilder() {

    }

    /**
     * Dispatches on the GL shader type; any type other than vertex or fragment is ignored and the
     * builder is returned unchanged.
     */
    public PipelineBuilder addShader(int type, String path) {
        switch (type) {
            case GLES20.GL_VERTEX_SHADER:
                return addVertexShader(path);
            case GLES20.GL_FRAGMENT_SHADER:
                return addFragmentShader(path);
            default:
                return this;
        }
    }

    public PipelineBuilder addVertexShader(String path) {
        vertexShaders.add(path);
        return this;
    }

    public PipelineBuilder addFragmentShader(String path) {
        fragmentShaders.add(path);
        return this;
    }

    public PipelineBuilder addSampler(String name, int layer, int type, int mipmap, int filter, int wrap) {
        samplerNames.add(name);
        // The five ints are stored in the order layer, type, mipmap, filter, wrap, at the same
        // index as the name.
        samplerParams.add(new int[] {layer, type, mipmap, filter, wrap});
        return this;
    }

    public PipelineBuilder addAttribute(int type, int location, String name) {
        attributeNames.add(name);
        attributeParams.add(new int[] {type, location});
        return this;
    }

    public PipelineBuilder addDefaultBufferBinding(String name, int type, int size, int alignment) {
        // Shorthand for addBufferBinding with index 0.
        return addBufferBinding(0, name, type, size, alignment);
    }

    public PipelineBuilder addBufferBinding(int index, String name, int type, int size, int alignment) {
        bufferNames.add(name);
        // Each row holds five ints, -1 then index, type, size, alignment; build flattens this list
        // with an item size of exactly five, so the row length must stay in step with that call.
        bufferParams.add(new int[] {-1, index, type, size, alignment});
        return this;
    }

    /**
     * Concatenates the first itemSize ints of each array into one array, item i starting at i *
     * itemSize; for two rows of 5 the result has 10 ints with the second row at offset 5. An empty
     * list returns the shared GlShaderProgram.EMPTY_INTS, and a row shorter than itemSize makes
     * arraycopy throw.
     */
    public static int[] flattenInts(ArrayList<int[]> list, int itemSize) {
        final int count = list.size();
        if (0 == count) {
            return GlShaderProgram.EMPTY_INTS;
        }
        final int[] bulk = new int[count * itemSize];
        for (int i = 0; i < count; ++i) {
            final int[] next = list.get(i);
            System.arraycopy(next, 0, bulk, i * itemSize, itemSize);
        }
        return bulk;
    }

    public GlShaderProgram build(AssetShaderSource assetManager) {
        // A null queue makes compilation run synchronously on the calling thread, which then needs
        // a current GL context.
        return build(null, assetManager);
    }

    public GlShaderProgram build(CommandQueue commandQueue, AssetShaderSource assetManager) {
        final int[] bufferTable = flattenInts(bufferParams, 5);
        // Sampler rows and attribute rows are handed over as arrays of their int[] rows rather
        // than flattened; only the buffer rows are flattened.
        final int[][] sampler2dTable = samplerParams.toArray(new int[0][]);
        final int[][] samplerTable = attributeParams.toArray(new int[0][]);
        final GlShaderProgram program = new GlShaderProgram(commandQueue, sampler2dTable, samplerTable, bufferTable);
        // make private copy
        final String[] samplerNames = this.samplerNames.toArray(new String[0]);
        final String[] bufferNames = this.bufferNames.toArray(new String[0]);
        final String[] attributeNames = this.attributeNames.toArray(new String[0]);
        final String[] vertexShaders = this.vertexShaders.toArray(new String[0]);
        final String[] fragmentShaders = this.fragmentShaders.toArray(new String[0]);
        // The posted task captures the array copies made above, so later calls on this builder
        // cannot change what a deferred compile sees.
        if (null != commandQueue) {
            commandQueue.post(() -> buildSafely(assetManager, program, vertexShaders, fragmentShaders, samplerNames, attributeNames, bufferNames));
        } else {
            buildSafely(assetManager, program, vertexShaders, fragmentShaders, samplerNames, attributeNames, bufferNames);
        }
        return program;
    }

    public final void buildNow(
        AssetShaderSource assetManager,
        GlShaderProgram that,
        String[] vertexShaders,
        String[] fragmentShaders,
        String[] samplerNames,
        String[] attributeNames,
        String[] uniformBlocks
    ) {
        buildSafely(assetManager, that, vertexShaders, fragmentShaders, samplerNames, attributeNames, uniformBlocks);
    }

    public void buildSafely(
        AssetShaderSource assetManager,
        GlShaderProgram that,
        String[] vertexShaders,
        String[] fragmentShaders,
        String[] samplerNames,
        String[] attributeNames,
        String[] uniformBlocks
    ) {
        // Catching Throwable keeps any failure, errors included, from escaping into the command
        // queue or the caller of build; the program is then left without the programId assignment.
        try {
            compileProgram(assetManager, that, vertexShaders, fragmentShaders, samplerNames, attributeNames, uniformBlocks);
        } catch (final Throwable ex) {
            Log.debug(TAG, "failed to create pipeline", ex);
        }
    }

    public void compileProgram(
        AssetShaderSource assetManager,
        GlShaderProgram that,
        String[] vertexShaders,
        String[] fragmentShaders,
        String[] samplerNames,
        String[] attributeNames,
        String[] uniformBlocks
    ) throws Throwable {
        int program;
        try {
            // Only the first vertex and first fragment path are used; an empty array throws inside
            // this try, so the method logs and returns without setting programId.
            final String vshader = assetManager.loadSource(vertexShaders[0]);
            final String fshader = assetManager.loadSource(fragmentShaders[0]);
            program = GlUtils.createProgram(vshader, fshader, samplerNames, that.sourceTables);
        } catch (final Exception ex) {
            Log.debug(TAG, "failed to load shader program", ex);
            return;
        }
        // The program must be in use before the glUniform1i calls below, since GL applies uniform
        // values to the current program.
        GLES20.glUseProgram(program);
        for (int i = 0; i < uniformBlocks.length; ++i) {
            // Each uniform block name's location is stored at the matching entry index; GL returns
            // -1 for a name the program does not contain.
            that.setEntry(i, GLES20.glGetUniformLocation(program, uniformBlocks[i]));
        }
        // Iterates over groupTables but reads attributeNames at the same index, so attributeNames
        // needs at least as many entries as groupTables has rows.
        for (int i = 0; i < that.groupTables.length; ++i) {
            int group = GLES20.glGetUniformLocation(program, attributeNames[i]);
            final int[] tuple = that.groupTables[i];
            GLES20.glUniform1i(group, tuple[0]);
            // The uniform has already received the original tuple[0]; only afterwards is the row's
            // first value replaced with GlUtils.getTextureUnit of it, so the row keeps the
            // converted value.
            tuple[0] = GlUtils.getTextureUnit(tuple[0]);
        }
        // Assigned last, after every location lookup and uniform set has completed.
        that.programId = program;
    }

}
