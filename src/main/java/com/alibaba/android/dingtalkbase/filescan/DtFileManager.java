/*
 * Registry that maps directory paths to scan configurations and answers which configuration, and
 * so which scan type, applies to a file. Configs come from an asset file of JSON patterns, from a
 * few built-in configs and from remotely delivered patches. All of them pass through
 * registerConfig, which indexes them both by path key and by id. findConfig tries the configs
 * keyed by a file's parent path and remembers matched directories in matchCache, so their
 * descendants inherit the match. Loading patches after the defaults lets a patch with the same id
 * and path key replace the default entry.
 */
package com.alibaba.android.dingtalkbase.filescan;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.filescan.match.CommonSuffixMatcher;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.FileScanConfig;
import unnamed.ListUtils3;
import unnamed.PathScanConfig;

public class DtFileManager {
	/**
	 * Maps a path key to its configs, which are tried in list order; the first one whose
	 * matchesFileName accepts the file wins.
	 */
	public final HashMap<String, List<FileScanConfig>> configsByPath = new HashMap<>();
	/**
	 * Maps an id to the latest registered config. A later config with the same id overwrites the
	 * entry here even when its path key differs.
	 */
	public final HashMap<Integer, FileScanConfig> configsById = new HashMap<>();
	/**
	 * Maps a directory path to the config that matched it or one of its ancestors; findConfig
	 * fills it as directories are visited.
	 */
	public final HashMap<String, FileScanConfig> matchCache = new HashMap<>();

	public List<FileScanConfig> getAllConfigs() {
		return new ArrayList<>(this.configsById.values());
	}

    public FileScanConfig getConfigById(int cfgId) {
        return this.configsById.get(cfgId);
    }

	public List<FileScanConfig> getConfigsByPath(String path) {
		return this.configsByPath.get(path);
	}

	public void loadDefaultConfigs(Context ctx) {
		if (ctx == null) return;
        AssetManager asm = ctx.getAssets();
        if (asm != null) {
            // Each line of this asset is one JSON pattern, and lines that PathConfigFactory
            // rejects are skipped. A missing asset raises IOException, which is logged, and the
            // built-in configs below are still registered.
            final String FILE_PATH = "FilePath.txt";
            InputStream is = null;
            try {
                is = asm.open(FILE_PATH);
                if (is != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        FileScanConfig config = PathConfigFactory.createConfig(ctx, line);
                        if (config == null) continue;
                        // createConfig only ever builds a PathScanConfig, so this cast holds.
                        registerConfig(((PathScanConfig) config).key, config);
                    }
                } else {
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        IMInternalFileScanConfig imConfig;
        imConfig = new IMInternalFileScanConfig(ctx, new CommonSuffixMatcher());
        registerConfig(imConfig.scanTag, imConfig);
        DDObjectCacheConfig ddConfig = new DDObjectCacheConfig(ctx);
        registerConfig(ddConfig.key, ddConfig);
        // The two default-cache configs are registered only when the auto-clean gray switch is on.
        if (BaseGrayUtil.isAutoCleanEnabled()) {
            DefaultCacheChocolateCacheConfig chocolateConfig = new DefaultCacheChocolateCacheConfig(ctx);
            registerConfig(chocolateConfig.key, chocolateConfig);
            DefaultCacheDiskLruCacheConfig diskLruConfig = new DefaultCacheDiskLruCacheConfig(ctx);
            registerConfig(diskLruConfig.key, diskLruConfig);
        }
	}

	public void loadPatchConfigs(Context ctx, List<String> patches) {
		// A null context, or a null or empty patch list, does nothing.
		if (ctx == null || ListUtils3.isEmpty(patches)) return;
		for (String patch : patches) {
			if (TextUtils.isEmpty(patch)) continue;
			FileScanConfig config = PathConfigFactory.createConfig(ctx, patch);
			if (config == null) continue;
			registerConfig(((PathScanConfig) config).key, config);
		}
	}

	public int getFileType(File file) {
		return getFileTypeInDir(null, file);
	}

	public int getFileTypeInDir(File dir, File file) {
		FileScanConfig config = findConfig(dir, file);
		// When no config matches, the result is RESULT_NONE, which is -1.
		return config == null ? FileScanConstants.SCAN_RESULT.RESULT_NONE : config.getScanType();
	}

	public int getFileTypeByPath(String path) {
		return getFileType(new File(path));
	}

	/**
	 * Only configs registered under the exact path of the file's parent are tried, so a config
	 * keyed at /a sees /a/b but not /a/b/c. Deeper files are reached through matchCache: once /a/b
	 * is cached as a matched directory, a lookup of /a/b/c finds /a/b in the cache and returns
	 * that config unless one of /a/b's own configs matches. This works only if a parent is looked
	 * up before its children.
	 */
	public FileScanConfig findConfig(File dir, File file) {
		if (file == null) {
			return null;
		}
		if (dir == null) {
			dir = file.getParentFile();
		}
		FileScanConfig parentMatched = this.matchCache.get(dir.getPath());
		// Only directories are put into the cache; a file simply receives the inherited result.
		if (parentMatched != null && file.isDirectory()) {
			this.matchCache.put(file.getPath(), parentMatched);
		}
		FileScanConfig selfMatched = null;
		List<FileScanConfig> list = getConfigsByPath(dir.getPath());
		if (!ListUtils3.isEmpty(list)) {
            for (FileScanConfig config : list) {
                if (config == null || !config.matchesFileName(file.getPath())) continue;
                selfMatched = config;
                if (file.isDirectory()) {
                    this.matchCache.put(file.getPath(), selfMatched);
                }
                break;
            }
		}
		// A direct match takes precedence over the inherited one.
		return selfMatched != null ? selfMatched : parentMatched;
	}

	/**
	 * Empty keys and null configs are ignored. Any config with the same id in this key's list is
	 * removed first, so the newcomer goes to the end of the list and is tried after the others.
	 */
	public void registerConfig(String key, FileScanConfig config) {
		if (TextUtils.isEmpty(key) || config == null) return;
		List<FileScanConfig> list = this.configsByPath.get(key);
		if (list == null) {
			list = new ArrayList<>();
			this.configsByPath.put(key, list);
		}
		Iterator<FileScanConfig> iterator = list.iterator();
		while (iterator.hasNext()) {
			FileScanConfig c = iterator.next();
			if (c != null && config.getId() == c.getId()) {
				iterator.remove();
				break;
			}
		}
		list.add(config);
		this.configsById.put(config.getId(), config);
	}
}
