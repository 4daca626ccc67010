package app.rpc;

/**
 * Standard field-tagged encoding of PageRecord: each present field is written with its header, so
 * readers can skip unknown ids and fields may arrive in any order.
 */
final class PageRecordStandardScheme extends StandardSchemeBase {

  private PageRecordStandardScheme() {}

  // Package-private entry point; the byte argument is unused.
  PageRecordStandardScheme(final byte b) {
    this();
  }

  @Override
  public final void write(final Protocol oprot, final Struct struct_) throws ProtocolException {
    final PageRecord struct = (PageRecord) struct_;
    // Validation runs before any bytes are written, so a failing record leaves nothing
    // half-written on the protocol.
    struct.validate();

    oprot.writeStructBegin();
    // key, type, hash and path are written whenever non-null, without an isSet check; the other
    // fields also need their isSet flag.
    if (null != struct.key) {
      oprot.writeFieldBegin(PageRecord.FIELD_KEY);
      oprot.writeString(struct.key);
    }
    if (null != struct.label && struct.isSetLabel()) {
      oprot.writeFieldBegin(PageRecord.FIELD_LABEL);
      oprot.writeString(struct.label);
    }
    // Numeric fields cannot be null, so only the isSet flag decides whether size is sent.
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
    // The stop marker is required: the reader loops until it sees field type 0.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public final void read(final Protocol iprot, final Struct struct_) throws ProtocolException {
    final PageRecord struct = (PageRecord) struct_;

    iprot.readStructBegin();
    // Field type 0 ends the struct; 11 marks a string field, 8 an i32 field.
    while (true) {
      // Fields are matched by id, not position; an id seen twice simply overwrites the earlier
      // value.
      final FieldHeader header = iprot.readFieldBegin();
      if (0 == header.type) {
        break;
      } // if
      switch (header.id) {
        case 1: // KEY
          // A known id with an unexpected wire type is skipped rather than failing, so the stream
          // stays aligned.
          if (11 == header.type) {
            struct.key = iprot.readString();
            PageRecord.onKeyRead();
          } else {
            ProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 2: // LABEL
          if (11 == header.type) {
            struct.label = iprot.readString();
            PageRecord.onLabelRead();
          } else {
            ProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 3: // SIZE
          if (8 == header.type) {
            struct.size = iprot.readI32();
            // size and offset use instance callbacks, while the string and enum fields use static
            // ones.
            struct.onSizeRead();
          } else {
            ProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 4: // TEXT
          if (11 == header.type) {
            struct.text = iprot.readString();
            PageRecord.onTextRead();
          } else {
            ProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 5: // TYPE
          if (8 == header.type) {
            struct.type = EnumLookup.fromValue(iprot.readI32());
            PageRecord.onTypeRead();
          } else {
            ProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 6: // HASH
          if (11 == header.type) {
            struct.hash = iprot.readString();
            PageRecord.onHashRead();
          } else {
            ProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 7: // PATH
          if (11 == header.type) {
            struct.path = iprot.readString();
            PageRecord.onPathRead();
          } else {
            ProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 8: // EXTRA
          if (11 == header.type) {
            struct.extra = iprot.readString();
            PageRecord.onExtraRead();
          } else {
            ProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 9: // NOTE
          if (11 == header.type) {
            struct.note = iprot.readString();
            PageRecord.onNoteRead();
          } else {
            ProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        case 10: // OFFSET
          if (8 == header.type) {
            struct.offset = iprot.readI32();
            struct.onOffsetRead();
          } else {
            ProtocolUtil.skip(iprot, header.type);
          } // else
          break;
        // Unknown field ids are skipped, so records written with extra fields still read.
        default:
          ProtocolUtil.skip(iprot, header.type);
          break;
      } // switch
    } // while
    iprot.readStructEnd();

    // Validation happens only after the whole struct is consumed, so a failure leaves the stream
    // positioned past this record.
    struct.validate();
  }
}
