package app.rpc;

/** Kind of a PageRecord; the value is what goes on the wire. */
public enum PageType {
  PHOTO(1),
  ALBUM(2),
  FOLDER(3);

  /**
   * EnumLookup.fromValue returns the first type with a value, so values must stay distinct.
   */
  private final int value;

  PageType(final int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
