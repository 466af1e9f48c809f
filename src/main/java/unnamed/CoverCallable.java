/*
 * Defers cover generation to whatever executor runs it. call blocks while VideoCoverGenerator
 * makes the cover at coverTime into coverFile, returns what the generator returns, and lets its
 * exceptions propagate.
 */
package unnamed;

import com.taobao.taopai.business.edit.VideoCoverGenerator;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Saves a video's cover frame when called (VideoCoverGenerator.generateCover) and gives the cover
 * file.
 */
public final class CoverCallable implements Callable<File> {

    private final String videoPath;
    private final File coverFile;
    private final int coverTime;

    public CoverCallable(String videoPath, File coverFile, int coverTime) {
        this.videoPath = videoPath;
        this.coverFile = coverFile;
        this.coverTime = coverTime;
    }

    @Override
    public File call() throws Exception {
        return VideoCoverGenerator.generateCover(videoPath, coverFile, coverTime);
    }
}
