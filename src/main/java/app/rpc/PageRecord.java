/*
 * Holds one page entry as public fields and converts it to and from a Thrift protocol. write and
 * read hand the whole record to a scheme chosen per protocol. Every generic accessor (isSet,
 * getFieldValue, setFieldValue) switches on Field, and deepCopy, clear and compareTo are built by
 * looping over Field.values() through those accessors. Strings and the enum count as set when
 * non-null; size and offset carry boolean flags, which setSize, setOffset, setFieldValue and the
 * read hooks keep in step with the values.
 */
package app.rpc;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;

/**
 * One page entry: key, type, hash and path are required; label, size, text, extra, note and offset
 * are optional. write/read pick the tuple scheme on a TTupleProtocol and the standard one otherwise.
 */
public final class PageRecord implements TBase<PageRecord, PageRecord.Field> {

  /** The fields by their ids, in the order they are written. */
  public enum Field implements TFieldIdEnum {
    /**
     * Each id equals its ordinal plus one. fieldForId relies on this when it indexes values() by
     * id - 1, so new constants must keep ids contiguous and in order.
     */
    KEY(1, "key"), LABEL(2, "label"), SIZE(3, "size"), TEXT(4, "text"), TYPE(5, "type"),
    HASH(6, "hash"), PATH(7, "path"), EXTRA(8, "extra"), NOTE(9, "note"), OFFSET(10, "offset");

    private final short id;
    private final String name;

    Field(final int id, final String name) {
      this.id = (short) id;
      this.name = name;
    }

    @Override
    public short getThriftFieldId() {
      return id;
    }

    @Override
    public String getFieldName() {
      return name;
    }
  }

  static final TStruct STRUCT = new TStruct("PageRecord");

  /**
   * Ids and TTypes match the Field enum and the Java field types: I32 for size, type and offset
   * (the enum goes on the wire as its int value), STRING for the rest.
   */
  static final TField FIELD_KEY = new TField("key", TType.STRING, (short) 1);
  static final TField FIELD_LABEL = new TField("label", TType.STRING, (short) 2);
  static final TField FIELD_SIZE = new TField("size", TType.I32, (short) 3);
  static final TField FIELD_TEXT = new TField("text", TType.STRING, (short) 4);
  static final TField FIELD_TYPE = new TField("type", TType.I32, (short) 5);
  static final TField FIELD_HASH = new TField("hash", TType.STRING, (short) 6);
  static final TField FIELD_PATH = new TField("path", TType.STRING, (short) 7);
  static final TField FIELD_EXTRA = new TField("extra", TType.STRING, (short) 8);
  static final TField FIELD_NOTE = new TField("note", TType.STRING, (short) 9);
  static final TField FIELD_OFFSET = new TField("offset", TType.I32, (short) 10);

  /**
   * Both factories are shared by all instances; schemeFor only picks between them.
   */
  private static final SchemeFactory STANDARD = new PageRecordSchemeFactory();
  private static final SchemeFactory TUPLE = new PageRecordTupleSchemeFactory();

  /**
   * Assigning size or offset directly leaves its flag unchanged, so isSetSize and isSetOffset
   * still report false; use setSize, setOffset or setFieldValue instead.
   */
  public String key;
  public String label;
  public int size;
  public String text;
  public PageType type;
  public String hash;
  public String path;
  public String extra;
  public String note;
  public int offset;

  // The numeric fields keep their own isset flags, since 0 is a valid value.
  private boolean sizeSet;
  private boolean offsetSet;

  public void setSize(final int size) {
    this.size = size;
    this.sizeSet = true;
  }

  public void setOffset(final int offset) {
    this.offset = offset;
    this.offsetSet = true;
  }

  public boolean isSetLabel() {
    return label != null;
  }

  public boolean isSetSize() {
    return sizeSet;
  }

  public boolean isSetText() {
    return text != null;
  }

  public boolean isSetExtra() {
    return extra != null;
  }

  public boolean isSetNote() {
    return note != null;
  }

  public boolean isSetOffset() {
    return offsetSet;
  }

  // A string or enum field counts as set once it is non-null, so these read hooks have nothing to do.
  static void onKeyRead() {}

  static void onLabelRead() {}

  static void onTextRead() {}

  static void onTypeRead() {}

  static void onHashRead() {}

  static void onPathRead() {}

  static void onExtraRead() {}

  static void onNoteRead() {}

  /**
   * Unlike the static hooks, this one has state to update, so that a read value of 0 still counts
   * as present.
   */
  void onSizeRead() {
    sizeSet = true;
  }

  void onOffsetRead() {
    offsetSet = true;
  }

  /**
   * Checks only the four required fields, in the order key, type, hash, path; the first null one
   * throws, and its message embeds toString.
   */
  public void validate() throws TException {
    if (key == null) {
      throw new TProtocolException("Required field 'key' was not present! Struct: " + this);
    }
    if (type == null) {
      throw new TProtocolException("Required field 'type' was not present! Struct: " + this);
    }
    if (hash == null) {
      throw new TProtocolException("Required field 'hash' was not present! Struct: " + this);
    }
    if (path == null) {
      throw new TProtocolException("Required field 'path' was not present! Struct: " + this);
    }
  }

  @Override
  public void write(final TProtocol prot) throws TException {
    schemeFor(prot).write(prot, this);
  }

  @Override
  public void read(final TProtocol prot) throws TException {
    schemeFor(prot).read(prot, this);
  }

  private static IScheme schemeFor(final TProtocol prot) {
    // Any protocol whose scheme class is not StandardScheme gets the tuple scheme.
    return (StandardScheme.class.equals(prot.getScheme()) ? STANDARD : TUPLE).getScheme();
  }

  @Override
  public Field fieldForId(final int id) {
    // For example, id 5 gives values()[4], which is TYPE; id 0 or 11 gives null.
    return id >= 1 && id <= Field.values().length ? Field.values()[id - 1] : null;
  }

  @Override
  public boolean isSet(final Field field) {
    // getFieldValue boxes size and offset, so the result is never null; these two must be answered
    // from their flags.
    switch (field) {
      case SIZE:
        return sizeSet;
      case OFFSET:
        return offsetSet;
      default:
        return getFieldValue(field) != null;
    }
  }

  @Override
  public Object getFieldValue(final Field field) {
    // The default branch is reached only by OFFSET, since every other constant has its own case.
    switch (field) {
      case KEY:
        return key;
      case LABEL:
        return label;
      case SIZE:
        return size;
      case TEXT:
        return text;
      case TYPE:
        return type;
      case HASH:
        return hash;
      case PATH:
        return path;
      case EXTRA:
        return extra;
      case NOTE:
        return note;
      default:
        return offset;
    }
  }

  @Override
  public void setFieldValue(final Field field, final Object value) {
    switch (field) {
      case KEY:
        key = (String) value;
        break;
      case LABEL:
        label = (String) value;
        break;
      case SIZE:
        // A null value resets the number to 0 and clears its flag, so setFieldValue(SIZE, null)
        // reads back as unset, not as a set 0.
        size = value == null ? 0 : (Integer) value;
        sizeSet = value != null;
        break;
      case TEXT:
        text = (String) value;
        break;
      case TYPE:
        type = (PageType) value;
        break;
      case HASH:
        hash = (String) value;
        break;
      case PATH:
        path = (String) value;
        break;
      case EXTRA:
        extra = (String) value;
        break;
      case NOTE:
        note = (String) value;
        break;
      default:
        offset = value == null ? 0 : (Integer) value;
        offsetSet = value != null;
        break;
    }
  }

  @Override
  public PageRecord deepCopy() {
    // Only set fields are copied, so unset numbers stay unset in the copy. Strings and the enum
    // are copied as references.
    final PageRecord copy = new PageRecord();
    for (final Field field : Field.values()) {
      if (isSet(field)) {
        copy.setFieldValue(field, getFieldValue(field));
      }
    }
    return copy;
  }

  @Override
  public void clear() {
    // Through setFieldValue with null, the strings and the type become null, and size and offset
    // become 0 with their flags cleared.
    for (final Field field : Field.values()) {
      setFieldValue(field, null);
    }
  }

  // Field by field in id order: an unset field sorts before a set one, set values by their order.
  @Override
  public int compareTo(final PageRecord other) {
    for (final Field field : Field.values()) {
      // For example, if keys are equal and only this record has a label, comparing at LABEL gives
      // Boolean.compare(false, true) = -1 on the other side, so the record without a label sorts
      // first.
      int result = Boolean.compare(isSet(field), other.isSet(field));
      if (result == 0 && isSet(field)) {
        // Strings compare lexicographically and PageType by declaration order, so a PHOTO record
        // sorts before an ALBUM one when all earlier fields are equal.
        result = TBaseHelper.compareTo(getFieldValue(field), other.getFieldValue(field));
      }
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }

  @Override
  public String toString() {
    // Numbers print as "unset" when their flag is false, which keeps an unset 0 apart from a real
    // 0.
    return "PageRecord(key:" + key + ", label:" + label + ", size:" + (sizeSet ? size : "unset")
        + ", text:" + text + ", type:" + type + ", hash:" + hash + ", path:" + path + ", extra:"
        + extra + ", note:" + note + ", offset:" + (offsetSet ? offset : "unset") + ")";
  }
}
