/*
 * Holds one recorded template segment: its output path, thumbnail, timestamp and source clips.
 * deleteFiles removes each clip's videoFile and then the file at path.
 */
package com.taobao.taopai.social.bean;

import android.graphics.Bitmap;

import com.taobao.taopai.clip.TPVideoBean;
import com.taobao.taopai.utils.TPFileUtils;

import java.util.List;

public class TemplateSegment {
    public String path;
    public Bitmap thumbnail;
    public long timestamp;
    public List<TPVideoBean> videoBeans;

    public void deleteFiles() {
        if (videoBeans != null && !videoBeans.isEmpty()) {
            for (TPVideoBean videoBean : videoBeans) {
                TPFileUtils.deleteFile(videoBean.videoFile);
            }
        }
        TPFileUtils.deleteFile(path);
    }

}
