/*
 * Builds a zip archive from a file or directory tree. zip opens the output, and addFileToZip walks
 * the tree recursively, naming each entry by its path below the root. Every source file and
 * directory is deleted right after it is written, and children are handled before their parent, so
 * a directory's contents have been processed by the time its own delete runs.
 */
package com.alibaba.android.mozisdk.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.StringUtils4;

public class ZipUtils {
    /**
     * Empty paths make this a no-op. The stream is closed in finally even when a write throws.
     */
    public static void zip(String zipPath, String dirPath) throws Exception {
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(dirPath)) {
            return;
        }

        ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipPath));

        try {
            String sEmpty = "";
            // The empty prefix gives the root's children bare names such as "a.txt" and
            // "sub/b.txt", so the root folder itself adds no path level.
            addFileToZip(zipOut, new File(dirPath), sEmpty);
        } finally {
            zipOut.close();
        }
    }

    public static void addFileToZip(ZipOutputStream zipOut, File file, String dir) throws Exception {
        if (null == zipOut) {
            return;
        }
        if (null == file) {
            return;
        }
        if (!file.exists()) {
            return;
        }

        if (!file.isDirectory()) {
            zipOut.putNextEntry(new ZipEntry(dir));
            FileInputStream fis = new FileInputStream(file);

            try {
                // Copies the file in 8092-byte chunks until read returns -1.
                byte[] buffer = new byte[8092];
                int nReadLength;
                while ((nReadLength = fis.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, nReadLength);
                }
            } finally {
                fis.close();
            }
        } else {
            File[] fileList = file.listFiles();
            zipOut.putNextEntry(new ZipEntry(StringUtils4.appendSeparator(dir, "/")));
            String dirstr = dir.length() == 0 ? "" : dir + "/";
            for (int i = 0; i < fileList.length; ++i) {
                // Each child's name extends this directory's name, which keeps the nesting depth
                // in the archive.
                addFileToZip(zipOut, fileList[i], dirstr + fileList[i].getName());
            }
        }

        // the source is removed once it has been added to the archive
        file.delete();
    }
}
