/*
 * Shared names for the draft intent action, its JSON parameter extra and the keys read from that
 * JSON.
 */
package com.taobao.taopai.business.draft;

public class DraftUniContants {
    public static final String ACTION_DRAFT_COMPLETE = "action_darft_complete";
    public static final String PARAM_DRAFT_RESULT = "param_draft_result";
    public static final String ACTION_DELETE_DRAFT = "com.taobao.taopai.service.delete.draft";
    public static final String BIZ_SCENE_KEY = "biz_scene";
    public static final String DRAFT_PARAM_KEY = "draft_param";
}
