/*
 * Main activity. It creates the date label's reveal and hide animators, builds a FavoritePage and
 * puts the page's content view into page_container. It forwards resume, pause, menu preparation
 * and back presses to that page. showLabel is called by the page while it scrolls; each call
 * cancels any pending or running hide, reveals the label when needed and schedules the hide again.
 */
package com.taldarex.album3d.app;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldarex.album3dphoto.R;

/**
 * 主界面：侧滑菜单、页面容器以及滚动时显示的日期标签
 */
public class GalleryActivity extends AbstractGalleryActivity {

    // date label shown while the page scrolls
    View labelView;
    TextView labelText;
    Animator revealAnimator;
    private ValueAnimator hideAnimator;
    private Runnable hideLabel;

    // the page shown in page_container
    ActivityPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_main);
        labelView = findViewById(R.id.date_label);
        labelText = (TextView) findViewById(R.id.date_label_text);

        // The reveal scales from 0.5 to 1 and the hide from 1 to 0, each over 200 ms, both through
        // ScaleUpdateListener; only the hide carries HideLabelListener.
        ValueAnimator reveal = ValueAnimator.ofFloat(0.5f, 1f);
        reveal.setDuration(200);
        reveal.addUpdateListener(new ScaleUpdateListener(this));
        revealAnimator = reveal;
        hideAnimator = ValueAnimator.ofFloat(1f, 0f);
        hideAnimator.setDuration(200);
        hideAnimator.addUpdateListener(new ScaleUpdateListener(this));
        hideAnimator.addListener(new HideLabelListener(this));
        hideLabel = new Runnable() {
            @Override
            public void run() {
                hideAnimator.start();
            }
        };

        // The page must run onCreate before its contentView is added, because contentView is
        // assigned inside onCreate.
        page = new FavoritePage();
        page.onCreate(this);
        ((ViewGroup) findViewById(R.id.page_container)).addView(page.contentView);
    }

    // Shows the title in the date label, revealing it when hidden or changed; it hides itself
    // 1.5 seconds after the last call.
    void showLabel(String title) {
        // Removing the queued hide and cancelling a running one keeps the label up while calls
        // keep coming.
        labelView.removeCallbacks(hideLabel);
        hideAnimator.cancel();
        // A title equal to the one already visible does not reveal again. Scrolling within one
        // section therefore only pushes the hide 1500 ms further each time.
        if (labelView.getVisibility() != View.VISIBLE || !title.contentEquals(labelText.getText())) {
            labelText.setText(title);
            labelView.post(new RevealRunnable(this));
        }
        labelView.postDelayed(hideLabel, 1500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onPause() {
        // The page is paused before the activity, the reverse of the resume order.
        page.onPause();
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return page.onPrepareMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The activity's default back behaviour runs only when the page did not handle the press.
        if (!page.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
