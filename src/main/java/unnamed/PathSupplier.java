package unnamed;

import com.taobao.taopai.media.task.MediaTasks;
import com.taobao.taopai.media.task.SequenceBuilder;

import java.util.concurrent.Callable;

/**
 * A sequence's path supplier: joins the sequence's segments into the output path when called, and
 * gives that path.
 */
public final class PathSupplier implements Callable<String> {

    private final String path;
    private final SequenceBuilder sequence;

    public PathSupplier(String path, SequenceBuilder sequence) {
        this.path = path;
        this.sequence = sequence;
    }

    @Override
    public String call() throws Exception {
        return MediaTasks.joinSequence(path, sequence);
    }
}
