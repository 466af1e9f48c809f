/*
 * Outcome of switching translation language: applied, failed, or not ready.
 */
package com.obtaren.qwnote.saas.detail.transcript;

/**
 * 切换翻译语言的结果。
 */
public enum MinutesTranslateChangeResult {
   APPLIED,
   FAILED,
   NOT_READY;
}
