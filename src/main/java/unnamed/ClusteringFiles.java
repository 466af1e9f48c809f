/*
 * Reads and writes clusterings as tab-separated text with one line per cluster: an index, the
 * cluster size, then the elements joined by comma and space. writeClusters numbers the clusters
 * from 1 in the order ClusteringIterable yields them. parseClusters reads the same layout and
 * ignores the index column.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.jgrapht.alg.interfaces.ClusteringAlgorithm;

public final class ClusteringFiles {
    public static final String TAB_SEPARATOR = "\t";
    public static final String ELEMENT_SEPARATOR = ", ";

    public ClusteringFiles() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static Iterator sortedClusters(ClusteringAlgorithm.Clustering clustering) {
        return clustering.getClusters().stream().sorted(new ClusterSizeComparator(0)).iterator();
    }

    /**
     * The second size is compared with the first, so larger sets sort first. Example: sizes 3 and
     * 5 give a positive result, which puts the size-5 set ahead.
     */
    public static int compareBySizeDescending(Set set, Set set2) {
        return Integer.compare(set2.size(), set.size());
    }

    public static ClusteringAlgorithm.Clustering<String> parseClusters(Stream<String> stream) {
        ArrayList arrayList = new ArrayList();
        stream.forEach(new Consumer() {
            @Override // java.util.function.Consumer
            public final void accept(Object obj) {
                // The limit of three keeps any further tabs inside the element text. A line with
                // fewer than three fields throws ArrayIndexOutOfBoundsException, and a non-numeric
                // size throws NumberFormatException.
                String[] strArrSplit = ((String) obj).split("\t", 3);
                int i2 = Integer.parseInt(strArrSplit[1]);
                // The size column caps the element split. Example: size 2 on the text a, b, c
                // yields a and "b, c".
                arrayList.add(ImmutableSets.fromArray(strArrSplit[2].split(", ", i2)));
            }
        });
        return new ClusteringAlgorithm.ClusteringImpl(arrayList);
    }

    public static void writeClusters(BufferedWriter bufferedWriter, ClusteringAlgorithm.Clustering<String> clustering) throws IOException {
        // The counter is raised before each write, so the first cluster is numbered 1.
        int i2 = 0;
        for (Set set : (Iterable<Set>) new ClusteringIterable(clustering)) {
            i2++;
            bufferedWriter.write(Integer.toString(i2));
            bufferedWriter.write("\t");
            bufferedWriter.write(Integer.toString(set.size()));
            bufferedWriter.write("\t");
            bufferedWriter.write(ListJoiner.join(ELEMENT_SEPARATOR, set));
            bufferedWriter.write(System.lineSeparator());
        }
    }
}
