package unnamed;

/**
 * The effect engine's colour-table component: receives each text payload (the table's path) as a
 * string, and is switched on and off as a Component.
 */
public interface MessageSink extends Component {
  void onText(String payload);
}
