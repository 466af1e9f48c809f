/*
 * Byte-level helpers for a packet protocol: converting ints, shorts and longs to and from byte
 * arrays, a 16-bit one's-complement checksum, dotted IPv4 string conversion, array concatenation
 * and a block padding scheme. padding and unpadding form a pair: padding prefixes the data with a
 * count byte and fills up to a multiple of BLOCK_SIZE, and unpadding reads that count back to
 * strip the fill. Byte orders differ by method: byteToInt and intToBytes are little-endian, while
 * putShort, toBytes(short), readUnsignedShort, readUnsignedInt and toShort are big-endian. The
 * three-argument readers and putShort check bounds first and hand a failure to
 * Preconditions2.fail, returning 0 if that call comes back. The class holds no state and every
 * method is static.
 */
package com.alibaba.doraemon.impl.nfcprotocol;

import java.nio.ByteBuffer;
import java.util.Random;

import unnamed.BitMath;
import unnamed.Preconditions2;

public class Utils {
	/**
	 * Padded output length, counting the leading count byte, is always a multiple of this.
	 */
	public static final int BLOCK_SIZE = 16;
	/**
	 * Fill byte written after the copied data in padding; unpadding never inspects it and relies
	 * only on the count byte.
	 */
	public static final byte PADDING = (byte) 0x7B;
	/**
	 * Evaluates to 2.
	 */
	public static final int SIZEOF_SHORT = Short.SIZE / Byte.SIZE;
	
	/**
	 * 按照字节长度进行参数转换
	 * @param value
	 * @param bytes
	 * @return
	 */
	public static byte[] asBytes(long value, final int bytes) {
		byte[] ret = new byte[bytes];
		for (int i=0; i<bytes; i++) {
			// The cast keeps only the low 8 bits of each shifted value; which byte of value lands
			// at index i is decided by BitMath.shiftAmount.
			ret[i] = (byte) (value >> BitMath.shiftAmount(bytes, 1, i, Byte.SIZE));
		}
		
		return ret;
	}
	
	/**
	 * 将4Byte转成int
	 * @param bb
	 * @param offset
	 * @return
	 */
	public static int byteToInt(byte[] bb, int offset) {
        int answer = 0;
        // Little-endian: bb[offset] is the lowest byte, and each mask clears the sign extension of
        // the shifted byte, so {0x78,0x56,0x34,0x12} gives 0x12345678; offset+3 must lie inside
        // bb.
        answer |= bb[offset] & 0xff;
        answer |= bb[offset + 1] << 8 & 0xff00;
        answer |= bb[offset + 2] << 16 & 0xff0000;
        answer |= bb[offset + 3] << 24 & 0xff000000;
        return answer;
    }
	
	/**
	 * 计算校验和
	 * @param data
	 * @return
	 */
	public static int checksum(byte[] data) {
		long sum = 0;
		int len = data.length;
		// Pairs byte i as the low half and byte i+1 as the high half of each 16-bit word.
		for (int i=0; i<len; i+=2) {
			int b0 = (data[i] & 0xFF);
			int next;
			// An odd trailing byte is summed as if paired with a zero high byte.
			if (i+1 >= len) {
				next = 0;
			} else {
				next = ((data[i+1] << Byte.SIZE) & 0xFFFF);
			}
			sum += b0+next;
			// Folds any carry above 16 bits back into the low 16, as one's-complement addition
			// requires.
			sum = (sum & 0xFFFF) + (sum >> Short.SIZE);
		}
		
		// Example: {0x01,0x02} sums to 0x0201, and its complement masked to 16 bits gives 0xFDFE.
		return ((int) ~sum) & 0xFFFF;
	}
	
	/**
	 * 将int拆成byte
	 * @param a
	 * @return
	 */
	public static byte[] intToBytes(int a) {
		byte[] ret = new byte[4];
		ret[0] = (byte) (a & 0xFF);
		ret[1] = (byte) ((a &  0xFF00) >> Byte.SIZE);
		ret[2] = (byte) ((a & 0xFF0000) >> Byte.SIZE * 2);
		ret[3] = (byte) ((a &0xFF000000) >> Byte.SIZE * 3);
		return ret;
	}
	
	public static String intToIp(int a) {
		byte[] ip = intToBytes(a);
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<4; i++) {
			sb.append(ip[i]&0xFF);
			if (i < 3) {
				sb.append(".");
			}
		}
		
		return sb.toString();
	}
	
	public static int ipToInt(String ip) {
		// The dot is escaped because split takes a regex, in which a bare "." matches any
		// character.
		String[] list = ip.split("\\.");
		if (list.length != 4) {
			return -1;
		}
		byte[] b = new byte[4];
		for (int i=0; i<4; i++) {
			// Octets 128 to 255 wrap to negative bytes here, but byteToInt masks them back;
			// non-numeric parts throw NumberFormatException.
			b[i] = (byte) Integer.parseInt(list[i]);
		}
		
		return byteToInt(b, 0);
	}
	
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
	
	/**
     * 合并数组
     * @param arraies
     * @return
     */
    public static byte[] mergeArray(byte[]... arraies) {
    	// The first pass sums the lengths so the result is allocated once; every element must be
    	// non-null.
    	int length=0;
        for (int i=0; i<arraies.length; i++) {
            length += arraies[i].length;
        }
        
        byte[] ret = new byte[length];
        int index = 0;
        for (int i=0; i<arraies.length; i++) {
        	byte[] ele = arraies[i];
            int eleLen = ele.length;
            if (eleLen == 0) {
            	continue;
            }
            System.arraycopy(ele, 0, ret, index, eleLen);
            index += eleLen;
        }
        
        return ret;
    }
    
    /**
	 * 填充
	 * 
	 * @param data
	 * @param offset
	 * @param length
	 * @return
	 */
	public static byte[] padding(byte[] data, int offset, int length) {
		int len = length + 1;
		// Example: length 5 gives len 6, padding (16-6)%16 = 10 and totalLen 16; length 15 gives
		// padding 0 and totalLen 16.
		int padding = (BLOCK_SIZE - (len % BLOCK_SIZE)) % BLOCK_SIZE;
		int totalLen = length + padding + 1;
		byte[] ret = new byte[totalLen];
		// The count byte holds 0 to 15 and is what unpadding reads back.
		ret[0] = (byte)padding;
		// offset+length must lie inside data; the payload starts at index 1, behind the count
		// byte.
		System.arraycopy(data, offset, ret, 1, length);
		
		for(int i=len; i<totalLen; i++) {
			ret[i] = PADDING;
		}
		
		return ret;
	}
	
	 public static int putShort(byte[] b, int off, short val) {
	    if (b.length - off < SIZEOF_SHORT) {
	      Preconditions2.fail("Not enough room to put a short at"
	          + " offset " + off + " in a " + b.length + " byte array");
	      return 0;
	    }
	    // Big-endian: the high byte goes to off and the low byte to off+1.
	    b[off + 1] = (byte) val;
	    val >>= 8;
	    b[off] = (byte) val;
	    // Returns the next write offset so calls can be chained, e.g. off 4 returns 6.
	    return off + SIZEOF_SHORT;
	  };
	
	/**
	 * 随机生成short
	 * @return
	 */
	public static int randomInt() {
		// Masking keeps the low 16 bits, giving 0 to 65535; a fresh Random is created on every
		// call.
		return new Random().nextInt() & 0xFFFF;
	}
	
	public static int readUnsignedInt(byte[] data, int offset, int length) {
		if (length != 4 || offset+length > data.length) {
			Preconditions2.fail("byte array length error, " + length + ", " + offset);
			return 0;
		}

		int ret = 0;
		int l = offset + length;
		for (int i=offset; i<l; i++) {
			// Big-endian accumulation; XOR acts as OR because the shifted ret always has zero low
			// 8 bits, so {0x12,0x34,0x56,0x78} gives 0x12345678.
			ret = (data[i] & 0xFF) ^ (ret << Byte.SIZE);
		}

		return ret;
	}
	
	public static int readUnsignedShort(byte[] data, int offset, int length) {
		if (length != 2 || offset+length > data.length) {
			Preconditions2.fail("byte array length error, " + length + ", " + offset);
			return 0;
		}

		int ret = 0;
		// Both bytes are masked, so {0xFF,0xFE} gives 65534.
		ret = (data[offset] & 0xFF) << Byte.SIZE;
		ret |= (data[offset+1] & 0xFF);

		return ret;
	}
	
	public static byte[] toBytes(ByteBuffer buf) {
		// Copies limit() bytes from the start of the backing array, regardless of the buffer's
		// position; the buffer must be array-backed for array() to succeed.
		byte[] ret = new byte[buf.limit()];
		System.arraycopy(buf.array(), buf.arrayOffset(), ret, 0, ret.length);
		
		return ret;
	}
	
	public static short toShort(byte[] data, int offset, int length) {
		if (length != 2 || offset+length > data.length) {
			Preconditions2.fail("byte array length error, " + length + ", " + offset);
			return 0;
		}

		int ret = 0;
		// The high byte is not masked, so its sign carries through: {0xFF,0xFE} gives -2, unlike
		// readUnsignedShort.
		ret = data[offset] << Byte.SIZE;
		ret |= (data[offset+1] & 0xFF);

		return (short)ret;
	}
	
	/**
	 * 解填充
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] unpadding(byte[] data) {
		byte padding = data[0];
		// Example: a 16-byte block with count 10 yields 16-1-10 = 5 payload bytes; data must be
		// non-empty.
		int realLen = data.length - 1 - padding;
		byte[] ret = new byte[realLen];
		System.arraycopy(data, 1, ret, 0, realLen);
		return ret;
	}
	
	/**
	 * 返回按照无符号处理的long
	 * @param data
	 * @return
	 */
	public static long unsignedNumber(byte[] data) {
		long ret = 0;
		for (int i=0; i<data.length; i++) {
			int shift = BitMath.shiftAmount(data.length, 1, i, Byte.SIZE);
			// The mask drops the sign extension from the long cast, so byte 0xFF at shift 8
			// contributes 0xFF00 and not 0xFFFFFFFFFFFFFF00.
			ret |= ((long) data[i] << shift) & ((long)0xFF << shift);
		}
		
		return ret;
	}
	
	public static byte[] toBytes(short v) {
		byte[] ret = new byte[2];
		// Same big-endian layout as putShort: the low byte goes at index 1.
		ret[1] = (byte) v;
	    v >>= 8;
	    ret[0] = (byte) v;
		return ret;
	}
	
	/**
	 * 按照字节长度进行参数转换
	 * @param value
	 * @param bytes
	 * @return
	 */
	public static byte[] asBytes(int value, final int bytes) {
		byte[] ret = new byte[bytes];
		for (int i=0; i<bytes; i++) {
			ret[i] = (byte) (value >> BitMath.shiftAmount(bytes, 1, i, Byte.SIZE));
		}
		
		return ret;
	}
	
	/**
	 * 默认short长度为2 byte
	 * @param data
	 * @return
	 */
	public static short toShort(byte[] data) {
		// Reads bytes 0 and 1 as a signed big-endian short.
		return toShort(data, 0, 2);
	}
}
