package app.rpc;

/** One encoding of a record on a protocol. */
interface Scheme {

  void write(Protocol prot, Struct struct) throws ProtocolException;

  void read(Protocol prot, Struct struct) throws ProtocolException;
}
