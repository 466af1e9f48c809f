/*
 * Converts dates to and from JSON strings. serialize writes with primaryFormat, which the
 * convenience constructors build in US locale; parseDate tries the default-locale fallbackFormat,
 * then primaryFormat, then a fixed ISO 8601 UTC pattern, and deserialize turns the parsed Date
 * into the requested date type. Both paths lock on fallbackFormat because DateFormat instances are
 * not thread-safe.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTypeAdapter implements DeserializerHook<Date>, ElementDeserializer<Date> {
    public final DateFormat fallbackFormat;
    public final DateFormat iso8601Format;
    public final DateFormat primaryFormat;

    public DateTypeAdapter() {
        // Style 2 is DateFormat.MEDIUM for both date and time; the first format uses US locale,
        // the second the default locale.
        this(DateFormat.getDateTimeInstance(2, 2, Locale.US), DateFormat.getDateTimeInstance(2, 2));
    }

    public DateTypeAdapter(String datePattern) {
        this(new SimpleDateFormat(datePattern, Locale.US), new SimpleDateFormat(datePattern));
    }

    public DateTypeAdapter(int style) {
        this(DateFormat.getDateInstance(style, Locale.US), DateFormat.getDateInstance(style));
    }

    public DateTypeAdapter(int dateStyle, int timeStyle) {
        this(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US), DateFormat.getDateTimeInstance(dateStyle, timeStyle));
    }

    /**
     * The ISO format is fixed for every instance; its time zone is UTC, so text ending in the
     * literal Z is read as UTC time.
     */
    public DateTypeAdapter(DateFormat primaryFormat, DateFormat fallbackFormat) {
        this.primaryFormat = primaryFormat;
        this.fallbackFormat = fallbackFormat;
        this.iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        this.iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }


    @Override
    public Date deserialize(JsonElement json, Type typeOfT, DeserializationContext context) throws JsonParseException {
        if (!(json instanceof JsonStringPrimitive)) {
            throw new JsonParseException("The date should be a string value");
        }
        Date date = parseDate(json);
        // The exact runtime type picks the result; any type other than Date, Timestamp or
        // java.sql.Date causes IllegalArgumentException.
        if (typeOfT == Date.class) {
            return date;
        }
        if (typeOfT == Timestamp.class) {
            return new Timestamp(date.getTime());
        }
        if (typeOfT == java.sql.Date.class) {
            return new java.sql.Date(date.getTime());
        }
        throw new IllegalArgumentException(String.valueOf(DateTypeAdapter.class) + " cannot deserialize to " + typeOfT);
    }


    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, SerializationContext context) {
        JsonElement serialize;
        // Shares the fallbackFormat lock with parseDate, so formatting and parsing through this
        // adapter never run concurrently.
        synchronized (this.fallbackFormat) {
            serialize = new JsonStringPrimitive(this.primaryFormat.format(src));
        }
        return serialize;
    }

    public final java.util.Date parseDate(JsonElement json) {
        java.util.Date parse;
        synchronized (this.fallbackFormat) {
            try {
                // Each attempt falls through to the next on ParseException; only the ISO failure
                // is reported, wrapped in JsonSyntaxException together with the input text.
                parse = this.fallbackFormat.parse(json.x());
            } catch (ParseException e) {
                try {
                    parse = this.primaryFormat.parse(json.x());
                } catch (ParseException e1) {
                    try {
                        parse = this.iso8601Format.parse(json.x());
                    } catch (ParseException e2) {
                        throw new JsonSyntaxException(json.x(), e2);
                    }
                }
            }
        }
        return parse;
    }

    @Override
    public String toString() {
        // Example: an adapter built from a pattern prints as DateTypeAdapter(SimpleDateFormat).
        StringBuilder sb = new StringBuilder(DateTypeAdapter.class.getSimpleName());
        sb.append('(').append(this.fallbackFormat.getClass().getSimpleName()).append(')');
        return sb.toString();
    }
}
