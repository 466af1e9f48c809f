package owt.base.statistics;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A statistics event of the media SDK: an event name and the public fields its subclass fills.
 * A subclass passes its name, or leaves it to its static EVENT_NAME.
 */
public abstract class StatisticEvent {
    public final String eventName;

    protected StatisticEvent(String eventName) {
        this.eventName = eventName;
    }

    /** The name is the concrete class's static EVENT_NAME (the class name when it has none). */
    protected StatisticEvent() {
        String name;
        try {
            name = String.valueOf(getClass().getField("EVENT_NAME").get(null));
        } catch (ReflectiveOperationException e) {
            name = getClass().getSimpleName();
        }
        this.eventName = name;
    }

    /** The event name and every public instance field, as "name{field=value, ...}". */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(eventName).append('{');
        boolean first = true;
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("eventName")) {
                continue;
            }
            if (!first) {
                builder.append(", ");
            }
            first = false;
            try {
                builder.append(field.getName()).append('=').append(field.get(this));
            } catch (IllegalAccessException e) {
                builder.append(field.getName()).append("=?");
            }
        }
        return builder.append('}').toString();
    }
}
