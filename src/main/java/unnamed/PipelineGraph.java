package unnamed;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.tixel.api.function.Supplier;

/**
 * The node graph a media pipeline builds its jobs on (DefaultMediaPipeline is one): nodes are
 * added under a caller's id and found again by it, and an output port of one node is connected to
 * an input port of another.
 */
public interface PipelineGraph {
    <N extends MediaNode> Supplier<N> addNode(int uid, String label, MediaNodeFactory2<N> factory) throws Throwable;

    <N extends MediaNode> Supplier<N> getNode(int nodeId);

    <N extends MediaNode> boolean isConnected(Supplier<N> node, int port);

    void connect(Supplier<?> source, int sourcePort, Supplier<?> sink, int sinkPort);

    int getPipelineId(Supplier<?> token);
}
