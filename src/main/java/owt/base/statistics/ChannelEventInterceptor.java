package owt.base.statistics;

/**
 * Sees every channel event log item the conference client tracks (ConferenceClient.onTrackEvent
 * hands each one to the interceptors added with addEventInterceptor).
 */
public interface ChannelEventInterceptor {
    void onTrackEvent(LogItem event);
}
