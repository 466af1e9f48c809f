package unnamed;

/** Maps a remote stream to its key in the join event. */
public final class ConferenceMapper implements java8.util.function.Function<Object, Object> {

	public ConferenceMapper() {
	}

	/**
	 * Casts the input to OwtRemoteStream, so any other type throws ClassCastException.
	 */
	@Override
	public final Object apply(Object obj) {
		return JoinSuccessEvent.formatStreamKey((owt.conference.OwtRemoteStream) obj);
	}

	public ConferenceMapper(int i) {
	}
}
