/*
 * Serializes and deserializes PageRecord in Thrift's tagged field layout, where each value is
 * preceded by a header holding its id and type. The writer validates the record, writes the
 * present fields in id order from 1 to 10 and ends with a stop marker. The reader loops over
 * headers in whatever order they arrive, fills the matching fields and validates afterwards.
 * Because every value carries its id, the reader skips ids it does not know, and fields absent
 * from the stream stay untouched.
 */
package app.rpc;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.StandardScheme;

final class PageRecordStandardScheme extends StandardScheme {

  PageRecordStandardScheme() {}

  @Override
  public final void write(final TProtocol oprot, final TBase struct_) throws TException {
    final PageRecord struct = (PageRecord) struct_;
    // Validation comes before writeStructBegin, so if it throws, nothing has been written to the
    // protocol yet.
    struct.validate();

    oprot.writeStructBegin(PageRecord.STRUCT);
    // Key, type, hash and path are written whenever they are non-null. The other string fields
    // also need their isSet flag. The two int fields depend on isSet alone, because a primitive
    // cannot be null.
    if (null != struct.key) {
      oprot.writeFieldBegin(PageRecord.FIELD_KEY);
      oprot.writeString(struct.key);
    }
    if (null != struct.label && struct.isSetLabel()) {
      oprot.writeFieldBegin(PageRecord.FIELD_LABEL);
      oprot.writeString(struct.label);
    }
    if (struct.isSetSize()) {
      oprot.writeFieldBegin(PageRecord.FIELD_SIZE);
      oprot.writeI32(struct.size);
    }
    if (null != struct.text && struct.isSetText()) {
      oprot.writeFieldBegin(PageRecord.FIELD_TEXT);
      oprot.writeString(struct.text);
    }
    if (null != struct.type) {
      oprot.writeFieldBegin(PageRecord.FIELD_TYPE);
      // The enum goes on the wire as its integer value, which the reader maps back through
      // EnumLookup.fromValue.
      oprot.writeI32(struct.type.getValue());
    }
    if (null != struct.hash) {
      oprot.writeFieldBegin(PageRecord.FIELD_HASH);
      oprot.writeString(struct.hash);
    }
    if (null != struct.path) {
      oprot.writeFieldBegin(PageRecord.FIELD_PATH);
      oprot.writeString(struct.path);
    }
    if (null != struct.extra && struct.isSetExtra()) {
      oprot.writeFieldBegin(PageRecord.FIELD_EXTRA);
      oprot.writeString(struct.extra);
    }
    if (null != struct.note && struct.isSetNote()) {
      oprot.writeFieldBegin(PageRecord.FIELD_NOTE);
      oprot.writeString(struct.note);
    }
    if (struct.isSetOffset()) {
      oprot.writeFieldBegin(PageRecord.FIELD_OFFSET);
      oprot.writeI32(struct.offset);
    }
    // This stop marker is what ends the reader's loop on the receiving side.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public final void read(final TProtocol iprot, final TBase struct_) throws TException {
    final PageRecord struct = (PageRecord) struct_;

    iprot.readStructBegin();
    // Field type 0 ends the struct; 11 marks a string field, 8 an i32 field.
    while (true) {
      final TField header = iprot.readFieldBegin();
      if (TType.STOP == header.type) {
        break;
      } // if
      // Each case accepts a value only when both the id and the wire type match. For example, an
      // id-3 field sent as a string is skipped rather than read as the size.
      switch (header.id) {
        case 1: // KEY
          if (TType.STRING == header.type) {
            struct.key = iprot.readString();
            PageRecord.onKeyRead();
          } else {
            TProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 2: // LABEL
          if (TType.STRING == header.type) {
            struct.label = iprot.readString();
            PageRecord.onLabelRead();
          } else {
            TProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 3: // SIZE
          if (TType.I32 == header.type) {
            struct.size = iprot.readI32();
            // Size and offset call their hook on the instance, while the other fields call theirs
            // on the class.
            struct.onSizeRead();
          } else {
            TProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 4: // TEXT
          if (TType.STRING == header.type) {
            struct.text = iprot.readString();
            PageRecord.onTextRead();
          } else {
            TProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 5: // TYPE
          if (TType.I32 == header.type) {
            struct.type = EnumLookup.fromValue(iprot.readI32());
            PageRecord.onTypeRead();
          } else {
            TProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 6: // HASH
          if (TType.STRING == header.type) {
            struct.hash = iprot.readString();
            PageRecord.onHashRead();
          } else {
            TProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 7: // PATH
          if (TType.STRING == header.type) {
            struct.path = iprot.readString();
            PageRecord.onPathRead();
          } else {
            TProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 8: // EXTRA
          if (TType.STRING == header.type) {
            struct.extra = iprot.readString();
            PageRecord.onExtraRead();
          } else {
            TProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 9: // NOTE
          if (TType.STRING == header.type) {
            struct.note = iprot.readString();
            PageRecord.onNoteRead();
          } else {
            TProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 10: // OFFSET
          if (TType.I32 == header.type) {
            struct.offset = iprot.readI32();
            struct.onOffsetRead();
          } else {
            TProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        default:
          // Unknown ids are skipped whole according to their type, which keeps the stream aligned
          // on the next header.
          TProtocolUtil.skip(iprot, header.type);
          break;
      } // switch
    } // while
    iprot.readStructEnd();

    // Validation runs only after all fields are in, so it sees the record as the sender left it.
    struct.validate();
  }
}
