package unnamed;

/**
 * A listener for event changes (CalendarInterface.addEventChangeListener/removeEventChangeListener); the calendar module's default never notifies one and nothing in this app implements one.
 */
public interface EventChangeListener {
}
