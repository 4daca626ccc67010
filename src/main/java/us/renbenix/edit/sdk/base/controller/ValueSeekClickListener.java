/*
 * Opens the opacity seek bar for the current effect with the Opacity parameter's range, step and
 * no-effect value, starting from the cached confirmed value or the default, then re-renders the
 * preview.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.View;

final class ValueSeekClickListener implements View.OnClickListener {

    private LightingMenuController controller;

    ValueSeekClickListener(LightingMenuController controller) {
        this.controller = controller;
    }

    public final void onClick(View effectView) {
        // The bounds are rounded to ints, so a minValue of 0.0 and a maxValue of 100.0 give 0 and
        // 100.
        int min = Math.round(Float.parseFloat(this.controller.opacityParam.minValue));
        int max = Math.round(Float.parseFloat(this.controller.opacityParam.maxValue));
        int progress = Math.round(Float.parseFloat(this.controller.opacityParam.noEffectValue));
        float step = Float.parseFloat(this.controller.opacityParam.step);
        // currentEffect and opacityParam are read without checks, so applyEffect must have run
        // before this listener fires.
        String tag = this.controller.currentEffect.eft_key + this.controller.opacityParam.paramKey;
        Float value = (Float) this.controller.paramValueCache.get(tag);
        if (value == null) {
            value = Float.valueOf(Float.parseFloat(this.controller.opacityParam.defaultValue));
        }

        this.controller.randomSeekBarView.showValueSeekLayout(min, max, progress, step, value.floatValue());
        this.controller.renderPreview();
    }
}
