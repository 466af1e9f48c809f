/*
 * Small file helpers: recursive deletion, and reading a whole text file from disk or from app
 * assets into a String in 2048-char chunks.
 */
package com.taobao.taopai.business.image.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class FileUtils {

    /**
     * Deletes the children before the directory itself, since a directory is removed only when
     * empty. A null listing skips the children, and delete results are ignored, so failures are
     * silent.
     */
    public static void deleteRecursively(File file) {
        if(file.isDirectory()) {
            File[] subFiles = file.listFiles();
            for(int i = 0; subFiles != null && i < subFiles.length; ++i) {
                deleteRecursively(subFiles[i]);
            }
        }
        file.delete();
    }

    /**
     * Does nothing when the path does not exist.
     */
    public static void deleteByPath(String path) {
        File file = new File(path);
        if(file.exists()) {
            deleteRecursively(file);
        }
    }

    /**
     * Returns the whole file decoded with charset, or null on any exception. available() only sets
     * the builder's starting capacity. The finally block closes the stream even when reading
     * fails.
     */
    public static String readText(File file, Charset charset) {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            StringBuilder stringBuilder = new StringBuilder(inputStream.available());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charset));
            char buffer[] = new char[2048];
            int readed = 0;
            while((readed = bufferedReader.read(buffer)) > 0) {
                stringBuilder.append(buffer, 0, readed);
            }
            bufferedReader.close();
            return stringBuilder.toString();
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Decodes with the platform default charset.
     */
    public static String readText(File file) {
        return readText(file, Charset.defaultCharset());
    }

    /**
     * Reads an asset with the default charset. Unlike readText, failure returns an empty string
     * rather than null, and the stream is closed on both paths.
     */
    public static String readAssetText(String fileName, Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            StringBuilder stringBuilder = new StringBuilder(in.available() + 10);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
            char buffer[] = new char[2048];
            int readed = 0;
            while((readed = bufferedReader.read(buffer)) > 0) {
                stringBuilder.append(buffer, 0, readed);
            }
            bufferedReader.close();
            try {
                in.close();
            } catch(IOException ex) {
                ex.printStackTrace();
            }
            return stringBuilder.toString();
        } catch(IOException ex) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }
    }
}
