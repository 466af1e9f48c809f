package com.taobao.taopai.utils;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TPFileUtils {
    /**
     * Copies the asset directory's files and subdirectories into dir, which is created as needed.
     * An asset path that names a file is copied to dir itself.
     */
    public static void copyAssets(AssetManager assets, String assetPath, File dir) throws IOException {
        String[] children = assets.list(assetPath);
        if (children == null || children.length == 0) {
            File parent = dir.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(dir)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return;
        }
        dir.mkdirs();
        for (String child : children) {
            copyAssets(assets, assetPath + "/" + child, new File(dir, child));
        }
    }
}
