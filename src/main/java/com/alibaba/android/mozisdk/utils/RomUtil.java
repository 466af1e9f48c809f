/*
 * Detects the phone brand from Build.BRAND and reads a ROM version string from system properties.
 * getRomVersion tries ro.build.version.incremental first. Only when that is empty does it ask
 * resolveRomVersion, which picks a vendor property by brand, and the answer is kept in
 * sRomVersion. System properties are read through reflection on android.os.SystemProperties, and
 * each probe swallows errors and answers "" or false.
 */
package com.alibaba.android.mozisdk.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomUtil {
  //MIUI
  public static boolean isXiaomiBrand() {
    try {
      String brand = Build.BRAND;
      // Redmi devices count as Xiaomi; equalsIgnoreCase also copes with a null brand without
      // reaching the catch block.
      if ("xiaomi".equalsIgnoreCase(brand) || "redmi".equalsIgnoreCase(brand)) {
        return true;
      }
    } catch (Throwable ignored) {
    }
    return false;
  }

  //EMUI
  public static boolean isHuaweiOrHonorBrand(){
    try {
      // Honor devices also pass this check.
      String brand = Build.BRAND.toLowerCase();
      if ("huawei".equals(brand) ||
              "honor".equals(brand)) {
        return true;
      }
    } catch (Throwable ignored) {
    }
    return false;
  }

  public static boolean isHonorBrand() {
    try {
      if(Build.BRAND.toLowerCase().equals("honor")){
        return true;
      }
    } catch (Throwable ignored) {
    }
    return false;
  }

  public static boolean isOppoBrand() {
    try {
      if(Build.BRAND.toLowerCase().equals("oppo")){
        return true;
      }
    } catch (Throwable ignored) {
    }
    return false;
  }

  public static boolean isVivoBrand() {
    try {
      if(Build.BRAND.toLowerCase().equals("vivo")){
        return true;
      }
    } catch (Throwable ignored) {
    }
    return false;
  }

  public static boolean isMeizuBrand() {
    try {
      if(Build.BRAND.toLowerCase().equals("meizu")){
        return true;
      }
    } catch (Throwable ignored) {
    }
    return false;
  }

  public static boolean isSamsungBrand() {
    try {
      if(Build.BRAND.toLowerCase().equals("samsung")){
        return true;
      }
    } catch (Throwable ignored) {
    }
    return false;
  }

  public static String getRomVersion() {
    // An empty result is not cached, so a device with no readable property repeats the reflection
    // lookups on every call.
    if (TextUtils.isEmpty(sRomVersion)) {
      sRomVersion = getSystemProperty(ro_build_version_incremental);
      if (TextUtils.isEmpty(sRomVersion)) {
        sRomVersion = resolveRomVersion();
      }
    }
    return sRomVersion;
  }

  @SuppressLint("PrivateApi")
  public static String getSystemProperty(String prop) {
    if (TextUtils.isEmpty(prop)) {
      return "";
    }

    String ret = "";
    try {
      Class<?> clazz = Class.forName("android.os.SystemProperties");
      Method getMethod = clazz.getDeclaredMethod("get", String.class);
      // SystemProperties.get is static, so the receiver passed to invoke is ignored; a missing
      // class or method leaves ret as "".
      ret = (String) getMethod.invoke(clazz, prop);
    } catch (Exception ignored) {
    }

    return ret;
  }

  public static String resolveRomVersion() {
    String ret = "";

    // A brand outside the listed ones gets "", as does a listed brand whose property is unset.
    if (isHuaweiOrHonorBrand() || isHonorBrand()) {
      ret = getSystemProperty(ro_build_version_emui);
    } else {
      if (isXiaomiBrand()) {
        ret = getSystemProperty(ro_miui_ui_version_name);
      } else if (isOppoBrand()) {
        ret = getSystemProperty(ro_rom_different_version);
        if(TextUtils.isEmpty(ret)){
          ret = getSystemProperty(ro_build_version_opporom);
        }
      } else if (isVivoBrand()) {
        ret = getSystemProperty(ro_vivo_rom_version);
      } else if (isMeizuBrand()) {
        ret = getSystemProperty(ro_product_device);
      }
    }

    return ret;
  }

  //prop
  private static final String ro_build_version_incremental = "ro.build.version.incremental";
  private static final String ro_build_version_emui = "ro.build.version.emui";
  private static final String ro_miui_ui_version_name = "ro.miui.ui.version.name";
  private static final String ro_rom_different_version = "ro.rom.different.version";
  private static final String ro_build_version_opporom = "ro.build.version.opporom";
  private static final String ro_vivo_rom_version = "ro.vivo.rom.version";
  private static final String ro_product_device = "ro.product.device"; //魅族

  /**
   * Cached result of getRomVersion; it stays null or empty until a call finds a non-empty value.
   */
  public static String sRomVersion;
}
