package com.alibaba.android.dingtalk.common.base.imageClassification;

/**
 * Stand-in for the on-device AI SDK (no registry serves it): one label of an image with its score.
 */
public class Category {

    private final int index;
    private final String label;
    private final float score;

    public Category(int index, String label, float score) {
        this.index = index;
        this.label = label;
        this.score = score;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public float getScore() {
        return score;
    }
}
