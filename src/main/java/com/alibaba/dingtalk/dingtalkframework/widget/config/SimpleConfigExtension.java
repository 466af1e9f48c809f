/*
 * Exposes plain Java objects as config items. loadConfigs wraps each Identifiable in a
 * ConfigValue, keyed by its id, and getConfig looks items up by that key. A ConfigValue answers
 * typed reads by reflectively calling the source's no-argument methods that carry
 * PropertyAnnotation, with the name-to-method tables cached per class. When a read yields a nested
 * Identifiable, getString or getStringList wraps it, registers it in the same configs map and
 * returns its key, so getConfig can fetch it later. Every block locks on the SimpleConfigExtension
 * class object, one lock for all instances.
 */
package com.alibaba.dingtalk.dingtalkframework.widget.config;

import android.text.TextUtils;

import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigAction;
import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigConstants;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ConditionFunction;
import unnamed.ConfigItem;
import unnamed.ConfigListener;
import unnamed.ConfigSource;
import unnamed.Identifiable;
import android.annotation.NonNull;
import unnamed.PropertyAnnotation;

/**
 * 简易可配置扩展点
 */
@Deprecated
public class SimpleConfigExtension implements ConfigSource {

  /**
   * Passed by reference to every ConfigValue as its sources, so nested items registered during
   * reads land in this same map.
   */
  public final Map<String, ConfigItem> configs = new HashMap<>();
  public ConfigListener listener;

  @Override
  public ConfigItem getConfig(String name) {
    synchronized (SimpleConfigExtension.class) {
      // A null or empty name yields null without touching the map.
      if (!TextUtils.isEmpty(name)) {
        return configs.get(name);
      }
      return null;
    }
  }

  @Override
  public void setListener(ConfigListener configListener) {
    this.listener = configListener;
  }

  public void loadConfigs(Set<Identifiable> entities) {
    synchronized (SimpleConfigExtension.class) {
      // Clearing also drops nested items registered by earlier reads, and a null set leaves the
      // map empty. When two entities share an id, the one met later in iteration replaces the
      // earlier.
      configs.clear();
      if (entities != null) {
        for (Identifiable entity : entities) {
          if (entity != null) {
            final ConfigValue configValue = new ConfigValue(entity.getId(), entity, configs);
            // getId falls back to the entity's getName when its id is empty. An item with both
            // empty is not stored.
            final String id = configValue.getId();
            if (!TextUtils.isEmpty(id)) {
              configs.put(id, configValue);
            }
          }
        }
      }
    }
    // Runs after the lock is released. setListener must have been called first, since listener is
    // used here without a null check.
    listener.onChanged();
  }

  public static class ConfigValue implements ConfigItem {
    /**
     * Keyed by the source's runtime class, so every ConfigValue of one class shares the same
     * method map instance.
     */
    public static final Map<Class<?>, Map<String, Method>> methodCache = new HashMap<>();

    public final String name;
    public final Identifiable source;
    public final Map<String, Method> methods;
    public final Map<String, ConfigItem> sources;

    public ConfigValue(String name, @NonNull Identifiable source, @NonNull Map<String, ConfigItem> sources) {
      this.name = name;
      this.source = source;
      this.sources = sources;
      this.methods = buildMethods(source);
    }

    public static Map<String, Method> buildMethods(@NonNull Identifiable source) {
      Map<String, Method> result;
      Class<?> cls = source.getClass();
      synchronized (SimpleConfigExtension.class) {
        // A class with no annotated methods still caches an empty map, so the reflective scan runs
        // once per class.
        if (methodCache.get(cls) != null) {
          return methodCache.get(cls);
        }
        result = new HashMap<>();
        // getMethods returns only public methods, inherited ones included.
        Method[] methods = cls.getMethods();
        if (methods != null && methods.length > 0) {
          for (Method method : methods) {
            if (method != null) {
              PropertyAnnotation annotation = method.getAnnotation(PropertyAnnotation.class);
              if (annotation == null) {
                // Falls back to the superclass and interface declarations, so an override that
                // does not repeat the annotation still maps under the parent's name.
                annotation = findInheritedAnnotation(method);
              }
              if (annotation != null) {
                final String name = annotation.value();
                if (!TextUtils.isEmpty(name)) {
                  // If two methods carry the same name, the one visited later wins, and getMethods
                  // gives no fixed order.
                  result.put(name, method);
                }
              }
            }
          }
        }
        methodCache.put(cls, result);
      }
      return result;
    }

    public static PropertyAnnotation findInheritedAnnotation(Method method) {
      final Class<?> clazz = method.getDeclaringClass();
      if (Object.class.equals(clazz)) {
        return null;
      }
      final List<Class<?>> candidates = new ArrayList<>();
      candidates.add(clazz.getSuperclass());
      candidates.addAll(Arrays.asList(clazz.getInterfaces()));
      for (Class<?> candidate : candidates) {
        if (candidate != null && !Object.class.equals(candidate)) {
          try {
            //前面已经尝试过自己，直接从父级开始找
            Method superMethod = candidate.getMethod(method.getName(), method.getParameterTypes());
            if (superMethod != null) {
              PropertyAnnotation ann2 = superMethod.getAnnotation(PropertyAnnotation.class);
              if (ann2 == null) {
                // Recurses upward: if C overrides B, and B implements an annotated interface
                // method of I, the search goes from C to B, then from B to I, and returns I's
                // annotation.
                ann2 = findInheritedAnnotation(superMethod);
              }
              if (ann2 != null) {
                return ann2;
              }
            }
          } catch (Throwable ignored) {

          }
        }
      }
      return null;
    }

    @Override
    public String getName() {
      return source.getName();
    }

    @Override
    public ConfigAction getAction() {
      return ConfigConstants.DEFAULT_ACTION;
    }

    @Override
    public ConfigAction getAction(String key) {
      return ConfigConstants.DEFAULT_ACTION;
    }

    @Override
    public Boolean getBoolean(String key, ConditionFunction condition) {
      // condition is ignored here and in every other getter, so the value comes only from the
      // annotated method.
      return readValue(key, Boolean.class);
    }

    @Override
    public List<Boolean> getBooleanList(String key, ConditionFunction condition) {
      return readValue(key, List.class);
    }

    @Override
    public Integer getInteger(String key, ConditionFunction condition) {
      return readValue(key, Integer.class);
    }

    @Override
    public List<Integer> getIntegerList(String key, ConditionFunction condition) {
      return readValue(key, List.class);
    }

    @Override
    public Long getLong(String key, ConditionFunction condition) {
      return readValue(key, Long.class);
    }

    @Override
    public List<Long> getLongList(String key, ConditionFunction condition) {
      return readValue(key, List.class);
    }

    @Override
    public Double getDouble(String key, ConditionFunction condition) {
      return readValue(key, Double.class);
    }

    @Override
    public List<Double> getDoubleList(String key, ConditionFunction condition) {
      return readValue(key, List.class);
    }

    @Override
    public String getString(String key, ConditionFunction condition) {
      Object object = readValue(key, Object.class);
      if (object instanceof String) {
        return (String) object;
      } else if (object instanceof Identifiable) {
        Identifiable id = (Identifiable) object;
        String name = id.getId();
        if (TextUtils.isEmpty(name)) {
          // Example: a source whose getId is "root", read under key "child", registers the nested
          // object as "root$child$0".
          name = buildKey(key, 0);
        }
        synchronized (SimpleConfigExtension.class) {
          // The first registration under a name wins, and later reads just return the name.
          if (!this.sources.containsKey(name)) {
            this.sources.put(name, new ConfigValue(name, id, this.sources));
          }
        }
        return name;
      }
      return null;
    }

    @Override
    public List<String> getStringList(String key, ConditionFunction condition) {
      final List rawList = readValue(key, List.class);
      // A missing or empty list gives null, not an empty list.
      if (rawList != null && !rawList.isEmpty()) {
        // i counts every element, dropped ones too, so generated keys follow raw positions. For
        // key "items" on "root", the list ["a", x], with x lacking an id, yields ["a",
        // "root$items$1"]; elements that are neither String nor Identifiable are left out.
        int i = 0;
        List<String> strList = new ArrayList<>(rawList.size());
        for (Object object : rawList) {
          if (object instanceof String) {
            strList.add((String) object);
          } else if (object instanceof Identifiable) {
            Identifiable id = (Identifiable) object;
            String name = id.getId();
            if (TextUtils.isEmpty(name)) {
              name = buildKey(key, i);
            }
            synchronized (SimpleConfigExtension.class) {
              if (!this.sources.containsKey(name)) {
                this.sources.put(name, new ConfigValue(name, id, this.sources));
              }
            }
            strList.add(name);
          }
          i++;
        }
        return strList;
      }
      return null;
    }

    @Override
    public String getId() {
      return TextUtils.isEmpty(name) ? getName() : name;
    }

    @Override
    public boolean hasKey(String key) {
      synchronized (SimpleConfigExtension.class) {
        return methods.containsKey(key);
      }
    }

    public final String buildKey(String key, int i) {
      return getId() + "$" + key + "$" + i;
    }

    public final <T> T readValue(String key, Class<T> clazz) {
      if (TextUtils.isEmpty(key)) {
        return null;
      }
      synchronized (SimpleConfigExtension.class) {
        Method method = methods.get(key);
        if (method != null) {
          try {
            // Invokes with no arguments, and any exception from invoke yields null. clazz only
            // fixes T and the cast is unchecked, so a value of another type fails only at the
            // caller: getInteger on a Boolean property throws ClassCastException there.
            return (T) method.invoke(source);
          } catch (Throwable e) {
            //ignore
          }
        }
        return null;
      }
    }

  }

}
