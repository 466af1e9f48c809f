/*
 * Builds an HTML preview access in a chain of guarded steps. It needs a DalriNiaApplication
 * context, then that application's current session, then the session's file-preview bridge, then
 * an HTML preview opened through it. Exceptions from the two bridge calls are caught into kotlin
 * Result values rather than propagated. Any missing or failed step logs a warning with a cause
 * string and yields null instead of throwing. On success, the returned HtmlPreviewAccess holds
 * both the HTML and the file-preview bridges.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import android.content.Context;

import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication;
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplicationBase;
import cn.dalrinia.mobile.android.base.logging.Log;
import cn.dalrinia.mobile.android.biz.filepreview.AndroidHtmlFileTransport;

import com.alibaba.dalrinia.core.FilePreviewBridge;
import com.alibaba.dalrinia.core.HtmlFilePreviewBridge;
import com.alibaba.dalrinia.core.Session;

import kotlin.Pair;
import kotlin.Result;
import kotlin.jvm.internal.SourceDebugExtension;

/**
 * Creates the HTML preview access used by the Android file-preview UI.
 */
@SourceDebugExtension("SMAP\nAndroidHtmlPreviewAccessFactory.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AndroidHtmlPreviewAccessFactory.kt\ncn/dalrinia/mobile/android/biz/filepreview/AndroidHtmlPreviewAccessFactory\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,81:1\n1#2:82\n*E\n")
public final class HtmlPreviewAccessFactory {
   /**
    * Shared instance; the factory keeps no state between calls.
    */
   @NonNull
   public static final HtmlPreviewAccessFactory INSTANCE = new HtmlPreviewAccessFactory();

   public HtmlPreviewAccessFactory() {
   }

   @Nullable
   public final PreviewAccess createHtmlPreviewAccess(@NonNull Context context, @NonNull String path, @NonNull String name, @Nullable String extraInfo, @NonNull PreviewListener listener) {
      Context applicationContext = context.getApplicationContext();
      DalriNiaApplicationBase application;
      // Only a DalriNiaApplication application context is accepted; any other yields
      // "application_unavailable".
      if (applicationContext instanceof DalriNiaApplication) {
         application = (DalriNiaApplication)applicationContext;
      } else {
         application = null;
      }

      if (application == null) {
         return reportUnavailable("application_unavailable");
      }

      // Without a current session nothing can be opened, so the cause reported is
      // session_unavailable.
      Session session = application.dependencies().sessionHolder.getCurrentSession();
      if (session == null) {
         return reportUnavailable("session_unavailable");
      }

      Object filePreviewResult;
      try {
         // Wrapping the call means an exception here becomes a Result failure. Both a failure and
         // a null result end as service_unavailable.
         filePreviewResult = Result.constructor_impl(session.getFilePreview());
      } catch (Throwable e) {
         filePreviewResult = ResultFailureKt.failureOf(e);
      }

      FilePreviewBridge filePreview = (FilePreviewBridge)(Result.isFailure_impl(filePreviewResult) ? null : filePreviewResult);
      if (filePreview == null) {
         return reportUnavailable("service_unavailable");
      }

      Object htmlPreviewResult;
      try {
         // A null extraInfo is passed on as an empty string, and each preview gets its own new
         // AndroidHtmlFileTransport.
         htmlPreviewResult = Result.constructor_impl(filePreview.openHtmlPreview(path, name, extraInfo == null ? "" : extraInfo, new AndroidHtmlFileTransport(), listener));
      } catch (Throwable e) {
         htmlPreviewResult = ResultFailureKt.failureOf(e);
      }

      HtmlFilePreviewBridge htmlPreview = (HtmlFilePreviewBridge)(Result.isFailure_impl(htmlPreviewResult) ? null : htmlPreviewResult);
      if (htmlPreview == null) {
         // The file-preview bridge opened above has no owner on this path, so it is closed before
         // returning. An exception from close is wrapped and dropped, and the caller still gets
         // null.
         try {
            filePreview.close();
            Result.constructor_impl(Unit.INSTANCE);
         } catch (Throwable e) {
            FailureFactory.create(e);
         }

         return reportUnavailable("owner_creation_failed");
      } else {
         // The returned access keeps both bridges, so the file preview is not closed on this path.
         return new HtmlPreviewAccess(htmlPreview, filePreview);
      }
   }

   /**
    * Logs a warning tagged html_preview with cause, impact and recovery attributes, then returns
    * null so callers can return its result directly.
    */
   public final PreviewAccess reportUnavailable(String cause) {
      Log.instance.warn("html preview access unavailable", "html_preview", LogAttributesKt.toLogAttributes(new Pair<>("cause", cause), new Pair<>("impact", "preview_unavailable"), new Pair<>("recovery", "retry_preview")));
      return null;
   }
}
