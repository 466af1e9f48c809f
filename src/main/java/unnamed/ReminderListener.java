package unnamed;

/**
 * A listener for event reminders (CalendarInterface.addReminderListener/removeReminderListener); the calendar module's default never notifies one and nothing in this app implements one.
 */
public interface ReminderListener {
}
