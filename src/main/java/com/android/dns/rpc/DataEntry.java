/*
 * Plain holder for a numeric code and a message, with public fields and matching getters and
 * setters.
 */
package com.android.dns.rpc;

/**
 * 数据包装类，包含 code 和 message
 *
 */
public class DataEntry {

  public String message;
  public int code;

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

}
