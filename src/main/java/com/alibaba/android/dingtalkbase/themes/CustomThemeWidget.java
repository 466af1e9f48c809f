/*
 * Base for UI parts that restyle themselves with the current custom theme. It listens to
 * ThemeManager and to the standard skin observer. On registration, resume or a refresh it fetches
 * ThemeManager's current theme, hands it to the subclass's applyTheme and keeps it only when
 * accepted.
 */
package com.alibaba.android.dingtalkbase.themes;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.skin.CustomSkinObject;
import com.alibaba.dingtalk.launcherbase.IStandardSkinChangeListener;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

public abstract class CustomThemeWidget implements ThemeManager.ThemeListener {
	
	public CustomThemeObject currentTheme;

	/**
	 * Kept in a field so the same instance can be unregistered later.
	 */
	public IStandardSkinChangeListener skinChangeListener = new IStandardSkinChangeListener() {
		
		@Override
		public void onStandardSkinChanged(CustomSkinObject skinObject) {
			onSkinChanged(skinObject);		
		}
	};
	
	public CustomThemeObject getThemeObject() {
		return currentTheme;
	}

	/**
	 * 应用主题，返回true时记为当前主题
	 */
	public abstract boolean applyTheme(CustomThemeObject object);
	public void onSkinChanged(CustomSkinObject skinObject) { }

	@Override
	public void onThemeDeleted(long orgId) {

	}

	@Override
	public void onThemeDownloaded(long orgId, String mediaId, String md5) {

	}

	@Override
	public void onThemeRefresh() {
		updateThemeObject();
	}
	
	public void onResume() {
		updateThemeObject();
	}
	
	public void registerThemeListener() {
		ThemeManager.getInstance().addListener(this);			
		MainModuleInterface.getInterfaceImpl().registerStandardSkinChangeObserver(skinChangeListener);
		// Pulls the theme right away, so a theme prepared before registration is applied without
		// waiting for a refresh.
		updateThemeObject();
	}
	
	public void unregisterThemeListener() {
		ThemeManager.getInstance().removeListener(this);		
		MainModuleInterface.getInterfaceImpl().unregisterStandardSkinChangeObserver(skinChangeListener);

	}
	
	/**
	 * Skips when the object is the same instance, or when both are non-null with equal mediaId, as
	 * with a re-prepared object for the same package. A null theme still reaches applyTheme, and a
	 * refused theme leaves currentTheme unchanged, so the next call offers it again.
	 */
	public final void updateThemeObject() {
		CustomThemeObject obj = ThemeManager.getInstance().getCurrentTheme();
		if (obj != currentTheme) {
			if (obj != null && currentTheme != null && TextUtils.equals(obj.mediaId, currentTheme.mediaId)) {
				// mediaId都没有变化，则不变化
			} else {
				if (applyTheme(obj)) {
					currentTheme = obj;
				}
			}
		}
	}
}
