/*
 * Fills a LunarFestivalInfoCache with festival, solar-term and lunar-day details for a requested
 * month and the months on either side. scheduleLoad stores the requested year and month and posts
 * loadTask through MainThreadHandler with a 200 ms delay, so a burst of requests ends in a single
 * load for the last month asked. When the task fires, it reads the stored pair and hands it to a
 * thread from AndTools.newThread. There, loadMonth gathers the dates and caches an entry for each
 * date that is not yet present.
 */
package unnamed;

import android.os.Looper;

import com.alibaba.android.dingtalkbase.models.calendar.LunarFestivalInfoCache;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.calendar.CalendarBeansUtil;
import com.alibaba.android.dingtalkbase.utils.calendar.FestivalUtil;
import com.alibaba.android.dingtalkbase.utils.calendar.LunarCalendarUtil;
import com.alibaba.android.dingtalkbase.utils.calendar.SolarTermUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class FestivalCalendarLoader {
   public static final String TAG = "w37";
   public LunarFestivalInfoCache cache;
   public int month;
   public FestivalCalendarLoader.FestivalLoadTask loadTask = new FestivalCalendarLoader.FestivalLoadTask();
   public int year;

   public FestivalCalendarLoader(LunarFestivalInfoCache lunarFestivalInfoCache) {
      this.cache = lunarFestivalInfoCache;
   }

   /**
    * Returns at once when the pair matches the stored one, including a first call with (0, 0),
    * since both fields start at 0. Off the main looper, the whole update is reposted through
    * MainThreadHandler instead of running on the calling thread.
    */
   public void scheduleLoad(final int newYear, final int newMonth) {
      if (newYear != this.year || newMonth != this.month) {
         if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadHandler.getInstance().post(new Runnable() {
               @Override
               public void run() {
                  MainThreadHandler.getInstance().removeCallbacks(FestivalCalendarLoader.this.loadTask);
                  FestivalCalendarLoader loader = FestivalCalendarLoader.this;
                  loader.year = newYear;
                  loader.month = newMonth;
                  MainThreadHandler.Holder.instance.postDelayed(loader.loadTask, 200L);
               }
            });
         } else {
            // The earlier post is removed before reposting, so calls for two months made 100 ms
            // apart produce one load, for the later month, 200 ms after the second call.
            MainThreadHandler.getInstance().removeCallbacks(this.loadTask);
            this.year = newYear;
            this.month = newMonth;
            MainThreadHandler.Holder.instance.postDelayed(this.loadTask, 200L);
         }

      }
   }

   public class FestivalLoadTask implements Runnable {
      public final void loadMonth(int year, int month) {
         Calendar calendar = Calendar.getInstance();
         // MONTH is zero-based.
         calendar.set(Calendar.YEAR, year);
         // Day 1 keeps month changes from overflowing: with a day of 31, picking a 30-day month
         // would roll into the month after. Each getTime() call forces the fields to be computed
         // before they are read or added to.
         calendar.set(Calendar.DAY_OF_MONTH, 1);
         calendar.set(Calendar.MONTH, month);
         calendar.getTime();
         ArrayList dates = new ArrayList();
         dates.addAll(CalendarBeansUtil.getMonthBeans(year, month));
         // Also cover the previous and the next month
         calendar.add(Calendar.MONTH, -1);
         calendar.getTime();
         dates.addAll(CalendarBeansUtil.getMonthBeans(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)));
         calendar.add(Calendar.MONTH, 2);
         calendar.getTime();
         dates.addAll(CalendarBeansUtil.getMonthBeans(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)));

         // Null dates are skipped. The cache is created lazily, and values are computed and stored
         // only when cache.getValue(date) yields null, so a repeat run over the same months adds nothing.
         for (CalendarDate date : (ArrayList<CalendarDate>) dates) {
            if (date != null) {
               if (FestivalCalendarLoader.this.cache == null) {
                  FestivalCalendarLoader.this.cache = new LunarFestivalInfoCache();
               }

               if (FestivalCalendarLoader.this.cache.getValue(date) == null) {
                  // Lookups keyed by the date's month and day, with its year added for the solar
                  // term and the lunar conversion, fill one LunarCalendarInfo in constructor
                  // argument order.
                  String firstFestival = FestivalUtil.getSolarFestival(date.getMonth(), date.getDay());
                  String secondFestival = FestivalUtil.getSolarBirth(date.getMonth(), date.getDay());
                  String thirdFestival = FestivalUtil.getOtherFestival(date.getMonth(), date.getDay());
                  String fourthFestival = FestivalUtil.getWeekFestival(date.getMonth(), date.getDay());
                  String solarTerm = SolarTermUtil.getSolarTermName(date.getYear(), date.getMonth(), date.getDay());
                  // The three long elements are cast to int. Elements 1 and 2 choose the lunar day
                  // name, and all three go to getLunarFestival.
                  long[] lunar = LunarCalendarUtil.solarToLunar(date.getYear(), date.getMonth(), date.getDay());
                  String lunarDate = LunarCalendarUtil.getLunarDayName((int) lunar[1], (int) lunar[2]);
                  LunarCalendarInfo info = new LunarCalendarInfo(firstFestival, secondFestival, thirdFestival, fourthFestival, solarTerm, lunarDate, FestivalUtil.getLunarFestival((int) lunar[0], (int) lunar[1], (int) lunar[2]));
                  FestivalCalendarLoader.this.cache.putValue(date, info);
               }
            }
         }

      }

      @Override
      public void run() {
         // The values are read when the delayed task fires on the main thread, and the work is
         // then handed to the runner from AndTools.newThread(TAG).
         final int year = FestivalCalendarLoader.this.year;
         final int month = FestivalCalendarLoader.this.month;
         AndTools.newThread(FestivalCalendarLoader.TAG).start(new Runnable() {
            @Override
            public void run() {
               loadMonth(year, month);
            }
         });
      }
   }
}
