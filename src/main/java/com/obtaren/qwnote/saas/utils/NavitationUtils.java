/*
 * Opens a URL in an external app through an ACTION_VIEW intent and reports whether an activity was
 * started, logging the reason when it was not.
 */
package com.obtaren.qwnote.saas.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obtaren.qwnote.base.api.QNTrace;

import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;

public final class NavitationUtils {
  @NonNull
  private static final String TRACE_MODULE = "saas";
  @NonNull
  private static final String TRACE_TAG = "ExternalNavigation";
  @NonNull
  public static final NavitationUtils INSTANCE = new NavitationUtils();

  private NavitationUtils() {
  }

  @JvmStatic
  public static final boolean navToExternalUrl(@NonNull Context context, @NonNull String url) {
    // Throws NullPointerException at once on a null context or url.
    context.getClass();
    url.getClass();
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
    // BROWSABLE restricts matches to activities that declare they can be opened from a link.
    intent.addCategory("android.intent.category.BROWSABLE");
    // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    // Only a missing handler and a SecurityException become false; any other exception propagates
    // to the caller.
    try {
      context.startActivity(intent);
      return true;
    } catch (ActivityNotFoundException e) {
      QNTrace.e("saas", "ExternalNavigation", "navigation failed, reason=activity_not_found");
      return false;
    } catch (SecurityException e) {
      QNTrace.e("saas", "ExternalNavigation", "navigation failed, reason=security_exception");
      return false;
    }
  }
}
