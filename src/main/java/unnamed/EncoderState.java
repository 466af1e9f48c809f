/*
 * Immutable step in a cost search over ways to encode a byte input. Each state holds the current
 * mode, how many bytes sit in an open binary-shift run, the running bit cost, and a chain of
 * tokens linked backwards through previous. advance, latchMode and upperShift return new states
 * that extend the chain, flushBlock closes the open run, and encode replays the chain into bits.
 */
package unnamed;

import com.google.zxing.common.BitArray;

import java.util.LinkedList;

public final class EncoderState {

  public static final EncoderState INITIAL =
      new EncoderState(Token.EMPTY, 0, 0, 0);

  public final Token node;
  public final int mode;
  public final int bytes;
  public final int bits;

  public EncoderState(Token node, int mode, int bytes, int bits) {
    this.node = node;
    this.mode = mode;
    this.bytes = bytes;
    this.bits = bits;
  }

  /**
   * Header cost of an open run: 0 with no bytes, 10 bits for 1 to 31, 20 for 32 to 62, and 21
   * above that.
   */
  public static int countBits(EncoderState state){
    if(state.bytes > 62) return 21;
    if(state.bytes > 31) return 20;
    if(state.bytes > 0) return 10;
    return 0;
  }


  public EncoderState advance(int pos) {

    int         mode          = this.mode;
    int         bits          = this.bits;
    Token node = this.node;

    // modes 4 and 2 latch to mode 0 before the byte is added
    if(mode == 4 || mode == 2) {

      int token = HighLevelEncoder.LATCH_TABLE[mode][0];
      int	len = token >> 16;
      node = new SimpleToken(node, token & 0xFFFF, len);
      bits += len;
      mode = 0;
    }

    int b;

    // Each byte costs 8 bits plus any header growth from countBits: the first byte adds 10 (0 to
    // 10), the 32nd adds 10 (10 to 20) and the 63rd adds 1 (20 to 21), giving 18, 18 and 9.
    if ( this.bytes==0 || this.bytes == 31) b =18;
    else if (this.bytes == 62 ) b = 9;
    else b = 8;

    EncoderState es = new EncoderState(node,mode,this.bytes +1 ,bits+b);

    // A run is closed once it holds 2078 bytes; pos + 1 makes it end just after the byte added
    // here.
    if(	this.bytes + 1 == 2078) {
      es =  es.flushBlock(pos+1);
    }

    return es;
  }

  public EncoderState flushBlock(int pos) {
    int bytes = this.bytes;
    Token node = this.node;

    if(bytes == 0) return this;

    // The run starts at pos - bytes; bits stays as is because advance already charged each byte.
    node = new BinaryShiftToken(node, pos - bytes, bytes);

    return new EncoderState(node, this.mode, 0, this.bits);
  }

  public int getBytes() { return bytes; }
  public int getBits() { return bits; }
  public int getMode() { return mode; }

  public Token getPrevious() { return node; }


  public boolean isCheaperThan(EncoderState other)
  {

    // High 16 bits of a table entry hold its length in bits. The open-run header difference is
    // charged on top, so this with 0 bytes against other with 5 adds 10. Ties count as cheaper.
    int bits = this.bits + ((HighLevelEncoder.LATCH_TABLE[mode][other.mode] >> 16));

    if (bytes < other.bytes) bits += countBits(other) - countBits(this);
    else if(bytes > other.bytes && other.bytes > 0 ) bits += 10;

    return bits <= other.bits;

  }

  public EncoderState latchMode(int mode,int write){
    int bits = this.bits;
    Token node = this.node;
    int ff = this.mode;

    if (mode != ff){
      int v = HighLevelEncoder.LATCH_TABLE[ff][mode];
      int _len = v >> 16;
      v &= 0xFFFF;

      node = new SimpleToken(node,v,_len);
      bits += _len;

    }

    // The written value takes 4 bits in mode 2 and 5 otherwise; the new state has no open run.
    int nf = mode == 2 ? 4 : 5;

    node = new SimpleToken(node,write,nf);

    return new EncoderState(node,mode,0,bits+nf);

  }

  public EncoderState upperShift(int mode, int write){

    int bits = this.bits;

    Token node = this.node;

    int _mode = this.mode;

    int nf = _mode == 2?4:5;

    int latch = HighLevelEncoder.SHIFT_TABLE[_mode][mode];

    node = new SimpleToken(node,latch, nf);
    node = new SimpleToken(node,write,5);

    EncoderState es = new EncoderState(node,this.mode,0,bits+nf + 5);
    return es;

  }


  public BitArray encode(byte[] input) {
    LinkedList<Token> stack = new LinkedList<Token>();
    // Flushing closes any open run first; addFirst turns the backward chain into emission order.
    for (Token c = this.flushBlock(input.length).node; c != null; c = c.previous) {
      stack.addFirst(c);
    }

    BitArray bits = new BitArray();
    for (Token c : stack) {
      c.appendTo(bits, input);
    }
    return bits;
  }

  @Override
  public String toString() {
    return String.format("%s bits=%d bytes=%d", HighLevelEncoder.MODE_NAMES[mode], bits, bytes);
  }
}
