/*
 * IOException carrying an integer code fixed at construction beside its message.
 */
package com.taobao.tixel.api.exception;

import java.io.IOException;

import android.annotation.NonNull;

public class PlatformIOException extends IOException {

	public final int code;

	public PlatformIOException(@NonNull String msg, int code) {
		super(msg);
		this.code = code;
	}
}
