/*
 * Turns characters from an EncoderContext2 into small values and packs each three values into two
 * codewords. setListener feeds characters through encodeChar into a buffer while tracking symbol
 * capacity, and near the end of the message may step back with backtrack. handleEnd then writes
 * the whole triplets and a closing codeword, and the context's newEncoding is set to 0 on each
 * path that does not fail.
 */
package unnamed;

public class C40Encoder implements StatusProvider {
	public C40Encoder() {}

	@Override
	public int getState() {
		return 1;
	}

	public static String encodeTriplet(CharSequence triplet) {
		// Inputs are encodeChar values of at most 39, so v stays at or below 64000 and fits two
		// bytes. Values 3, 4, 14 give 4800 + 160 + 15 = 4975, written as 19 and 111.
		int v = 1600 * triplet.charAt(0);
		v += 40 * triplet.charAt(1);
		v += 1 + triplet.charAt(2);
		char out0 = (char) (v / 256);
		char out1 = (char) (v & 0xFF);
		return new String(new char[]{out0, out1});
	}

	public static void writeTriplet(EncoderContext2 context, StringBuilder buffer) {
		context.writeCodewords(encodeTriplet(buffer));
		buffer.delete(0, 3);
	}

	@Override
	public void setListener(EncoderContext2 context) {
		StringBuilder buffer = new StringBuilder();
		while (context.hasMoreCharacters()) {
			char c = context.getCurrentChar();
			context.pos++;
			int countt = encodeChar(c, buffer);
			// Codewords the buffer would take if packed now, counting only complete triplets.
			int remain = (buffer.length() / 3) * 2;
			int max = context.codewords.length() + remain;
			context.updateSymbolInfo(max);
			int remaining = context.symbolInfo.dataCapacity - max;
			if (!context.hasMoreCharacters()) {
				StringBuilder sb = new StringBuilder();
				// At the end of the message, leftover values that cannot be finished in the
				// remaining capacity are undone one character at a time.
				if (buffer.length() % 3 == 2 && remaining != 2) {
					countt = backtrack(context, buffer, sb, countt);
				}
				while (buffer.length() % 3 == 1 && (countt > 3 || remaining != 1)) {
					countt = backtrack(context, buffer, sb, countt);
				}
				break;
			}
			// Only at a triplet boundary does it ask lookAheadTest for a mode; if that differs
			// from getState(), encoding stops so the caller can switch.
			if ((buffer.length() % 3 == 0) && EncodingUtil.lookAheadTest(context.message, context.pos, getState()) != getState()) {
				context.newEncoding = 0;
				break;
			}
		}
		handleEnd(context, buffer);
	}

	// Drops the last encoded character from the buffer and encodes the previous one again
	public final int backtrack(EncoderContext2 context, StringBuilder buffer, StringBuilder resetBuffer,
	                      int count) {

		int bufferSize = buffer.length();
		buffer.delete(bufferSize - count, bufferSize);
		// pos steps back so the removed character is read again later; its value count is measured
		// by encoding it into the scratch resetBuffer.
		context.pos--;
		int c = context.getCurrentChar();

		int count2 = encodeChar((char) c, resetBuffer);
		context.symbolInfo = null;

		return count2;
	}

	/**
	 * Returns how many values were appended. Space gives 3, '0' (48) gives 4 and 'A' (65) gives
	 * 14; other characters take a prefix value 0, 1 or 2 plus an offset, so '!' (33) gives 1 then
	 * 0.
	 */
	public int encodeChar(char ch, StringBuilder buf) {
		if (ch == ' ') {
			buf.append('\3');
			return 1;
		}
		if (ch >= '0' && ch <= '9') {
			buf.append((char) (ch - 44));
			return 1;
		}
		if (ch >= 'A' && ch <= 'Z') {
			buf.append((char) (ch - 51));
			return 1;
		}
		if (ch < ' ') {
			buf.append('\0');
			buf.append(ch);
			return 2;
		}
		if (ch <= '/') {
			buf.append('\1');
			buf.append((char) (ch - 33));
			return 2;
		}
		if (ch <= '@') {
			buf.append('\1');
			buf.append((char) (ch - 43));
			return 2;
		}
		if (ch <= '_') {
			buf.append('\1');
			buf.append((char) (ch - 69));
			return 2;
		}
		if (ch <= 127) {
			buf.append('\2');
			buf.append((char) (ch - 96));
			return 2;
		}
		// characters above 127: two prefix values, then the character minus 128
		buf.append("\1\u001e");
		// A character of 193 takes the two prefix values plus the single value of 'A', 3 in all.
		int len = 2;
		len += encodeChar((char) (ch - 128), buf);
		return len;
	}

	public void handleEnd(EncoderContext2 context, StringBuilder buffer) {
		// Example: 7 buffered values hold two whole triplets worth 4 codewords, with rest 1.
		int unwritten = (buffer.length() / 3) * 2;
		int rest = buffer.length() % 3;

		final int curCodewordCount = context.codewords
				.length() + unwritten;
		context.updateSymbolInfo(curCodewordCount);
		final int available = context.symbolInfo.dataCapacity - curCodewordCount;
		if (rest == 2) {
			// A zero value pads the last pair into a full triplet.
			buffer.append('\0');
			while (buffer.length() >= 3) {
				writeTriplet(context, buffer);
			}
			if (context.hasMoreCharacters()) {
				context.writeCodeword('\376');
			}
		} else if (available == 1 && rest == 1) {
			// one codeword left: step back so the last character is encoded again
			while (buffer.length() >= 3) {
				writeTriplet(context, buffer);
			}
			if (context.hasMoreCharacters()) {
				context.writeCodeword('\376');
			}
			// The leftover value is not written; pos moves back so its character is read again.
			context.pos--;
		} else if (rest == 0) {
			while (buffer.length() >= 3) {
				writeTriplet(context, buffer);
			}
			if (available > 0 || context.hasMoreCharacters()) {
				context.writeCodeword('\376');
			}
		} else {
			// rest 1 with more than one codeword free has no branch and is reported through
			// Failures.fail.
			Failures.fail("Unexpected case. Please report!");
			return;
		}
		context.newEncoding = 0;
	}

	public C40Encoder(int i) {}
}
