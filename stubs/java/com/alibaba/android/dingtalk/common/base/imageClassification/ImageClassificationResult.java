package com.alibaba.android.dingtalk.common.base.imageClassification;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the on-device AI SDK (no registry serves it): the labels an image was given.
 */
public class ImageClassificationResult {

    private final List<Category> categories = new ArrayList<>();

    public List<Category> getCategories() {
        return categories;
    }
}
