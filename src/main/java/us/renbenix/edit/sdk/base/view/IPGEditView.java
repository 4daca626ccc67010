package us.renbenix.edit.sdk.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import us.renbenix.androidsdk.PGGLSurfaceView;

/**
 * The edit screen as PGEditController and the menu controllers drive it. The "WithAnimation"
 * methods tell the menu listener when they end, the way their "Finish" methods name.
 */
public interface IPGEditView {

    void setListener(IPGEditViewListener listener);

    void setMenuListener(IPGEditViewMenuListener listener);

    PGGLSurfaceView getPGGLSurfaceView();

    PGEditCompareGLSurfaceView getCompareGLSurfaceView();

    void showQuitDialog(Activity activity);

    void showProgress();

    void hideProgress();

    /**
     * True while the progress layer is up. PGEditActivity reads this from the layer's own
     * visibility.
     */
    boolean isInProgressing();

    void setImageViewLayoutParam(int width, int height);

    void setImageViewPhoto(Bitmap bitmap);

    /**
     * Shows the main menus (PGEditMenuBean), itemCount of them across the screen.
     */
    void showFirstImageViewPhoto(List menus, float itemCount, View.OnClickListener listener);

    /**
     * next enables the next-step button, last the last-step button.
     */
    void enableNextAndLast(boolean next, boolean last);

    /**
     * hasSD true means a card is present, so the toast reports it full; false reports no card.
     */
    void toastFailForSdCard(Context context, boolean hasSD);

    void toastFirstFail(Context context);

    void toastMakePhotoFail(Context context);

    void moveTopAndCenterToUpWithAnimation();

    void backTopAndCenterWithAnimation();

    void showBottomSecondMenuWithAnimation();

    void hideBottomSecondMenuWithAnimation();

    void changeSecondBottomLayoutWithAnimation();

    void resetSecondBottomLayoutWithAnimation();

    void backSecondMenuWithAnimation();

    void showEffectBackWithAnimation();

    void hideEffectBackWithAnimation();

    /**
     * Undoes all menu state at once: the top bar returns, the third row goes back to the second,
     * effect back is hidden, and the first row shows again.
     */
    void quitMenu();

    TextView getSecondBottomName();

    PGEditHorizontalLayout getSecondHorizontalLayout();

    PGEditHorizontalLayout getThirdHorizontalLayout();

    View getSecondMenusLayout();

    View getEffectBackView();

    View getBackMainView();

    ViewGroup getCenterLayout();

    AutoHideTextView getNameAutoHideTextView();

    AutoHideTextView getValueAutoHideTextView();

    /**
     * The mask inside one item view, found by id; null if the item holds none.
     */
    EffectTypeMaskView getEffectTypeMask(View itemView);

    void addSecondChildViews(List menus, float itemCount, View.OnClickListener listener);

    void addSecondHSLChildViews(List menus, float itemCount, View.OnClickListener listener);

    /**
     * Effects (PGEftDispInfo) of one package; a second tap on the picked one goes to
     * valueListener. markIcon names the drawable on the picked item; selected is picked first.
     */
    void addSecondEffectChildViews(List effects, float itemCount, View.OnClickListener listener,
            View.OnClickListener valueListener, String markIcon, View selected);

    void addSecondLightingChildViews(List effects, float itemCount, View.OnClickListener listener,
            View.OnClickListener valueListener, String markIcon);

    /**
     * Effect packages (PGEftPkgDispInfo).
     */
    void addSecondEffectTypeChildViews(List packages, float itemCount, View.OnClickListener listener);

    void addSecondFrameChildViews(List frames, float itemCount, View.OnClickListener listener,
            String markIcon, String color);

    /**
     * selected starts picked if its tag is one of effects.
     */
    void addThirdEffectChildViews(List effects, float itemCount, View.OnClickListener listener,
            View.OnClickListener valueListener, String markIcon, View packageView, View selected);

    IMenuItemView createEditEffectMenuItemView();

    /**
     * Each create call returns a new view, so callers keep the one they set up.
     */
    IPGEditSeekBarView createEditSeekBarView();

    IPGEditThreeSeekBarView createEditHSLSeekBarView();

    IPGEditRandomSeekBarView createEditRandomSeekBarView();

    IPGEditTiltShiftSeekBarView createEditTiltShiftSeekBarView();
}
