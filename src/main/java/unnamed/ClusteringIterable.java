/*
 * Makes a clustering iterable; each iterator() call hands the stored clustering to
 * ClusteringFiles.sortedClusters and returns what it gives.
 */
package unnamed;

import java.util.Iterator;

import org.jgrapht.alg.interfaces.ClusteringAlgorithm;

public final class ClusteringIterable implements Iterable {
   public final ClusteringAlgorithm.Clustering clustering;

   @Override
   public final Iterator iterator() {
      return ClusteringFiles.sortedClusters(this.clustering);
   }

   public ClusteringIterable(ClusteringAlgorithm.Clustering clustering) {
      this.clustering = clustering;
   }
}
