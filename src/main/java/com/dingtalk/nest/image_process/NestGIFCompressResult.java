/*
 * Holds the outcome of a GIF compression: a success flag and an output file path, both public and
 * mutable, with read accessors and a text form.
 */
package com.dingtalk.nest.image_process;

import unnamed.KeyBuilder;

public final class NestGIFCompressResult {
    public boolean success;

    public String outputFilePath;

    /**
     * Defaults to failure with an empty path, so an instance made this way never holds a null
     * path.
     */
    public NestGIFCompressResult() {
        this.success = false;
        this.outputFilePath = "";
    }

    public String getFilePath() {
        return this.outputFilePath;
    }

    public boolean isSuccess() {
        return this.success;
    }

    @Override
    public String toString() {
        // Builds the text up to outputFilePath=, then hands the builder, the path and the closing
        // brace to KeyBuilder.appendAndBuild to finish it.
        return KeyBuilder.appendAndBuild(new StringBuilder("NestGIFCompressResult{success=").append(this.success)
                .append(",outputFilePath="), this.outputFilePath, "}");
    }

    public NestGIFCompressResult(boolean success, String outputFilePath) {
        this.success = success;
        this.outputFilePath = outputFilePath;
    }
}
