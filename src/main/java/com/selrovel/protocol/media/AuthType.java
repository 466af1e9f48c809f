/*
 * Maps media authorization modes to and from integer codes 0 to 6 and case-insensitive names.
 * MediaIdEncoding compares getValue with the auth digit it decodes from a media id.
 */
package com.selrovel.protocol.media;

import unnamed.Preconditions2;

public enum AuthType {
  NO_AUTH(0),
  STRICT_AUTH(1),
  ONLY_LOGIN_AUTH(2),
  ONLY_INTERNAL_AUTH(3),
  TEMP_AUTH(4),
  ONLY_SERVICE_AUTH(5),
  CDN_ONLY(6);

  private int value;

  AuthType(int value) {
    this.value = value;
  }

  /**
   * Each code matches its constant's declared value. Any other value calls Preconditions2.fail,
   * and null is returned if that call returns.
   */
  public static AuthType getAuthType(int value) {
    switch(value) {
      case 0:
        return NO_AUTH;
      case 1:
        return STRICT_AUTH;
      case 2:
        return ONLY_LOGIN_AUTH;
      case 3:
        return ONLY_INTERNAL_AUTH;
      case 4:
        return TEMP_AUTH;
      case 5:
        return ONLY_SERVICE_AUTH;
      case 6:
        return CDN_ONLY;
      default:
        Preconditions2.fail("Unsupported auth type: " + value);
        return null;
    }
  }

  public int getValue() {
    return this.value;
  }
  
  /**
   * Matches the full constant name ignoring case, so "cdn_only" gives CDN_ONLY. Null, empty or
   * unmatched names reach Preconditions2.fail, then null is returned.
   */
  public static AuthType getAuthType(String typeName) {
	  if (typeName != null && !typeName.isEmpty()) {
		  AuthType[] values = values();
		  int length = values.length;

		  for (int i = 0; i < length; ++i) {
			  AuthType type = values[i];
			  if (type.name().equalsIgnoreCase(typeName)) {
				  return type;
			  }
		  }

		  Preconditions2.fail("Unsupported auth name: " + typeName);
		  return null;
	  } else {
		  Preconditions2.fail("Unsupported auth name: " + typeName);
		  return null;
	  }
  }
}
