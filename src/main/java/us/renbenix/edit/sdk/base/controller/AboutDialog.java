/*
 * Builds an about dialog entirely in code, with no layout resource. onCreate scales pixel sizes by
 * a factor picked from the screen density. It nests a white rounded card inside a padded
 * RelativeLayout and stacks a close button, title image, description, a hidden text line and a
 * yellow download button in the card. The close button dismisses through AboutDismissListener and
 * the download button through AboutDownloadListener, and both reach the activity through the
 * controller field that the constructor sets. The theme, strings and drawables are looked up by
 * resource name through PGEditTools.
 */
package us.renbenix.edit.sdk.base.controller;

import android.app.ActionBar;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import us.renbenix.edit.sdk.base.PGEditTools;

/*
*关于对话框
*/
final class AboutDialog extends Dialog {

    /**
     * Kept package-visible so the click listeners can reach the controller's activity and context
     * through the dialog.
     */
    final PGEditController controller;

    public AboutDialog(PGEditController controller) {
        // The dialog is bound to the controller's activity and themed with the style resolved by
        // name, and mContext is used only for that lookup.
        super(controller.mActivity, PGEditTools.getStyleByName(
                controller.mContext, "SDKThemeDialog"));
        this.controller = controller;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the real display metrics from the activity's window manager to pick the scale
        // factor below.
        DisplayMetrics metrics = new DisplayMetrics();
        this.controller.mActivity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);

        // Maps density to a factor relative to density 2. Density 2 gives 1, 3 gives 1.5, 1.5
        // gives 0.75, and 1 or lower gives 0.5. Any other density, such as 2.625 or 4, keeps the
        // default of 1, because the checks are exact float comparisons. At density 3, a 30 px
        // padding becomes Math.round(30 * 1.5) = 45 px.
        float scale = 1;
        if (2 == metrics.density) {
            scale = 1f;
        } else if (3 == metrics.density) {
            scale = 1.5f;
        } else if (1.5 == metrics.density) {
            scale = 0.75f;
        } else if (1 >= metrics.density) {
            scale = 0.5f;
        }
        // Outer full-width container. Its side padding and the card's margins together inset the
        // card from the screen edges.
        RelativeLayout layout = new RelativeLayout(this.controller.mActivity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.setPadding(Math.round(30 * scale), 0, Math.round(30 * scale), 0);
        layout.setLayoutParams(lp);

        // Vertical card that holds every control. Its white rounded background is set further
        // down, after the children are added.
        LinearLayout linearLayout = new LinearLayout(
                this.controller.mActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(Math.round(30 * scale), 0, Math.round(30 * scale), 0);
        linearLayout.setLayoutParams(lp2);
        linearLayout.setPadding(Math.round(30 * scale),
                Math.round(20 * scale), Math.round(30 * scale),
                Math.round(20 * scale));

        ImageButton imageButton = new ImageButton(this.controller.mActivity);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Right gravity pushes the close button to the card's top right corner.
        lp3.gravity = Gravity.RIGHT;
        imageButton.setLayoutParams(lp3);
        imageButton.setBackgroundColor(Color.TRANSPARENT);
        imageButton
                .setImageResource(PGEditTools.getDrawableByName(
                        this.controller.mContext, "pg_sdk_edit_about_close"));
        imageButton.setScaleType(ImageView.ScaleType.CENTER);
        // Tapping the close icon only dismisses the dialog.
        imageButton.setOnClickListener(new AboutDismissListener(this));
        linearLayout.addView(imageButton);

        ImageView imageView = new ImageView(this.controller.mActivity);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(lp4);
        imageView.setImageResource(PGEditTools.getDrawableByName(
                this.controller.mContext, "pg_sdk_edit_about_title"));
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        linearLayout.addView(imageView);

        // The description uses fixed sp text sizes, so it follows the user's font setting rather
        // than the density factor; only its margins are scaled.
        TextView descView = new TextView(this.controller.mActivity);
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp5.setMargins(Math.round(40 * scale), Math.round(37 * scale),
                Math.round(40 * scale), 0);
        descView.setLayoutParams(lp5);
        descView.setGravity(Gravity.LEFT);
        descView.setTextColor(Color.parseColor("#7b8085"));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        descView.setText(PGEditTools.getStringByName(
                this.controller.mContext, "pg_sdk_edit_about_desc"));
        linearLayout.addView(descView);

        // This view is built but set to GONE, so it takes no space in the card.
        TextView textView = new TextView(this.controller.mActivity);
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp6.setMargins(0, Math.round(20 * scale), 0, 0);
        textView.setLayoutParams(lp6);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#fad748"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setText("www.photoeditor.example");
        textView.setVisibility(View.GONE);
        linearLayout.addView(textView);

        Button btn = new Button(this.controller.mActivity);
        LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp7.setMargins(Math.round(30 * scale), Math.round(46 * scale),
                Math.round(30 * scale), Math.round(64 * scale));
        btn.setLayoutParams(lp7);
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(Color.parseColor("#ffffff"));
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        btn.setText(PGEditTools.getStringByName(this.controller.mContext,
                "pg_sdk_edit_download"));
        // The download listener opens a view intent and then dismisses the dialog.
        btn.setOnClickListener(new AboutDownloadListener(this));

        // RoundRectShape takes eight radii, an x and y pair for each corner in turn, so 10 on
        // every entry gives uniform 10 px corners. These radii are not multiplied by the density
        // factor.
        float[] outerR = new float[] { 10, 10, 10, 10, 10, 10, 10, 10 };
        RoundRectShape roundShape = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundShape);
        drawable.getPaint().setColor(Color.parseColor("#e8cc44"));
        drawable.getPaint().setStyle(Paint.Style.FILL);
        btn.setBackgroundDrawable(drawable);
        linearLayout.addView(btn);

        layout.addView(linearLayout);

        // The same construction with 20 px corners gives the card its white rounded background.
        float[] outerR2 = new float[] { 20, 20, 20, 20, 20, 20, 20, 20 };
        RoundRectShape roundShape2 = new RoundRectShape(outerR2, null, null);
        ShapeDrawable drawable2 = new ShapeDrawable(roundShape2);
        drawable2.getPaint().setColor(Color.parseColor("#ffffff"));
        drawable2.getPaint().setStyle(Paint.Style.FILL);
        linearLayout.setBackgroundDrawable(drawable2);

        // After the content is set, the window is widened to full width with wrapped height.
        // Outside taps no longer cancel the dialog, so the buttons or the back key close it.
        setContentView(layout);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
    }

}
