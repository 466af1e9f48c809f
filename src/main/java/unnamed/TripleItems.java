/*
 * Copies the first three ClusterPoints of an array into fields. A shorter array throws
 * ArrayIndexOutOfBoundsException, and later writes to the array do not change the fields.
 */
package unnamed;

public final class TripleItems {
    public final ClusterPoint first;
    public final ClusterPoint second;
    public final ClusterPoint third;

    public TripleItems(ClusterPoint[] clusterPointArr) {
        this.first = clusterPointArr[0];
        this.second = clusterPointArr[1];
        this.third = clusterPointArr[2];
    }

    public ClusterPoint getFirst() {
        return this.first;
    }

    public ClusterPoint getSecond() {
        return this.second;
    }

    public ClusterPoint getThird() {
        return this.third;
    }
}
