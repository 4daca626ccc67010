/*
 * Drives an Android photo-edit screen: it reads the input and output paths from the launching
 * intent, builds the history, renderer, bitmap holder and layout sizer in onCreate, and answers
 * view callbacks through IPGEditViewListener. setActivity must run before onCreate, and
 * onResume/onPause start and stop the renderer. Photo loading, undo and redo all go through one
 * single-thread executor, so they run one at a time in the order they were queued. A menu tap
 * swaps in a per-tool controller wired to the shared history, renderer and bitmaps. Saving renders
 * the current step to the output path, or simply closes when nothing was changed.
 */
package us.renbenix.edit.sdk.base.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL10;

import us.renbenix.bigdata.BDLocalInfo;
import us.renbenix.bigdata.BDStatistics;
import us.renbenix.edit.sdk.base.PGEditClearCacheService;
import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.base.bean.PGExifInfo;
import us.renbenix.edit.sdk.base.tool.EditToolType;
import us.renbenix.edit.sdk.base.session.BitmapPair;
import us.renbenix.edit.sdk.base.session.EditHistory;
import us.renbenix.edit.sdk.base.session.EffectDao;
import us.renbenix.edit.sdk.base.session.EffectMenuManager;
import us.renbenix.edit.sdk.base.session.HistoryItem;
import us.renbenix.edit.sdk.base.session.LayoutSizes;
import us.renbenix.edit.sdk.base.session.RenderController;
import us.renbenix.edit.sdk.base.render.GlRenderer;
import us.renbenix.edit.sdk.base.render.RenderConfig;
import us.renbenix.edit.sdk.base.render.RenderTaskFactory;
import us.renbenix.edit.sdk.base.view.IPGEditView;
import us.renbenix.edit.sdk.base.view.IPGEditViewListener;
import us.renbenix.edit.sdk.core.utils.Exif;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGEditController implements IPGEditViewListener {

    private static final String TAG = PGEditController.class.getSimpleName();

    /**
     * Message codes 1 through 9, each distinct; a new code needs a value not already used here.
     */
    protected static final int FAIL_FOR_SDCARD = 1;

    protected static final int SET_COMPARE_PHOTO = 2;

    protected static final int SET_FIRST_SHOW_PHOTO = 3;

    protected static final int SHOW_FIRST_FAIL = 4;

    protected static final int SHOW_PHOTO_FOR_STEP = 5;

    protected static final int RELOAD_PHOTO = 6;

    protected static final int SAVE_PHOTO_SUCCESS_FINISH = 7;

    protected static final int MAKE_PHOTO_FAIL = 8;

    protected static final int SHOW_FIRST_FAIL_FOR_SDCARD = 9;

    /**
     * Application context set in setActivity, not the activity itself.
     */
    protected Context mContext;

    protected Activity mActivity;

    protected String mPhotoPath;

    protected String mDstPhotoPath;

    protected RenderController mSdkManager;

    /**
     * Holds the source bitmap shown in the image view and the result bitmap drawn on the compare
     * GL view.
     */
    protected BitmapPair mBitmapManager;

    protected LayoutSizes mPhotoSizeManager;

    /**
     * Undo/redo history: an ordered list of steps with a current index, read by the step buttons,
     * the quit check and the save path.
     */
    protected EditHistory mStepManager;

    protected List mPGEditMenusBeanList;

    protected DisplayMetrics mDisplayMetrics;

    /**
     * Null until the first menu tap; onBackClick and onSaveEffectClick use it without a check,
     * while keyBack and effectProductChangeEvent test for null first.
     */
    protected BaseEditController mCurrentMenuController;

    /**
     * Single thread, so photo loading, undo and redo queued here never overlap.
     */
    protected ExecutorService mExecutorService;

    protected Handler mHandler = new EditMessageHandler(this);

    IPGEditView mEditView;

    boolean hasInit;

    private View.OnClickListener mMenuClickListener = new MenuClickListener(this);

    @Override
    public void onNextStepClick() {
        // RedoStepRunnable backs the next button and UndoStepRunnable the back button.
        mExecutorService.execute(new RedoStepRunnable(this));
    }

    @Override
    public void onLastStepClick() {
        mExecutorService.execute(new UndoStepRunnable(this));
    }

    @Override
    public void onBackClick() {
        // Needs a menu controller to exist; the menu is closed before restoreView is called.
        mCurrentMenuController.closeMenu();
        mCurrentMenuController.restoreView();
    }

    @Override
    public void onQuitClick() {
        quitEdit();
    }

    private void quitEdit() {
        // With unsaved steps a confirmation dialog is shown and the activity stays open; otherwise
        // the event is recorded, cancel is reported and the activity finishes.
        if (needShowQuitDialog()) {
            mEditView.showQuitDialog(mActivity);
        } else {
            BDStatistics.onEventNoKey(mActivity, "id_1_2");
            sendBroadCast("cancel");
            mActivity.finish();
        }
    }

    protected boolean needShowQuitDialog() {
        // Asks only when there is a current step and the history holds more than one item; e.g. a
        // history of just the opening step (size 1) quits without asking.
        return mStepManager != null && mStepManager.getCurrent() != null
                && mStepManager.getHistory().size() > 1;
    }

    @Override
    public void onQuitDialogConfirm() {
        BDStatistics.onEventNoKey(mActivity, "id_1_2");
        mActivity.finish();
        sendBroadCast("cancel");
    }

    @Override
    public void onSavePhotoClick() {
        BDStatistics.onEventNoKey(mActivity, "id_1_3");
        savePhoto();
    }

    private void sendBroadCastForCancel() {
        sendBroadCast("cancel");
    }

    private void savePhoto() {
        // 没有当前步骤时不保存
        if (mStepManager.getCurrent() != null) {
            mEditView.showProgress();
            // The loop visits only steps at or before the current index, so undone steps past it
            // are skipped.
            if (hasChanged()) {
                List<HistoryItem> list = mStepManager.getHistory();
                int currentIndex = mStepManager.getCurrentIndex();
                for (int i = 0; i < list.size(); i++) {
                    if (i <= currentIndex) {
                        HistoryItem item = list.get(i);
                        EffectDao effect = item.getEffect();
                        if (effect != null) {
                            EditToolType type = effect.getEffect();
                            String[] key = effect.getKeys();
                            if (key != null) {
                                String[] eventName = new String[key.length];
                                for (int j = 0; j < eventName.length; j++) {
                                    eventName[j] = type.name() + "_" + key[j];
                                }
                            }

                        }
                    }
                }
                savePhotoForChanged();
            } else {
                savePhotoForNoChanged();
            }
        }
    }

    protected boolean hasChanged() {
        // A change is detected by path: if the current step still points at the input file, no
        // edit has been applied and no render is needed.
        String srcPath = mStepManager.getCurrent().getSourcePath();
        return !mPhotoPath.equals(srcPath);
    }

    /**
     * Empty here; it is protected and non-final, so a subclass can supply the reporting.
     */
    protected void sendBroadCast(String result) {}

    protected void savePhotoForChanged() {
        MakePhotoBean makePhotoBean = new MakePhotoBean();
        makePhotoBean.setGpuCmd("Effect=Normal");
        // Rotation is read from the current step's file, while EXIF comes from the original input
        // with its orientation set to 0.
        int rotate = PGEditTools.getRotatedDegree(mStepManager.getCurrent().getSourcePath());
        makePhotoBean.setRotate(rotate);
        PGExifInfo pgExifInfo = new PGExifInfo(Exif.getExifData(mPhotoPath));
        pgExifInfo.setOrientation(0);
        // Renders the current step's file to mDstPhotoPath; SaveResultCallback receives the
        // outcome, and a JPG path made by the history is passed along.
        GlRenderer config = RenderTaskFactory.createTask(mStepManager.getCurrent().getSourcePath(), mDstPhotoPath,
                makePhotoBean, new SaveResultCallback(this), System.currentTimeMillis(),
                pgExifInfo.getExifData(), mStepManager.createJpgPath(), mContext);
        mSdkManager.render(config);
    }

    protected void savePhotoForNoChanged() {
        sendBroadCast("cancel");
        mActivity.finish();
    }

    /**
     * 保存成功，返回输出路径并关闭界面
     */
    protected void sendBroadCastForSuccess() {
        sendBroadCast("success");
        // The output path is returned under the same "output_file" key that initIntent reads it
        // from.
        Intent intent = new Intent();
        intent.putExtra("output_file", mDstPhotoPath);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    protected void showFirstImageViewPhoto() {
        SdkLog.i(TAG,
                "setFirstShowPhoto, width = " + mBitmapManager.source.getWidth() + ", height = "
                        + mBitmapManager.source.getHeight());
        // The source size is fitted to the layout first, so the image view is sized before the
        // bitmap is set.
        mPhotoSizeManager.fit(mBitmapManager.source.getWidth(), mBitmapManager.source.getHeight());
        mEditView.setImageViewLayoutParam(mPhotoSizeManager.getFittedWidth(), mPhotoSizeManager
                .getFittedHeight());
        mEditView.setImageViewPhoto(mBitmapManager.source);
        // Menus are rebuilt on every call, and the about entry is appended last.
        mPGEditMenusBeanList = EffectMenuManager.buildMenus(mContext);
        addAbout();
        mEditView.showFirstImageViewPhoto(mPGEditMenusBeanList, 3.5F, mMenuClickListener);
    }

    /**
     * 加关于菜单
     */
    private void addAbout() {
        PGEditMenuBean bean = new PGEditMenuBean(mContext);
        // No effect is set on this bean, so a tap on it reaches menuClick's final branch and opens
        // the about dialog, provided the bean's default effect matches none of the seven tool
        // types.
        bean.setChildList(null);
        bean.setIcon("pg_sdk_edit_about");
        bean.setName("pg_sdk_edit_about");
        mPGEditMenusBeanList.add(bean);
    }

    protected void showFirstGLSurfaceView() {
        // computeFitSize returns {width, height} fitted for the result bitmap; both the view
        // layout and the render config use that size.
        int[] WH = mPhotoSizeManager.computeFitSize(mBitmapManager.result.getWidth(), mBitmapManager.result.getHeight());
        mEditView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(WH[0], WH[1]);
        // The GL view is hidden right after sizing; the render below still targets it through
        // renderOnView.
        mEditView.getCompareGLSurfaceView().hidePGGLSurfaceView();
        MakePhotoBean photoBean = new MakePhotoBean();
        photoBean.setGpuCmd("Effect=Normal");
        GlRenderer task = new GlRenderer();
        RenderConfig config = new RenderConfig();
        task.setRenderConfig(config);
        config.setBitmap(mBitmapManager.result);
        config.setPhotoBean(photoBean);
        config.setSize(WH[0], WH[1]);
        mSdkManager.renderOnView(task);
    }

    protected void initIntent() {
        // Both extras may be absent; with no input path, the output path also stays null.
        mPhotoPath = mActivity.getIntent().getStringExtra("input");
        mDstPhotoPath = mActivity.getIntent().getStringExtra("output_file");
        if (mPhotoPath != null && mDstPhotoPath == null) {
            // With no output path given, "_edit.jpg" takes the place of the file name's extension,
            // if any, e.g. photo.JPG gives photo_edit.jpg.
            mDstPhotoPath = mPhotoPath.replaceFirst("(\\.[^./]*)?$", "_edit.jpg");
        }
    }

    public void setActivity(Activity activity) {
        // Must run before onCreate, which uses mActivity and the context set here.
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
    }

    public void onCreate(IPGEditView editView) {
        // Statistics are initialized before the first event is logged.
        BDStatistics.init(mActivity.getApplicationContext(), getBDLocalInfo(mActivity));
        BDStatistics.onEventNoKey(mActivity, "id_1_1");
        initIntent();
        mEditView = editView;
        mEditView.setListener(this);
        String cache1 = LayoutSizes.cacheFile(mActivity.getApplicationContext(), "pgEditCache")
                .toString();
        // Snapshot of the cache directory taken before EditHistory opens it, later handed to
        // clearCache; File.list() returns null if the directory does not exist or cannot be read.
        String[] fileList = new File(cache1).list();
        EffectMenuManager.getInstance().reset();
        mDisplayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        mActivity.getApplicationContext();
        String cache = LayoutSizes.cacheFile(mActivity.getApplicationContext(), "pgEditCache")
                .toString();
        mStepManager = new EditHistory(cache);
        // The renderer draws into the view's GL surface, so mEditView must be assigned before this
        // line.
        mSdkManager = new RenderController(mActivity.getApplicationContext(), mEditView.getPGGLSurfaceView());
        mBitmapManager = new BitmapPair();
        mPhotoSizeManager = new LayoutSizes(mDisplayMetrics, mContext);
        mExecutorService = Executors.newSingleThreadExecutor();
        // Runs last, once mStepManager exists to supply the base directory.
        PGEditClearCacheService.clearCache(mStepManager.getBaseDir(), fileList, mContext);
    }

    private BDLocalInfo getBDLocalInfo(Context context) {
        BDLocalInfo info = new BDLocalInfo();
        // Fixed client fields, empty or zero counters, and debug turned off.
        info.setClient("EditSDK_Android_1.0");
        info.setChannel("");
        info.setCuid("");
        info.setCid("_");
        info.setAppPicCount("0");
        info.setSysPicCount("0");
        info.setNewUserTime("0");
        info.setDebug(false);
        info.setGPS("", "");
        // 设置第3方集成应用的包名
        info.setThirdPid(context.getPackageName());
        return info;
    }

    public void onDestroy() {
        BDStatistics.onDestroy(mActivity.getApplicationContext());
    }

    @Override
    public void onGLCreated(GL10 gl) {
        // Photo setup is posted to the UI thread, while the GPU check stays on the calling thread
        // because glGetString reads the GL context that is current there.
        mActivity.runOnUiThread(new InitPhotoRunnable(this));
        checkGPUForThinFace(gl, mContext);
    }

    private void checkGPUForThinFace(GL10 gl, Context context) {
        // Runs once per install: is_checked_thin_face is set after the first check, whatever the
        // result.
        boolean isChecked = context.getSharedPreferences("edit_effect_info", Context.MODE_PRIVATE)
                .getBoolean("is_checked_thin_face", false);
        if (!isChecked) {
            String vendor = gl.glGetString(GL10.GL_VENDOR);
            if ("Adreno (TM) 320".equals(vendor)) {
                String version = gl.glGetString(GL10.GL_VERSION);
                String[] strings = version.split("@");
                if (strings.length > 1) {
                    String v = strings[1];
                    if ("4.1 AU".equals(v)) {
                        context.getSharedPreferences("edit_effect_info", Context.MODE_PRIVATE).edit()
                                .putBoolean("is_use_high_for_thin_face", false).commit();
                    }
                }
            }
            context.getSharedPreferences("edit_effect_info", Context.MODE_PRIVATE).edit()
                    .putBoolean("is_checked_thin_face", true).commit();
        }
    }

    private void checkLightHSL(Context context) {
        if (!context.getSharedPreferences("edit_effect_info", Context.MODE_PRIVATE).getBoolean("is_checked_hsl", false)) {
            Handler handler = new Handler(Looper.getMainLooper());
            RenderController renderController = new RenderController(context);
            renderController.start();
            renderController.render(new HslEffectAction(context, handler, renderController));
        }
    }

    protected void initPhoto() {
        // Loading shares the single-thread executor with undo and redo, so a step tap queued after
        // it waits for the load to finish.
        mExecutorService.execute(new LoadPhotoRunnable(this));
    }

    @Override
    public void onSaveEffectClick() {
        // The current tool writes its effect into the history, and EditStepRefresher is the
        // callback it receives; this needs a menu controller to exist.
        mCurrentMenuController.startEffect(mStepManager, new EditStepRefresher(this));
    }

    public void onResume() {
        // Renderer start and stop follow the activity's resume and pause.
        mSdkManager.start();
    }

    public void onPause() {
        mSdkManager.stop();
    }

    public void effectProductChangeEvent() {
        // Only the effect tool has second menus to hide; other controllers are left alone.
        if (mCurrentMenuController != null && mCurrentMenuController instanceof EffectSeekBarController) {
            ((EffectSeekBarController) mCurrentMenuController).hideSecondMenus();
        }
    }

    public void keyBack() {
        // Back first closes an open tool menu; it quits only when no menu is open and no progress
        // is showing, so a back press while progress is shown does nothing.
        if (mCurrentMenuController != null && !mCurrentMenuController.isMenuClosed()) {
            mCurrentMenuController.closeMenu();
        } else if (!mEditView.isInProgressing()) {
            quitEdit();
        }
    }

    protected void savePhotoSuccessFinish(Message msg) {
        sendBroadCastForSuccess();
    }

    protected void menuClick(View v) {
        // The tapped view's tag must be a PGEditMenuBean, and each tap creates a fresh controller
        // for its tool type.
        PGEditMenuBean edittag = (PGEditMenuBean) v.getTag();
        if (edittag.getEffect() == EditToolType.effectClass) {
            mCurrentMenuController = new EffectSeekBarController(mActivity, mEditView);
        } else if (edittag.getEffect() == EditToolType.lightzoneClass) {
            mCurrentMenuController = new SeekBarEditController(mActivity, mEditView);
        } else if (edittag.getEffect() == EditToolType.cropClass) {
            mCurrentMenuController = new CropMenuController();
        } else if (edittag.getEffect() == EditToolType.rotateClass) {
            mCurrentMenuController = new RotateEditController();
        } else if (edittag.getEffect() == EditToolType.frameClass) {
            mCurrentMenuController = new FrameEditController();
        } else if (edittag.getEffect() == EditToolType.lightingClass) {
            mCurrentMenuController = new LightingMenuController(mActivity, mEditView);
        } else if (edittag.getEffect() == EditToolType.tiltshiftClass) {
            mCurrentMenuController = new TiltShiftEditController(mActivity, mEditView);
        } else {
            showAboutDialog();
            return;
        }
        // The new controller receives the activity, menu bean, view, renderer, bitmaps and sizer
        // before showSecondMenu runs.
        mCurrentMenuController.attach(mActivity);
        mCurrentMenuController.setMenuBean(edittag);
        mCurrentMenuController.setEditView(mEditView);
        mCurrentMenuController.setRenderQueue(mSdkManager);
        mCurrentMenuController.setImageHolder(mBitmapManager);
        mCurrentMenuController.setSizeProvider(mPhotoSizeManager);
        mCurrentMenuController.showSecondMenu();
    }

    private void showAboutDialog() {
        new AboutDialog(this).show();
    }

    final void refreshStep() {
        // enableNextAndLast takes next first and back second, the reverse of the order they are
        // computed here.
        boolean isEnableBack = mStepManager.canUndo();
        boolean isEnableNext = mStepManager.canRedo();
        mEditView.enableNextAndLast(isEnableNext, isEnableBack);
    }
}
