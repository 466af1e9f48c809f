/*
 * Loads karate_club_graph.pkl from the working directory through PickleGraphReader and clusters it
 * with a default Chinese Whispers builder, using raw types. It prints the value returned by a().
 * The args are unused and the stream closes on exit.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.jgrapht.Graph;
import org.nlpub.watset.graph.ChineseWhispers;

public class PickleClustering {
    public static void clusterPickleGraph(String[] args) throws IOException {
        try (InputStream is = Files.newInputStream(Paths.get("karate_club_graph.pkl"))) {
            Graph graph = PickleGraphReader.toGraph(PickleGraphReader.load(is));

            ChineseWhispers clustering = new ChineseWhispers.Builder<>().apply(graph);
            System.out.print("Chinese Whispers: ");
            System.out.println(clustering.a());
        }
    }
}
