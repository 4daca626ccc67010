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

/**
 * Drives RenderController to draw camera frames with a list of effects onto the set surface view.
 */
public final class PreviewRenderer implements PreviewCallback{

    private PGRect renderRect;
    private PGGLSurfaceView surfaceView;

    private RenderController session = new RenderController();

    @Override
    public final void onPrepared(){
    }

    /**
     * Every config element must be a PGAbsEffect, or the cast throws ClassCastException.
     */
    public final void renderFrameLive(SurfaceTexture st, int textureId, int frameW, int frameH, int surfaceW, int surfaceH, int mirror, Object[] config, PGAdjust adjust) {
        SdkLog.i("PGEditCoreApi", "Prepare effect for live");
        List eftList = new ArrayList();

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
            // The adjust crop rect is sent with the input; without adjust the full frame is used.
            dataConfig.putSerializable("input_adjust_rect", adjust.getCropRect());
        }

        session.setInput(st, dataConfig);

        Bundle outConf = new Bundle();
        // The output is the whole surface, with no aspect-ratio crop, unlike renderFrame.
        Rect crop = new Rect(0, 0, surfaceW, surfaceH);
        outConf.putInt("mirror", mirror);
        session.setOutput(crop, outConf);

        // Draws nothing useful until setSurfaceView has been called, since surfaceView starts
        // null.
        session.renderTo(surfaceView, eftList);
    }

    /**
     * Returns a rect inside an n by m surface that keeps the w by h aspect ratio and is centred.
     * For example, w=1280, h=720, n=1080, m=1920 takes the else branch: ration2 is about 1.78,
     * which is not greater than ration3, also about 1.78. So h1=1920 and w1 is about 3413, and
     * left becomes (1080-3413)>>1, which is negative.
     */
    private static Rect computeCropRect(int w, int h, int n, int m) {
        Rect crop = new Rect();
        float ration1;
        float ration2;
        float ration3;
        // Division by zero if h is 0, so the float ratio becomes infinite; callers need h > 0.
        ration3 = w / (float) h;
        int h1;
        int w1;
        if (n > m) {
            ration1 = n / (float) m;
            if (ration1 > ration3) {
                h1 = (int) (m);
                w1 = (int) (h1 * ration3);
            } else {
                w1 = (int) (n);
                h1 = (int) (w1 / ration3);
            }
        } else {
            ration2 = m / (float) n;
            if (ration2 > ration3) {
                w1 = (int) (n);
                h1 = (int) (w1 * ration3);
            } else {
                h1 = (int) (m);
                w1 = (int) (h1 / ration3);
            }
        }

        // The right shift by one halves the spare space so the rect sits centred. With negative
        // spare space it rounds toward negative infinity.
        crop.left = (n - w1) >> 1;
        crop.top = (m - h1) >> 1;
        crop.right = w1 + crop.left;
        crop.bottom = h1 + crop.top;
        return crop;
    }

    private void renderFrame(SurfaceTexture st, int textureId, int frameW, int frameH, int surfaceW, int surfaceH, int mirror, List eftList) {
        Rect rect = null;

        Bundle dataConfig = new Bundle();
        dataConfig.putInt("preview_width", frameW);
        dataConfig.putInt("preview_height", frameH);
        dataConfig.putInt("texture_id", textureId);
        session.setInput(st, dataConfig);

        // Unlike the live path, the output rect is letterboxed to keep the frame's aspect ratio.
        rect = computeCropRect(frameW, frameH, surfaceW, surfaceH);
        Bundle outConf = new Bundle();
        outConf.putInt("mirror", mirror);
        session.setOutput(rect, outConf);

        session.renderTo(surfaceView, eftList);
    }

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
