/*
 * Hands Thrift a new tuple scheme for PageRecord on every getScheme call.
 */
package app.rpc;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

final class PageRecordTupleSchemeFactory implements SchemeFactory {

  PageRecordTupleSchemeFactory() {}

  @Override
  public final IScheme getScheme() {
    return new PageRecordTupleScheme();
  }
}
