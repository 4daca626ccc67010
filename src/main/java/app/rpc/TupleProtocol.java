package app.rpc;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.BitSet;

/** The binary protocol plus bit sets, packed eight bits a byte, lowest bits first. */
public class TupleProtocol extends Protocol {

  public TupleProtocol(final OutputStream out) {
    super(out);
  }

  public TupleProtocol(final InputStream in) {
    super(in);
  }

  public void writeBitSet(final BitSet bits, final int count) throws ProtocolException {
    for (int i = 0; i < (count + 7) / 8; i++) {
      int b = 0;
      for (int j = 0; j < 8 && i * 8 + j < count; j++) {
        if (bits.get(i * 8 + j)) {
          b |= 1 << j;
        }
      }
      writeByte((byte) b);
    }
  }

  public BitSet readBitSet(final int count) throws ProtocolException {
    final BitSet bits = new BitSet(count);
    for (int i = 0; i < (count + 7) / 8; i++) {
      final int b = readByte();
      for (int j = 0; j < 8 && i * 8 + j < count; j++) {
        if ((b & (1 << j)) != 0) {
          bits.set(i * 8 + j);
        }
      }
    }
    return bits;
  }
}
