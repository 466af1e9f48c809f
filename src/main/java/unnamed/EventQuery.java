package unnamed;

/**
 * The query of CalendarInterface.queryEvents; the calendar module's default answers none and no caller
 * builds one.
 */
public class EventQuery implements java.io.Serializable {
}
