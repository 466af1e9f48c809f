/*
 * Dagger module that provides the data service and the downloadable-content cache and catalog,
 * plus a helper that registers font families from resources. The catalog is built from the
 * provided data service and cache together with the content channel code in TaopaiParams.
 */
package com.taobao.taopai.business;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.DDMtopRequestBuilder;
import com.taobao.taopai.business.request.DDRequestBuilder;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.dlc.DefaultCacheStorage;
import com.taobao.taopai.dlc.DefaultDownloadableContentCache;
import com.taobao.taopai.dlc.DownloadableContentCache;
import com.taobao.taopai.dlc.DownloadableContentCatalog;
import com.taobao.taopai.exception.CalledFromWrongThreadException;
import com.taobao.taopai.workspace.DirectoryLayout;

import dagger.Provides;

import java.io.File;

import unnamed.PairCallback;

@dagger.Module
public class BusinessModule {

  @Provides
  public static DataService provideDataService(Context context, TaopaiParams taopaiParams) {
    // The request builder depends on TaopaiParams: new-template requests use DDMtopRequestBuilder,
    // and null params or a disabled flag fall back to DDRequestBuilder.
    DataService dataService = new DataService();
    if (taopaiParams != null && taopaiParams.isNewTemplateRequestEnable()) {
      dataService.setCustomRequestBuilder((api, options) -> new DDMtopRequestBuilder(api, options));
    }else {
      dataService.setCustomRequestBuilder((api, options) -> new DDRequestBuilder(api,options));
    }
    return dataService;
  }

  /**
   * Created lazily once, then shared by every later call to provideDownloadableContentCache.
   */
  public static DownloadableContentCache cache;

  @Provides
  public static DownloadableContentCache provideDownloadableContentCache(Context context) {
    // Limiting calls to the main thread keeps the check-then-create on the static cache from
    // running on two threads at once.
    if (Looper.getMainLooper() != Looper.myLooper()) {
      throw new CalledFromWrongThreadException();
    }

    if (null == cache) {
      // The storage is rooted in the cache directories of type dlc from DirectoryLayout.
      final File[] roots = DirectoryLayout.getCacheDirsByType(context, "dlc");
      final DefaultCacheStorage storage = new DefaultCacheStorage(roots);
      cache = new DefaultDownloadableContentCache(storage);
    }

    return cache;
  }

  @Provides
  public static DownloadableContentCatalog provideDownloadableContentCatalog(
    Context context,
    DataService dataService,
    DownloadableContentCache cache,
    TaopaiParams params
  ) {
    return new DownloadableContentCatalog(context, dataService, cache, params.getContentChannelCode());
  }

  public static void registerFontFamilies(Context context, PairCallback target) {
    Resources resources = context.getResources();
    String[] fontFamilyArray = resources.getStringArray(R.array.taopai_font_family_array);
    String[] fontFileNameArray = resources.getStringArray(R.array.taopai_font_array);
    // Family names and font file names are paired by index, so the file-name array needs at least
    // as many entries as the family array.
    if (fontFamilyArray != null) {
      for (int i = 0; i < fontFamilyArray.length; i++) {
        target.accept(fontFamilyArray[i], fontFileNameArray[i]);
      }
    }
  }

}
