/*
 * Reads java.tsv from the working directory as tab-separated lines into a weighted graph. It
 * clusters the graph with a Chinese Whispers builder at default settings and prints the value
 * returned by a(). The args are unused, the stream is closed on exit and IOException propagates.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.jgrapht.Graph;
import org.jgrapht.graph.DefaultWeightedEdge;
import org.nlpub.watset.graph.ChineseWhispers;

public class ABCGraph {

    public static void clusterTsvGraph(String[] args) throws IOException {
        try (Stream<String> lines = Files.lines(Paths.get("java.tsv"))) {
            Graph<String, DefaultWeightedEdge> graph = TsvGraphReader.read(lines, "\t");

            ChineseWhispers<String, DefaultWeightedEdge> clustering = new ChineseWhispers.Builder<String, DefaultWeightedEdge>().apply(graph);
            System.out.print("Chinese Whispers: ");
            System.out.println(clustering.a());
        }
    }
}
