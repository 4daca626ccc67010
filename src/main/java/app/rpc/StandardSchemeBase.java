package app.rpc;

/** Field-tagged schemes: every field carries its header. */
abstract class StandardSchemeBase implements Scheme {
}
