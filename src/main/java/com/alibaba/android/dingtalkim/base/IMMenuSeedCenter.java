/*
 * Keeps one process-wide map from a seed string to a millisecond timestamp, and every method holds
 * the map's lock while it works. markSeedTimeNow stores the current time and putSeedTime stores a
 * given one; both return the time they stored. getSeedTime returns 0 for an unknown seed. The two
 * remove methods drop entries whose stored time equals a given value, one across all seeds and one
 * for a single seed.
 */
package com.alibaba.android.dingtalkim.base;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IMMenuSeedCenter {
  public static final Map<String, Long> seedTimestamps = new HashMap<>();

  public static long markSeedTimeNow(String seed) {
    long now = System.currentTimeMillis();
    synchronized (seedTimestamps) {
      seedTimestamps.put(seed, Long.valueOf(now));
      return now;
    }
  }

  public static long getSeedTime(String seed) {
    synchronized (seedTimestamps) {
      if (!seedTimestamps.containsKey(seed))
        return 0L;
      return seedTimestamps.get(seed).longValue();
    }
  }

  public static long putSeedTime(String seed, long time) {
    synchronized (seedTimestamps) {
      seedTimestamps.put(seed, Long.valueOf(time));
      return time;
    }
  }

  public static void removeSeedsWithTime(long time) {
    synchronized (seedTimestamps) {
      Iterator<Map.Entry<String, Long>> it = seedTimestamps.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry<String, Long> entry = it.next();
        if (entry != null && time == ConvertVoUtil.convertLong(entry.getValue()))
          it.remove();
      }
      return;
    }
  }

  public static void removeSeedIfTimeMatches(String seed, long time) {
    synchronized (seedTimestamps) {
      // getSeedTime takes the same lock again, which Java monitors allow. An unknown seed reads as
      // 0, so calling this with time 0 for such a seed just removes an absent key and changes
      // nothing.
      if (ConvertVoUtil.convertLong(Long.valueOf(getSeedTime(seed))) == time)
        seedTimestamps.remove(seed);
      return;
    }
  }
}
