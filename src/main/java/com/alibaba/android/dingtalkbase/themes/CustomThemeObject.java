/*
 * Holds one organization's custom theme as parsed from its theme JSON, and turns it into values
 * ready to draw. Gson fills the annotated string and map fields. init(orgId, endMark) then records
 * which organization and package the object came from. It also has each nested bar and the icon
 * map convert color strings to ints and file names to Bitmaps through ThemeManager. Images are
 * looked up in that organization's theme directory, so init must run after the package has been
 * unpacked there.
 */
package com.alibaba.android.dingtalkbase.themes;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

/**
 * 与主题json数据对应
 * 
 */
public class CustomThemeObject implements Serializable {
    /**
     * Tab bar styling. The String fields come from JSON, while the *Value fields below keep their
     * defaults until init runs.
     */
    public static class TabBar implements Serializable {
        /**设置TabBar的类型*/
    	@SerializationOptions
    	@FieldKey("type")
    	public int type;
    	/**
         * 配置TabBar的背景颜色
         * */
    	@SerializationOptions
    	@FieldKey("bgColor")
        public String bgColor;
    	/**
         * 配置TabBar的字体颜色
         * */
    	@SerializationOptions
    	@FieldKey("textColor")
        public String textColor;
    	/**
         * 设置TabBar的选中字体颜色
         * */
    	@SerializationOptions
    	@FieldKey("selectTextColor")
        public String selectTextColor;
        /**
         * 配置TabBar的背景图片文件名
         * */
    	@SerializationOptions
    	@FieldKey("bgImage")
        public String bgImage;

        ////////////内存对象///////////////
        public int bgColorValue;
        public int textColorValue;
        public int selectTextColorValue;
        public Bitmap bgImageValue;
        
        /**
         * Each color string goes through parseThemeColor, so an absent or unreadable color becomes
         * 0. The background image stays null when bgImage is empty, missing, outside the org's
         * theme directory or cannot be decoded.
         */
        public void init(long orgId) {
        	bgColorValue = ThemeManager.parseThemeColor(bgColor);
        	textColorValue = ThemeManager.parseThemeColor(textColor);
        	selectTextColorValue = ThemeManager.parseThemeColor(selectTextColor);
        	// 加载背景图
        	bgImageValue = ThemeManager.getInstance().loadThemeBitmap(orgId, bgImage);
        }
    }
	public static class NavigationBar implements Serializable {
		/**
		 * 配置导航栏的背景颜色
		 * */
		@SerializationOptions
		@FieldKey("bgColor")
		public String bgColor;
		
		/**
		 * 配置导航栏的背景图片文件名
		 * */
		@SerializationOptions
		@FieldKey("bgImage")
		public String bgImage;
		
		/**
		 * 配置导航栏的标题字体颜色
		 * */
		@SerializationOptions
		@FieldKey("titleColor")
		public String titleColor;
		
		/**
		 * 配置TabBar的默认字体颜色
		 * */
		@SerializationOptions
		@FieldKey("defaultTabTextColor")
		public String defaultTabTextColor;
		
		/**
		 * 配置TabBar的选中字体颜色
		 * */
		@SerializationOptions
		@FieldKey("selectTabTextColor")
		public String selectTabTextColor;
		
		/**
		 * 配置导航栏的字体颜色
		 * */
		@SerializationOptions
		@FieldKey("textColor")
		public String textColor;

		/////////////内存对象///////////////////
		
		public int bgColorValue;
		public Bitmap bgImageValue;
		public int titleColorValue;
		public int selectTabTextColorValue;
		public int defaultTabTextColorValue;
		public int textColorValue;

		/**
		 * Same conversion as TabBar.init, for the navigation bar. Each assignment reads only its
		 * own string field, so their order does not matter.
		 */
		public void init(long orgId) {
			bgColorValue = ThemeManager.parseThemeColor(bgColor);
			textColorValue = ThemeManager.parseThemeColor(textColor);
			// 加载背景图
			bgImageValue = ThemeManager.getInstance().loadThemeBitmap(orgId, bgImage);
			
			titleColorValue = ThemeManager.parseThemeColor(titleColor);
			selectTabTextColorValue = ThemeManager.parseThemeColor(selectTabTextColor);
			defaultTabTextColorValue = ThemeManager.parseThemeColor(defaultTabTextColor);
		}
	}
	
	/**
	 * 设置导航栏样式
	 * */
	@SerializationOptions
	@FieldKey("navigationBar")
    public NavigationBar navigationBar;
	
	/**
	 * 设置tabbar样式
	 * */
	@SerializationOptions
	@FieldKey("tabbar")
	public TabBar tabbar;
	
	/**
	 * 设置图标样式，value为主题目录下的图片文件名
	 * */	
	@SerializationOptions
	@FieldKey("icon")
	public HashMap<String, String> icon; // 确保 json的字段就只是string类型
	
	/**
	 * 设置状态栏样式
	 * */
	@SerializationOptions
	@FieldKey("statusBarStyle")
	public int statusBarStyle;
	
	////////////以下为非json字段，为了将有用的字段带出来而已///////////////////
	public String mediaId;
	/**
	 * Not read from JSON; set by init from its arguments.
	 */
	public long orgId;
	/**存放图标*/
	public HashMap<String, Bitmap> iconValue;

	/**
	 * 管理器初始化大json主体数据<br>
	 * 预加载各种资源
	 * @param endMark 用于标记自定义皮肤的mediaId
	 */
	public void init(long orgId, String endMark) {
		this.orgId = orgId;
		// The end mark is the downloaded package's mediaId, which CustomThemeWidget compares to
		// decide whether a newly prepared object is really a different theme.
		this.mediaId = endMark;
		
		if (navigationBar != null) {
		    navigationBar.init(this.orgId);
		}
		if (tabbar != null) {
		    tabbar.init(this.orgId);
		}
		// Each icon key maps to the Bitmap loaded from its file name. A file that fails to load
		// still keeps its key, with a null value, and iconValue stays null when the JSON has no
		// icon map.
		if (icon != null) {
			iconValue = new HashMap<String, Bitmap>();
			for (String key : icon.keySet()) {
				String fileName = icon.get(key);
				Bitmap bmpIcon = ThemeManager.getInstance().loadThemeBitmap(this.orgId, fileName);
				iconValue.put(key, bmpIcon);
			}
		}
		
	}

}
