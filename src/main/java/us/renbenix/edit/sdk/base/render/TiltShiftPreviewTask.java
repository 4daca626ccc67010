/*
 * Produces a tilt-shift preview on mImageSdk through two make passes. The first pass uses the
 * bean's first GPU command and first parameter map at the first max make size. Its output is put
 * back as input and resources are loaded before the second pass. The second pass uses the main GPU
 * command and parameter map. Any failing call is logged and ends makePhoto with false; only a full
 * run returns true.
 */
package us.renbenix.edit.sdk.base.render;

import java.util.Iterator;

import us.renbenix.edit.sdk.base.bean.ParamsBean;
import us.renbenix.edit.sdk.base.bean.TiltShiftMakePhotoBean;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class TiltShiftPreviewTask extends RenderConfig {

    private static final String TAG = TiltShiftPreviewTask.class.getSimpleName();

    @Override
    public final boolean makePhoto() {
        // The cast requires a TiltShiftMakePhotoBean and throws ClassCastException for any other
        // bean type.
        TiltShiftMakePhotoBean bean = (TiltShiftMakePhotoBean) mMakePhotoBean;
        if (!mImageSdk.setEffect(bean.getFirstGpuCmd())) {
            SdkLog.i(TAG, "setEffect fail, gpu = " + bean.getFirstGpuCmd());
            return false;
        }

        // Only the first max make size is passed; rotation stays 0, with no crop rect and no
        // mirroring.
        if (!mImageSdk.adjustImage(
                0,
                false,
                0,
                null,
                false,
                false,
                bean.getFirstMaxMakeSize(),
                true)) {
            SdkLog.i(TAG, "adjust Image fail");
            return false;
        }

        boolean succeed = true;
        Iterator<ParamsBean> iterator = bean.getFirstParamsMap().values().iterator();
        while (iterator.hasNext()) {
            ParamsBean pair = iterator.next();
            // A rejected parameter breaks the loop, so the entries after it in the map are not
            // applied.
            if (!mImageSdk.setEffectParams(pair.getEffectKey(), pair.getParams())){
                SdkLog.i(TAG, "setEffectParams fail, effectKey = " + pair.getEffectKey()
                        + ", params = " + pair.getParams());
                succeed = false;
                break;
            }
        }
        if (!succeed) {
            return false;
        }

        if (!mImageSdk.make()) {
            SdkLog.i(TAG, "make fail");
            return false;
        }

        // Feeds the first pass's output back in as input index 1, before resources and the second
        // effect are set.
        mImageSdk.setResultImageToInput(1);

        if (!inputResources()) {
            SdkLog.i(TAG, "inputResources fail");
            return false;
        }

        if (!mImageSdk.setEffect(mMakePhotoBean.getGpuCmd())) {
            SdkLog.i(TAG, "setEffect fail, gpu = " + mMakePhotoBean.getGpuCmd());
            return false;
        }

        succeed = true;
        iterator = mMakePhotoBean.getParamsMap().values().iterator();
        while (iterator.hasNext()) {
            ParamsBean pair = iterator.next();
            if (!mImageSdk.setEffectParams(pair.getEffectKey(), pair.getParams())){
                SdkLog.i(TAG, "setEffectParams fail, effectKey = " + pair.getEffectKey()
                        + ", params = " + pair.getParams());
                succeed = false;
                break;
            }
        }
        if (!succeed) {
            return false;
        }

        if (!mImageSdk.make()) {
            SdkLog.i(TAG, "make fail");
            return false;
        }
        return true;
    }
}
