/*
 * Opens the value seek bar over the overlay image with a 0 to 100 range.
 */
package us.renbenix.edit.sdk.base.controller;

import android.view.View;

import us.renbenix.edit.sdk.base.session.EffectMenuManager;

final class EffectValueSeekClickListener implements View.OnClickListener {
    private EffectSeekBarController controller;

    EffectValueSeekClickListener(EffectSeekBarController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // Starts from the opacity stored under the current effect's key, so reopening resumes the
        // last confirmed value.
        final int opacity = EffectMenuManager.getInstance().getValue(controller.effectInfo.eft_key);
        controller.seekBarView.showValueSeekLayout(controller.effectImageView,
                0,
                100,
                0,
                1.0f,
                opacity
        );
    }
}
