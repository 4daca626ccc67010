package app.rpc;

/** Wire type and id that precede a field in the standard scheme; type 0 ends a struct. */
final class FieldHeader {

  final byte type;
  final short id;

  FieldHeader(final byte type, final short id) {
    this.type = type;
    this.id = id;
  }
}
