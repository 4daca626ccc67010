/*
 * Shows a float range on an integer seek bar as whole steps. showValueSeekLayout keeps min and
 * step and turns max and value into a step count and a position. The user's moves are turned back
 * into min + progress * step for the listener. initView must run first: it inflates the bar into
 * the activity's seek-bar layer, replacing whatever was there, wires the buttons and leaves the
 * bar hidden. One listener field serves both listener kinds.
 */
package us.renbenix.edit.sdk.base.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.taldarex.album3dphoto.R;

/**
 * The value bar over the bottom menu (layout pg_sdk_edit_seekbar_layout) with cancel and confirm,
 * and a random button in its random form.
 */
public class PGEditSeekBarView implements IPGEditSeekBarView, IPGEditRandomSeekBarView,
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Fixed at construction; it decides whether the random button is shown.
     */
    private final boolean random;

    private IPGEditSeekBarViewListener listener;

    private View layout;

    private SeekBar seekBar;

    private float min;

    private float step = 1;

    /**
     * Set while the bar is being placed, so that is not taken for a change.
     */
    private boolean placing;

    PGEditSeekBarView(boolean random) {
        this.random = random;
    }

    @Override
    public void initView(Activity activity) {
        ViewGroup layer = (ViewGroup) activity.findViewById(R.id.pg_sdk_edit_seekbar_layer);
        // Clearing the layer first keeps a second initView from stacking a second bar.
        layer.removeAllViews();
        layout = activity.getLayoutInflater().inflate(R.layout.pg_sdk_edit_seekbar_layout, layer, false);
        layer.addView(layout);
        seekBar = (SeekBar) layout.findViewById(R.id.pg_sdk_edit_seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        layout.findViewById(R.id.pg_sdk_edit_seekbar_cancel).setOnClickListener(this);
        layout.findViewById(R.id.pg_sdk_edit_seekbar_confirm).setOnClickListener(this);
        View randomButton = layout.findViewById(R.id.pg_sdk_edit_seekbar_random);
        randomButton.setOnClickListener(this);
        randomButton.setVisibility(random ? View.VISIBLE : View.GONE);
        layout.setVisibility(View.GONE);
    }

    @Override
    public void setListener(IPGEditSeekBarViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setListener(IPGEditRandomSeekBarViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void hideWithAnimation() {
        layout.setVisibility(View.GONE);
    }

    @Override
    public boolean isSeekBarVisible() {
        return layout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void confirm() {
        listener.onConfirmBtnClick();
    }

    @Override
    public void cancel() {
        listener.onCancelBtnClick();
    }

    @Override
    public void setAlphaForImageView(ImageView imageView, float alpha) {
        if (imageView != null) {
            imageView.setAlpha(alpha);
        }
    }

    @Override
    public void showValueSeekLayout(ImageView imageView, int min, int max, int def, float step, float value) {
        showValueSeekLayout(min, max, def, step, value);
    }

    @Override
    public void showValueSeekLayout(int min, int max, int def, float step, float value) {
        this.min = min;
        this.step = step;
        // Example: min -100, max 100, step 2, value 10 gives 200 / 2 = 100 steps at position 110 /
        // 2 = 55.
        place(Math.round((max - min) / step), Math.round((value - min) / step));
    }

    /**
     * Shows the bar with max steps, standing at progress.
     */
    final void place(int max, int progress) {
        // setMax and setProgress can both call onProgressChanged, and the flag keeps those calls
        // from being reported as user changes.
        placing = true;
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        placing = false;
        layout.setVisibility(View.VISIBLE);
    }

    void changed(int progress) {
        // Example: progress 55 with min -100 and step 2 reports -100 + 110 = 10.
        listener.onSeekValueChanged(min + progress * step, step);
    }

    void stopped(int progress) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!placing) {
            changed(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Passes the final position to stopped, which does nothing in this class.
        stopped(seekBar.getProgress());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pg_sdk_edit_seekbar_cancel) {
            cancel();
        } else if (id == R.id.pg_sdk_edit_seekbar_confirm) {
            confirm();
        } else {
            ((IPGEditRandomSeekBarViewListener) listener).onRandomBtnClick();
        }
    }
}
