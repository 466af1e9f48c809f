package unnamed;

/** Maps a participant to its key in the join event. */
public final class SessionMapper implements java8.util.function.Function<Object, Object> {
   public SessionMapper() {
   }

   @Override
   public final Object apply(Object profile) {
      return JoinSuccessEvent.formatParticipantKey((ConferenceEvent) profile);
   }

   public SessionMapper(int i) {
   }
}
