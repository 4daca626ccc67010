/*
 * Main-thread dispatcher that turns numbered messages from the loading, undo/redo and save tasks
 * into changes to the PGEditController's view and bitmaps. Each message code selects one reaction,
 * such as a failure toast, showing the loaded photo, swapping in a history step or finishing a
 * save.
 */
package us.renbenix.edit.sdk.base.controller;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import us.renbenix.edit.sdk.base.PGEditTools;

final class EditMessageHandler extends Handler {

    private PGEditController controller;

    EditMessageHandler(PGEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
            // Codes 1 and 9 both hide progress and show the storage failure toast.
            // LoadPhotoRunnable sends 1 when the decoded photo cannot be added to history.
            case 1:
                controller.mEditView.hideProgress();
                controller.mEditView.toastFailForSdCard(controller.mContext,
                        PGEditTools.hasSD());
                break;
            // Sent after loading, once result holds the working copy; the GL view is shown and the
            // step state is refreshed.
            case 2:
                controller.showFirstGLSurfaceView();
                controller.refreshStep();
                break;
            case 3:
                controller.showFirstImageViewPhoto();
                break;
            // Sent when the photo could not be decoded.
            case 4:
                controller.mEditView.hideProgress();
                controller.mEditView.toastFirstFail(controller.mContext);
                break;
            // Carries a decoded history bitmap from the undo or redo runnable. The bitmap is shown
            // and becomes the new source, and the old source is recycled. Clearing msg.obj drops
            // the message's reference, and the photo is then refitted to the new bitmap's size.
            case 5:
                controller.mEditView
                        .setImageViewPhoto((Bitmap) msg.obj);

                controller.refreshStep();
                Bitmap tempBitmap = controller.mBitmapManager.source;
                controller.mBitmapManager.source = (Bitmap) msg.obj;
                // If source was null, recycle() throws here.
                tempBitmap.recycle();
                msg.obj = null;

                controller.mPhotoSizeManager
                        .fit(controller.mBitmapManager.source.getWidth(),
                                controller.mBitmapManager.source.getHeight());
                controller.mEditView.setImageViewLayoutParam(controller.mPhotoSizeManager
                        .getFittedWidth(), controller.mPhotoSizeManager.getFittedHeight());
                break;
            case 6:
                // InitPhotoRunnable sends 6 on a repeat run. An open menu reapplies its effect;
                // otherwise the plain GL view is shown.
                if (controller.mCurrentMenuController != null && !controller.mCurrentMenuController.isMenuClosed()) {
                    controller.mCurrentMenuController.reapply();
                } else {
                    controller.showFirstGLSurfaceView();
                }
                break;
            // SaveResultCallback sends 7 on success and 8 on failure.
            case 7:
                controller
                        .savePhotoSuccessFinish(msg);
                break;
            case 8:
                controller.mEditView.hideProgress();
                controller.mEditView.toastMakePhotoFail(controller.mContext);
                break;
            case 9:
                controller.mEditView.hideProgress();
                controller.mEditView.toastFailForSdCard(controller.mContext,
                        PGEditTools.hasSD());
                break;
            default:
                break;
        }
    }
}
