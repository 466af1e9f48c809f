/*
 * Realm variant of the skin operation. When the gray switch is on, it caches the selected skin in
 * memory and refreshes the stored operation record in the background without pushing the result to
 * the UI. When the switch is off, it uses the base behavior.
 */
package com.alibaba.android.dingtalkbase.skin.realm;

import com.alibaba.android.dingtalkbase.skin.SkinItem;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.wukong.im.IMEngine;

import unnamed.ExceptionTracer;
import unnamed.MainHandler;
import unnamed.OrgConfigCenter;
import unnamed.SkinResourceManager2;

public class RealmSkinOperation extends SkinOperation {

	public static final String TAG = "RealmSkinOperation";
	/**
	 * Filled from preferences on the first load or by setSkinItem(); later loads return it without
	 * rereading storage.
	 */
	public SkinItem currentItem = null;

	@Override
	public void setSkinItem(SkinItem skinItem) {
		this.currentItem = skinItem;
	}

	@Override
	public long getOrgId() {
		RealmInterface.getRealmInterface();
		// Always returns 0, so the preference key is "0_realm_key_pref_operation".
		return 0L;
	}

	@Override
	public String getPrefSuffix(){
		return "_realm_key_pref_operation";
	}

	@Override
	public void onDataChanged(long orgId, long containerId, String containerType, String key) {

	}

	@Override
	public void onClear() {
		//更新皮肤列表
		SkinResourceManager2.getInstance().onOrgChanged();
	}


	@Override
	public SkinItem loadCurrentSkin() {
		if(!BaseGrayUtil.isRealmSkinEffectiveNextEnabled()){
			// The base path rereads the saved skin on each call and applies a changed fetched skin
			// through setStandardSkin.
			return super.loadCurrentSkin();
		}

		if (currentItem == null) {
			currentItem = loadSavedSkin();
		}

		//尝试获取最新的列表，更新内存数据
		AndTools.getThread(TAG).start(new Runnable() {
			@Override
			public void run() {
				try {
					String config = OrgConfigCenter.HOLDER.getInstance().getConfigStore().getConfigByUserIdAndOrgId(68L, IMEngine.getCurrentUid(), getOrgId());
					getConfigOperation(config);
				} catch (Throwable e) {
					ExceptionTracer.traceException(e, new StringBuilder("getConfigOperation, error"), "skin", TAG);
				}
			}
		});
		return currentItem;
	}

	/**
	 * 获取最新的皮肤配置
	 * 更新当前选择的皮肤
	 */
	private void getConfigOperation(final String config) {
		// This private overload only updates the record, because parseConfig()'s result is
		// dropped; it does not override the base two-argument version.
		MainHandler.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				TraceUtils.trace("skin", TAG, "getConfigOperation" + config);
				parseConfig(config);
			}
		}, 500L);
	}
}
