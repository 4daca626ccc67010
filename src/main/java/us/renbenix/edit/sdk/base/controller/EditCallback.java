/*
 * Callback pair that reports whether an edit step finished or failed.
 */
package us.renbenix.edit.sdk.base.controller;

public interface EditCallback {

    void onComplete();

    void onFailed();
}
