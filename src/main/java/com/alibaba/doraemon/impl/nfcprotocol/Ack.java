/*
 * Models an acknowledgement frame: a Packet of type ACK whose body carries class, method and
 * message-id strings as attributes 0, 1 and 2, plus a raw payload stored as the body's data.
 * Setters write into the shared PackBody, and getters read from it, whether the packet was built
 * locally or parsed by NfcDataPack.decode.
 */
package com.alibaba.doraemon.impl.nfcprotocol;

import android.text.TextUtils;

public class Ack extends Packet {

	public enum AttrType {
		CLASS(0),

		METHOD(1),

		MessageId(2);

		public int code;

		private AttrType(int code) {
			this.code = code;
		}
	}

	public Ack() {
		super(NfcDataPack.PACKET_VERSION, PacketType.ACK, NfcDataPack.PACKET_MAGIC_NUMBER);
	}

	public Ack(PackHeader packHeader, PackBody packBody) {
		super(packHeader, packBody);
	}

	public String clz() {
		return mPackBody.getStringAttr(AttrType.CLASS.code);
	}

	public String messageId() {
		return mPackBody.getStringAttr(AttrType.MessageId.code);
	}

	public String method() {
		return mPackBody.getStringAttr(AttrType.METHOD.code);
	}

	public byte[] body() {
		return mPackBody.data();
	}

	/**
	 * Null or empty names are skipped, so the attribute stays absent and clz() returns null. A
	 * second call replaces the earlier value, because attributes are keyed by type.
	 */
	public void clz(String name) {
		if (TextUtils.isEmpty(name)) {
			return;
		}

		mPackBody.addAttr(AttrType.CLASS.code, name);
	}

	public void messageId(String messageId) {
		if (TextUtils.isEmpty(messageId)) {
			return;
		}

		mPackBody.addAttr(AttrType.MessageId.code, messageId);
	}

	public void method(String method) {
		if (TextUtils.isEmpty(method)) {
			return;
		}

		mPackBody.addAttr(AttrType.METHOD.code, method);
	}

	public void body(byte[] dataPack) {
		mPackBody.setData(dataPack);
	}
}
