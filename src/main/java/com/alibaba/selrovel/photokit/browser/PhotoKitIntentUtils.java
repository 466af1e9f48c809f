/*
 * Passes a fetcher or a message to another screen through process memory. A string key is written
 * into the intent extras, and the object is stored under it in one of two small LRU caches. The
 * receiving side reads the key back from its extras Bundle and looks it up, getting null when the
 * key is absent or the entry has been evicted. The four cache and lookup methods are synchronized
 * on the class, so their key handling and cache access don't interleave between threads.
 */
package com.alibaba.selrovel.photokit.browser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.wukong.im.Message;

import android.annotation.NonNull;

public class PhotoKitIntentUtils {
  public static final String CACHE_KEY = "intent_key_photo_params_cache_key";
  
  /**
   * Each cache holds at most 8 entries; adding a ninth evicts the least recently used one, and a
   * later lookup for it returns null.
   */
  public static LruCache<String, EncryptPhotoObjectsFetcher> fetcherCache = new LruCache<>(8);
  public static LruCache<String, Message> messageCache = new LruCache<>(8);
  
  @NonNull
  public static String generateCacheKey(@NonNull Intent intent) {
    // Joins the intent's hashCode and the AndTools unique id with an underscore: hashCode 1234 and
    // id X give "1234_X".
    return intent.hashCode() + "_" + AndTools.getUniqueId();
  }
  
  public static synchronized EncryptPhotoObjectsFetcher getCachedFetcher(Bundle param) {
    if (param == null) {
      return null;
    }
    String key = getCacheKey(param);
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    return fetcherCache.get(key);
  }
  
  public static String getCacheKey(Bundle param) {
    if (param != null) {
      // Reads the same literal as CACHE_KEY; an empty string counts as missing, so both cases
      // return null.
      String key = param.getString("intent_key_photo_params_cache_key");
      if (!TextUtils.isEmpty(key)) {
        return key;
      }
    }
    return  null;
  }
  
  public static synchronized Message getCachedMessage(Bundle params) {
    if (params == null) {
      return null;
    }
    String key = getCacheKey(params);
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    return messageCache.get(key);
  }
  
  public static synchronized void cacheFetcher(Intent intent, EncryptPhotoObjectsFetcher fetcher) {
    if ((intent == null) || (fetcher == null)) {
      return;
    }
    // Reuses a key already in the extras, so a fetcher and a message cached on the same intent
    // share one key; a new key is generated only when none exists.
    String str = getCacheKey(intent.getExtras());
    String localObject = str;
    if (TextUtils.isEmpty(str)) {
      localObject = generateCacheKey(intent);
    }
    // Writing the key into the intent lets the opened screen find the entry later through
    // getCachedFetcher on its extras.
    intent.putExtra("intent_key_photo_params_cache_key", localObject);
    fetcherCache.put(localObject, fetcher);
  }
  
  public static synchronized void cacheMessage(Intent intent, Message message) {
    if ((intent == null) || (message == null) ) {
      return;
    }
    String str = getCacheKey(intent.getExtras());
    String localObject = str;
    if (TextUtils.isEmpty(str)) {
      localObject = generateCacheKey(intent);
    }
    intent.putExtra("intent_key_photo_params_cache_key", localObject);
    messageCache.put(localObject, message);
  }
}
