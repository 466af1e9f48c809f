package unnamed;

/**
 * One link of the media pipeline (DefaultMediaPipeline makes it when it connects two nodes and
 * records it on both): the source node's output port localPort feeds the drain node's input port
 * remotePort. peer (= remoteNode) is the drain. The link carries the end-of-stream flags
 * (AbstractMediaNode2.FLAG_EOS, FLAG_FLUSHING) as the nodes pass EOS along it.
 */
public final class MediaPort2 {
    public final AbstractMediaNode2<?> localNode;
    public final int localPort;
    public final AbstractMediaNode2<?> remoteNode;
    public final int remotePort;
    public final AbstractMediaNode2<?> peer;
    public int flags;

    public MediaPort2(AbstractMediaNode2<?> source, int sourcePort, AbstractMediaNode2<?> drain, int drainPort) {
        this.localNode = source;
        this.localPort = sourcePort;
        this.remoteNode = drain;
        this.remotePort = drainPort;
        this.peer = drain;
    }

    public boolean isOutput(AbstractMediaNode2<?> node) {
        return node == localNode;
    }

    public boolean isOutputOf(AbstractMediaNode2<?> node) {
        return node == localNode;
    }

    public boolean isInputOf(AbstractMediaNode2<?> node) {
        return node == remoteNode;
    }

    /**
     * The node at the other end of the link from the given one.
     */
    public AbstractMediaNode2<?> opposite(AbstractMediaNode2<?> node) {
        return node == localNode ? remoteNode : localNode;
    }

    public boolean hasFlag(int flag) {
        return 0 != (flags & flag);
    }

    public void addFlag(int flag) {
        flags |= flag;
    }
}
