/*
 * Receives drag events from the tilt-shift overlay. During a drag, move writes the new geometry
 * into the shared makePhotoBean under the pre-effect key and into currentMenuBean, then re-renders
 * the preview. When the drag ends, stop renders a still from createPhotoBean and hands it, with
 * the final drag values, to BitmapResultListener.
 */
package us.renbenix.edit.sdk.base.controller;

import us.renbenix.edit.sdk.base.render.GlRenderer;
import us.renbenix.edit.sdk.base.render.TiltShiftPlainPreviewTask;
import us.renbenix.edit.sdk.base.tool.EffectVariant;
import us.renbenix.edit.sdk.base.view.PGEditTiltShiftView.TiltShiftViewListener;

final class TiltShiftViewCallback implements TiltShiftViewListener {
    final TiltShiftEditController controller;

    TiltShiftViewCallback(TiltShiftEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void move(float[]... datas) {
        if (controller.currentMenuBean.getEffect() == EffectVariant.round) {
            // datas[0] holds centre x, centre y, inner radius and outer radius; {0.5, 0.5, 0.2,
            // 0.4} is stored as "0.5,0.5,0.2,0.4".
            controller.makePhotoBean.setParams(controller.currentMenuBean.getPreEffectKey(), controller.currentMenuBean.getKey(), TiltShiftEditController.formatFloats(
                    new float[]{datas[0][0], datas[0][1], datas[0][2], datas[0][3]}));
            controller.currentMenuBean.setCircleValue(datas[0][0], datas[0][1], datas[0][2], datas[0][3]);

        } else if (controller.currentMenuBean.getEffect() == EffectVariant.line) {
            // For line, datas[0] is the point and datas[1] holds degree, width and progress, each
            // written as its own param.
            controller.makePhotoBean.setParams(controller.currentMenuBean.getPreEffectKey(), controller.currentMenuBean.getParam1Key(), TiltShiftEditController.formatFloats(
                    new float[]{datas[0][0], datas[0][1]}));
            controller.makePhotoBean.setParams(controller.currentMenuBean.getPreEffectKey(), controller.currentMenuBean.getParam2Key(), TiltShiftEditController.formatFloats(
                    new float[]{datas[1][0], datas[1][1], datas[1][2]}));
            // Keeping the bean in step lets createPhotoBean, reapply and the final render use the
            // dragged geometry.
            controller.currentMenuBean.setLineValue(datas[0][0], datas[0][1], datas[1][0], datas[1][1], datas[1][2]);
        }

        controller.renderPreview();
    }

    @Override
    public final void stop(float[]... datas) {
        // A separate renderer and a plain preview config leave the shared renderer and
        // makePhotoBean untouched.
        GlRenderer task = new GlRenderer();

        TiltShiftPlainPreviewTask request = new TiltShiftPlainPreviewTask();
        task.setRenderConfig(request);
        request.setBitmap(controller.imageHolder.source);
        // createPhotoBean reads currentMenuBean, which earlier move calls have already updated
        // with the dragged geometry.
        request.setPhotoBean(controller.createPhotoBean());
        request.setSize(controller.sizeProvider.getFittedWidth(), controller.sizeProvider.getFittedHeight());
        // The rendered bitmap travels with datas to ControllerHandler as message 1.
        request.setCallback(new BitmapResultListener(this, datas));

        controller.renderQueue.renderOnView(task);
    }
}
