package com.obtaren.qwnote.saas.home;

/**
 * The two results a home device click can report: OPEN_DETAILS or SWITCHING.
 */
public enum HomeDeviceClickResult
{
  OPEN_DETAILS,  SWITCHING;
}
