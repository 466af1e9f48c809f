/*
 * Holds one offline package's resource id, type and version as public mutable fields, with getters
 * and a toString built through IdFormatter.
 */
package com.dingtalk.nest.unified_app_service;

import unnamed.IdFormatter;

public final class OfflinePackageInfo {
  public String resourceId;

  public OfflinePackageType type;

  public long version;

  public OfflinePackageInfo(String resourceId, OfflinePackageType type, long version)
  {
    // Defaults are set first so that a null type falls back to APP_TYPE; the version default of -1
    // is always overwritten here.
    this.type = OfflinePackageType.APP_TYPE;
    this.version = -1;
    this.resourceId = resourceId;
    if (type != null)
      this.type = type;
    this.version = version;
  }

  public String getResourceId()
  {
    return resourceId;
  }
  public OfflinePackageType getType()
  {
    return type;
  }
  public long getVersion()
  {
    return version;
  }

  @Override
  public String toString()
  {
    return IdFormatter.format(new StringBuilder("OfflinePackageInfo{resourceId=").append(resourceId)
      .append(",type=").append(type)
      .append(",version="), version, "}");
  }

  public OfflinePackageInfo()
  {
    this.type = OfflinePackageType.APP_TYPE;
    this.version = -1;
  }
}
