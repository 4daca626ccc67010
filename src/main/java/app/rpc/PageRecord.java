package app.rpc;

/**
 * One page entry: key, type, hash and path are required; label, size, text, extra, note and offset
 * are optional. write/read pick the tuple scheme on a TupleProtocol and the standard one otherwise.
 */
public final class PageRecord implements Struct {

  static final FieldHeader FIELD_KEY = new FieldHeader((byte) 11, (short) 1);
  static final FieldHeader FIELD_LABEL = new FieldHeader((byte) 11, (short) 2);
  static final FieldHeader FIELD_SIZE = new FieldHeader((byte) 8, (short) 3);
  static final FieldHeader FIELD_TEXT = new FieldHeader((byte) 11, (short) 4);
  static final FieldHeader FIELD_TYPE = new FieldHeader((byte) 8, (short) 5);
  static final FieldHeader FIELD_HASH = new FieldHeader((byte) 11, (short) 6);
  static final FieldHeader FIELD_PATH = new FieldHeader((byte) 11, (short) 7);
  static final FieldHeader FIELD_EXTRA = new FieldHeader((byte) 11, (short) 8);
  static final FieldHeader FIELD_NOTE = new FieldHeader((byte) 11, (short) 9);
  static final FieldHeader FIELD_OFFSET = new FieldHeader((byte) 8, (short) 10);

  private static final SchemeFactory STANDARD = new PageRecordSchemeFactory((byte) 0);
  private static final SchemeFactory TUPLE = new PageRecordTupleSchemeFactory((byte) 0);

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

  void onSizeRead() {
    sizeSet = true;
  }

  void onOffsetRead() {
    offsetSet = true;
  }

  public void validate() throws ProtocolException {
    if (key == null) {
      throw new ProtocolException("Required field 'key' was not present! Struct: " + this);
    }
    if (type == null) {
      throw new ProtocolException("Required field 'type' was not present! Struct: " + this);
    }
    if (hash == null) {
      throw new ProtocolException("Required field 'hash' was not present! Struct: " + this);
    }
    if (path == null) {
      throw new ProtocolException("Required field 'path' was not present! Struct: " + this);
    }
  }

  public void write(final Protocol prot) throws ProtocolException {
    schemeFor(prot).write(prot, this);
  }

  public void read(final Protocol prot) throws ProtocolException {
    schemeFor(prot).read(prot, this);
  }

  private static Scheme schemeFor(final Protocol prot) {
    return (prot instanceof TupleProtocol ? TUPLE : STANDARD).getScheme();
  }

  @Override
  public String toString() {
    return "PageRecord(key:" + key + ", label:" + label + ", size:" + (sizeSet ? size : "unset")
        + ", text:" + text + ", type:" + type + ", hash:" + hash + ", path:" + path + ", extra:"
        + extra + ", note:" + note + ", offset:" + (offsetSet ? offset : "unset") + ")";
  }
}
