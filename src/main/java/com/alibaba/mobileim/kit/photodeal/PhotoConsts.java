/*
 * String constants for the photo editing flow: intent extra keys, all prefixed intent_key_, an
 * action name, and a tag string with three result values for success, failure and cancel.
 */
package com.alibaba.mobileim.kit.photodeal;

public class PhotoConsts {

	public static final String EXTRA_FORBID_SAVE_TIPS = "intent_key_photo_deal_forbid_save_tips";
	
	public static final String EXTRA_PIC_PATH = "intent_key_pic_path";

	public static final String EXTRA_COMPETE_CUSTOM = "intent_key_photo_deal_compete_custom";

	public static final String ACTION_PHOTO_EDIT_NOTIFY = "photo_edit_notify_action";

	public static final String EDIT_PICTURE_TAG = "edit_picture_tag";
	
	public static final String EDIT_PICTURE_SUCCESS = "edit_picture_success";
	
	public static final String EDIT_PICTURE_FAIL = "edit_picture_fail";
	
	public static final String EDIT_PICTURE_CANCEL = "edit_picture_cancel";

    public static final String EXTRA_SEED = "intent_key_seed";
}
