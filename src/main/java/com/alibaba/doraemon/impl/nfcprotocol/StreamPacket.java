/*
 * Builds a CALL packet marked with PACKET_STREAM_NUMBER whose body length comes from a
 * BluetoothDataProvider rather than from stored bytes. NfcDataPack.encode therefore emits only the
 * header, which announces that count.
 */
package com.alibaba.doraemon.impl.nfcprotocol;

import com.alibaba.doraemon.bluetooth.BluetoothDataProvider;

public class StreamPacket extends Packet {

	public static class StreamPackBody extends PackBody {

		private BluetoothDataProvider mProvider;

		@Override
		public int length() {
			if (null != mProvider) {
				return mProvider.remaining();
			}

			return 0;
		}

		public void setProvider(BluetoothDataProvider provider) {
			mProvider = provider;
		}

	}

	private BluetoothDataProvider mProvider;

	public StreamPacket() {
		super(new PackHeader(NfcDataPack.PACKET_VERSION, PacketType.CALL.code, NfcDataPack.PACKET_STREAM_NUMBER), new StreamPackBody());
	}

	public BluetoothDataProvider getProvider() {
		return mProvider;
	}

	/**
	 * Keeps the packet's and the body's provider references pointing at the same object.
	 */
	public void setProvider(BluetoothDataProvider provider) {
		mProvider = provider;

		if (null != mPackBody && (mPackBody instanceof StreamPackBody)) {
			((StreamPackBody) mPackBody).setProvider(provider);
		}
	}

}
