package com.taobao.taopai.business.request.upload;

import java.io.Serializable;
import java.util.List;

/**
 * The upload manager page's list of upload tasks (UploadManagerClient builds the beans from the
 * task manager's tasks; UploadPageData hands them to the page).
 */
public class UploadTaskModel implements Serializable {

    public List<UploadTaskBean> data;

    /** One task as the page shows it; sizes and duration are display text. */
    public static class UploadTaskBean implements Serializable {
        /** Identifies the task: its local video path. */
        public String taskKey;
        public String localVideoPath;
        public String coverImg;
        /** "00:MM:SS". */
        public String duration;
        public String width;
        public String height;
        public String title;
        public String statusDesc;
        public String pushStatusDesc;
        /** "material" for a material video, else unset. */
        public String videoType;
    }
}
