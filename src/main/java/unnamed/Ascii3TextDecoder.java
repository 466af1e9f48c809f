/*
 * Encodes characters into values 0–39 that are written three at a time; setListener drives the
 * loop and handleEnd finishes it. Each character gives one value: '\r' 0, '*' 1, '>' 2, space 3,
 * digits 4–13 and capital letters 14–39, and anything else goes to EncodingUtil.illegalCharacter.
 * Each time three values are buffered, writeTriplet emits them and lookAheadTest runs on the rest
 * of the message. Any result other than 3 sets newEncoding to 0 and ends the loop.
 */
package unnamed;

public final class Ascii3TextDecoder extends TripletEncoder {
    public Ascii3TextDecoder() {
        super(0);
    }

    public Ascii3TextDecoder(int i) {
        super(0);
    }

    @Override
    public final int getState() {
        // This is the value lookAheadTest must return for setListener to keep encoding in this
        // mode.
        return 3;
    }

    @Override
    public final int encodeChar(char c, StringBuilder sb) {
        char c2;
        if (c == '\r') {
            c2 = 0;
        } else {
            if (c != ' ') {
                if (c != '*') {
                    if (c != '>') {
                        if (c >= '0' && c <= '9') {
                            // '0' (48) minus 44 gives 4, so the digits take values 4–13.
                            c2 = (char) (c - 44);
                        } else if (c >= 'A' && c <= 'Z') {
                            // 'A' (65) minus '3' (51) gives 14, so the letters take 14–39, after
                            // the digits.
                            c2 = (char) (c - '3');
                        } else {
                            EncodingUtil.illegalCharacter(c);
                            throw null;
                        }
                    } else {
                        c2 = 2;
                    }
                } else {
                    c2 = 1;
                }
            } else {
                c2 = 3;
            }
        }
        sb.append(c2);
        // Every accepted character produces exactly one value.
        return 1;
    }

    @Override
    public final void setListener(EncoderContext2 encoderContext2) {
        StringBuilder sb = new StringBuilder();
        while (encoderContext2.hasMoreCharacters()) {
            char cD = encoderContext2.getCurrentChar();
            encoderContext2.pos++;
            encodeChar(cD, sb);
            // Checked after every value, so a triplet is written as soon as three values are
            // buffered.
            if (sb.length() % 3 == 0) {
                TripletEncoder.writeTriplet(encoderContext2, sb);
                int iO = EncodingUtil.lookAheadTest(encoderContext2.message, encoderContext2.pos, 3);
                if (iO != 3) {
                    encoderContext2.newEncoding = 0;
                    break;
                }
            }
        }
        handleEnd(encoderContext2, sb);
    }

    @Override
    public final void handleEnd(EncoderContext2 encoderContext2, StringBuilder sb) {
        encoderContext2.updateSymbolInfo();
        int i = encoderContext2.symbolInfo.dataCapacity - encoderContext2.codewords.length();
        int length = sb.length();
        // pos moves back by the length of sb, so characters whose values are still in sb are read
        // again from there.
        encoderContext2.pos -= length;
        // Codeword 254 is written unless at most one character and at most one free codeword
        // remain and the two counts are equal; e.g. 1 remaining and 1 free skips it, while 0
        // remaining and 1 free writes it.
        if (encoderContext2.getRemainingCharacters() > 1 || i > 1 || encoderContext2.getRemainingCharacters() != i) {
            encoderContext2.writeCodeword((char) 254);
        }
        // A negative value is replaced with 0, so newEncoding is never negative after this.
        if (encoderContext2.newEncoding < 0) {
            encoderContext2.newEncoding = 0;
        }
    }
}
