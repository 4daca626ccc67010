package app.rpc;

/**
 * Hands out a new standard scheme per call; no instance is shared.
 */
final class PageRecordSchemeFactory implements SchemeFactory {

  private PageRecordSchemeFactory() {}

  // Package-private entry point; the byte argument is unused.
  PageRecordSchemeFactory(final byte b) {
    this();
  }

  @Override
  public final Scheme getScheme() {
    // The byte only selects the package-private constructor.
    return new PageRecordStandardScheme((byte) 0);
  }
}
