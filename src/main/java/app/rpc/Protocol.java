package app.rpc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Binary protocol over a stream: big-endian numbers, strings as i32 length plus UTF-8 bytes, a
 * field header as type byte plus i16 id, and a type-0 byte closing a struct.
 */
public class Protocol {

  private final DataInputStream in;
  private final DataOutputStream out;

  public Protocol(final OutputStream out) {
    this.in = null;
    this.out = new DataOutputStream(out);
  }

  public Protocol(final InputStream in) {
    this.in = new DataInputStream(in);
    this.out = null;
  }

  public void writeStructBegin() {}

  public void writeStructEnd() {}

  void writeFieldBegin(final FieldHeader header) throws ProtocolException {
    writeByte(header.type);
    writeI16(header.id);
  }

  public void writeFieldStop() throws ProtocolException {
    writeByte((byte) 0);
  }

  public void writeByte(final byte b) throws ProtocolException {
    try {
      out.writeByte(b);
    } catch (final IOException e) {
      throw new ProtocolException(e);
    }
  }

  public void writeI16(final short s) throws ProtocolException {
    try {
      out.writeShort(s);
    } catch (final IOException e) {
      throw new ProtocolException(e);
    }
  }

  public void writeI32(final int i) throws ProtocolException {
    try {
      out.writeInt(i);
    } catch (final IOException e) {
      throw new ProtocolException(e);
    }
  }

  public void writeString(final String s) throws ProtocolException {
    final byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
    writeI32(bytes.length);
    try {
      out.write(bytes);
    } catch (final IOException e) {
      throw new ProtocolException(e);
    }
  }

  public void readStructBegin() {}

  public void readStructEnd() {}

  FieldHeader readFieldBegin() throws ProtocolException {
    final byte type = readByte();
    return new FieldHeader(type, type == 0 ? 0 : readI16());
  }

  public byte readByte() throws ProtocolException {
    try {
      return in.readByte();
    } catch (final IOException e) {
      throw new ProtocolException(e);
    }
  }

  public short readI16() throws ProtocolException {
    try {
      return in.readShort();
    } catch (final IOException e) {
      throw new ProtocolException(e);
    }
  }

  public int readI32() throws ProtocolException {
    try {
      return in.readInt();
    } catch (final IOException e) {
      throw new ProtocolException(e);
    }
  }

  public String readString() throws ProtocolException {
    final int length = readI32();
    if (length < 0) {
      throw new ProtocolException("Negative string length " + length);
    }
    try {
      final byte[] bytes = new byte[length];
      in.readFully(bytes);
      return new String(bytes, StandardCharsets.UTF_8);
    } catch (final IOException e) {
      throw new ProtocolException(e);
    }
  }
}
