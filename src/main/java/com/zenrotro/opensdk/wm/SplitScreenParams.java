/*
 * Value object for a split-screen request, holding an allow flag, an Intent and a request code. It
 * has instance getters, static getters that read the same fields from a given instance, and a
 * Builder that can start empty or copy an existing instance.
 */
package com.zenrotro.opensdk.wm;

import android.content.Intent;

public final class SplitScreenParams {

  public boolean allowMultiWindow;
  public Intent intent;
  public int requestCode;

  public SplitScreenParams (boolean allowMultiWindow, Intent intent, int requestCode) {
    this.allowMultiWindow = allowMultiWindow;
    this.intent = intent;
    this.requestCode = requestCode;
  }

  /**
   * Leaves the flag false, the intent null and the request code 0.
   */
  public SplitScreenParams() {
  }

  public Intent getIntent() {
    return intent;
  }

  public int getRequestCode() {
    return requestCode;
  }

  public boolean isAllowMultiWindow() {
    return allowMultiWindow;
  }

  public static boolean getAllowMultiWindow(SplitScreenParams params) {
    return params.allowMultiWindow;
  }

  public static Intent getIntent(SplitScreenParams params) {
    return params.intent;
  }

  public static int getRequestCode(SplitScreenParams params) {
    return params.requestCode;
  }



  public static class Builder {

    public boolean allowMultiWindow;
    public Intent intent;
    public int requestCode;

    public Builder() {
    }

    /**
     * Copies through the static getters, so a null params throws NullPointerException.
     */
    public Builder(SplitScreenParams params) {
      this.allowMultiWindow = SplitScreenParams.getAllowMultiWindow(params);
      this.intent = SplitScreenParams.getIntent(params);
      this.requestCode = SplitScreenParams.getRequestCode(params);
    }

    public SplitScreenParams build() {
      return new SplitScreenParams(allowMultiWindow, intent, requestCode);
    }

    public Builder setIntent(Intent intent) {
      this.intent = intent;
      return this;
    }

    public Builder setRequestCode(int requestCode) {
      this.requestCode = requestCode;
      return this;
    }

    /**
     * Only sets the flag to true; the Builder has no method to clear it once it is enabled or
     * copied as true.
     */
    public Builder enableMultiWindow() {
      allowMultiWindow = true;
      return this;
    }

  }
}
