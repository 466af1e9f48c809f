/*
 * Parses ISO timestamp strings through IsoTimestampParser.DEFAULT and formats them relative to a
 * reference date. The output is shorter the closer the timestamp is to that date. formatTimestamp
 * compares calendar fields in the caller's time zone to choose one of three patterns, then fetches
 * a matching formatter from a per-thread cache keyed by pattern, locale and zone ID. Keeping one
 * cache per thread means no SimpleDateFormat instance, which is not thread-safe, is ever used by
 * two threads.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nScheduledTaskTimestamp.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ScheduledTaskTimestamp.kt\ncn/dalrinia/mobile/android/biz/scheduledtasks/ScheduledTaskTimestampKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 Maps.kt\nkotlin/collections/MapsKt__MapsKt\n*L\n1#1,75:1\n1#2:76\n361#3,7:77\n*S KotlinDebug\n*F\n+ 1 ScheduledTaskTimestamp.kt\ncn/dalrinia/mobile/android/biz/scheduledtasks/ScheduledTaskTimestampKt\n*L\n25#1:77,7\n*E\n")
public final class ScheduledTaskTimestampKt {
   /**
    * Each thread sees its own map, created on first use in getCachedDateFormat, so formatters are
    * never shared across threads.
    */
   @NonNull
   public static final ThreadLocal<Map<String, SimpleDateFormat>> formatCache = new ThreadLocal<>();

   @Nullable
   public static final Date parseTimestamp(@NonNull String $this$parseTimestamp) {
      // Null here means the parser rejected the string; formatTimestamp handles the same case by
      // returning its input instead.
      return IsoTimestampParser.DEFAULT.parseIso($this$parseTimestamp);
   }

   // Caches one formatter per pattern, locale and time zone on each thread.
   public static final SimpleDateFormat getCachedDateFormat(String pattern, Locale locale, TimeZone timeZone) {
      ThreadLocal<Map<String, SimpleDateFormat>> cacheHolder = formatCache;
      Map<String, SimpleDateFormat> cache = cacheHolder.get();
      if (cache == null) {
         cache = new LinkedHashMap<>();
         cacheHolder.set(cache);
      }

      // The zone ID is used instead of the TimeZone object, so equal zones share an entry. For
      // example, pattern "HH:mm", Locale.US and UTC give the key "HH:mm|en_US|UTC".
      String key = pattern + "|" + locale + "|" + timeZone.getID();
      SimpleDateFormat cached = cache.get(key);
      if (cached == null) {
         SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
         // The zone is set once at creation, and the key includes its ID, so a cached formatter's
         // zone always matches the request.
         format.setTimeZone(timeZone);
         cache.put(key, format);
         cached = format;
      }

      return cached;
   }

   public static final SimpleDateFormat access$getCachedDateFormat(String pattern, Locale locale, TimeZone timeZone) {
      return getCachedDateFormat(pattern, locale, timeZone);
   }

   public static String formatTimestamp$default(String $this$formatTimestamp, Locale locale, TimeZone timeZone, Date now, boolean alwaysShowDate, int mask, Object marker) {
      // Bit 16 marks the fifth argument, alwaysShowDate, as omitted, so it falls back to false. No
      // other mask bit is read, so locale, zone and now must always be passed.
      if ((mask & 16) != 0) {
         alwaysShowDate = false;
      }

      return formatTimestamp($this$formatTimestamp, locale, timeZone, now, alwaysShowDate);
   }

   // Shows only the time for today, month and day within the current year, the full date otherwise.
   @NonNull
   public static final String formatTimestamp(@NonNull String $this$formatTimestamp, @NonNull Locale locale, @NonNull TimeZone timeZone, @NonNull Date now, boolean alwaysShowDate) {
      Date parsed = IsoTimestampParser.DEFAULT.parseIso($this$formatTimestamp);
      // Unparseable input is returned as is, so callers always get a displayable string.
      if (parsed == null) {
         return $this$formatTimestamp;
      } else {
         // Both calendars use the same zone and locale, so year and day-of-year are compared as
         // seen by the caller's zone, not the device default.
         Calendar parsedCal = new GregorianCalendar(timeZone, locale);
         parsedCal.setTime(parsed);
         Calendar nowCal = new GregorianCalendar(timeZone, locale);
         nowCal.setTime(now);
         boolean sameYear = parsedCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR);
         // sameDay also requires sameYear, because DAY_OF_YEAR repeats every year: day 45 of one
         // year and day 45 of the next are not the same day.
         boolean sameDay = sameYear && parsedCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR);
         String pattern;
         // alwaysShowDate only skips the time-only branch, so a same-day timestamp then formats as
         // "MM-dd HH:mm", not with the year.
         if (!alwaysShowDate && sameDay) {
            pattern = "HH:mm";
         } else if (sameYear) {
            pattern = "MM-dd HH:mm";
         } else {
            pattern = "yyyy-MM-dd HH:mm";
         }

         return getCachedDateFormat(pattern, locale, timeZone).format(parsed);
      }
   }
}
