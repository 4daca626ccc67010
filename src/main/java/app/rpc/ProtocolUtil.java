package app.rpc;

final class ProtocolUtil {

  private ProtocolUtil() {}

  /** Reads past one value of the given wire type, nested structs and containers included. */
  static void skip(final Protocol prot, final byte type) throws ProtocolException {
    switch (type) {
      case 2: // BOOL
      case 3: // BYTE
        prot.readByte();
        break;
      case 6: // I16
        prot.readI16();
        break;
      case 8: // I32
        prot.readI32();
        break;
      case 4: // DOUBLE
      case 10: // I64
        prot.readI32();
        prot.readI32();
        break;
      case 11: // STRING
        prot.readString();
        break;
      case 12: // STRUCT
        prot.readStructBegin();
        for (FieldHeader header = prot.readFieldBegin(); header.type != 0;
            header = prot.readFieldBegin()) {
          skip(prot, header.type);
        }
        prot.readStructEnd();
        break;
      case 13: { // MAP
        final byte keyType = prot.readByte();
        final byte valueType = prot.readByte();
        for (int i = prot.readI32(); i > 0; i--) {
          skip(prot, keyType);
          skip(prot, valueType);
        }
        break;
      }
      case 14: // SET
      case 15: { // LIST
        final byte elemType = prot.readByte();
        for (int i = prot.readI32(); i > 0; i--) {
          skip(prot, elemType);
        }
        break;
      }
      default:
        throw new ProtocolException("Unknown field type " + type);
    }
  }
}
