/*
 * Round-trips the Thrift struct PageRecord through the binary protocol (standard scheme) and the
 * tuple protocol, and checks that values and isSet flags survive. The required fields are key,
 * type, hash and path, and the optional ones are label, size, text, extra, note and offset.
 * Further tests feed the reader unknown field ids, wrong wire types and nested structs, check that
 * a missing required field fails on write before any byte is written and on read after the fields
 * are consumed, and check that a cut-off stream throws.
 */
package app.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TIOStreamTransport;
import org.junit.Test;

public class PageRecordTest {

  private static PageRecord required() {
    PageRecord r = new PageRecord();
    r.key = "k1";
    r.type = PageType.ALBUM;
    r.hash = "h";
    r.path = "/sdcard/a.jpg";
    return r;
  }

  /**
   * Size 0 equals the default value, and offset is negative, so only the isSet flags tell them
   * apart from unset fields. The text is non-ASCII, which exercises multi-byte UTF-8.
   */
  private static PageRecord full() {
    PageRecord r = required();
    r.label = "Label";
    r.setSize(0);
    r.text = "текст";
    r.extra = "x";
    r.note = "n";
    r.setOffset(-7);
    return r;
  }

  /**
   * The tuple protocol writes required fields without ids and marks optional fields with a bitset,
   * so both schemes need their own round trip.
   */
  private static TProtocol writer(OutputStream out, boolean tuple) throws TException {
    TIOStreamTransport transport = new TIOStreamTransport(out);
    return tuple ? new TTupleProtocol(transport) : new TBinaryProtocol(transport);
  }

  private static TProtocol reader(InputStream in, boolean tuple) throws TException {
    TIOStreamTransport transport = new TIOStreamTransport(in);
    return tuple ? new TTupleProtocol(transport) : new TBinaryProtocol(transport);
  }

  private static PageRecord roundTrip(PageRecord in, boolean tuple) throws TException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    in.write(writer(bytes, tuple));
    PageRecord out = new PageRecord();
    ByteArrayInputStream src = new ByteArrayInputStream(bytes.toByteArray());
    out.read(reader(src, tuple));
    // No bytes left over shows that read consumed exactly what write produced.
    assertEquals("whole record consumed", 0, src.available());
    return out;
  }

  private static void assertFull(PageRecord r) {
    // toString compares all values at once; the size and offset flags are checked separately
    // because a primitive value alone cannot show whether it was set.
    assertEquals(full().toString(), r.toString());
    assertTrue(r.isSetSize());
    assertTrue(r.isSetOffset());
  }

  private static void assertOnlyRequired(PageRecord r) {
    assertEquals(required().toString(), r.toString());
    assertFalse(r.isSetLabel() || r.isSetSize() || r.isSetText() || r.isSetExtra()
        || r.isSetNote() || r.isSetOffset());
  }

  @Test
  public void standardSchemeRoundTrip() throws Exception {
    assertFull(roundTrip(full(), false));
    assertOnlyRequired(roundTrip(required(), false));
  }

  @Test
  public void tupleSchemeRoundTrip() throws Exception {
    assertFull(roundTrip(full(), true));
    assertOnlyRequired(roundTrip(required(), true));
  }

  @Test
  public void standardSchemeSkipsUnknownFieldsAndWrongTypes() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    TProtocol p = writer(bytes, false);
    // The binary protocol writes only the type byte and the id for a field header, so the empty
    // name does not matter. Id 42 is unknown to PageRecord.
    p.writeFieldBegin(new TField("", TType.STRING, (short) 42));
    p.writeString("unknown");
    // The list header is written by hand as the element type byte followed by an i32 count, which
    // is the binary protocol's list format.
    p.writeFieldBegin(new TField("", TType.LIST, (short) 43)); // list<i32> of 2
    p.writeByte(TType.I32);
    p.writeI32(2);
    p.writeI32(1);
    p.writeI32(2);
    // A nested struct with its own field stop, so skipping it has to recurse instead of stopping
    // at the inner stop.
    p.writeFieldBegin(new TField("", TType.STRUCT, (short) 44)); // nested struct
    p.writeFieldBegin(new TField("", TType.I64, (short) 1));
    p.writeI64(5);
    p.writeFieldStop();
    // The reader must skip by wire type: the value 9 is dropped and the real label from full() is
    // kept.
    p.writeFieldBegin(new TField("", TType.I32, (short) 2)); // label sent as i32
    p.writeI32(9);
    // The binary protocol's writeStructBegin writes nothing, so full()'s fields continue the same
    // field list, and its field stop ends the whole record.
    full().write(p);
    PageRecord r = new PageRecord();
    r.read(reader(new ByteArrayInputStream(bytes.toByteArray()), false));
    assertFull(r);
  }

  @Test
  public void missingRequiredFieldsFailValidation() throws Exception {
    for (String field : new String[] {"key", "type", "hash", "path"}) {
      PageRecord r = required();
      // Each required field is set to null in turn through reflection on the public field.
      PageRecord.class.getField(field).set(r, null);
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try {
        r.write(writer(bytes, false));
        fail(field);
      } catch (TProtocolException e) {
        assertTrue(e.getMessage(), e.getMessage().contains("'" + field + "'"));
      }
      // Validation runs before any byte is written, so a failed write leaves the stream empty.
      assertEquals("nothing written", 0, bytes.size());
    }
    // A record without a path read from the wire fails after it is consumed.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    TProtocol p = writer(bytes, false);
    p.writeFieldBegin(PageRecord.FIELD_KEY);
    p.writeString("k");
    p.writeFieldBegin(PageRecord.FIELD_TYPE);
    // key is present, so the failure the reader names is 'type'. The value 99 maps to no PageType,
    // which leaves type null.
    p.writeI32(99); // no such type
    p.writeFieldStop();
    PageRecord r = new PageRecord();
    try {
      r.read(reader(new ByteArrayInputStream(bytes.toByteArray()), false));
      fail();
    } catch (TProtocolException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("'type'"));
    }
    // Fields read before validation fails stay on the object.
    assertEquals("k", r.key);
    assertNull(r.type);
  }

  @Test(expected = TException.class)
  public void truncatedStreamFails() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    full().write(writer(bytes, true));
    byte[] data = bytes.toByteArray();
    // The last byte is dropped, so the tuple reader runs out of input mid-record and throws, a
    // TTransportException being a TException.
    new PageRecord().read(reader(new ByteArrayInputStream(data, 0, data.length - 1), true));
  }
}
