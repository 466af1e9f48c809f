/*
 * Immutable value object that pairs a patch file path with its patch version.
 */
package com.android.alibaba.ip.runtime;

import unnamed.ToStringHelper2;

public class ApplicationPatch {
  /**
   * Both fields are final and set only in the constructor.
   */
  public final String path;
  public final int patchVersion;

  public ApplicationPatch(String path, int patchVersion) {
    this.path = path;
    this.patchVersion = patchVersion;
  }

  public int getPatchVersion() {
    return this.patchVersion;
  }

  public String getPath() {
    return this.path;
  }

  public String toString() {
    return ToStringHelper2.appendAndClose(new StringBuilder("ApplicationPatch{path='")
            .append(this.path)
            .append("', patchVersion="), this.patchVersion, '}');
  }
}
