/*
 * Reads slot settings from a ConfigItem and turns them into plugin objects, plugin JSON
 * descriptions or resolved strings. Each getter needs PluginRegistry.instance, the settings and a
 * non-empty key, and returns null otherwise. It then fetches the raw value under the key, using
 * the condition context from resolveContext. IdUtils strips the reference markers before the ids
 * go to PluginRegistry or ServiceHub. String values that are references become Android string
 * resources through resolveString, which caches name-to-id lookups in resourceIdCache.
 */
package com.alibaba.dingtalk.dingtalkframework.impl.slot;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.dingtalk.dingtalkframework.impl.utils.IdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppRuntime;
import unnamed.ConditionFunction;
import unnamed.ConfigChain;
import unnamed.ConfigItem;
import unnamed.Errors;
import unnamed.MapConfigItem;
import unnamed.PluginRegistry;
import unnamed.ServiceHub;

public class SlotUtils {
  /**
   * Maps a string resource name to its id, or to null once a lookup found nothing. Every access is
   * inside synchronized (resourceIdCache) because the map is a plain HashMap.
   */
  public static final Map<String, Integer> resourceIdCache = new HashMap<>();

  public static JSONObject getSlotJson(final ConfigItem settings, String key, final Object slotContext) {
    if (PluginRegistry.instance == null) {
      return null;
    }
    if (settings == null) {
      return null;
    }
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    // If the stripped id is empty, toPluginJson returns null.
    return toPluginJson(IdUtils.stripReference(settings.getValue(key,
          resolveContext(slotContext))));
  }

  public static JSONArray getSlotJsonArray(final ConfigItem settings, String key, final Object slotContext) {
    if (PluginRegistry.instance == null) {
      return null;
    }
    if (settings == null) {
      return null;
    }
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    List<String> refList = settings.getValueList(key, resolveContext(slotContext));
    if (refList == null || refList.isEmpty()) {
      return null;
    }

    // Walks backwards so that remove(i) only shifts entries already visited. Ids that strip to
    // empty are dropped, and the rest are replaced in place by their stripped form in the list
    // returned by getValueList.
    for (int i = refList.size() - 1; i >= 0; i--) {
      String ref = IdUtils.stripReference(refList.get(i));
      if (TextUtils.isEmpty(ref)) {
        refList.remove(i);
      } else {
        refList.set(i, ref);
      }
    }
    if (refList.isEmpty()) {
      return null;
    }
    JSONArray result = new JSONArray();
    for (String ref : refList) {
      JSONObject node = toPluginJson(ref);
      // Ids with no request in ServiceHub are skipped, so the array can be shorter than the id
      // list, or even empty.
      if (node != null) {
        result.put(node);
      }
    }
    return result;
  }

  /**
   * For an id that has a request in ServiceHub, builds {"pluginId", "classId", "values"}; an empty
   * id or no request gives null. The request must be both a ConfigChain and a MapConfigItem for
   * the casts to succeed. putOpt leaves out null values, entries with empty keys are skipped, and
   * "values" is omitted when the map is null or empty.
   */
  public static JSONObject toPluginJson(String pluginId) {
    if (!TextUtils.isEmpty(pluginId)) {
      ConfigItem configItem = ServiceHub.instance.getRequest(pluginId);
      if (configItem != null) {
        JSONObject result = new JSONObject();
        try {
          result.putOpt("pluginId", pluginId);
          result.putOpt("classId", ((ConfigChain)configItem).getName());
          Map<String, String> values = ((MapConfigItem)configItem).getMap();
          if (values != null && values.size() > 0) {
            JSONObject valueObj = new JSONObject();
            result.putOpt("values", valueObj);
            for (Iterator<Map.Entry<String, String>> it = values.entrySet().iterator(); it.hasNext();) {
              Map.Entry<String, String> entry = it.next();
              if (entry != null) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                  valueObj.putOpt(entry.getKey(), entry.getValue());
                }
              }
            }
          }
        } catch (JSONException e) {
          // If control comes back from Errors.rethrow, the method returns null.
          Errors.rethrow(e);
          return null;
        }
        return result;
      }
    }
    return null;
  }

  public static <T> T getSlot(final ConfigItem settings, final String key,
                              final Object slotContext,
                              final String configItemName, final Class<T> clazz, boolean raise) {
    if (PluginRegistry.instance == null) {
      return null;
    }
    if (settings == null) {
      return null;
    }
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    if (clazz == null) {
      return null;
    }
    final String ref = IdUtils.stripReference(settings.getValue(key,
          resolveContext(slotContext)));
    // lookup decides what an empty or missing id yields, and raise is passed to it unchanged.
    return PluginRegistry.instance.lookup(ref, configItemName, clazz, raise);
  }

  public static <T> List<T> getSlotList(final ConfigItem settings, final String key,
                                        final Object slotContext,
                                        final String valueField, final Class<T> resultClass) {
    if (PluginRegistry.instance == null) {
      return null;
    }
    if (settings == null) {
      return null;
    }
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    if (resultClass == null) {
      return null;
    }
    List<String> refList = settings.getValueList(key, resolveContext(slotContext));
    if (refList == null || refList.isEmpty()) {
      return null;
    }
    // trim
    for (int i = refList.size() - 1; i >= 0; i--) {
      String ref = IdUtils.stripReference(refList.get(i));
      if (TextUtils.isEmpty(ref)) {
        refList.remove(i);
      } else {
        refList.set(i, ref);
      }
    }

    // Unlike getSlotJsonArray, a list that becomes empty after trimming is still passed to
    // lookupAll.
    return PluginRegistry.instance.lookupAll(refList, valueField, resultClass);
  }

  public static String getSlotString(final ConfigItem settings, final String key,
                                     final Object slotContext) {
    if (PluginRegistry.instance == null) {
      return null;
    }
    if (settings == null) {
      return null;
    }
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    return resolveString(settings.getValue(key, resolveContext(slotContext)));
  }

  public static List<String> getSlotStringList(final ConfigItem settings, final String key,
                                               final Object slotContext) {
    if (PluginRegistry.instance == null) {
      return null;
    }
    if (settings == null) {
      return null;
    }
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    final List<String> r = settings.getValueList(key, resolveContext(slotContext));
    if (r == null || r.isEmpty()) {
      return null;
    }
    List<String> result = new ArrayList<>(r.size());
    for (String s : r) {
      // Entries map one to one, so the result keeps the size and order of the raw list.
      result.add(resolveString(s));
    }
    return result;
  }

  /**
   * A ConditionFunction passed as the context is used as it is. Any other object, or null, falls
   * back to the application's service hub.
   */
  public static ConditionFunction resolveContext(final Object slotContext) {
    if (slotContext instanceof ConditionFunction) {
      return (ConditionFunction) slotContext;
    }
    return AppRuntime.instance.getServiceHub();
  }

  public static String resolveString(String text) {
    if (text != null) {
      // Non-reference text comes back unchanged, and so do references whose resource cannot be
      // found or read.
      if (IdUtils.isReference(text)) {
        final String key = IdUtils.stripReference(text);
        Context context = AppRuntime.instance.getApplication();
        // id resolve
        Resources res = context.getResources();
        synchronized (resourceIdCache) {
          Integer id = null;
          // A cached null marks a name already known to be missing, so getIdentifier is not called
          // again for it.
          if (resourceIdCache.containsKey(key)) {
            id = resourceIdCache.get(key);
            if (id != null) {
              try {
                text = res.getString(id);
              } catch (Throwable e) {
                // ignore
              }
            }
          } else {
            try {
              // getIdentifier returns 0 when the application's package has no string resource with
              // that name, and a thrown error is treated the same way.
              id = res.getIdentifier(key, "string", context.getPackageName());
            } catch (Throwable e) {
              id = 0;
            }
            // For example, a reference that strips to "title" and resolves to a nonzero id is
            // cached as title -> id, and text becomes that resource string. Later calls read the
            // id from the cache.
            if (id != 0) {
              resourceIdCache.put(key, id);
              try {
                text = res.getString(id);
              } catch (Throwable e) {
                // ignore
              }
            } else {
              resourceIdCache.put(key, null);
            }
          }
        }
      }
    }
    return text;
  }
}
