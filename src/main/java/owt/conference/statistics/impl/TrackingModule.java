/*
 * Holds four public string constants, one per module name: conference, publish, subscribe and
 * signaling.
 */
package owt.conference.statistics.impl;

public class TrackingModule {
    public static final String CONFERENCE = "conference";
    public static final String PUBLISH = "publish";
    public static final String SUBSCRIBE = "subscribe";
    public static final String SIGNALING = "signaling";
}
