package com.taobao.tixel.api.exception;

import java.io.IOException;

import unnamed.NonNull4;

public class PlatformIOException extends IOException {

	/**
	 * Final and set only by the constructor, so it never changes.
	 */
	public final int code;

	public PlatformIOException(@NonNull4 String msg, int code) {
		super(msg);
		this.code = code;
	}
}
