/*
 * Encodes PageRecord in Thrift's compact tuple layout, which carries no field ids or types, so
 * write and read must agree on the exact order. Key, type, hash and path always come first. A
 * six-bit mask follows, marking which optional fields are present, and then those fields appear in
 * mask order.
 */
package app.rpc;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

import java.util.BitSet;

final class PageRecordTupleScheme extends TupleScheme {

  PageRecordTupleScheme() {}

  @Override
  public final void write(final TProtocol prot, final TBase struct_) throws TException {
    final PageRecord struct = (PageRecord) struct_;
    // Both methods cast the protocol to TTupleProtocol, so only a tuple protocol can be passed in.
    final TTupleProtocol oprot = (TTupleProtocol) prot;
    oprot.writeString(struct.key);
    // Nothing here checks for null, so type must be set before writing or the getValue call
    // throws.
    oprot.writeI32(struct.type.getValue());
    oprot.writeString(struct.hash);
    oprot.writeString(struct.path);
    // Bits 0 to 5 stand for label, size, text, extra, note and offset. For example, with only
    // label and offset set, bits 0 and 5 are on, and the label string and then the offset int
    // follow the mask.
    final BitSet optionals = new BitSet();
    if (struct.isSetLabel()) {
      optionals.set(0);
    }
    if (struct.isSetSize()) {
      optionals.set(1);
    }
    if (struct.isSetText()) {
      optionals.set(2);
    }
    if (struct.isSetExtra()) {
      optionals.set(3);
    }
    if (struct.isSetNote()) {
      optionals.set(4);
    }
    if (struct.isSetOffset()) {
      optionals.set(5);
    }
    oprot.writeBitSet(optionals, 6);
    if (struct.isSetLabel()) {
      oprot.writeString(struct.label);
    }
    if (struct.isSetSize()) {
      oprot.writeI32(struct.size);
    }
    if (struct.isSetText()) {
      oprot.writeString(struct.text);
    }
    if (struct.isSetExtra()) {
      oprot.writeString(struct.extra);
    }
    if (struct.isSetNote()) {
      oprot.writeString(struct.note);
    }
    if (struct.isSetOffset()) {
      oprot.writeI32(struct.offset);
    }
  }

  @Override
  public final void read(final TProtocol prot, final TBase struct_) throws TException {
    final PageRecord struct = (PageRecord) struct_;
    final TTupleProtocol iprot = (TTupleProtocol) prot;
    struct.key = iprot.readString();
    PageRecord.onKeyRead();
    struct.type = EnumLookup.fromValue(iprot.readI32());
    PageRecord.onTypeRead();
    struct.hash = iprot.readString();
    PageRecord.onHashRead();
    struct.path = iprot.readString();
    PageRecord.onPathRead();
    // The width of 6 must match the write side; a changed count or bit order misreads every later
    // value.
    final BitSet incoming = iprot.readBitSet(6);
    if (incoming.get(0)) {
      struct.label = iprot.readString();
      PageRecord.onLabelRead();
    } // if
    if (incoming.get(1)) {
      struct.size = iprot.readI32();
      struct.onSizeRead();
    } // if
    if (incoming.get(2)) {
      struct.text = iprot.readString();
      PageRecord.onTextRead();
    } // if
    if (incoming.get(3)) {
      struct.extra = iprot.readString();
      PageRecord.onExtraRead();
    } // if
    if (incoming.get(4)) {
      struct.note = iprot.readString();
      PageRecord.onNoteRead();
    } // if
    if (incoming.get(5)) {
      struct.offset = iprot.readI32();
      struct.onOffsetRead();
    } // if
  }
}
