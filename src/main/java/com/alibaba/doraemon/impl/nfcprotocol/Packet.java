/*
 * Defines the frame model shared by Call, Ack and StreamPacket: a fixed 10-byte PackHeader
 * followed by a PackBody of attributes and optional raw data. PackHeader.load and then
 * PackBody.load parse from one buffer, and the dump methods write the same layout back.
 * NfcDataPack.encode fills the header's length and attribute count from the body before dumping.
 * Attributes are keyed by type in a SparseArray, so each type appears at most once.
 */
package com.alibaba.doraemon.impl.nfcprotocol;

import android.util.SparseArray;

import java.nio.ByteBuffer;

public class Packet {

	public enum PacketType {
		CALL((byte) 0x0),

		ACK((byte) 0x1);

		public byte code;

		PacketType(byte c) {
			this.code = c;
		}

	}

	public static class PackHeader {

		/**
		 * Layout, big-endian: magic 2 bytes, version 1, type 1, body length 4, attribute count 2.
		 */
		public static final int SIZE = 10; // if not align

		protected short mMagicNumber;
		protected byte  mVersion;
		protected byte  mType;
		/**
		 * Counts body bytes only (attributes plus data) and excludes the header.
		 */
		protected int   mLength;
		protected short mAttsCount;

		public PackHeader(short magicNumber, byte version, byte type, int length, short attsCount) {
			mMagicNumber = magicNumber;
			mVersion = version;
			mType = type;
			mLength = length;
			mAttsCount = attsCount;
		}

		public PackHeader(byte version, byte type, short magicNumber) {
			mVersion = version;
			mType = type;
			mMagicNumber = magicNumber;
		}

		public static PackHeader load(ByteBuffer inRead) {

			if (null == inRead || inRead.remaining() < SIZE) {
				return null;
			}

			short magicNumber = inRead.getShort();
			byte version = inRead.get();
			byte type = inRead.get();
			int length = inRead.getInt();
			short attsCount = inRead.getShort();

			return new PackHeader(magicNumber, version, type, length, attsCount);
		}

		public void dump(ByteBuffer out) {
			out.putShort(mMagicNumber);
			out.put(mVersion);
			out.put(mType);
			out.putInt(mLength);
			out.putShort(mAttsCount);
		}

		public int length() {
			return SIZE;
		}
	}

	public static class PackBody {
		protected SparseArray<Attribute> mAttributes = new SparseArray<Attribute>();

		protected short mAttsCount;

		protected byte[] mData;

		/**
		 * A repeated type replaces the earlier attribute, and the count follows the number of
		 * distinct types.
		 */
		private void addAttr(Attribute attribute) {
			mAttributes.put(attribute.type(), attribute);
			mAttsCount = (short) mAttributes.size();
		}

		public static PackBody load(ByteBuffer inRead, int attsCount, int bodyLen) {
			if (inRead.remaining() < bodyLen) {
				return null;
			}

			// This is the body's end position; whatever lies between the last attribute and this
			// point becomes mData.
			int bodyEndlimit = inRead.position() + bodyLen;

			PackBody body = new PackBody();
			boolean hasAttrErr = false;

			for (int i = 0; i < attsCount; ++i) {
				Attribute attr = Attribute.load(inRead);

				// Any attribute that cannot be read fails the whole body, which then returns null.
				if (null == attr) {
					hasAttrErr = true;
					break;
				}

				body.addAttr(attr);
			}

			if (hasAttrErr) {
				return null;
			}

			// Example: bodyLen 20 with attributes taking 13 bytes leaves 7 bytes of data.
			if (bodyEndlimit > inRead.position()) { // 有body
				int remainingDataLen = bodyEndlimit - inRead.position();
				byte[] data = new byte[remainingDataLen];
				inRead.get(data);

				body.mData = data;
			}

			return body;
		}

		public int attrCount() {
			return mAttsCount;
		}

		public int attrLength() {

			int i = 0;
			int len = 0;

			int n = mAttributes.size();

			for (i = 0; i < n; ++i) {
				len += mAttributes.valueAt(i).length();
			}

			return len;
		}

		public byte[] data() {
			return mData;
		}

		public void dump(ByteBuffer out) {
			int i = 0;
			int n = mAttributes.size();

			// SparseArray iterates keys in ascending order, so attributes are written by ascending
			// type whatever the insertion order, with the data after them.
			for (i = 0; i < n; ++i) {
				mAttributes.valueAt(i).dump(out);
			}

			if (mData != null) {
				out.put(mData);
			}
		}

		public byte[] getByteArrayAttr(int type) {
			Attribute attr = mAttributes.get(type);

			if (null == attr) {
				return null;
			}

			return attr.toByteArray();
		}

		public String getStringAttr(int attrType) {

			Attribute attr = mAttributes.get(attrType);

			if (null == attr) {
				return null;
			}

			return attr.toStr();
		}

		public long getUnsignedNumberAttr(int attrType) {

			Attribute attr = mAttributes.get(attrType);

			if (null == attr) {
				return -1;
			}

			return attr.toUnsignedNumber();
		}

		/**
		 * encode stores this value in the header's mLength.
		 */
		public int length() {
			int attrLen = attrLength();
			int dataLen = 0;
			if (mData != null) {
				dataLen = mData.length;
			}

			return attrLen + dataLen;
		}

		public void setData(byte[] data) {
			mData = data;
		}

		public void addAttr(int type, int value) {
			// Negative numbers and null values are ignored, leaving the attribute absent.
			if (value < 0) {
				return;
			}

			addAttr(new Attribute(type, value));
		}

		public void addAttr(int type, long value) {
			if (value < 0) {
				return;
			}

			addAttr(new Attribute(type, value));
		}

		public void addAttr(int type, String value) {
			if (value == null) {
				return;
			}

			addAttr(new Attribute(type, value));
		}

		public void addAttr(int type, byte value) {
			addAttr(new Attribute(type, new byte[] { value }));
		}

		public void addAttr(int type, byte[] value) {
			if (value == null) {
				return;
			}

			addAttr(new Attribute(type, value));
		}
	}

	protected PackHeader mPackHeader;
	protected PackBody   mPackBody;

	public Packet(byte version, PacketType type, short magicNum) {
		mPackHeader = new PackHeader(version, type.code, magicNum);
		mPackBody = new PackBody();
	}

	public Packet(PackHeader packHeader, PackBody packBody) {
		mPackHeader = packHeader;
		mPackBody = packBody;
	}

	/**
	 * The header size counts only when a header is present; a 25-byte body then gives 35.
	 */
	public int length() {
		int packLen = 0;

		if (mPackHeader != null) {
			packLen += PackHeader.SIZE; // if not align
		}

		if (mPackBody != null) {
			packLen += mPackBody.length();
		}

		return packLen;
	}

}
