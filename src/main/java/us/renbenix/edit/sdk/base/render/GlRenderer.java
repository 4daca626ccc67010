package us.renbenix.edit.sdk.base.render;

import us.renbenix.androidsdk.PGRendererMethod;

/**
 * The render job queued on the image SDK or the GL view; its RenderConfig says what to render and
 * where the result goes.
 */
public class GlRenderer extends PGRendererMethod {
    private RenderConfig renderConfig;

    public void setRenderConfig(RenderConfig renderConfig) {
        this.renderConfig = renderConfig;
    }

    @Override
    public void rendererAction() {
        // With no config the job does nothing and no callback is told.
        if (renderConfig != null) {
            renderConfig.render(this);
        }
    }
}
