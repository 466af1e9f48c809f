package unnamed;

/**
 * A listener for calendar changes (CalendarInterface.addCalendarListener); the calendar module's default never notifies one and nothing in this app implements one.
 */
public interface CalendarListener {
}
