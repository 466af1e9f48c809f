package com.taobao.tixel.vision;

/**
 * Base of the vision workers: keeps what the worker was created with.
 */
public abstract class AbstractVisionWorker extends VisionWorker {

    public final VisionWorker.CreateInfo createInfo;

    public AbstractVisionWorker(VisionWorker.CreateInfo createInfo) {
        this.createInfo = createInfo;
    }
}
