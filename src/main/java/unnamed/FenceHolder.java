package unnamed;

import android.opengl.GLES30;

/**
 * A GL fence made on the producer's command queue (CommandQueue.createFence, GL ES 3 only): the
 * consumer's queue waits on it before it reads what the producer drew (write), then deletes it
 * (close).
 */
public final class FenceHolder extends FrameWriter {
    public long sync;

    public FenceHolder(CommandQueue frame) {
        super(frame);
        this.sync = GLES30.glFenceSync(GLES30.GL_SYNC_GPU_COMMANDS_COMPLETE, 0);
    }

    @Override
    public void write(CommandQueue commands) {
        if (0 != sync) {
            GLES30.glWaitSync(sync, 0, GLES30.GL_TIMEOUT_IGNORED);
        }
    }

    @Override
    public void close() {
        if (0 != sync) {
            GLES30.glDeleteSync(sync);
            sync = 0;
        }
    }
}
