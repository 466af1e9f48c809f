package com.taobao.taopai.business.beautysticker;

import com.taobao.tixel.api.content.StickerDocument1;
import com.taobao.tixel.api.content.StickerDocuments;

import java.io.File;
import java.io.FileNotFoundException;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds a sticker package's folder inside its unpacked archive (the folder holding sticker.json,
 * at the top or one level down; its "hd" variant when HD stickers are on and the package has one)
 * and loads its document.
 */
public class JsonParse {

    public static final String DOCUMENT = "sticker.json";
    public static final String HD_DIR = "hd";

    public static File findStickerDir(String unzippedPath, boolean hd) throws FileNotFoundException {
        File dir = unzippedPath == null ? null : new File(unzippedPath);
        if (dir == null || !dir.isDirectory()) {
            throw new FileNotFoundException("no sticker folder: " + unzippedPath);
        }
        if (hd && new File(new File(dir, HD_DIR), DOCUMENT).isFile()) {
            return new File(dir, HD_DIR);
        }
        if (new File(dir, DOCUMENT).isFile()) {
            return dir;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() && new File(child, DOCUMENT).isFile()) {
                    return child;
                }
            }
        }
        throw new FileNotFoundException("no " + DOCUMENT + " in " + unzippedPath);
    }

    /** The sticker folder, found off the main thread. */
    public static Single<File> parseStickerAsync(String unzippedPath, boolean hd) {
        return Single.fromCallable(() -> findStickerDir(unzippedPath, hd)).subscribeOn(Schedulers.io());
    }

    public static StickerDocument1 parseUzipedRes(String unzippedPath, boolean hd) throws Exception {
        return StickerDocuments.loadStickerDocument(findStickerDir(unzippedPath, hd));
    }
}
