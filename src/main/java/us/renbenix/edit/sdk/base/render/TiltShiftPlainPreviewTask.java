/*
 * Renders a tilt-shift preview on mImageSdk in two passes. The first pass applies the bean's first
 * GPU command and first parameter set at the first max make size, then makes; its result is fed
 * back as input and resources are loaded. The second pass applies the main GPU command and
 * parameters and makes again. Each failing step is logged, and makePhoto returns false at once;
 * true means both passes finished.
 */
package us.renbenix.edit.sdk.base.render;

import java.util.Iterator;

import us.renbenix.edit.sdk.base.bean.ParamsBean;
import us.renbenix.edit.sdk.base.bean.TiltShiftMakePhotoBean;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class TiltShiftPlainPreviewTask extends CompareSurfaceHelper {

    private static final String TAG = TiltShiftPlainPreviewTask.class.getSimpleName();

    @Override
    public final boolean makePhoto() {
        // mMakePhotoBean must be a TiltShiftMakePhotoBean, otherwise this cast throws
        // ClassCastException.
        TiltShiftMakePhotoBean bean = (TiltShiftMakePhotoBean) mMakePhotoBean;
        if (!mImageSdk.setEffect(bean.getFirstGpuCmd())) {
            SdkLog.i(TAG, "setEffect fail, gpu = " + bean.getFirstGpuCmd());
            return false;
        }
        // Only the bean's size cap is set here; no rotation, crop or mirroring is applied in
        // either pass.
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
            // The first failing parameter stops the loop, and later parameters are not sent.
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

        // The first pass's result becomes input (index 1) for the second pass.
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
