package app.rpc;

/** Maps a wire value back to its PageType; null for a value no type has. */
final class EnumLookup {

  private EnumLookup() {}

  /**
   * Linear scan over the types; a value none of them has returns null.
   */
  static PageType fromValue(final int value) {
    for (final PageType type : PageType.values()) {
      if (type.getValue() == value) {
        return type;
      }
    }
    return null;
  }
}
