package app.rpc;

/**
 * Each call yields a fresh tuple scheme instance.
 */
final class PageRecordTupleSchemeFactory implements SchemeFactory {

  private PageRecordTupleSchemeFactory() {}

  // Package-private entry point; the byte argument is unused.
  PageRecordTupleSchemeFactory(final byte b) {
    this();
  }

  @Override
  public final Scheme getScheme() {
    // The byte argument only reaches the package-private constructor.
    return new PageRecordTupleScheme((byte) 0);
  }
}
