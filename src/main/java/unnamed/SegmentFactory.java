/*
 * Creates a StatisticsReporter3 from a long value.
 */
package unnamed;

public interface SegmentFactory {
	
	StatisticsReporter3 createSegment(long value);
}
