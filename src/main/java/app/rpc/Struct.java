package app.rpc;

/** Marker for records that a Scheme writes and reads. */
interface Struct {
}
