package com.taobao.taopai.business.template;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.template.mlt.MLTDocumentElement;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.reactivex.functions.Consumer;

/**
 * Reads the document of an unpacked recording template: the first .json file in its folder (or in
 * a folder one level down, as archives often hold one top folder), as an MLTDocumentElement.
 * GUESS: the document's file name and format (JSON) - no caller names them.
 */
public class TemplateLoader {

    public final String dir;

    public TemplateLoader(String dir) {
        this.dir = dir;
    }

    /** Reads off the main thread; the consumer gets the document on the main thread, or null. */
    public void readModel2Async(final Consumer<MLTDocumentElement> consumer) {
        new Thread(() -> {
            MLTDocumentElement document = readModel2();
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    consumer.accept(document);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        }, "TemplateLoader").start();
    }

    public MLTDocumentElement readModel2() {
        File file = findDocument(new File(dir), 1);
        if (file == null) {
            return null;
        }
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            MLTDocumentElement document = JSON.parseObject(json, MLTDocumentElement.class);
            if (document != null) {
                document.baseDir = file.getParentFile().getAbsolutePath();
            }
            return document;
        } catch (Exception e) {
            return null;
        }
    }

    private static File findDocument(File folder, int depth) {
        File[] files = folder.listFiles();
        if (files == null) {
            return null;
        }
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(".json")) {
                return f;
            }
        }
        if (depth > 0) {
            for (File f : files) {
                if (f.isDirectory()) {
                    File found = findDocument(f, depth - 1);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
