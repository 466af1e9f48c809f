/*
 * Encodes and decodes one type-length-value field: a 1-byte type, a 2-byte big-endian length, then
 * the value bytes. load parses into a plain AttrValue, while the typed constructors build values
 * that dump writes back out. UnsignedIntValue and UnsignedShortValue hold a number either directly
 * or as a view over loaded raw bytes. PackBody sums length() to size a body and reads values
 * through toStr, toByteArray and toUnsignedNumber.
 */
package com.alibaba.doraemon.impl.nfcprotocol;

import java.nio.ByteBuffer;

public class Attribute {

	public static class AttrHeader {

		public static final int SIZE = 3; // if not align

		public int mType;
		public int mLength;

		public AttrHeader() {

		}

		public AttrHeader(int type, int length) {
			this.mType = type;
			this.mLength = length;
		}

		public static AttrHeader load(ByteBuffer inRead) {
			if (null == inRead) {
				return null;
			}

			AttrHeader attrHeader = new AttrHeader();
			// The masks make both fields unsigned, so the type is 0..255 and the length 0..65535;
			// bytes FF FF read as length 65535, not -1.
			attrHeader.mType = inRead.get() & 0xff;
			attrHeader.mLength = inRead.getShort() & 0xffff;

			return attrHeader;
		}

		public void dump(ByteBuffer out) {
			out.put((byte) mType);
			out.putShort((short) mLength);
		}

	}

	public static class AttrValue {
		protected byte[] mValue;

		protected AttrValue mRawAttrValue;

		public AttrValue() {

		}

		public AttrValue(byte[] data) {
			mValue = data;
		}

		public void dump(ByteBuffer out) {
			if (mValue != null)
				out.put(mValue);
		}

		public int length() {
			return null != mValue ? mValue.length : 0;
		}

		public byte[] value() {
			if (null != mValue) {
				return mValue;
			}

			return null;
		}
	}

	public static class UnsignedIntValue extends AttrValue {

		/**
		 * -2 marks that no number was given directly, so dump, intValue and value fall back to
		 * mRawAttrValue.
		 */
		private long mLongValue = -2;

		public UnsignedIntValue(long value) {
			mLongValue = value;
		}

		public UnsignedIntValue(AttrValue raw) {
			mRawAttrValue = raw;
		}

		@Override
		public void dump(ByteBuffer out) {

			if (mLongValue != -2) {
				out.putInt((int) mLongValue);
				return;
			}

			if (mRawAttrValue == null || mRawAttrValue.mValue == null || mRawAttrValue.mValue.length < 4){
			    return;
            }

			out.put(mRawAttrValue.mValue, 0, 4);
		}

		public long intValue() {
			if (mLongValue != -2) {
				return mLongValue;
			}

			if (mRawAttrValue == null || mRawAttrValue.mValue == null || mRawAttrValue.mValue.length < 4) {
				return -1;
			}

			// Decodes the first 4 bytes big-endian and caches the result; bytes FF FF FF FF give
			// 4294967295 rather than -1 because of the mask. Raw values under 4 bytes return -1.
			mLongValue = ByteBuffer.wrap(mRawAttrValue.mValue).getInt() & 0xffffffffL;
			return mLongValue;
		}

		@Override
		public int length() {
			return 4;
		}

		@Override
		public byte[] value() {
			if (mRawAttrValue != null) {
				return mRawAttrValue.value();
			}

			if (mLongValue != -2) {
				return Utils.asBytes(mLongValue, 4);
			}

			return null;
		}
	}

	public static class UnsignedShortValue extends AttrValue {

		private long mLongValue = -2;

		public UnsignedShortValue(long value) {
			mLongValue = value;
		}

		public UnsignedShortValue(AttrValue raw) {
			mRawAttrValue = raw;
		}

		@Override
		public void dump(ByteBuffer out) {

			if (mLongValue != -2) {
				out.putShort((short) mLongValue);
				return;
			}

			if (mRawAttrValue == null || mRawAttrValue.mValue == null || mRawAttrValue.mValue.length < 2){
			    return;
            }

			out.put(mRawAttrValue.mValue, 0, 2);
		}

		public long intValue() {
			if (mLongValue != -2) {
				return mLongValue;
			}

			if (mRawAttrValue == null || mRawAttrValue.mValue == null || mRawAttrValue.mValue.length < 2) {
				return -1;
			}

			// Example: raw bytes 01 00 give 256, and FF FF give 65535.
			mLongValue = (long) ((int) ByteBuffer.wrap(mRawAttrValue.mValue).getShort() & 0xffff);

			return mLongValue;
		}

		@Override
		public int length() {
			return 2;
		}

		@Override
		public byte[] value() {
			if (mRawAttrValue != null) {
				return mRawAttrValue.value();
			}

			if (mLongValue != -2) {
				return Utils.asBytes(mLongValue, 2);
			}

			return null;
		}
	}

	private AttrHeader mAttrHeader;

	private AttrValue mAttrValue;

	public Attribute() {
	}

	public Attribute(int type, String value) {
		// String bytes use the platform default charset, UTF-8 on Android, and toStr decodes with
		// the same default.
		this(type, value.getBytes());
	}

	/**
	 * The overload decides the width: a long argument is stored in 4 bytes, and an int argument in
	 * 2 bytes, where dump keeps only the low 16 bits.
	 */
	public Attribute(int type, long value) {
		mAttrHeader = new AttrHeader(type, 4); // length = 4
		mAttrValue = new UnsignedIntValue(value);
	}

	public Attribute(int type, int value) {
		mAttrHeader = new AttrHeader(type, 2); // length = 2
		mAttrValue = new UnsignedShortValue(value);
	}

	public Attribute(int type, byte[] data) {
		mAttrHeader = new AttrHeader(type, data.length);
		mAttrValue = new AttrValue(data);
	}

	public static Attribute load(ByteBuffer in) {
		if (in.remaining() < AttrHeader.SIZE) {
			return null;
		}

		AttrHeader attrHeader = AttrHeader.load(in);
		if (null == attrHeader) { // 空的属性头
			return null;
		}

		// Returns null when the value is incomplete, by which point the header's 3 bytes have
		// already been consumed from in.
		if (in.remaining() < attrHeader.mLength) {
			return null;
		}

		Attribute attribute = new Attribute();
		attribute.mAttrHeader = attrHeader;

		byte[] attrValueBytes = new byte[attrHeader.mLength];
		in.get(attrValueBytes);
		attribute.mAttrValue = new AttrValue(attrValueBytes);
		return attribute;
	}

	public void dump(ByteBuffer out) {
		// An attribute made by the no-arg constructor and never loaded writes nothing.
		if (mAttrHeader != null && mAttrValue != null) {
			mAttrHeader.dump(out);
			mAttrValue.dump(out);
		}
	}

	public int length() {
		// Header size plus value size; for the string "hello" that is 3 + 5 = 8.
		// PackBody.attrLength sums these into the body length.
		return mAttrValue == null ? AttrHeader.SIZE : AttrHeader.SIZE + mAttrValue.length();
	}

	public byte[] toByteArray() {
		if (null == mAttrValue) {
			return null;
		}

		return mAttrValue.value();
	}

	public String toStr() {
		if (null == mAttrValue) {
			return null;
		}


		if (null != mAttrValue.value()) {
			return new String(mAttrValue.value());
		}

		return null;
	}

	public long toUnsignedNumber() {
		if (null == mAttrValue) {
			return -1;
		}

		// A loaded attribute holds a plain AttrValue. The first call wraps it as a 4-byte unsigned
		// value and keeps the wrapper, so later calls return the cached number; loaded values
		// shorter than 4 bytes yield -1.
		if (!(mAttrValue instanceof UnsignedIntValue) && !(mAttrValue instanceof UnsignedShortValue)) {
			UnsignedIntValue unsignedIntValue = new UnsignedIntValue(mAttrValue);
			mAttrValue = unsignedIntValue;
			return unsignedIntValue.intValue();
		}

		if (mAttrValue instanceof UnsignedShortValue) {
			return ((UnsignedShortValue) mAttrValue).intValue();
		}

		return ((UnsignedIntValue) mAttrValue).intValue();
	}

	public int type() {
		if (null == mAttrHeader) {
			return -1;
		}

		return mAttrHeader.mType;
	}
}
