package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * A scan config read from one JSON pattern (PathConfigFactory): the files of one directory (root,
 * then the optional sub-path) whose names the matcher takes. key is that directory, the path
 * DtFileManager registers it under.
 */
public class PathScanConfig implements FileScanConfig {
    public final int id;
    public final String pattern;
    public final String key;
    public final FileMatcher matcher;
    public final int scanType;
    public final long time;

    public PathScanConfig(int id, String pattern, String rootPath, String path, FileMatcher matcher, int scanType, long time) {
        this.id = id;
        this.pattern = pattern;
        this.key = TextUtils.isEmpty(path) ? rootPath : new File(rootPath, path).getPath();
        this.matcher = matcher;
        this.scanType = scanType;
        this.time = time;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return pattern;
    }

    @Override
    public String getTag() {
        return key;
    }

    /** Matches the last path segment, as the built-in configs do. */
    @Override
    public boolean matchesFileName(String fileName) {
        return fileName != null && matcher.matches(new File(fileName).getName());
    }

    @Override
    public int getScanType() {
        return scanType;
    }

    @Override
    public long getSizeLimit() {
        return 0;
    }

    @Override
    public FileMatcher getSubMatcher() {
        return null;
    }
}
