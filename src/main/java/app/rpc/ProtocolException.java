package app.rpc;

/** A record that cannot be written or read: bad data, a missing field or a failed stream. */
public class ProtocolException extends Exception {

  public ProtocolException(final String message) {
    super(message);
  }

  public ProtocolException(final Throwable cause) {
    super(cause);
  }
}
