package unnamed;

public final class ConferenceMapper implements ObjectFunction {

	public ConferenceMapper() {
	}

	/**
	 * Casts the input to owt.conference.f, so any other type throws ClassCastException.
	 */
	@Override
	public final Object apply(Object obj) {
		return JoinSuccessEvent.formatParticipantKey((owt.conference.f) obj);
	}

	public ConferenceMapper(int i) {
	}
}
