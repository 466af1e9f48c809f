/*
 * The two actions a MinutesShareLinkEvent can carry: COPY or SHARE.
 */
package com.obtaren.qwnote.saas.detail.share;

public enum MinutesShareLinkAction {
   COPY,
   SHARE
}
