/*
 * Receives the result code and output object of a finished render.
 */
package us.renbenix.edit.sdk.core.render2;

public interface ResultListener {

    void onResult(int result, Object output);
}
