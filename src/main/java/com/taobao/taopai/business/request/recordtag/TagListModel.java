package com.taobao.taopai.business.request.recordtag;

import java.util.List;

/**
 * The material tags the recorder shows.
 */
public class TagListModel {
    public List<TagInfo> result;
}
