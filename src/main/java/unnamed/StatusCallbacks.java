package unnamed;

/**
 * Event and sink arguments are annotated non-null. Callers must not pass null.
 */
public interface StatusCallbacks {
	void onEventEnded(@NonNull3 ProgressEvent event);

	void onEventStarted(@NonNull3 ProgressEvent event);

	boolean isPlaying();

	void addSink(@NonNull3 ChangeEvent sink);

	void removeSink(@NonNull3 ChangeEvent sink);

	void setMuted(boolean muted);
}
