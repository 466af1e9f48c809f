/*
 * Static helpers for reading text from assets, files and streams, writing streams and strings to
 * files, copying file trees and closing resources. Most failures are logged through DDLog or
 * printed, then reported as null, an empty string or false instead of being thrown. readAsset and
 * readFile both read through readStream. Each method that opens a resource releases it with
 * closeQuietly in a finally block.
 */
package com.alibaba.android.mozisdk.utils;

import android.content.res.AssetManager;

import com.alibaba.doraemon.utils.FileUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class IOUtil {

    public static final String TAG = "IOUtil";

    /**
     * Swallows and logs an IOException from close, so cleanup in a finally block cannot replace
     * the method's real result. A null argument does nothing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
                DDLog.logThrowable(TAG, ex);
            }
        }
    }

    /**
     * Copies recursively. A directory creates its counterpart and copies each child entry under
     * the same name, so the parent is made before its children. A plain file goes to
     * FileUtils.copyFile. A null argument returns without doing anything.
     */
    public static void copy(File src, File dst) {
        if (src == null || dst == null) {return;}
        if (src.isDirectory()) {
            if (!dst.exists()) {
                dst.mkdir();
            }
            String[] filePath = src.list();
            for (String item : filePath) {
                copy(new File(src, item), new File(dst, item));
            }
        } else {
            FileUtils.copyFile(src, dst);
        }
    }

    /**
     * Returns the asset's text as decoded by readStream. Returns null when am is null or the asset
     * cannot be opened.
     */
    public static String readAsset(AssetManager am, String assetPath) {
        if (am == null) {return null;}
        InputStream is = null;
        try {
            is = am.open(assetPath);
            return IOUtil.readStream(is);
        } catch (IOException e) {
            DDLog.logThrowable(TAG, e);
        } finally {
            if (is != null) {
                IOUtil.closeQuietly(is);
            }
        }
        return null;
    }

    /**
     * Returns "" on any failure, unlike readAsset and readStream, which return null. Throwable is
     * caught, so a null file also ends here.
     */
    public static String readFile(File file) {
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            return IOUtil.readStream(is);
        } catch (Throwable t) {
            DDLog.logThrowable(TAG, t);
        } finally {
            // is stays null if the constructor threw, and closeQuietly ignores null.
            IOUtil.closeQuietly(is);
        }

        return "";
    }

    /**
     * Decodes the whole stream in 4096-char chunks with the platform default charset, because no
     * charset is passed to the reader. The stream is closed afterwards, so the caller cannot reuse
     * it. Returns null for null input or on a read error.
     */
    public static String readStream(InputStream is) {
        if (is == null) {return null;}
        StringWriter write = new StringWriter();
        char[] buf = new char[4096];
        Reader in = new InputStreamReader(is);
        try {
            int n;
            // read returns -1 only at end of stream, so a zero-length read keeps the loop going.
            while ((n = in.read(buf)) >= 0) {
                write.write(buf, 0, n);
            }
            return write.toString();
        } catch (IOException e) {
            DDLog.logThrowable(TAG, e);
        } finally {
            IOUtil.closeQuietly(in);
            // Closing a StringWriter has no effect, and the result string already exists.
            IOUtil.closeQuietly(write);
        }
        return null;
    }

        /**
         * Copies input into file, appending when append is true and truncating otherwise. Both the
         * output and the caller's input are closed whatever happens. Returns true only after every
         * chunk has been written and flushed.
         */
        public static boolean writeStream(File file, InputStream input, boolean append) {
            OutputStream output = null;
            try {
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];
                output = new FileOutputStream(file, append);
                for (int n = input.read(buffer); n != -1; n = input.read(buffer)) {
                    output.write(buffer, 0, n);
                }

                output.flush();
                return true;
            } catch (IOException e) {
                DDLog.logThrowable(TAG, e);
                return false;
            } finally {
                IOUtil.closeQuietly(output);
                IOUtil.closeQuietly(input);
            }
        }

    /**
     * Write string to the file.
     *
     * @return if succeed, return true, otherwise return false.
     */
    public static boolean writeString(File file, String content) {
        FileWriter outputStream = null;
        try {
            // FileWriter truncates any existing content and encodes with the platform default
            // charset.
            outputStream = new FileWriter(file);
            outputStream.write(content);
            // The explicit close makes a failure while flushing on close return false. The later
            // closeQuietly then closes a writer that is already closed, which has no effect.
            outputStream.close();
        } catch (IOException e) {
            return false;
        } finally {
            IOUtil.closeQuietly(outputStream);
        }
        return true;
    }

    /**
     * Writes content's default-charset bytes from offset 0 through a memory-mapped region exactly
     * as long as those bytes. Mapping READ_WRITE grows a shorter file to that length. Nothing
     * truncates, so a longer existing file keeps the bytes past the new content.
     */
    public static boolean writeMapped(File file, String content) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            byte[] b = content.getBytes();
            MappedByteBuffer out = raf.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, b.length);
            out.put(b);
            // force writes the mapped changes out to storage before the method reports success.
            out.force();
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            if (raf != null) {
                // The channel is closed before the RandomAccessFile that owns it.
                IOUtil.closeQuietly(raf.getChannel());
                IOUtil.closeQuietly(raf);
            }
        }
        return true;
    }
}
