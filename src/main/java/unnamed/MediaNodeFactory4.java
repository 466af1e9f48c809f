package unnamed;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaNodeHost;

public final class MediaNodeFactory4 implements MediaNodeFactory2 {

    public final ByteBufferWriter writer;

    public MediaNodeFactory4(ByteBufferWriter byteBufferWriter) {
        this.writer = byteBufferWriter;
    }

    @Override
    public MediaNode create(MediaNodeHost mediaNodeHost) {
        // Each call builds a new node, but every node shares the one writer given here.
        return new AudioBufferNode(mediaNodeHost, this.writer);
    }
}
