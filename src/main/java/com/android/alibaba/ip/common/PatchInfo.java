/*
 * Serializable patch descriptor whose equality depends on base version, patch version and
 * priority, with a check that every field is set.
 */
package com.android.alibaba.ip.common;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.HashCombiner;

public class PatchInfo implements Serializable {
  public String baseVersion;
  public String md5;
  public int patchVersion;
  public int priority;
  public int publishType;

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    PatchInfo patchInfo = (PatchInfo) obj;
    // md5 and publishType take no part in equality, and baseVersion must be non-null on this side.
    return this.patchVersion == patchInfo.patchVersion && this.priority == patchInfo.priority && this.baseVersion.equals(patchInfo.baseVersion);
  }

  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal objects get equal hashes.
    return HashCombiner.combine(this.baseVersion, this.patchVersion * 31, 31) + this.priority;
  }

  public boolean valid() {
    // Valid only when all three ints are positive and both strings are non-empty; for example,
    // publishType 0 fails.
    return this.patchVersion > 0 && !TextUtils.isEmpty(this.baseVersion) && this.priority > 0 && !TextUtils.isEmpty(this.md5) && this.publishType > 0;
  }
}
