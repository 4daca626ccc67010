/*
 * Receives the renderer events fired while PGEditCoreAPI.installEffects runs for
 * PGEditSDK.startEdit. It shows a progress dialog and then either starts the edit or drops the
 * pending request. It reads and clears the package-private request fields of the SDK it was built
 * with, so onRendered must come before a non-zero onProgress, because that call dismisses the
 * dialog onRendered created.
 */
package us.renbenix.edit.sdk.base;

import us.renbenix.edit.sdk.base.tool.EditToolType;
import us.renbenix.edit.sdk.base.utils.RendererListener;

public final class EffectInstallCallback implements RendererListener {
    PGEditSDK sdk;

    /**
     * Leaves sdk null; both callbacks dereference sdk, so only the package-private constructor
     * gives a usable callback.
     */
    public EffectInstallCallback() {

    }

    EffectInstallCallback(PGEditSDK editSdk) {
        this.sdk = editSdk;
    }

    private static void checkNotEmpty(String string) {
        if (string != null) {
            string.equals("");
        }
    }

    private static void prefixGroupKeys(EditToolType toolType, String[] groupKeys) {
        if (groupKeys != null) {
            String[] prefixedKeys = new String[groupKeys.length];
            for (int i = 0; i < prefixedKeys.length; i++) {
                prefixedKeys[i] = toolType.name() + "_" + groupKeys[i];
            }
        }
    }

    private static void emptyStep1() {
    }

    private static void prefixGroupNames(EditToolType toolType, String[] groupNames) {
        if (groupNames != null) {
            String[] prefixedNames = new String[groupNames.length];
            for (int i = 0; i < prefixedNames.length; i++) {
                prefixedNames[i] = toolType.name() + "_" + groupNames[i];
            }
        }
    }

    private static void emptyStep2() {
    }

    private static void emptyStep3() {
    }

    private static void emptyStep4() {
    }

    private static void emptyStep5() {
    }

    private static void emptyStep6() {
    }

    private static void emptyStep7() {
    }

    private static void emptyStep8() {
    }

    private static void emptyStep9() {
    }

    private static void emptyStep10() {
    }

    @Override
    public final void onRendered() {
        // The dialog gets the SDK and its stored activity, so startEdit must already have set
        // mActivity.
        sdk.mProgressDialog = new EditProgressDialog(sdk, sdk.mActivity);
        sdk.mProgressDialog.show();
    }

    @Override
    public final void onProgress(int index) {
        // Index 0 starts the edit with the stored arguments; any other index drops the activity,
        // class and path references and closes the dialog instead.
        if (index == 0) {
            sdk.startEditInternal(sdk.mActivity, sdk.mClazz, sdk.mFilePath);
        } else {
            sdk.mActivity = null;
            sdk.mClazz = null;
            sdk.mFilePath = null;
            // Dismissing needs the dialog built in onRendered; the field is then nulled so a later
            // onRendered creates a fresh one.
            sdk.mProgressDialog.dismiss();
            sdk.mProgressDialog = null;
        }
    }
}
