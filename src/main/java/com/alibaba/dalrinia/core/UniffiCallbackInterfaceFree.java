/*
 * JNA callback given one long handle; it declares the checked InternalException, so
 * implementations may throw it.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

public interface UniffiCallbackInterfaceFree extends Callback {
  public void callback(
      long handle
  ) throws InternalException;
}
