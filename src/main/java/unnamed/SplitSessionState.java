/*
 * Holds a split install session in final fields: id, status, error code, downloaded and total byte
 * counts, and nullable module names, languages, resolution intent and split file intents. Each
 * one-letter override returns one field, and equals, hashCode and toString cover all nine values
 * in the same order. equals accepts any SplitInstallSessionState, reading the other side only
 * through its accessors.
 */
package unnamed;

import android.annotation.Nullable;
import android.app.PendingIntent;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;

import java.util.List;

public final class SplitSessionState extends SplitInstallSessionState {

  /**
   * Field-to-accessor mapping used by equals: h sessionId, i status, c errorCode, a
   * bytesDownloaded, j totalBytesToDownload, l moduleNames, k languages, g resolutionIntent, m
   * splitFileIntents.
   */
  public final int sessionId;
  public final int status;
  public final int errorCode;
  public final long bytesDownloaded;
  public final long totalBytesToDownload;
  /**
   * The three lists and the intent may be null; equals treats two nulls as equal and hashCode
   * counts null as 0.
   */
  public final List moduleNames;
  public final List languages;
  public final PendingIntent resolutionIntent;
  public final List splitFileIntents;

  public SplitSessionState(
      int sessionId,
      int status,
      int errorCode,
      long bytesDownloaded,
      long totalBytesToDownload,
      @Nullable List moduleNames,
      @Nullable List languages,
      @Nullable PendingIntent resolutionIntent,
      @Nullable List splitFileIntents) {
    this.sessionId = sessionId;
    this.status = status;
    this.errorCode = errorCode;
    this.bytesDownloaded = bytesDownloaded;
    this.totalBytesToDownload = totalBytesToDownload;
    this.moduleNames = moduleNames;
    this.languages = languages;
    this.resolutionIntent = resolutionIntent;
    this.splitFileIntents = splitFileIntents;
  }

  @Override
  public final long a() {
    return bytesDownloaded;
  }

  @Override
  @SplitErrorCode
  public final int c() {
    return errorCode;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SplitInstallSessionState) {
      SplitInstallSessionState splitInstallSessionState = (SplitInstallSessionState) o;
      // The five primitive fields are compared first, in the order hashCode mixes them, before any
      // equals call on a list or the intent.
      if (sessionId == splitInstallSessionState.h()
          && status == splitInstallSessionState.i()
          && errorCode == splitInstallSessionState.c()
          && bytesDownloaded == splitInstallSessionState.a()
          && totalBytesToDownload == splitInstallSessionState.j()) {
        List moduleList = moduleNames;
        // Null on this side matches only null on the other; otherwise List.equals decides,
        // comparing elements in order.
        if (moduleList == null ? splitInstallSessionState.l() == null : moduleList.equals(splitInstallSessionState.l())) {
          List languageList = languages;
          if (languageList == null ? splitInstallSessionState.k() == null : languageList.equals(splitInstallSessionState.k())) {
            PendingIntent pendingIntent = resolutionIntent;
            if (pendingIntent == null
                ? splitInstallSessionState.g() == null
                : pendingIntent.equals(splitInstallSessionState.g())) {
              List intentList = splitFileIntents;
              if (intentList == null
                  ? splitInstallSessionState.m() == null
                  : intentList.equals(splitInstallSessionState.m())) {
                return true;
              }
            }
          }
        }
      }
    }
    return false;
  }

  @Override
  @Deprecated
  @Nullable
  public final PendingIntent g() {
    return resolutionIntent;
  }

  @Override
  public final int h() {
    return sessionId;
  }

  @Override
  public final int hashCode() {
    // Starts from 1000003 XOR sessionId, then for each later field multiplies by 1000003 and XORs
    // in that field's hash, with int overflow wrapping. For sessionId 0 the seed is 1000003.
    int seed = sessionId ^ 1000003;
    int scaled = seed * 1000003;
    int statusValue = status;
    int partial = ((scaled ^ statusValue) * 1000003) ^ errorCode;
    long downloaded = bytesDownloaded;
    long total = totalBytesToDownload;
    List moduleList = moduleNames;
    // Each long is folded to an int by XORing its high and low halves: for 4294967297 the fold is
    // 4294967297 ^ 1 = 4294967296, whose low 32 bits give 0.
    int withModules = (((((((partial * 1000003) ^ ((int) (downloaded ^ (downloaded >>> 32)))) * 1000003) ^ ((int)(total ^ (total >>> 32)))) * 1000003) ^ (moduleList == null ? 0 : moduleList.hashCode())) * 1000003);
    List languageList = languages;
    int withLanguages = (withModules ^ (languageList == null ? 0 : languageList.hashCode())) * 1000003;
    PendingIntent pendingIntent = resolutionIntent;
    int withIntent = (withLanguages ^ (pendingIntent == null ? 0 : pendingIntent.hashCode())) * 1000003;
    List intentList = splitFileIntents;
    return withIntent ^ (intentList != null ? intentList.hashCode() : 0);
  }

  @Override
  @SplitSessionStatus
  public final int i() {
    return status;
  }

  @Override
  public final long j() {
    return totalBytesToDownload;
  }

  @Override
  @Nullable
  public final List k() {
    return languages;
  }

  @Override
  @Nullable
  public final List l() {
    return moduleNames;
  }

  @Override
  @Nullable
  public final List m() {
    return splitFileIntents;
  }

  @Override
  public final String toString() {
    int id = sessionId;
    int statusValue = status;
    int code = errorCode;
    long downloaded = bytesDownloaded;
    long total = totalBytesToDownload;
    // Values are read into locals first; String.valueOf turns a null list or intent into "null".
    String moduleText = String.valueOf(moduleNames);
    String languageText = String.valueOf(languages);
    String intentText = String.valueOf(resolutionIntent);
    String fileIntentText = String.valueOf(splitFileIntents);
    // The text is built through StringBuilderFactory.create, BuilderUtils.appendLong and
    // StringBuilderHelper2.appendAll with labels in field order, and ends with "}"; the module and
    // language labels read moduleNamesNullable and languagesNullable instead of the field names.
    StringBuilder builder = StringBuilderFactory.create("SplitInstallSessionState{sessionId=", id, ", status=", statusValue, ", errorCode=");
    builder.append(code);
    builder.append(", bytesDownloaded=");
    builder.append(downloaded);
    BuilderUtils.appendLong(builder, ", totalBytesToDownload=", total, ", moduleNamesNullable=");
    StringBuilderHelper2.appendAll(builder, moduleText, ", languagesNullable=", languageText, ", resolutionIntent=");
    return builder.append(intentText).append(", splitFileIntents=").append(fileIntentText).append("}").toString();
  }
}
