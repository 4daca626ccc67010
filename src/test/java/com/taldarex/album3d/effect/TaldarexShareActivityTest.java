/*
 * Tests the share screen end to end, from launch through button clicks to the intents it starts.
 * Each test writes a small two-colour JPEG, launches the activity through its static launch
 * helper, then clicks buttons and checks the intents. AsyncTask work is captured into the
 * background list instead of running, so a test can act before the image is ready. finishLoading
 * then drains that list and the main looper. Resolve entries added to the shadow package manager
 * make share apps resolvable. The shared events list is cleared in setUp and polled at the end to
 * check which events were recorded.
 */
package com.taldarex.album3d.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.taldarex.album3d.provider.PathProvider;
import com.taldarex.album3d.ui.lib.DownloadDialog;
import com.taldarex.album3dphoto.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaldarexShareActivityTest {

  // button, package, activity found by onCreate (null: none, the package is targeted), stats id
  private static final Object[][] TARGETS = {
    {R.id.weixin_share, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "share_1_0"},
    {R.id.weixin_friends_share, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "share_1_1"},
    {R.id.weibo_share, "com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity.weibo", "share_1_2"},
    {R.id.qq_share, "com.tencent.mobileqq", null, "share_1_3"},
    {R.id.instagram_share, "com.instagram.android", "com.instagram.share.handleractivity.ShareHandlerActivity", "share_1_4"},
    {R.id.qzone_share, "com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity", "share_1_5"},
    {R.id.facebook_share, "com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler", "share_1_6"},
    {R.id.twitter_share, "com.twitter.android", "com.twitter.composer.ComposerActivity", "share_1_7"},
  };

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Holds the runnables the AsyncTask executor would have run. They wait here until finishLoading,
   * which lets a test click while loading is still pending.
   */
  private final List<Runnable> background = new ArrayList<>();
  private String photo;

  @Before
  public void setUp() throws Exception {
    // Sends every AsyncTask submitted under the paused-looper shadow into the list, so no image
    // preparation happens until the test asks.
    ShadowPausedAsyncTask.overrideExecutor(background::add);
    // The list is locked because events() reads it while another thread may add to it. Clearing it
    // keeps entries from earlier tests out of the checks.
    synchronized (com.b.a.b.events) {
      com.b.a.b.events.clear();
    }
    // 60x40 photo: left half red, right half blue
    Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
    // Red on the left and blue on the right make rotation visible: after a 90-degree turn the
    // halves lie top and bottom.
    bitmap.eraseColor(Color.RED);
    Paint blue = new Paint();
    blue.setColor(Color.BLUE);
    new Canvas(bitmap).drawRect(30, 0, 60, 40, blue);
    photo = new File(app.getCacheDir(), "photo.jpg").getPath();
    try (FileOutputStream out = new FileOutputStream(photo)) {
      // JPEG quality 95 keeps the halves close to pure red and blue, which the colour thresholds
      // in the checks depend on.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
    }
  }

  private void install(String pkg, String activity) {
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = pkg;
    info.activityInfo.name = activity == null ? pkg + ".activity.JumpActivity" : activity;
    shadowOf(app.getPackageManager())
        .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
  }

  private TaldarexShareActivity launch(String path) {
    // 90 is the rotation passed along. Starting from the application context needs
    // FLAG_ACTIVITY_NEW_TASK, which the next line checks.
    TaldarexShareActivity.launch(app, path, 90);
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    // The activity is built from the exact recorded intent so its extras reach onCreate.
    return Robolectric.buildActivity(TaldarexShareActivity.class, intent).setup().get();
  }

  private void finishLoading() {
    // Runs the queued tasks in order on the test thread; idle then runs the completion work they
    // posted to the main looper.
    for (Runnable task : background) {
      task.run();
    }
    background.clear();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void assertSend(Intent intent, String type, Uri stream) {
    assertEquals(Intent.ACTION_SEND, intent.getAction());
    assertEquals(type, intent.getType());
    assertEquals(stream, intent.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  private static List<String> events() throws InterruptedException {
    // The stats thread reports in the background: wait until it has nothing left.
    for (int i = 0, n = -1; i < 100 && n != com.b.a.b.events.size(); i++) {
      n = com.b.a.b.events.size();
      Thread.sleep(50);
    }
    // The list is copied under the lock so the caller can iterate without racing the writer.
    synchronized (com.b.a.b.events) {
      return new ArrayList<>(com.b.a.b.events);
    }
  }

  @Test
  public void eachButtonSendsTheRotatedPhotoToItsInstalledApp() throws Exception {
    for (Object[] target : TARGETS) {
      install((String) target[1], (String) target[2]);
    }
    TaldarexShareActivity activity = launch(photo);
    // The test expects the rotated image at sharePath only after the queued preparation has run.
    finishLoading();

    Bitmap shared = BitmapFactory.decodeStream(new FileInputStream(PathProvider.sharePath));
    // The 60x40 source turned by 90 degrees must come out 40x60.
    assertEquals(40, shared.getWidth());
    assertEquals(60, shared.getHeight());
    // The pixel at (20,5) near the top must be red and the one at (20,55) near the bottom blue. So
    // the original left half ended up on top, as a clockwise quarter turn gives; the loose
    // thresholds allow for JPEG drift.
    assertTrue(Color.red(shared.getPixel(20, 5)) > 200 && Color.blue(shared.getPixel(20, 5)) < 50);
    assertTrue(Color.blue(shared.getPixel(20, 55)) > 200 && Color.red(shared.getPixel(20, 55)) < 50);

    Uri shareUri = Uri.fromFile(new File(PathProvider.sharePath));
    for (Object[] target : TARGETS) {
      // Each click is expected to start one intent, read back in the order the buttons are
      // clicked.
      activity.findViewById((Integer) target[0]).performClick();
      Intent sent = shadowOf(activity).getNextStartedActivity();
      assertSend(sent, "image/*", shareUri);
      // Targets with a null activity are checked by package only, so no component is compared.
      if (target[2] == null) {
        assertEquals(target[1], sent.getPackage());
      } else {
        assertEquals(new ComponentName((String) target[1], (String) target[2]), sent.getComponent());
      }
    }
    activity.findViewById(R.id.more_share).performClick();
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals(app.getString(R.string.pic_share_more), chooser.getStringExtra(Intent.EXTRA_TITLE));
    // The chooser wraps the send intent and keeps the title from the pic_share_more string.
    assertSend((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT), "image/jpg", shareUri);
    assertTrue(activity.isFinishing());

    List<String> events = events();
    assertTrue(events.contains("resume:TaldarexShareActivity"));
    // One event is expected per button plus share_1_8 for the More button, each with its label
    // exactly as written here.
    for (String event : Arrays.asList("share_1_0:微信好友", "share_1_1:微信朋友圈", "share_1_2:新浪微博",
        "share_1_3:QQ好友", "share_1_4:instagram", "share_1_5:QQ空间", "share_1_6:facebook",
        "share_1_7:twitter", "share_1_8:其它")) {
      assertTrue(event, events.contains("event:" + event));
    }
  }

  @Test
  public void missingAppOffersTheDownloadDialog() throws Exception {
    // Nothing is installed in this test, so each share button opens the download dialog instead of
    // starting an app.
    TaldarexShareActivity activity = launch(photo);
    finishLoading();

    activity.findViewById(R.id.weixin_share).performClick();
    DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals(app.getString(R.string.download_share_web),
        ((TextView) dialog.findViewById(R.id.common_dialog_no_title_content)).getText().toString());
    // Cancel closes the dialog without starting anything and leaves the share screen open.
    dialog.findViewById(R.id.common_dialog_no_title_btn_cancel).performClick();
    assertFalse(dialog.isShowing());
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertFalse(activity.isFinishing());

    // No market app: the web page.
    activity.findViewById(R.id.weixin_share).performClick();
    dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.common_dialog_no_title_btn_ok).performClick();
    assertFalse(dialog.isShowing());
    // With no handler for a market link, OK opens the store's web page for the clicked button's
    // package.
    Intent view = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("https://play.google.com/store/apps/details?id=com.tencent.mm", view.getDataString());

    // With a market app: its page there.
    Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.twitter.android"));
    ResolveInfo store = new ResolveInfo();
    store.activityInfo = new ActivityInfo();
    store.activityInfo.packageName = "com.example.store";
    store.activityInfo.name = "com.example.store.Details";
    // Registering a handler for the market link makes it resolvable. OK on another button then
    // starts that link, carrying that button's package id.
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
    activity.findViewById(R.id.twitter_share).performClick();
    ((DownloadDialog) ShadowDialog.getLatestDialog())
        .findViewById(R.id.common_dialog_no_title_btn_ok).performClick();
    assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    // Neither dialog path closes the share screen; the cancel action below does.
    assertFalse(activity.isFinishing());

    activity.findViewById(R.id.action_cancel).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void clickBeforeTheBitmapIsReadyIsReplayed() {
    install("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
    TaldarexShareActivity activity = launch(photo);
    activity.findViewById(R.id.weixin_share).performClick();
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertFalse(activity.isFinishing());

    finishLoading();
    Intent sent = shadowOf(activity).getNextStartedActivity();
    assertSend(sent, "image/*", Uri.fromFile(new File(PathProvider.sharePath)));
    assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void unreadablePhotoSharesTheOriginalFile() {
    String missing = new File(app.getCacheDir(), "missing.jpg").getPath();
    TaldarexShareActivity activity = launch(missing);
    activity.findViewById(R.id.more_share).performClick();
    finishLoading();
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertSend((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT), "image/jpg",
        Uri.fromFile(new File(missing)));
  }
}
