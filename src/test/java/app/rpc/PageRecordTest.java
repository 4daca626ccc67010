package app.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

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

  private static PageRecord roundTrip(PageRecord in, boolean tuple) throws ProtocolException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    in.write(tuple ? new TupleProtocol(bytes) : new Protocol(bytes));
    PageRecord out = new PageRecord();
    ByteArrayInputStream src = new ByteArrayInputStream(bytes.toByteArray());
    out.read(tuple ? new TupleProtocol(src) : new Protocol(src));
    assertEquals("whole record consumed", 0, src.available());
    return out;
  }

  private static void assertFull(PageRecord r) {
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
    Protocol p = new Protocol(bytes);
    p.writeFieldBegin(new FieldHeader((byte) 11, (short) 42));
    p.writeString("unknown");
    p.writeFieldBegin(new FieldHeader((byte) 15, (short) 43)); // list<i32> of 2
    p.writeByte((byte) 8);
    p.writeI32(2);
    p.writeI32(1);
    p.writeI32(2);
    p.writeFieldBegin(new FieldHeader((byte) 12, (short) 44)); // nested struct
    p.writeFieldBegin(new FieldHeader((byte) 10, (short) 1));
    p.writeI32(0);
    p.writeI32(5);
    p.writeFieldStop();
    p.writeFieldBegin(new FieldHeader((byte) 8, (short) 2)); // label sent as i32
    p.writeI32(9);
    full().write(p);
    PageRecord r = new PageRecord();
    r.read(new Protocol(new ByteArrayInputStream(bytes.toByteArray())));
    assertFull(r);
  }

  @Test
  public void missingRequiredFieldsFailValidation() throws Exception {
    for (String field : new String[] {"key", "type", "hash", "path"}) {
      PageRecord r = required();
      PageRecord.class.getField(field).set(r, null);
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try {
        r.write(new Protocol(bytes));
        fail(field);
      } catch (ProtocolException e) {
        assertTrue(e.getMessage(), e.getMessage().contains("'" + field + "'"));
      }
      assertEquals("nothing written", 0, bytes.size());
    }
    // A record without a path read from the wire fails after it is consumed.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Protocol p = new Protocol(bytes);
    p.writeFieldBegin(PageRecord.FIELD_KEY);
    p.writeString("k");
    p.writeFieldBegin(PageRecord.FIELD_TYPE);
    p.writeI32(99); // no such type
    p.writeFieldStop();
    PageRecord r = new PageRecord();
    try {
      r.read(new Protocol(new ByteArrayInputStream(bytes.toByteArray())));
      fail();
    } catch (ProtocolException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("'type'"));
    }
    assertEquals("k", r.key);
    assertNull(r.type);
  }

  @Test(expected = ProtocolException.class)
  public void truncatedStreamFails() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    full().write(new TupleProtocol(bytes));
    byte[] data = bytes.toByteArray();
    new PageRecord().read(new TupleProtocol(new ByteArrayInputStream(data, 0, data.length - 1)));
  }
}
