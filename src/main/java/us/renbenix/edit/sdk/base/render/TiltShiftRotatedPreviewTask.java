/*
 * Renders a rotated, cropped or mirrored tilt-shift preview on mImageSdk in two passes. The first
 * pass sets the bean's first GPU command, adjusts the image with the bean's rotation, crop rect
 * and mirror flags at the first max make size, applies the first parameter set and makes. That
 * result is fed back as input, resources are loaded, and the second pass repeats the same
 * adjustment, capped at the destination size, with the main command and parameters. A failure at
 * any step is logged and returns false; true means both passes completed.
 */
package us.renbenix.edit.sdk.base.render;

import java.util.Iterator;

import us.renbenix.edit.sdk.base.bean.ParamsBean;
import us.renbenix.edit.sdk.base.bean.TiltShiftMakePhotoBean;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class TiltShiftRotatedPreviewTask extends RenderConfig{

    private static final String TAG = TiltShiftRotatedPreviewTask.class.getSimpleName();

    @Override
    public final boolean makePhoto() {
        TiltShiftMakePhotoBean bean = (TiltShiftMakePhotoBean) mMakePhotoBean;
        if (!mImageSdk.setEffect(bean.getFirstGpuCmd())) {
            SdkLog.i(TAG, "first setEffect fail, gpu = " + bean.getFirstGpuCmd());
            return false;
        }
        // The second argument is true only for rotations other than 0 and 180: e.g. 90 or 270 give
        // true, while 0 and 180 give false.
        if (!mImageSdk.adjustImage(
                0,
                mMakePhotoBean.getRotate() == 180 || mMakePhotoBean.getRotate() == 0 ? false : true,
                mMakePhotoBean.getRotate(),
                mMakePhotoBean.getPGRect(),
                mMakePhotoBean.getMirrorX(),
                mMakePhotoBean.getMirrorY(),
                bean.getFirstMaxMakeSize(),
                true)) {
            SdkLog.i(TAG, "first adjust Image fail");
            return false;
        }

        boolean succeed = true;
        Iterator<ParamsBean> iterator = bean.getFirstParamsMap().values().iterator();
        while (iterator.hasNext()) {
            ParamsBean pair = iterator.next();
            // The first failing parameter ends the loop, and the pass returns false without
            // making.
            if (!mImageSdk.setEffectParams(pair.getEffectKey(), pair.getParams())){
                SdkLog.i(TAG, "first setEffectParams fail, effectKey = " + pair.getEffectKey()
                        + ", params = " + pair.getParams());
                succeed = false;
                break;
            }
        }
        if (!succeed) {
            return false;
        }

        if (!mImageSdk.make()) {
            SdkLog.i(TAG, "first make fail");
            return false;
        }

        // The first pass's output becomes input index 1 for the second pass.
        mImageSdk.setResultImageToInput(1);

        if (!inputResources()) {
            SdkLog.i(TAG, "inputResources fail");
            return false;
        }

        if (!mImageSdk.setEffect(mMakePhotoBean.getGpuCmd())) {
            SdkLog.i(TAG, "setEffect fail, gpu = " + mMakePhotoBean.getGpuCmd());
            return false;
        }

        // The same rotation, crop and mirroring are applied again, but the size is capped at
        // getDstMaxWH rather than the first max make size.
        if (!mImageSdk.adjustImage(
                0,
                mMakePhotoBean.getRotate() == 180 || mMakePhotoBean.getRotate() == 0 ? false : true,
                mMakePhotoBean.getRotate(),
                mMakePhotoBean.getPGRect(),
                mMakePhotoBean.getMirrorX(),
                mMakePhotoBean.getMirrorY(),
                bean.getDstMaxWH(),
                true)) {
            SdkLog.i(TAG, "first adjust Image fail");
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
