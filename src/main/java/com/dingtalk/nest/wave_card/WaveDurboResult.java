/*
 * Wraps the result of fetching a durbo model: the WaveDurboModel, a success flag defaulting to
 * true, and a NestError defaulting to null. The constructor stores all three as given, so model,
 * flag and error are not checked against each other.
 */
package com.dingtalk.nest.wave_card;

import com.dingtalk.nest.core.NestError;

/**
 * 获取durbo模型的结果，失败时error为NestError
 */
public final class WaveDurboResult
{

    /**
     * property definitions
     * <pre>
     * model
     * isSuccess 默认：True
     * error 默认：null
     * </pre>
     */

    public WaveDurboModel model;
    public boolean success = true;
    public NestError error;

    public WaveDurboResult(WaveDurboModel model, boolean success, NestError error) {
        this.model = model;
        this.success = success;
        this.error = error;
    }

    public NestError getError() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }

    public WaveDurboModel getModel() {
        return model;
    }

    @Override
    public String toString() {
        return "WaveDurboResult{" +
                "model=" + model +
                ",isSuccess=" + success +
                ",error=" + error +
                "}";
    }

    /**
     * Leaves success true and model and error null.
     */
    public WaveDurboResult() {
    }
}
