/*
 * Finds fonts in the app assets and in the system font directories, caches them, and loads them as
 * named typefaces. getAssetFontPaths and getSystemFontPaths fill static name-to-path maps, each
 * locked on its own map. loadTypefaces reads both maps, assets first, and adds a RichTypeface to
 * the shared typefaces set for each name not yet present. preloadFonts only fills the path maps on
 * a background thread, and getTypeface finds nothing until loadTypefaces has run.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.alibaba.android.dingtalkbase.widgets.richedit.util.FilenameUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;

import unnamed.FontAssets;
import unnamed.ResourceReaders;
import unnamed.RichTypeface;

/**
 * 管理系统字体
 */
public class FontManager {

    /**
     * 默认字体所在路径
     */
    public static final String[] fontDirs = {
            "/system/fonts",
            "/system/font",
            "/data/fonts"};

    /**
     * Filled on the first call of getAssetFontPaths and not refreshed later; if the scan finds
     * nothing, the map stays empty and the scan repeats on the next call.
     */
    public static final Map<String/* fontname */, String/* asset path */> assetFontPathByName = new TreeMap<>();
    /**
     * Serves as the record of files already scanned, so repeat calls to getSystemFontPaths skip
     * them.
     */
    public static final Map<String /* absolute path */, String/* fontname */> systemFontNameByPath = new TreeMap<>();
    // fontname -> absolute path
    public static final Map<String/* name */, String/* absolute path */> systemFontPathByName = new TreeMap<>();

    /**
     * Overrides the name lookup with a linear scan on getName, in place of RichTypefaceSet's
     * probe-based contains.
     */
    public static final RichTypefaceSet typefaces = new RichTypefaceSet() {

        // 根据字体名字查找字体
        @Override
        public boolean contains(String fontname) {
            return get(fontname) != null;
        }

        @Override
        public RichTypeface get(String fontname) {
            for (RichTypeface tf : this) {
                if (tf.getName().equals(fontname)) {
                    return tf;
                }
            }

            return null;
        }
    };

    /**
     * 获取Assert路径下的字体
     *
     * @return name -> asset path
     */
    public static Map<String, String> getAssetFontPaths(Context context) {
        synchronized (assetFontPathByName) {
            if (assetFontPathByName.isEmpty()) {
                AssetManager assets = context.getResources().getAssets();

                Collection<String> fontFiles = FontAssets.listFonts(context);
                if (fontFiles == null || fontFiles.isEmpty()) {
                    fontFiles = listAssetFontFiles(context.getResources());
                }

                for (String ff : fontFiles) {
                    // This suffix test ignores case, while collectAssetFontFiles matches only a
                    // lowercase "ttf".
                    if (ff.toLowerCase(Locale.getDefault()).endsWith("ttf")) {
                        String fontname = ResourceReaders.readAsset(assets, ff);
                        if (fontname == null) {
                            fontname = getFontName(ff);
                        }

                        // Two files that yield the same font name leave only the later path.
                        assetFontPathByName.put(fontname, ff);
                    }
                }
            }

            return assetFontPathByName;
        }
    }

    public static String getFontName(String absName) {
        // Takes FilenameUtils' base name and removes every File.pathSeparator character from it.
        return FilenameUtils.getBaseName(absName).replace(File.pathSeparator, "");
    }

    /**
     * 把字体加载进 {@link FontManager#typefaces }
     */
    public static SortedSet<RichTypeface> loadTypefaces(Context context) {
        {
            // 读取 Assets 路径中的字体文件
            Map<String, String> assetfonts = getAssetFontPaths(context);

            AssetManager assets = context.getResources().getAssets();
            for (String fn : assetfonts.keySet()) {
                String fp = assetfonts.get(fn);

                // Asset fonts are added first, so a system font with the same name is skipped; a
                // font that fails to load is dropped silently and tried again on the next call.
                if (!typefaces.contains(fn)) {
                    try {
                        Typeface tf = Typeface.createFromAsset(assets, fp);

                        typefaces.add(new RichTypeface(fn, tf));

                    } catch (Exception e) {
                        //ignore
                    }
                }
            }
        }

        {
            // 读取 系统字体目录
            Map<String, String> systemfonts = getSystemFontPaths();
            for (String fn : systemfonts.keySet()) {
                // absolute path
                String fp = systemfonts.get(fn);

                if (!typefaces.contains(fn)) {
                    try {
                        Typeface tf = Typeface.createFromFile(fp);

                        typefaces.add(new RichTypeface(fn, tf));

                    } catch (Exception e) {
                        //ignore
                    }
                }
            }
        }

        return typefaces;
    }

    /**
     * 获取系统字体的路径
     */
    public static Map<String, String> getSystemFontPaths() {
        synchronized (systemFontPathByName) {
            // Each call rescans all three directories but skips files recorded earlier; a missing
            // directory or a null listing adds nothing.
            for (String dir : fontDirs) {
                File file = new File(dir);
                if (file.exists()) {
                    File[] installedFonts = file.listFiles();

                    // system/fonts 目录
                    if (installedFonts != null) {
                        for (File font : installedFonts) {
                            String absolutePath = font.getAbsolutePath();
                            if (systemFontNameByPath.containsKey(absolutePath)) {
                                continue;
                            }

                            // 读取字体名，读取不到时用文件名
                            String fontname = ResourceReaders.readFile(font.getAbsolutePath());
                            if (fontname == null) {
                                fontname = getFontName(absolutePath);
                            }

                            systemFontNameByPath.put(absolutePath, fontname);
                            // When two files share a name, the later one wins here, while both
                            // stay in systemFontNameByPath.
                            systemFontPathByName.put(fontname, absolutePath);
                        }
                    }
                }
            }

            return systemFontPathByName;
        }
    }

    public static RichTypeface getTypeface(String fontname) {
        return typefaces.get(fontname);
    }

    /**
     * 读取Assets的目录下的所有ttf文件
     */
    public static Collection<String> listAssetFontFiles(Resources res) {
        AssetManager amgr = res.getAssets();
        Collection<String> fontFiles = new ArrayList<>();

        collectAssetFontFiles(amgr, fontFiles, "", 0);

        return fontFiles;
    }

    private static final int DEPTH_LIMIT = 8;

    public static void collectAssetFontFiles(AssetManager amgr, Collection<String> fontFiles, String path, int depth) {
        // The root "" is depth 0, so "fonts/a.ttf" is reached at depth 2, and nothing at depth
        // eight or deeper is read.
        if (depth >= DEPTH_LIMIT) {
            return;
        }

        String[] list;
        try {
            // AssetManager.list returns an empty array for a plain file, which is how a path is
            // told apart from a directory; an empty directory is handled the same way.
            list = amgr.list(path);
            // 目录
            if (list != null && list.length > 0) {
                for (String file : list) {
                    // Child paths are joined with File.separator, and the root adds no leading
                    // separator.
                    collectAssetFontFiles(amgr, fontFiles, (path.equals("") ? "" : path + File.separator) + file, depth + 1);
                }
            } else {// 文件
                if (path.endsWith("ttf")) {
                    fontFiles.add(path);
                }
            }

        } catch (IOException e) {
            // Ignore
        }
    }

    public static void preloadFonts(final Context context) {

        // The synchronized blocks take the same locks the called methods take, which works because
        // Java monitors are re-entrant; the results are discarded and only the cached maps are
        // kept.
        Thread _preloadFontThread = new Thread(() -> {
            // Load asset fonts
            synchronized (assetFontPathByName) {
                getAssetFontPaths(context);
            }
            // Load system fonts
            synchronized (systemFontPathByName) {
                getSystemFontPaths();
            }
        });
        _preloadFontThread.start();
    }
}
