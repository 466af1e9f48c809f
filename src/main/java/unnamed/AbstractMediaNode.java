/*
 * Base MediaNode that gives the node calls default answers, so a subclass overrides only the hooks
 * it needs. configure sends its three ints to dispatchCommand, which decodes the key into one of
 * three typed hooks. setOption passes only option 1 on to onValueChanged. Any command or hook that
 * is not overridden returns -2. The host passed at construction is kept final for subclasses to
 * use.
 */
package unnamed;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaNodeHost;

import java.io.IOException;

public abstract class AbstractMediaNode implements MediaNode {
    public final MediaNodeHost host;

    public AbstractMediaNode(MediaNodeHost host) {
        this.host = host;
    }

    @Override
    public void close() throws IOException {
    }

    @Override
    public int configure(int key, int param1, int param2) {
        return dispatchCommand(key, param1, param2);
    }

    @Override
    public int prepare() throws Throwable {
        return 0;
    }

    @Override
    public BaseListener getOutputBuffer(int i) {
        return null;
    }

    @Override
    public Lifecycle4 getInputPort(int i) {
        return null;
    }

    @Override
    public int getNodeCount() throws Throwable {
        return 0;
    }

    @Override
    public void setInputBuffer(int i, BaseListener aiSoundBuffer) {
        // Both port setters reject every index, so a subclass that has real inputs or outputs must
        // override them.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public void setOutputPort(int i, Lifecycle4 aiPlayer) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public void setParameter(int parameter, int value){

    }

    @Override
    public int start() throws Throwable {
        return 0;
    }

    @Override
    public int stop() throws Throwable {
        return 0;
    }

    /**
     * Key 3 carries a float as its raw IEEE bit pattern in param1; for example 0x3F800000 decodes
     * to 1.0f. param2 is used only for key 1. Any other key returns -2, the same code the default
     * hooks give.
     */
    public final int dispatchCommand(int key, int param1, int param2) {
        if (key == 1) {
            return onPairCommand(param1, param2);
        }
        if (key == 2) {
            return onIntCommand(param1);
        }
        if (key == 3) {
            return onFloatCommand(Float.intBitsToFloat(param1));
        }
        return -2;
    }

    @Override
    public final void setOption(int parameter, int defaultValue) {
        // Any other option is dropped without a call, so onValueChanged only ever sees option 1's
        // value.
        if (parameter != 1) {
            return;
        }
        onValueChanged(defaultValue);
    }

    public int onPairCommand(int i, int i2) {
        return -2;
    }

    public int onFloatCommand(float f) {
        return -2;
    }

    public int onIntCommand(int i) {
        return -2;
    }

    public void onValueChanged(int value) {
    }
}
