/*
 * Draws a SurfaceTexture frame with a list of built effects onto a PGGLSurfaceView through one
 * RenderController. Each render method fills an input Bundle with frame size and texture id, plus
 * the adjust crop rect when given, sets an output rect with the mirror flag, then calls renderTo.
 * setSurfaceView has to be called before rendering, since renderTo receives that field. The same
 * session is reused for every frame.
 */
package us.renbenix.edit.sdk.core.render;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGRect;
import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.effect.PGAdjust;
import us.renbenix.edit.sdk.core.render2.RenderController;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public final class PreviewRenderer implements PreviewCallback{

    private PGRect renderRect;
    private PGGLSurfaceView surfaceView;

    /**
     * One controller for the renderer's lifetime; each call replaces its input and output settings
     * before rendering.
     */
    private RenderController session = new RenderController();

    @Override
    public final void onPrepared(){
    }

    /**
     * frameW and frameH describe the input frame, while surfaceW and surfaceH set a full-surface
     * output rect from (0,0); no aspect crop is computed here.
     */
    public final void renderFrameLive(SurfaceTexture st, int textureId, int frameW, int frameH, int surfaceW, int surfaceH, int mirror, Object[] config, PGAdjust adjust) {
        SdkLog.i("PGEditCoreApi", "Prepare effect for live");
        List eftList = new ArrayList();

        // Each config element must be a PGAbsEffect, or the cast throws ClassCastException before
        // anything is rendered.
        for (Object object : config) {
            PGAbsEffect eft = (PGAbsEffect) object;
            eftList.add(eft.buildRenderEft());
            SdkLog.i("PGEditCoreApi", "Add effect:" + eft.getEffectKey());
        }

        Bundle dataConfig = new Bundle();
        dataConfig.putInt("preview_width", frameW);
        dataConfig.putInt("preview_height", frameH);
        dataConfig.putInt("texture_id", textureId);

        if (adjust != null) {
            dataConfig.putSerializable("input_adjust_rect", adjust.getCropRect());
        }

        session.setInput(st, dataConfig);

        Bundle outConf = new Bundle();
        Rect crop = new Rect(0, 0, surfaceW, surfaceH);
        outConf.putInt("mirror", mirror);
        session.setOutput(crop, outConf);

        session.renderTo(surfaceView, eftList);
    }

    /**
     * Returns a rect inside a surfaceW by surfaceH surface that keeps the frameW by frameH aspect
     * ratio and is centred. For example, frameW=1280, frameH=720, surfaceW=1080, surfaceH=1920
     * takes the else branch: portraitRatio is about 1.78, which is not greater than frameRatio,
     * also about 1.78. So cropH=1920 and cropW is about 3413, and left becomes (1080-3413)>>1,
     * which is negative.
     */
    private static Rect computeCropRect(int frameW, int frameH, int surfaceW, int surfaceH) {
        Rect crop = new Rect();
        float landscapeRatio;
        float portraitRatio;
        float frameRatio;
        // Division by zero if frameH is 0, so the float ratio becomes infinite; callers need
        // frameH > 0.
        frameRatio = frameW / (float) frameH;
        int cropH;
        int cropW;
        // Landscape example: frameW=720, frameH=1280 gives frameRatio 0.5625; on a 1920x1080
        // surface landscapeRatio is about 1.78, which is greater, so cropH=1080,
        // cropW=(int)607.5=607, left=(1920-607)>>1=656, top=0.
        if (surfaceW > surfaceH) {
            landscapeRatio = surfaceW / (float) surfaceH;
            if (landscapeRatio > frameRatio) {
                cropH = surfaceH;
                cropW = (int) (cropH * frameRatio);
            } else {
                cropW = surfaceW;
                cropH = (int) (cropW / frameRatio);
            }
        } else {
            portraitRatio = surfaceH / (float) surfaceW;
            if (portraitRatio > frameRatio) {
                cropW = surfaceW;
                cropH = (int) (cropW * frameRatio);
            } else {
                cropH = surfaceH;
                cropW = (int) (cropH / frameRatio);
            }
        }

        // The shift halves the spare space; for a negative difference it rounds down, so -2333>>1
        // is -1167.
        crop.left = (surfaceW - cropW) >> 1;
        crop.top = (surfaceH - cropH) >> 1;
        crop.right = cropW + crop.left;
        crop.bottom = cropH + crop.top;
        return crop;
    }

    private void renderFrame(SurfaceTexture st, int textureId, int frameW, int frameH, int surfaceW, int surfaceH, int mirror, List eftList) {
        Rect rect = null;

        Bundle dataConfig = new Bundle();
        dataConfig.putInt("preview_width", frameW);
        dataConfig.putInt("preview_height", frameH);
        dataConfig.putInt("texture_id", textureId);
        session.setInput(st, dataConfig);

        // Unlike the live path, the output rect here keeps the frame's aspect ratio, centred
        // inside the surface.
        rect = computeCropRect(frameW, frameH, surfaceW, surfaceH);
        Bundle outConf = new Bundle();
        outConf.putInt("mirror", mirror);
        session.setOutput(rect, outConf);

        session.renderTo(surfaceView, eftList);
    }

    /**
     * Same input and output setup as renderFrameLive, but takes an effect list that is already
     * built.
     */
    private void renderFrameWithAdjust(SurfaceTexture st, int textureId, int frameW, int frameH, int surfaceW, int surfaceH, int mirror, List eftList, PGAdjust adjust) {
        Bundle dataConfig = new Bundle();
        dataConfig.putInt("preview_width", frameW);
        dataConfig.putInt("preview_height", frameH);
        dataConfig.putInt("texture_id", textureId);

        if (adjust != null) {
            dataConfig.putSerializable("input_adjust_rect", adjust.getCropRect());
        }
        session.setInput(st, dataConfig);

        Bundle outConf = new Bundle();
        Rect crop = new Rect(0, 0, surfaceW, surfaceH);
        outConf.putInt("mirror", mirror);
        session.setOutput(crop, outConf);

        session.renderTo(surfaceView, eftList);
    }

    private static List buildEffectList(Object[] config) {
        List eftList = new ArrayList();

        for (Object object : config) {
            PGAbsEffect eft = (PGAbsEffect) object;
            eftList.add(eft.buildRenderEft());
            SdkLog.i("PGEditCoreApi", "Add effect:" + eft.getEffectKey());
        }
        return eftList;
    }

    private static PGRect getDefaultRect() {
        return null;
    }

    public final void setSurfaceView(PGGLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }
}
