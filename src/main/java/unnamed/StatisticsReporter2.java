/*
 * Reporting contract for stat, count and alarm objects; flush and unregister are still declared
 * but marked deprecated.
 */
package unnamed;

import anet.channel.statist.AlarmObject;
import anet.channel.statist.CountObject;
import anet.channel.statist.StatObject;

public interface StatisticsReporter2 {
   void reportStat(StatObject stat) ;
   @Deprecated
   void flush();
   @Deprecated
   void unregister(Class<?> monitorClz);
   void reportCount(CountObject count);
   void reportAlarm(AlarmObject alarm);
}
