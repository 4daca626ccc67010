/*
 * Renderer method that checks whether the HSL effect can be set and records the outcome in the
 * edit_effect_info preferences. It then posts HslCompleteRunnable on the handler to stop the
 * render controller.
 */
package us.renbenix.edit.sdk.base.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.session.RenderController;

final class HslEffectAction extends PGRendererMethod {

    private Context context;

    private PGEditController editController;

    final RenderController renderController;

    private Handler handler;

    HslEffectAction(Context context, Handler handler,
                    RenderController renderController) {
        this.context = context;
        this.handler = handler;
        this.renderController = renderController;
    }

    @Override
    public final void rendererAction() {
        // A failed setEffect hides the HSL option by writing is_show_hsl as false. A successful
        // one writes nothing, leaving any earlier value in place.
        if (!setEffect("Effect=LightZ_HSL")) {
            SharedPreferences.Editor editor = this.context.getSharedPreferences("edit_effect_info", Context.MODE_PRIVATE).edit();
            editor.putBoolean("is_show_hsl", false);
            editor.commit();
        }

        // is_checked_hsl is set in either case, marking that the check has run.
        SharedPreferences.Editor editor = this.context.getSharedPreferences("edit_effect_info", Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_checked_hsl", true);
        editor.commit();

        this.handler.post(new HslCompleteRunnable(this));
    }
}
