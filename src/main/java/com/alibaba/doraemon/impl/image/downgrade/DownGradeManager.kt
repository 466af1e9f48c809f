/*
 * Counts failed image URLs and turns AVIF support off once enough distinct ones pile up.
 * reportDownGrade records each URL, then checkGrade compares the count to the limit and empties
 * the map after switching AVIF off.
 */
package com.alibaba.doraemon.impl.image.downgrade

import android.os.SystemClock

import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.DoraemonLog
import com.alibaba.doraemon.DoraemonSwitch
import com.alibaba.doraemon.impl.image.avif.AvifUtil
import com.alibaba.doraemon.statistics.Statistics

import java.util.concurrent.ConcurrentHashMap

object DownGradeManager {
  private const val TAG = "DownGradeManager"

  private val sConcurrentHashMap = ConcurrentHashMap<String, Long>()

  // Once more than 100 distinct URLs have failed, AVIF support is turned off.
  private fun checkGrade() {
    if (sConcurrentHashMap.size > 100) {
      AvifUtil.setDownGrade()
      DoraemonSwitch.disableSupportAvif()
      DoraemonLog.outLogError(TAG, " DownGradeManager to disableSupportAvif ")
      // Clearing restarts the count, so another 101 distinct failures are needed before this runs
      // again.
      sConcurrentHashMap.clear()
    }
  }

  private fun statistics() {
    Doraemon.getArtifact("STATISTICS").apply {
      (this as Statistics).commitRateFail("Doraemon", "DownGrade", "avif_down_grade", "avif_down_grade")
    }
  }

  fun reportDownGrade(imageUrl: String?) {
    // A null URL is ignored and never counts toward the limit.
    if (imageUrl == null) return
    // putIfAbsent keeps the first report time, so reporting the same URL again does not raise the
    // count.
    sConcurrentHashMap.putIfAbsent(imageUrl, SystemClock.elapsedRealtime())
    DoraemonLog.outLogError(TAG, "DownGradeManager DownGrade url :$imageUrl ")
    checkGrade()
  }
}
