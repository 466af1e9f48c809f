/*
 * Holds string keys with a common "draft_key_" prefix, one each for matrix, paster info, filter
 * info, graffiti, tag and mosaic draft data.
 */
package com.taobao.taopai.business.draft;

public class DraftConstants {

    public static final String MATRIX_KEY = "draft_key_matrix";
    public static final String PASTER_INFO_KEY = "draft_key_paster_info";
    public static final String FILTER_INFO_KEY = "draft_key_filter_info";
    public static final String GRAFFITI_KEY = "draft_key_graffiti";
    public static final String TAG_KEY = "draft_key_tag";
    public static final String MOSAIC_KEY = "draft_key_mosaic";

}
