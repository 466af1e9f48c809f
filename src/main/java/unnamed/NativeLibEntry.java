/*
 * Describes one downloadable native library by name, hash, ABI, download URL and zip size. It keys
 * the library by name and ABI, and withLibDir later fills in the full path of the library file.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.utils.StringUtils;

import java.io.File;

public class NativeLibEntry {
    public String abi;
    public String hash;
    public String key;
    /**
     * Null until withLibDir is called, since the constructor never sets it.
     */
    public String libPath;
    public String name;
    public String url;
    public long zipSize;

    public NativeLibEntry(String str, String str2, String str3, String str4, long j) {
        this.name = str;
        this.hash = str2;
        this.abi = str3;
        this.url = str4;
        this.zipSize = j;
        // The key joins name and ABI around a colon, so "foo" with "arm64-v8a" gives
        // "foo:arm64-v8a", and one library built for two ABIs gets two distinct keys.
        this.key = buildKey(str, str3);
    }

    public static String buildKey(String str, String str2) {
        return StringUtils.concat2(str, ":", str2);
    }

    public String getAbi() {
        return this.abi;
    }

    public String getHash() {
        return this.hash;
    }

    public String getKey() {
        return this.key;
    }

    public String getName() {
        return this.name;
    }

    public String getLibPath() {
        return this.libPath;
    }

    public String getUrl() {
        return this.url;
    }

    public long getZipSize() {
        return this.zipSize;
    }

    public NativeLibEntry withLibDir(String str) {
        // System.mapLibraryName adds the platform prefix and suffix, so on Android the name "foo"
        // in "/data/lib" gives "/data/lib/libfoo.so". The method mutates this entry and returns it
        // for chaining.
        this.libPath = StringUtils.concat2(str, File.separator, System.mapLibraryName(this.name));
        return this;
    }

    public String toString() {
        return StringUtils.concat2("name:", this.name, " hash:", this.hash, " abi:", this.abi, " url:", this.url, " zip size:", String.valueOf(this.zipSize));
    }
}
