package app.rpc;

/** Positional schemes: fields in a fixed order, optional ones behind a bit set. */
abstract class TupleSchemeBase implements Scheme {
}
