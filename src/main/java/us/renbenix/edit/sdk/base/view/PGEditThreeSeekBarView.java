/*
 * Builds a panel of three texts and three seek bars inside the activity's seek-bar layer and
 * reports taps and bar moves to one listener. initView must run first: it inflates the layout,
 * wires the texts, the bars and the cancel and confirm buttons to this object, and leaves the
 * panel hidden. Each initXxxSeekBar call shows one bar and maps its integer progress onto a float
 * range through mins and steps. onProgressChanged reverses that mapping before notifying the
 * listener, and the placing flag stops a bar's own setup from being reported. The listener must be
 * set before any tap or bar move reaches it.
 */
package us.renbenix.edit.sdk.base.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.taldarex.album3dphoto.R;

/**
 * Three value bars picked by their texts (layout pg_sdk_edit_three_seekbar_layout), with cancel
 * and confirm.
 */
public class PGEditThreeSeekBarView implements IPGEditThreeSeekBarView, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Index i here, in BARS, in mins and in steps always refers to the same slot: 0, 1 or 2.
     */
    private static final int[] TEXTS = {R.id.pg_sdk_edit_three_text1, R.id.pg_sdk_edit_three_text2,
            R.id.pg_sdk_edit_three_text3};

    private static final int[] BARS = {R.id.pg_sdk_edit_three_seekbar1, R.id.pg_sdk_edit_three_seekbar2,
            R.id.pg_sdk_edit_three_seekbar3};

    private IPGEditThreeSeekBarViewListener listener;

    private View layout;

    /**
     * Lowest value of each bar: progress p on bar i stands for mins[i] + p * steps[i].
     */
    private final float[] mins = new float[3];

    /**
     * Starting at 1, with mins at 0, a bar that was never set up reports its raw progress as its
     * value.
     */
    private final float[] steps = {1, 1, 1};

    /**
     * True only while init moves a bar, so onProgressChanged ignores the callbacks that setMax and
     * setProgress fire during setup.
     */
    private boolean placing;

    @Override
    public void initView(Activity activity) {
        ViewGroup layer = (ViewGroup) activity.findViewById(R.id.pg_sdk_edit_seekbar_layer);
        // Clears any panel the layer held before, so only this one is shown in it.
        layer.removeAllViews();
        // Inflated against the layer so it gets the layer's layout params, but not attached; the
        // next line adds it.
        layout = activity.getLayoutInflater().inflate(R.layout.pg_sdk_edit_three_seekbar_layout, layer, false);
        layer.addView(layout);
        for (int i = 0; i < 3; i++) {
            layout.findViewById(TEXTS[i]).setOnClickListener(this);
            ((SeekBar) layout.findViewById(BARS[i])).setOnSeekBarChangeListener(this);
        }
        layout.findViewById(R.id.pg_sdk_edit_seekbar_cancel).setOnClickListener(this);
        layout.findViewById(R.id.pg_sdk_edit_seekbar_confirm).setOnClickListener(this);
        // Stays hidden until showSeekLayout makes it visible.
        layout.setVisibility(View.GONE);
    }

    @Override
    public void setListener(IPGEditThreeSeekBarViewListener listener) {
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
    public void showSeekLayout() {
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectFirstText() {
        // Routed through onClick, so the listener receives onTextFirstClick with the first text's
        // current label.
        onClick(layout.findViewById(TEXTS[0]));
    }

    @Override
    public void setLineColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // a string it cannot parse.
        layout.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public void initFirstSeekBar(int min, int max, int def, float step, float value) {
        init(0, min, max, step, value);
    }

    @Override
    public void initSecondSeekBar(int min, int max, int def, float step, float value) {
        init(1, min, max, step, value);
    }

    @Override
    public void initThirdSeekBar(int min, int max, int def, float step, float value) {
        init(2, min, max, step, value);
    }

    /**
     * Shows only bar i, from min to max in steps of step, standing at value.
     */
    private void init(int i, int min, int max, float step, float value) {
        mins[i] = min;
        steps[i] = step;
        placing = true;
        for (int j = 0; j < 3; j++) {
            SeekBar bar = (SeekBar) layout.findViewById(BARS[j]);
            // Only bar i stays visible, so only one bar can be dragged at a time.
            bar.setVisibility(j == i ? View.VISIBLE : View.GONE);
            if (j == i) {
                // For example, min -100, max 100 and step 0.5 give a max of round(200 / 0.5) =
                // 400. A value of 20 gives progress round(120 / 0.5) = 240, which
                // onProgressChanged maps back to -100 + 240 * 0.5 = 20.
                bar.setMax(Math.round((max - min) / step));
                bar.setProgress(Math.round((value - min) / step));
            }
        }
        // Cleared after the loop, so later moves reach the listener whether the user or code makes
        // them.
        placing = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pg_sdk_edit_seekbar_cancel) {
            listener.onCancelBtnClick();
        } else if (id == R.id.pg_sdk_edit_seekbar_confirm) {
            confirm();
        } else {
            // onClick is registered only on the texts and the two buttons, so any other view here
            // is a TextView and the cast holds.
            String text = ((TextView) v).getText().toString();
            if (id == TEXTS[0]) {
                listener.onTextFirstClick(text);
            } else if (id == TEXTS[1]) {
                listener.onTextSecondClick(text);
            } else {
                // Reached for TEXTS[2], the only remaining registered view.
                listener.onTextThirdClick(text);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (placing) {
            return;
        }
        int id = bar.getId();
        if (id == BARS[0]) {
            // Uses the same min and step that init stored, so the value matches the range the bar
            // was set up with.
            listener.onFirstSeekValueChanged(mins[0] + progress * steps[0], steps[0]);
        } else if (id == BARS[1]) {
            listener.onSecondSeekValueChanged(mins[1] + progress * steps[1], steps[1]);
        } else {
            listener.onThirdSeekValueChanged(mins[2] + progress * steps[2], steps[2]);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
