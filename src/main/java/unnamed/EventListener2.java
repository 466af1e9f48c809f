package unnamed;

public interface EventListener2 {
  void onSuccess(@NotNull ExpertSuiteDetailSnapshot snapshot);

  void onFailure(@NotNull ExpertSuiteHomeSnapshot snapshot);

  @NotNull
  public static final EventListener2.EventListenerDefaults DEFAULT = EventListener2.EventListenerDefaults.DEFAULT;

  public static final class EventListenerDefaults {
    public static final EventListener2.EventListenerDefaults DEFAULT = new EventListener2.EventListenerDefaults(0);

    public EventListenerDefaults() {
    }

    public EventListenerDefaults(int i) {
    }
  }
}
