/*
 * Hands Thrift a new standard field-tagged scheme for PageRecord on every getScheme call.
 */
package app.rpc;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

final class PageRecordSchemeFactory implements SchemeFactory {

  PageRecordSchemeFactory() {}

  @Override
  public final IScheme getScheme() {
    return new PageRecordStandardScheme();
  }
}
