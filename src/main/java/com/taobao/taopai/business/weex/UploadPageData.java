/*
 * Serializable data for an upload page: a list of upload task beans and an optional category, such
 * as material.
 */
package com.taobao.taopai.business.weex;

import com.taobao.taopai.business.request.upload.UploadTaskModel;

import java.io.Serializable;
import java.util.List;

import android.annotation.Nullable;

public class UploadPageData implements Serializable {

    public static final String CATEGORY_MATERIAL = "material";

    public List<UploadTaskModel.UploadTaskBean> bizData;
    @Nullable
    public String category;
}
