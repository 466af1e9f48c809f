/*
 * Downloads, unpacks, loads and tracks one custom theme package per organization, under
 * custom_theme/<orgId> in the app's files directory. downloadTheme fetches the zip, checks its
 * md5, unzips it and writes the ends file holding the mediaId last. hasTheme, isThemeDownloaded
 * and readEndMark all rely on that file. prepareTheme parses theme.json into a CustomThemeObject,
 * stores it as the current theme and posts onThemeRefresh to every listener on the main thread.
 * Disk and download state are guarded by the singleton's lock, while the listener list is its own
 * lock.
 */
package com.alibaba.android.dingtalkbase.themes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.FileTools;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.doraemon.utils.ZipUtil;
import com.google.gson.JsonSyntaxException;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import unnamed.LogFormatter;
import unnamed.MainThreadHandler;
import unnamed.ServiceLocator3;

/**
 * 自定义皮肤管理类.<br>
 * 负责下载、删除、prepare皮肤<br>
 * 
 * 
 */
public class ThemeManager {
	
    // 本地数据目录名称
    public static final String THEME_DIR_NAME = "custom_theme";
    /**
     * Written last in a download; its presence means the org's package is complete, and its text
     * is the package's mediaId.
     */
    public static final String END_MARK_FILE_NAME = "ends";
    public static final String THEME_ZIP_NAME = "theme.zip";
    public static final String THEME_JSON_NAME = "theme.json";
	
    // 失败超过次数才不再下载皮肤
    public static final String DOWNLOAD_FAIL_KEY = "theme_download_fail";
    /**
     * Once the stored per-user count reaches this, downloadTheme returns without making a request.
     * The count goes back to 0 only after a complete download.
     */
    public static final int MAX_DOWNLOAD_FAILS = 10;
    
	public static final String TAG = "CustomThemeManager";
	/**
	 * mediaIds with a request in flight. Read and changed only under the manager lock, including
	 * inside the response callback.
	 */
	public HashSet<String> loadingMediaIds = new HashSet<String>();

	// 当前皮肤
	public volatile CustomThemeObject currentTheme;
	
	/**
	 * 管理器事件通知类 
	 * 
	 */
	public interface ThemeListener {
		
        /**
         * 删除皮肤成功
         */
        void onThemeDeleted(long orgId);
        
		/**
		 * 下载皮肤成功，但并不通知皮肤自动生效准备 
		 * @param mediaId 资源包mediaId
		 * @param md5 资源包的md5值
		 */
		void onThemeDownloaded(long orgId, String mediaId, String md5);
		
		/**
		 * 所有皮肤可能发生变更了
		 */
        void onThemeRefresh();
	}
	
	public final ArrayList<ThemeListener> listeners = new ArrayList<ThemeListener>();
	
	public static ThemeManager instance;
	
	/**
	 * Synchronized, so two first callers cannot each build a manager.
	 */
	public static synchronized ThemeManager getInstance() {
		if (instance == null) {
			instance = new ThemeManager();
		}
		return instance;
	}
	
	/**
	 * 解析theme中的color值，如 #ffffff, ffffff, 0xffffff；解析失败返回0
	 */
	public static int parseThemeColor(String theme) {
		// For example, "0xFF8800" becomes "#FF8800", "#FF8800" is used as is, and "FF8800" gets a
		// leading #. A color name such as "red" is sent as "#red" and fails. Empty or failed input
		// returns 0, which is also transparent black, so callers cannot tell the two apart.
		if (!TextUtils.isEmpty(theme)) {
			// 从theme中解析color值
			if (theme.startsWith("0x") || theme.startsWith("0X")) {
				try {
					return Color.parseColor("#" + theme.substring(2));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (theme.startsWith("#")) {
				try {
					return Color.parseColor(theme);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// 有一些皮肤数据的色值是无#号的，需要处理下
				try {
					return Color.parseColor("#" + theme);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return 0;			
	}
	
	/**
	 * Ignores null and duplicates, so registering twice still gives one callback per event.
	 */
	public void addListener(ThemeListener listener) {
		if (listener == null) {
			return;
		}
		
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}
	
	/**
	 * 清空内存中的当前皮肤
	 */
	public synchronized void clearThemeMemory() {
	    // Drops only the in-memory theme; files on disk stay. Listeners re-read getCurrentTheme
	    // through onThemeRefresh and get null.
	    currentTheme = null;
	    
	    notifyThemeRefresh();
	    DingtalkBaseTraceUtils.traceCustomTheme("clearThemeMem success");
	}
	
	/**
	 * 同步下载资源包
	 * @param mediaId 资源包mediaId
	 * @param md5 资源包的md5值
	 */
	public void downloadTheme(final long orgId, final String mediaId, final String md5) {
		// The checks and the loadingMediaIds update run under the manager lock, so two callers
		// with the same mediaId cannot both start a request.
		synchronized (this) {
			if (TextUtils.isEmpty(mediaId) || TextUtils.isEmpty(md5)) {
				DingtalkBaseTraceUtils.traceCustomTheme("downloadTheme fail case mediaId or md5 empty");
				return;
			}
			
			// 已经下载过，则不处理后续逻辑
			if (isThemeDownloaded(orgId, mediaId)) {
				DingtalkBaseTraceUtils.traceCustomTheme("downloadTheme fail case theme exists");
				return;
			}
			
			// 已经在下载了，那就不要重复下载
			if (loadingMediaIds.contains(mediaId)) {
				DingtalkBaseTraceUtils.traceCustomTheme("downloadTheme fail case theme is loading");
				return;
			}
			
			if (PreferenceUtils.getUserInt(DOWNLOAD_FAIL_KEY, 0) >= MAX_DOWNLOAD_FAILS) {
			    DingtalkBaseTraceUtils.traceCustomTheme("downloadTheme fail case fail too much");
			    return;
            }
			
			// Falls back to the raw mediaId as the URL when decoding fails.
			String requestUrl = mediaId;
			
			try {
				requestUrl = MediaIdManager.decodeWithOptions(mediaId, null, false);
			} catch (MediaIdEncodingException e) {
				e.printStackTrace();
			}
			
			Request request = (Request) Doraemon.getArtifact("REQUEST");
			
			request.setRequestUrl(requestUrl);
			request.setCacheable(true);
			request.markHugeDownload();
			
			request.setResponseReceiver(new ResponseReceiver() {
				
				@Override
				public void onRequestStarted(Request request) {
				}
				
				@Override
				public void onRequestFinsh(final Request request, final Response response) {
				    // The callback takes the manager lock too, so its file work cannot overlap
				    // prepareTheme, removeTheme or another download.
				    synchronized (ThemeManager.this) {
				        // Each failure path below bumps the failure count and frees the mediaId so
				        // a later call can retry. It then calls notifyThemeChanged with null
				        // mediaId and md5.
				        if (response == null || !response.isSuccess()) {
				            PreferenceUtils.setUserInt(DOWNLOAD_FAIL_KEY, PreferenceUtils.getUserInt(DOWNLOAD_FAIL_KEY, 0) + 1);
				            
                            loadingMediaIds.remove(mediaId);
                            
                            notifyThemeChanged(orgId, null, null);
                            
                            DingtalkBaseTraceUtils.traceCustomTheme("downloadTheme fail case request fail");
                            return;
                        }
                        
                        File goalDir = getOrCreateOrgDir(orgId);
                        if (goalDir != null) {
                            // Wipes the org's previous package, ends file included, before writing
                            // the new one. If any later step fails, the org has no ends file and
                            // hasTheme reports false.
                            boolean ignored = FileUtils.deleteDir(goalDir);
                            if (!ignored) {
                                PreferenceUtils.setUserInt(DOWNLOAD_FAIL_KEY, PreferenceUtils.getUserInt(DOWNLOAD_FAIL_KEY, 0) + 1);
                                
                                loadingMediaIds.remove(mediaId);
                                notifyThemeChanged(orgId, null, null);
                                
                                DingtalkBaseTraceUtils.traceCustomTheme("downloadTheme fail case orgDir clear fail");
                                return;
                            }
                            
                            ignored = goalDir.mkdir();
                            if (!ignored) {
                                PreferenceUtils.setUserInt(DOWNLOAD_FAIL_KEY, PreferenceUtils.getUserInt(DOWNLOAD_FAIL_KEY, 0) + 1);
                                
                                loadingMediaIds.remove(mediaId);
                                notifyThemeChanged(orgId, null, null);
                                
                                DingtalkBaseTraceUtils.traceCustomTheme("downloadTheme fail case orgDir create fail");
                                return;
                            }
                            
                            // The zip is saved inside the org directory and stays there after
                            // unzipping.
                            File tempZipFile = new File(goalDir, THEME_ZIP_NAME);
                            try {
                                FileTools.copyStreamToFile(response.getResponseBody(), tempZipFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                                
                                PreferenceUtils.setUserInt(DOWNLOAD_FAIL_KEY, PreferenceUtils.getUserInt(DOWNLOAD_FAIL_KEY, 0) + 1);
                                
                                loadingMediaIds.remove(mediaId);
                                notifyThemeChanged(orgId, null, null);
                                
                                DingtalkBaseTraceUtils.traceCustomTheme("downloadTheme fail case write to file fail");
                                return;
                            }
                            
                            if (!tempZipFile.exists()) {
                                PreferenceUtils.setUserInt(DOWNLOAD_FAIL_KEY, PreferenceUtils.getUserInt(DOWNLOAD_FAIL_KEY, 0) + 1);
                                
                                loadingMediaIds.remove(mediaId);
                                notifyThemeChanged(orgId, null, null);
                                
                                DingtalkBaseTraceUtils.traceCustomTheme("downloadTheme fail case zip broken");
                                return;
                            }
                            
                            // Checked before unzipping, so a package with the wrong md5 is never
                            // unpacked into the folder that loadThemeBitmap and prepareTheme read.
                            boolean md5Matched = FileTools.verifyMd5(tempZipFile, md5);
                            if (!md5Matched) {
                                PreferenceUtils.setUserInt(DOWNLOAD_FAIL_KEY, PreferenceUtils.getUserInt(DOWNLOAD_FAIL_KEY, 0) + 1);
                                
                                loadingMediaIds.remove(mediaId);
                                notifyThemeChanged(orgId, null, null);
                                
                                DingtalkBaseTraceUtils.traceCustomTheme("downloadTheme fail case md5 check fail");
                                return;
                            }
                            
                            try {
                                ZipUtil.unzip(tempZipFile.getAbsolutePath(), goalDir.getAbsolutePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                                
                                PreferenceUtils.setUserInt(DOWNLOAD_FAIL_KEY, PreferenceUtils.getUserInt(DOWNLOAD_FAIL_KEY, 0) + 1);
                                
                                loadingMediaIds.remove(mediaId);
                                notifyThemeChanged(orgId, null, null);
                                
                                DingtalkBaseTraceUtils.traceCustomTheme("downloadTheme fail case unzip fail");
                                return;
                            }
                            
                            // Written only after every file is unpacked. Its content is the
                            // mediaId that isThemeDownloaded and prepareTheme read back.
                            File endMarkFile = new File(goalDir, END_MARK_FILE_NAME);
                            boolean result;
                            try {
                                FileTools.copyStreamToFile(new ByteArrayInputStream(mediaId.getBytes()), endMarkFile);
                                result = endMarkFile.exists();
                            } catch (IOException e) {
                                e.printStackTrace();
                                
                                PreferenceUtils.setUserInt(DOWNLOAD_FAIL_KEY, PreferenceUtils.getUserInt(DOWNLOAD_FAIL_KEY, 0) + 1);
                                
                                loadingMediaIds.remove(mediaId);
                                notifyThemeChanged(orgId, null, null);
                                
                                DingtalkBaseTraceUtils.traceCustomTheme("downloadTheme fail case write endMark io fail");
                                return;
                            }
                            
                            if (result) {
                                // Success resets the failure count and frees the mediaId. The
                                // theme is not parsed or applied here; that is left to
                                // prepareTheme.
                                PreferenceUtils.setUserInt(DOWNLOAD_FAIL_KEY, 0);
                                
                                loadingMediaIds.remove(mediaId);
                                
                                notifyThemeReady(orgId);
                                
                                DingtalkBaseTraceUtils.traceCustomTheme("downloadTheme success");
                            } else {
                                PreferenceUtils.setUserInt(DOWNLOAD_FAIL_KEY, PreferenceUtils.getUserInt(DOWNLOAD_FAIL_KEY, 0) + 1);
                                
                                loadingMediaIds.remove(mediaId);
                                notifyThemeChanged(orgId, null, null);
                                
                                DingtalkBaseTraceUtils.traceCustomTheme("downloadTheme fail case write endMark fail");
                            }
                        } else {
                            PreferenceUtils.setUserInt(DOWNLOAD_FAIL_KEY, PreferenceUtils.getUserInt(DOWNLOAD_FAIL_KEY, 0) + 1);
                            
                            loadingMediaIds.remove(mediaId);
                            notifyThemeChanged(orgId, null, null);
                            
                            DingtalkBaseTraceUtils.traceCustomTheme("downloadTheme fail case orgDir null");
                        }
				    }
				}
				
				@Override
				public void onProgressChange(Request request, long total, long progress) {
				}
			});
			
			// Marked as loading before start and still under the lock, so a repeated call made
			// while this request runs returns early.
			loadingMediaIds.add(mediaId);
			request.start();
		}
	}
	
	/**
	 * 异步下载
	 * @param mediaId 资源包mediaId
	 * @param md5 资源包的md5值
	 */
	public void downloadThemeAsync(final long orgId, final String mediaId, final String md5) {
		// Runs the download on a new thread named by TAG; this method itself gives the caller no
		// result.
		AndTools.createThread(TAG).start(new Runnable() {
			@Override
			public void run() {
				downloadTheme(orgId, mediaId, md5);
			}
		});
	}
	
	/**
	 * 读取mark文件
	 */
	public final synchronized String readEndMark(long orgId) {
	    // Returns null when the ends file is absent or empty. Otherwise it returns the file's text
	    // trimmed, so bytes "abc\n" give "abc".
	    File endMarkFile = getEndMarkFile(orgId);
	    if (endMarkFile == null) {
	        return null;
	    }
	    
	    byte[] content = FileUtils.readFile(endMarkFile);
	    if (content == null || content.length == 0) {
	        return null;
	    }
	    
	    return new String(content).trim();
	}
	
	/**
	 * 获取自定义皮肤标记文件
	 */
	public final synchronized File getEndMarkFile(long orgId) {
        // Checks the files dir, custom_theme, the orgId folder and ends in turn, and returns null
        // at the first one missing; it never creates anything.
        final File filesDir = ServiceLocator3.getInstance().getApplication().getFilesDir();
        if (filesDir == null || !filesDir.exists()) {
            return null;
        }
        
        File themeDir = new File(filesDir, THEME_DIR_NAME);
        if (!themeDir.exists()) {
            return null;
        }
    
        File orgDir = new File(themeDir, String.valueOf(orgId));
        if (!orgDir.exists()) {
            return null;
        }
        
        File endMarkFile = new File(orgDir, END_MARK_FILE_NAME);
        if (!endMarkFile.exists()) {
            return null;
        }
        
        return endMarkFile;
	}
	
	/**
	 * Unlike getEndMarkFile, this creates custom_theme and the orgId folder when absent. It
	 * returns null only when the files dir is unavailable or a folder still does not exist after
	 * mkdir. loadThemeBitmap calls it, so loading an image can create an empty folder.
	 */
	public final synchronized File getOrCreateOrgDir(long orgId) {
        final File filesDir = ServiceLocator3.getInstance().getApplication().getFilesDir();
        if (filesDir == null || !filesDir.exists()) {
            return null;
        }
        
        File themeDir = new File(filesDir, THEME_DIR_NAME);
        if (!themeDir.exists()) {
            themeDir.mkdir();
        }
        
        if (!themeDir.exists()) {
            return null;
        }
    
        File orgDir = new File(themeDir, String.valueOf(orgId));
        if (!orgDir.exists()) {
            orgDir.mkdir();
        }
        
        if (orgDir.exists()) {
            return orgDir;
        }
        
        return null;
	}

	/**
	 * Unsynchronized read. currentTheme is volatile, so callers see the object last stored by
	 * prepareTheme or clearThemeMemory.
	 */
	public CustomThemeObject getCurrentTheme() {
	    return currentTheme;
	}
	
	/**
	 * 判断该orgId是否有自定义皮肤
	 */
	public synchronized boolean hasTheme(long orgId) {
	    // Only the ends file counts; theme.json and images are not checked.
	    if (getEndMarkFile(orgId) == null) {
	        return false;
	    }
	    
		return true;
	}
	
	/**
	 * 资源包的mediaId是否已经下载过
	 */
	public boolean isThemeDownloaded(long orgId, String mediaId) {
	    synchronized (this) {
	        String endMark = readEndMark(orgId);
	        // An empty or missing mark means nothing is downloaded; otherwise the mark must equal
	        // mediaId exactly.
	        if (!TextUtils.isEmpty(endMark)) {
	            return endMark.equals(mediaId);
	        }
	        
	        return false;
	    }
	}
	
	/**
	 * 同步加载主题Theme目录下的图片
	 * @param fileName 主题目录下的图片资源相对文件名
	 */
	public Bitmap loadThemeBitmap(long orgId, final String fileName) {
		// Returns null for an empty name, a path resolving outside the org directory, a missing
		// file or one that fails to decode. The catch is on Throwable, so an OutOfMemoryError
		// while decoding also yields null.
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}
		Bitmap ret = null;
		File goalDir = getOrCreateOrgDir(orgId);
		if (goalDir != null && goalDir.exists()) {
			File imgFile = new File(goalDir, fileName);
			// A name such as "../1/a.png" resolves into another org's folder and is refused.
			if (!isInsideDir(goalDir, imgFile)) {
			    DingtalkBaseTraceUtils.traceCustomTheme(LogFormatter.format("loadBitmap theme bitmap null case ", fileName, " not in theme dir"));
			    return null;
			}
			if (imgFile.exists()) {
				try {
					// 有可能会OOM
					ret = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				} catch (Throwable e) {
					e.printStackTrace();
				}
				
				if (ret == null) {
				    DingtalkBaseTraceUtils.traceCustomTheme(LogFormatter.format("loadBitmap theme bitmap null case ", fileName, " decodeFile fail"));
				    return null;
				}
				
			} else {
			    DingtalkBaseTraceUtils.traceCustomTheme(LogFormatter.format("loadBitmap theme bitmap null case ", fileName, " not exists"));
			}
		}
		return ret;
	}
	
	private static boolean isInsideDir(File dir, File file) {
		try {
			// The trailing separator keeps a sibling like custom_theme/123 from passing as inside
			// custom_theme/12.
			String dirPath = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(dirPath);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public final void notifyThemeChanged(final long orgId, final String mediaId, final String md5) {
		synchronized (listeners) {
			for (final ThemeManager.ThemeListener listener : listeners) {
				MainThreadHandler.getInstance().post(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		}
	}
	
	public final void notifyThemeReady(long orgId) {
		synchronized (listeners) {
			for (final ThemeManager.ThemeListener listener : listeners) {
				MainThreadHandler.getInstance().post(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		}
	}
	
	/**
	 * 所有皮肤可能发生变更了
	 */
	public final void notifyThemeRefresh() {
	    // Each listener gets its own task on the main thread, so onThemeRefresh runs there even
	    // when triggered from a download or prepare thread. The list lock is held only while
	    // posting.
	    synchronized (listeners) {
	        for (final ThemeListener listener : listeners) {
	            MainThreadHandler.getInstance().post(new Runnable() {
	                @Override
	                public void run() {
	                    listener.onThemeRefresh();
	                }
	            });
	        }
	    }
	}
	
	/**
	 * 同步准备皮肤
	 */
	public synchronized void prepareTheme(long orgId) {
	    // Requires the ends file, so an org whose download failed partway, or whose mark
	    // removeTheme deleted, is not parsed.
	    if (!hasTheme(orgId)) {
	        DingtalkBaseTraceUtils.traceCustomTheme("prepareTheme fail case have no theme");
	        return;
	    }
	    
	    File goalDir = getOrCreateOrgDir(orgId);
        File jsonFile = new File(goalDir, THEME_JSON_NAME);
        if (!jsonFile.exists()) {
            DingtalkBaseTraceUtils.traceCustomTheme("prepareTheme fail case have no json fail");
            return;
        }
        
        String json = new String(FileUtils.readFile(jsonFile));
        if (TextUtils.isEmpty(json)) {
            DingtalkBaseTraceUtils.traceCustomTheme("prepareTheme fail case have no json string");
            return;
        }
        
        CustomThemeObject cto = null;
        try {
        	// A syntax error is traced and leaves cto null. The method then returns without
        	// touching the current theme.
        	cto = ServiceLocator3.getInstance().getDDContext().getGson().fromJson(json, CustomThemeObject.class);
        } catch (JsonSyntaxException e) {
        	DingtalkBaseTraceUtils.traceCustomTheme("prepareTheme fail case json object invalid=%s", e.getMessage());
        }
        if (cto == null) {
            DingtalkBaseTraceUtils.traceCustomTheme("prepareTheme fail case have no json object");
            return;
        }
        
        // init loads every color and bitmap synchronously while the manager lock is held. Only the
        // finished object is published, after which listeners are told to refresh.
        cto.init(orgId, readEndMark(orgId));
        
        this.currentTheme = cto;
        
        notifyThemeRefresh();
        
        DingtalkBaseTraceUtils.traceCustomTheme("prepareTheme success");
	}
	
	public void prepareThemeAsync(final long orgId) {
		// The outcome shows only through currentTheme and the onThemeRefresh it posts.
		AndTools.createThread(TAG).start(new Runnable() {
			@Override
			public void run() {
				prepareTheme(orgId);
			}
		});
	}
	
	public void removeListener(ThemeListener listener) {
		if (listener == null) {
			return;
		}
		
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}
	
	/**
	 * 删除指定组织下的皮肤标记文件
	 */
	public synchronized void removeTheme(long orgId) {
	    // Deletes only the ends file; the unpacked files stay. hasTheme and isThemeDownloaded turn
	    // false, so the next downloadTheme for that org fetches again and wipes the folder.
	    // currentTheme and listeners are left as they were.
	    File endMarkFile = getEndMarkFile(orgId);
	    if (endMarkFile == null) {
	        return;
	    }
	    
	    if (endMarkFile.exists()) {
	        endMarkFile.delete();
	    } else {
	        return;
	    }
	    
	    DingtalkBaseTraceUtils.traceCustomTheme("removeTheme orgId " + orgId);
	}
}
