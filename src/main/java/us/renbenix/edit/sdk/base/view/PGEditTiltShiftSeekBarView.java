/*
 * Drives the tilt-shift strength bar through PGEditSeekBarView's place, changed and stopped hooks.
 * Each bar position is an index into PGEditTiltShiftMenuBean.Tags. showValueSeekLayout places the
 * bar at a tag's index. When the bar moves or stops, the listener receives the tag at that
 * position together with the index.
 */
package us.renbenix.edit.sdk.base.view;

import java.util.Arrays;

import us.renbenix.edit.sdk.base.bean.PGEditTiltShiftMenuBean;

/**
 * The tilt-shift strength bar: one step per strength tag of PGEditTiltShiftMenuBean.
 */
public class PGEditTiltShiftSeekBarView extends PGEditSeekBarView implements IPGEditTiltShiftSeekBarView {

    private IPGEditTiltShiftSeekBarViewListener listener;

    PGEditTiltShiftSeekBarView() {
        super(false);
    }

    @Override
    public void setListener(IPGEditTiltShiftSeekBarViewListener listener) {
        this.listener = listener;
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
    public void showValueSeekLayout(String tag) {
        int index = Arrays.asList(PGEditTiltShiftMenuBean.Tags).indexOf(tag);
        // indexOf returns -1 for a tag not in Tags, which is clamped to 0 so the bar starts at the
        // first tag. The first argument is the last valid index; with four tags the positions run
        // from 0 to 3.
        place(PGEditTiltShiftMenuBean.Tags.length - 1, Math.max(index, 0));
    }

    @Override
    void changed(int progress) {
        // progress indexes Tags directly, so it has to stay between 0 and Tags.length - 1.
        listener.onSeekValueChanged(PGEditTiltShiftMenuBean.Tags[progress], progress);
    }

    @Override
    void stopped(int progress) {
        listener.onSeekStopped(PGEditTiltShiftMenuBean.Tags[progress], progress);
    }
}
