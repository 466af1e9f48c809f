/*
 * Loads sticker and filter configuration with fastjson and reads fields back by casting the
 * StickerDocument1 and FilterDocument2 types to StickerRes1 and FilterObject. loadStickerDocument
 * parses sticker.json, sorts sub-resources by ascending tier, then fills each one's image files
 * and parsed sprite sheets, resolved against the sticker directory.
 */
package com.taobao.tixel.api.content;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.beautyfilter.FilterObject;
import com.taobao.taopai.business.beautysticker.json.SpriteSheet1;
import com.taobao.taopai.business.beautysticker.json.StickerRes1;
import com.taobao.taopai.business.beautysticker.json.StickerSubRes1;
import com.taobao.tixel.io.IOUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FeatureUtils2;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class StickerDocuments {
    @Nullable
    public static List<File> getImagePaths(@Nullable StickerDocument1 document) {
        // A null document also fails instanceof, so null or any other document type yields null
        // rather than an exception.
        if (!(document instanceof StickerRes1))
            return null;

        StickerRes1 stickerRes = (StickerRes1) document;
        if (stickerRes.res == null)
            return null;

        ArrayList<File> imagePaths = new ArrayList<>();
        for (StickerSubRes1 stickerSubRes : stickerRes.res) {
            File[] imagePathList = stickerSubRes.imagePathList;
            if (imagePathList != null && imagePathList.length > 0) {
                for (File imagePath : imagePathList) {
                    imagePaths.add(imagePath);
                }
            }
        }
        return imagePaths;
    }

    public static void sortByTier(StickerSubRes1[] sortedStickerResList) {
        // Sorts in place; tiers 3, 1, 2 become 1, 2, 3, and equal tiers keep their order because
        // Arrays.sort on objects is stable.
        Arrays.sort(sortedStickerResList, (a, b) -> a.tier - b.tier);
    }

    @NonNull
    public static StickerDocument1 loadStickerDocument(File dir) throws Exception {
        // The parsed object must have a non-null res array, because it is sorted and iterated
        // directly below.
        StickerRes1 document = (StickerRes1) JSON.parseObject(IOUtil.readFileBytes(new File(dir, "sticker.json")), StickerRes1.class);
        // Kept so getDir can return the base that every relative path here was resolved against.
        document.dir = dir;
        sortByTier(document.res);
        for (StickerSubRes1 sticker : document.res) {
            {
                ArrayList<File> imageFileList = new ArrayList<>();
                // Keeps only entries FeatureUtils2 accepts as images, each turned into a File
                // under dir.
                for (String imagePath : sticker.dataList) {
                    if (FeatureUtils2.isImageFile(imagePath))
                        imageFileList.add(new File(dir, imagePath));
                }
                sticker.imagePathList = imageFileList.toArray(new File[0]);
            }

            {
                ArrayList<File> spriteSheetFileList = new ArrayList<>();
                ArrayList<SpriteSheet1> spriteSheetList = new ArrayList<>();
                for (String imagePath : sticker.indexList) {
                    // Each .json index entry is read and parsed at once, so one missing or
                    // malformed file fails the whole load.
                    if (imagePath.endsWith(".json")) {
                        File file = new File(dir, imagePath);
                        spriteSheetFileList.add(file);
                        spriteSheetList.add((SpriteSheet1) JSON.parseObject(IOUtil.readFileBytes(file), SpriteSheet1.class));
                    }
                }
                // Both arrays are built in the same order, so spriteSheetList[i] was parsed from
                // spriteSheetPathList[i].
                sticker.spriteSheetList = spriteSheetList.toArray(new SpriteSheet1[0]);
                sticker.spriteSheetPathList = spriteSheetFileList.toArray(new File[0]);
            }

        }

        return document;
    }

    @Nullable
    public static FilterDocument2 loadFilterDocument(File configFile) throws Exception {
        // Despite its name, configFile is the directory holding config.json.
        return JSON.parseObject(IOUtil.readFileBytes(new File(configFile, "config.json")), FilterObject.class);
    }

    @Nullable
    public static String getTitle(@NonNull FilterDocument2 object) {
        // The cast is unchecked, so a FilterDocument2 that is not a FilterObject throws
        // ClassCastException.
        return ((FilterObject) object).title;
    }

    public static int getAction(@Nullable StickerDocument1 object) {
        // Returns -1 for null or any document that is not a StickerRes1.
        if (!(object instanceof StickerRes1))
            return -1;
        return ((StickerRes1) object).action;
    }

    @Nullable
    public static File getDir(@NonNull StickerDocument1 object) {
        return ((StickerRes1) object).dir;
    }

    public static ArrayList<String> toAbsolutePaths(File[] files) {
        ArrayList<String> paths = new ArrayList<>(files.length);
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }
}
