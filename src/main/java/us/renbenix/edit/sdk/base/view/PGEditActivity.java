/*
 * Serves both as the Android screen and as the IPGEditView that PGEditController drives. onCreate
 * binds the layout's views and routes button clicks and the GL surface's creation event to the two
 * listeners. It then creates the controller and hands it this activity; lifecycle calls and the
 * back key are forwarded to the controller. Menu rows are filled by addItems, which builds one
 * item view per entry and shares one ItemClick per fill to track the picked item. The animation
 * methods switch visibility at once; only showing the second menu reports its end later, through a
 * posted runnable.
 */
package us.renbenix.edit.sdk.base.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taldarex.album3dphoto.R;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.base.controller.PGEditController;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.utils.SystemUtils;

/**
 * The SDK's edit screen: hosts PGEditController and is its view (layout pg_sdk_edit_main).
 * Started with the extras "input" (photo to edit) and "output_file" (where to save).
 */
public class PGEditActivity extends Activity implements IPGEditView, View.OnClickListener,
        PGGLSurfaceView.PGGLListener {

    /**
     * Created in onCreate; every lifecycle method after that forwards to it.
     */
    private PGEditController controller;

    /**
     * Set through setListener; click, dialog and GL events call it without a null check, so it
     * must be set before they fire.
     */
    private IPGEditViewListener listener;

    /**
     * Receives only the effect back click and the second-menu events; it is likewise called
     * without a null check.
     */
    private IPGEditViewMenuListener menuListener;

    private View topLayout;
    private View lastButton;
    private View nextButton;
    private ViewGroup centerLayout;
    private PGEditCompareGLSurfaceView compareView;
    private PGEditHorizontalLayout firstLayout;
    private View secondMenusLayout;
    private View backMainView;
    private View effectBackView;
    private TextView secondBottomName;
    private PGEditHorizontalLayout secondLayout;
    private PGEditHorizontalLayout thirdLayout;
    private AutoHideTextView nameText;
    private AutoHideTextView valueText;
    /**
     * Its visibility is the only record of whether progress is showing.
     */
    private View progressLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pg_sdk_edit_main);
        topLayout = findViewById(R.id.pg_sdk_edit_top);
        lastButton = findViewById(R.id.pg_sdk_edit_last);
        nextButton = findViewById(R.id.pg_sdk_edit_next);
        centerLayout = (ViewGroup) findViewById(R.id.pg_sdk_edit_center);
        compareView = (PGEditCompareGLSurfaceView) findViewById(R.id.pg_sdk_edit_compare);
        firstLayout = (PGEditHorizontalLayout) findViewById(R.id.pg_sdk_edit_first_layout);
        secondMenusLayout = findViewById(R.id.pg_sdk_edit_second_menus);
        backMainView = findViewById(R.id.pg_sdk_edit_back_main);
        effectBackView = findViewById(R.id.pg_sdk_edit_effect_back);
        secondBottomName = (TextView) findViewById(R.id.pg_sdk_edit_second_bottom_name);
        secondLayout = (PGEditHorizontalLayout) findViewById(R.id.pg_sdk_edit_second_layout);
        thirdLayout = (PGEditHorizontalLayout) findViewById(R.id.pg_sdk_edit_third_layout);
        nameText = (AutoHideTextView) findViewById(R.id.pg_sdk_edit_name_text);
        valueText = (AutoHideTextView) findViewById(R.id.pg_sdk_edit_value_text);
        progressLayer = findViewById(R.id.pg_sdk_edit_progress_layer);
        // All seven buttons share this activity as click listener; onClick tells them apart by id.
        int[] buttons = {R.id.pg_sdk_edit_quit, R.id.pg_sdk_edit_last, R.id.pg_sdk_edit_next,
                R.id.pg_sdk_edit_save, R.id.pg_sdk_edit_back_main, R.id.pg_sdk_edit_effect_back,
                R.id.pg_sdk_edit_apply};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        // The GL listener goes on the surface inside the compare view, which is the same surface
        // getPGGLSurfaceView returns.
        compareView.getPGGLSurfaceView().setListener(this);
        // Created after every view is bound, so calls the controller makes from its onCreate find
        // them set.
        controller = new PGEditController();
        controller.setActivity(this);
        controller.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller resumes after the activity.
        controller.onResume();
    }

    @Override
    protected void onPause() {
        // The controller pauses before the activity.
        controller.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The controller is torn down before the activity.
        controller.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen by itself; the controller
        // decides what happens.
        controller.keyBack();
    }

    @Override
    public void onGLCreated(GL10 gl) {
        listener.onGLCreated(gl);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pg_sdk_edit_quit) {
            listener.onQuitClick();
        } else if (id == R.id.pg_sdk_edit_last) {
            listener.onLastStepClick();
        } else if (id == R.id.pg_sdk_edit_next) {
            listener.onNextStepClick();
        } else if (id == R.id.pg_sdk_edit_save) {
            listener.onSavePhotoClick();
        } else if (id == R.id.pg_sdk_edit_back_main) {
            listener.onBackClick();
        } else if (id == R.id.pg_sdk_edit_apply) {
            // The apply button saves the current effect, unlike the save button, which saves the
            // photo.
            listener.onSaveEffectClick();
        } else if (id == R.id.pg_sdk_edit_effect_back) {
            // Effect back goes to the menu listener, not the main listener.
            menuListener.onEffectBackClick();
        }
    }

    @Override
    public void setListener(IPGEditViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMenuListener(IPGEditViewMenuListener listener) {
        this.menuListener = listener;
    }

    @Override
    public PGGLSurfaceView getPGGLSurfaceView() {
        return compareView.getPGGLSurfaceView();
    }

    @Override
    public PGEditCompareGLSurfaceView getCompareGLSurfaceView() {
        return compareView;
    }

    @Override
    public void showQuitDialog(Activity activity) {
        // Cancel only closes the dialog; only the confirm button reaches the listener.
        new AlertDialog.Builder(activity).setMessage(R.string.pg_sdk_edit_quit_message)
                .setNegativeButton(R.string.pg_sdk_edit_cancel, null)
                .setPositiveButton(R.string.pg_sdk_edit_quit_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onQuitDialogConfirm();
                            }
                        }).show();
    }

    @Override
    public void showProgress() {
        progressLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressLayer.setVisibility(View.GONE);
    }

    @Override
    public boolean isInProgressing() {
        // Derived from the layer's visibility: true only while it is VISIBLE, so GONE and
        // INVISIBLE both count as idle.
        return progressLayer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setImageViewLayoutParam(int width, int height) {
        compareView.setImageViewLayoutParam(width, height);
    }

    @Override
    public void setImageViewPhoto(Bitmap bitmap) {
        compareView.setImageViewPhoto(bitmap);
    }

    @Override
    public void showFirstImageViewPhoto(List menus, float itemCount, View.OnClickListener listener) {
        // The first row takes plain items, with no value listener, mark or preselected item.
        addItems(firstLayout, menus, itemCount, listener, null, null, null);
        compareView.setGlSurfaceViewDownShowTouchListener();
        // Filling the first row also ends the loading progress.
        hideProgress();
    }

    @Override
    public void enableNextAndLast(boolean next, boolean last) {
        nextButton.setEnabled(next);
        lastButton.setEnabled(last);
    }

    @Override
    public void toastFailForSdCard(Context context, boolean hasSD) {
        // hasSD true shows the storage-full message; false shows the no-card message.
        Toast.makeText(context, hasSD ? R.string.pg_sdk_edit_toast_sd_full
                : R.string.pg_sdk_edit_toast_no_sd, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toastFirstFail(Context context) {
        Toast.makeText(context, R.string.pg_sdk_edit_toast_first_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toastMakePhotoFail(Context context) {
        Toast.makeText(context, R.string.pg_sdk_edit_toast_make_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void moveTopAndCenterToUpWithAnimation() {
        // Only the top bar is hidden; INVISIBLE keeps its space, so the centre does not move.
        topLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void backTopAndCenterWithAnimation() {
        topLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBottomSecondMenuWithAnimation() {
        // INVISIBLE keeps the first row's space while the second menus show.
        firstLayout.setVisibility(View.INVISIBLE);
        secondMenusLayout.setVisibility(View.VISIBLE);
        // The current menu listener is captured, so a later setMenuListener cannot redirect this
        // posted call.
        final IPGEditViewMenuListener shown = menuListener;
        // post runs the end report on a later turn of the UI thread, after the current one
        // finishes.
        secondMenusLayout.post(new Runnable() {
            @Override
            public void run() {
                shown.onShowSecondAnimationEnd();
            }
        });
    }

    @Override
    public void hideBottomSecondMenuWithAnimation() {
        firstLayout.setVisibility(View.VISIBLE);
        // Reported at once, with no delay.
        menuListener.onHideBottomSecondMenuWithAnimationFinish();
    }

    @Override
    public void changeSecondBottomLayoutWithAnimation() {
        // Swaps the second row for the third and reports the swap at once.
        secondLayout.setVisibility(View.GONE);
        thirdLayout.setVisibility(View.VISIBLE);
        menuListener.onChangeSecondBottomLayoutWithAnimationFinish();
    }

    @Override
    public void resetSecondBottomLayoutWithAnimation() {
        // Changes no views; only the finish report is sent.
        menuListener.onResetSecondBottomLayoutWithAnimationFinish();
    }

    @Override
    public void backSecondMenuWithAnimation() {
        // Reverses changeSecondBottomLayoutWithAnimation without calling any listener.
        thirdLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEffectBackWithAnimation() {
        // Made clickable again before being shown, in case it had been disabled.
        effectBackView.setClickable(true);
        effectBackView.setVisibility(View.VISIBLE);
        backMainView.setVisibility(View.GONE);
    }

    @Override
    public void hideEffectBackWithAnimation() {
        effectBackView.setVisibility(View.GONE);
        backMainView.setVisibility(View.VISIBLE);
    }

    @Override
    public void quitMenu() {
        // Restores the views first, so the menu listener's hide-finish call made by the last step
        // sees the restored layout.
        backTopAndCenterWithAnimation();
        backSecondMenuWithAnimation();
        hideEffectBackWithAnimation();
        hideBottomSecondMenuWithAnimation();
    }

    @Override
    public TextView getSecondBottomName() {
        return secondBottomName;
    }

    @Override
    public PGEditHorizontalLayout getSecondHorizontalLayout() {
        return secondLayout;
    }

    @Override
    public PGEditHorizontalLayout getThirdHorizontalLayout() {
        return thirdLayout;
    }

    @Override
    public View getSecondMenusLayout() {
        return secondMenusLayout;
    }

    @Override
    public View getEffectBackView() {
        return effectBackView;
    }

    @Override
    public View getBackMainView() {
        return backMainView;
    }

    @Override
    public ViewGroup getCenterLayout() {
        return centerLayout;
    }

    @Override
    public AutoHideTextView getNameAutoHideTextView() {
        return nameText;
    }

    @Override
    public AutoHideTextView getValueAutoHideTextView() {
        return valueText;
    }

    @Override
    public EffectTypeMaskView getEffectTypeMask(View itemView) {
        // Looks up the mask by id inside the item's own views; an item layout without it yields
        // null.
        return (EffectTypeMaskView) itemView.findViewById(R.id.pg_sdk_edit_mask);
    }

    @Override
    public void addSecondChildViews(List menus, float itemCount, View.OnClickListener listener) {
        addItems(secondLayout, menus, itemCount, listener, null, null, null);
    }

    @Override
    public void addSecondHSLChildViews(List menus, float itemCount, View.OnClickListener listener) {
        // Fills the same second row as addSecondChildViews, the same way.
        addItems(secondLayout, menus, itemCount, listener, null, null, null);
    }

    @Override
    public void addSecondEffectChildViews(List effects, float itemCount, View.OnClickListener listener,
            View.OnClickListener valueListener, String markIcon, View selected) {
        addItems(secondLayout, effects, itemCount, listener, valueListener, markIcon, selected);
    }

    @Override
    public void addSecondLightingChildViews(List effects, float itemCount,
            View.OnClickListener listener, View.OnClickListener valueListener, String markIcon) {
        addItems(secondLayout, effects, itemCount, listener, valueListener, markIcon, null);
    }

    @Override
    public void addSecondEffectTypeChildViews(List packages, float itemCount,
            View.OnClickListener listener) {
        addItems(secondLayout, packages, itemCount, listener, null, null, null);
    }

    @Override
    public void addSecondFrameChildViews(List frames, float itemCount, View.OnClickListener listener,
            String markIcon, String color) {
        addItems(secondLayout, frames, itemCount, listener, null, markIcon, null);
        if (color != null) {
            // Color.parseColor throws IllegalArgumentException on text it cannot read; a null
            // colour leaves the background as it is.
            secondLayout.getLinearContainer().setBackgroundColor(Color.parseColor(color));
        }
    }

    @Override
    public void addThirdEffectChildViews(List effects, float itemCount, View.OnClickListener listener,
            View.OnClickListener valueListener, String markIcon, View packageView, View selected) {
        // The third row is filled like the second, with both value listener and preselected item.
        addItems(thirdLayout, effects, itemCount, listener, valueListener, markIcon, selected);
    }

    @Override
    public IMenuItemView createEditEffectMenuItemView() {
        // Inflated with no parent; addItems casts the result to PGEditMenuItemView, so the
        // layout's root must be that class.
        return (IMenuItemView) getLayoutInflater().inflate(R.layout.pg_sdk_edit_menu_item_with_value,
                null);
    }

    @Override
    public IPGEditSeekBarView createEditSeekBarView() {
        // The plain and random bars are the same class; the flag picks the variant, false here.
        return new PGEditSeekBarView(false);
    }

    @Override
    public IPGEditThreeSeekBarView createEditHSLSeekBarView() {
        return new PGEditThreeSeekBarView();
    }

    @Override
    public IPGEditRandomSeekBarView createEditRandomSeekBarView() {
        // Same class as the plain bar, with the flag set for the random button.
        return new PGEditSeekBarView(true);
    }

    @Override
    public IPGEditTiltShiftSeekBarView createEditTiltShiftSeekBarView() {
        return new PGEditTiltShiftSeekBarView();
    }

    /**
     * Fills a row with one item per menu bean, effect or package (the item's tag). With
     * valueListener, a tap on the item already picked opens its value; markIcon marks the picked
     * item. itemCount is how many items fill the screen's width, 0 for their own width.
     */
    private void addItems(PGEditHorizontalLayout row, List items, float itemCount,
            View.OnClickListener listener, View.OnClickListener valueListener, String markIcon,
            View selected) {
        ViewGroup container = row.getLinearContainer();
        // Refilling replaces the row's old items, and the previous ItemClick with its picked item
        // is dropped along with them.
        container.removeAllViews();
        // Divides the screen width by itemCount. For example, 1080 pixels and 4.5 items give
        // Math.round(240.0) = 240 per item. Zero or negative counts fall back to WRAP_CONTENT.
        int width = itemCount > 0 ? Math.round(getResources().getDisplayMetrics().widthPixels
                / itemCount) : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Hyphens become underscores before the names are looked up, so a value "en-US" is passed
        // as "en_US".
        String locale = SystemUtils.getLocationInfo().replace("-", "_");
        // One click handler is shared by every item of this fill, so at most one item is marked at
        // a time.
        ItemClick click = new ItemClick(listener, valueListener, markIcon);
        for (Object item : items) {
            PGEditMenuItemView view = (PGEditMenuItemView) createEditEffectMenuItemView();
            if (item instanceof PGEditMenuBean) {
                PGEditMenuBean bean = (PGEditMenuBean) item;
                view.setIcon(bean.getIcon());
                view.setNameText(bean.getName());
            } else if (item instanceof PGEftDispInfo) {
                PGEftDispInfo info = (PGEftDispInfo) item;
                view.setNameText(info.getName(locale));
                view.setIconColor(info.getColor());
            } else if (item instanceof PGEftPkgDispInfo) {
                PGEftPkgDispInfo info = (PGEftPkgDispInfo) item;
                view.setNameText(info.getName(locale));
                view.setIconForImageUrl(info.getIconFileUrl(this));
            }
            // Items of any other type get no icon or name, but still get their tag and click
            // handler.
            view.setTag(item);
            view.setOnClickListener(click);
            container.addView(view, new ViewGroup.LayoutParams(width,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Matching is by identity: the selected view's tag must be the very same object as the
            // list entry. pick marks it without running the listener.
            if (selected != null && selected.getTag() == item) {
                click.pick(view);
            }
        }
        // The row is made visible even when the list is empty.
        row.setVisibility(View.VISIBLE);
    }

    /**
     * Click on a row item: marks it picked; with a value listener, a second tap opens its value.
     */
    private static final class ItemClick implements View.OnClickListener {

        private final View.OnClickListener listener;
        private final View.OnClickListener valueListener;
        private final String markIcon;
        /**
         * The currently marked item, or null; it changes only through pick.
         */
        private PGEditMenuItemView picked;

        ItemClick(View.OnClickListener listener, View.OnClickListener valueListener, String markIcon) {
            this.listener = listener;
            this.valueListener = valueListener;
            this.markIcon = markIcon;
        }

        void pick(PGEditMenuItemView view) {
            if (picked != null) {
                // Clears the old mark before marking the new item.
                picked.setMark(null);
            }
            picked = view;
            view.setMark(markIcon);
        }

        @Override
        public void onClick(View v) {
            // A second tap on the picked item goes only to the value listener; the normal listener
            // is not called.
            if (valueListener != null && v == picked) {
                valueListener.onClick(v);
                return;
            }
            // Without a mark icon, taps do not move the pick. Only the preselected item from
            // addItems can be picked, and only it can open the value.
            if (markIcon != null) {
                pick((PGEditMenuItemView) v);
            }
            // Runs after the pick, so the listener sees the new mark already in place.
            listener.onClick(v);
        }
    }
}
