/*
 * Abstract base for one effect menu of the photo editor. Subclasses supply the preview renderer,
 * the photo bean holding render parameters, the second-menu click listener and the way a result
 * bitmap is applied. Before use, the caller attaches an activity and sets the image holder, render
 * queue, size provider, menu bean and edit view, because the methods dereference them without
 * checks. startEffect queues an EditRenderAction. prepareEffect renders the current history step's
 * source file into a new jpg path, and loadAndApply decodes a file bounded by the maximum
 * dimension before handing it to applyResultBitmap. A menuClosed flag records whether closeMenu or
 * markMenuClosed has run.
 */
package us.renbenix.edit.sdk.base.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.base.render.EditTaskCallback;
import us.renbenix.edit.sdk.base.render.GlRenderer;
import us.renbenix.edit.sdk.base.render.RenderConfig;
import us.renbenix.edit.sdk.base.render.RenderTaskFactory;
import us.renbenix.edit.sdk.base.session.BitmapPair;
import us.renbenix.edit.sdk.base.session.EditHistory;
import us.renbenix.edit.sdk.base.session.LayoutSizes;
import us.renbenix.edit.sdk.base.session.RenderController;
import us.renbenix.edit.sdk.base.view.IPGEditView;
import us.renbenix.edit.sdk.base.view.IPGEditViewMenuListener;

/**
 * 美图菜单控制抽象基类
 */
public abstract class BaseEditController implements IPGEditViewMenuListener {

    /**
     * Activity
     */
    protected Activity activity;

    /**
     * 图片持有者
     */
    protected BitmapPair imageHolder;

    /**
     * 大小信息
     */
    protected LayoutSizes sizeProvider;

    /**
     * 渲染任务队列
     */
    protected RenderController renderQueue;

    /**
     * 视图接口
     */
    protected IPGEditView editView;

    /**
     * Context
     */
    protected Context appContext;

    /**
     * 菜单信息
     */
    protected PGEditMenuBean menuBean;

    private DisplayMetrics displayMetrics;

    public BaseEditController() {

    }

    /**
     * 设置显示相关信息
     *
     * @param activity 用来载入视图
     */
    public void attach(Activity activity) {
        // The application context is kept alongside the activity; LightingMenuController builds
        // its overlay ImageView from it.
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
    }

    /**
     * 将位图渲染出来
     * 
     * @param bmp 将成为渲染器背景
     * @param callback 渲染事件回掉，可为<code>null</code>
     * @param w 最终显示的宽
     * @param h 最终显示的高
     */
    protected final void renderBitmap(Bitmap bmp, EditTaskCallback callback, int w, int h) {
        // A fresh renderer and config are made on each call, so this render shares no state with a
        // subclass's long-lived preview renderer; the bean carries only the plain Effect=Normal
        // command.
        GlRenderer renderer = new GlRenderer();
        RenderConfig renderConfig = new RenderConfig();
        renderer.setRenderConfig(renderConfig);
        MakePhotoBean beautyPhotoBean = new MakePhotoBean();
        beautyPhotoBean.setGpuCmd("Effect=Normal");
        renderConfig.setBitmap(bmp);
        renderConfig.setSize(w, h);
        renderConfig.setPhotoBean(beautyPhotoBean);
        renderConfig.setCallback(callback);
        // This is queued through renderOnView, the same path renderPreview uses, not through
        // render, which startEffect and prepareEffect use.
        renderQueue.renderOnView(renderer);
    }

    /**
     * 处理渲染生成的图片
     *
     * @param resultBmp 处理结果
     * @param callback 处理完以后的回掉事件
     */
    protected abstract void applyResultBitmap(Bitmap resultBmp,
            EditStepRefresher callback);

    /**
     * 应用旋转
     *
     * @param path 图片文件路径
     * @param photo 含有渲染数据
     */
    protected void applyRotation(String path, MakePhotoBean photo) {
        // The rotation is read from the image file at path, so prepareEffect calls this with the
        // step's source path before the bean is handed to the renderer.
        photo.setRotate(PGEditTools.getRotatedDegree(path));
    }

    /**
     * 设置图片持有对象
     *
     * @param bitmapPair 图片持有对象，不能为<code>null</code>
     */
    public final void setImageHolder(BitmapPair bitmapPair) {
        this.imageHolder = bitmapPair;
    }

    /**
     * 设置渲染任务队列
     *
     * @param renderController 渲染任务队列，不能为<code>null</code>
     */
    public final void setRenderQueue(RenderController renderController) {
        renderQueue = renderController;
    }

    /**
     * 设置图片显示大小信息
     *
     * @param mLayoutSizes 图片显示大小信息，不能为<code>null</code>
     */
    public final void setSizeProvider(LayoutSizes mLayoutSizes) {
        sizeProvider = mLayoutSizes;
    }

    /**
     * 开始应用效果
     *
     * @param mRecord 历史记录载体
     * @param callback 生成结果以后回掉
     */
    public void startEffect(EditHistory mRecord, EditStepRefresher callback) {
        // When canApply refuses, no progress is shown and nothing is queued; an override may still
        // act, as LightingMenuController's restores the view.
        if (canApply()) {
            editView.showProgress();
            // The progress indicator stays up until hideProgress is called, as ResultPhotoRunnable
            // does after a result is applied.
            renderQueue.render(new EditRenderAction(this, mRecord, callback));
        }
    }

    /**
     * 设置菜单信息
     *
     * @param menuBean 菜单信息
     */
    public final void setMenuBean(PGEditMenuBean menuBean) {
        this.menuBean = menuBean;
    }

    /**
     * 设置视图并初始化菜单
     * 
     * @param editView 视图接口 不能为<code>null</code>
     */
    public final void setEditView(IPGEditView editView) {
        this.editView = editView;
        // Registers this controller for the view's menu animation callbacks, including
        // onShowSecondAnimationEnd, which leads to onMenuShown.
        this.editView.setMenuListener(this);
    }

    /**
     * 为预览生成渲染器
     *
     * @return 生成的渲染器方法调用接口
     */
    protected abstract PGRendererMethod createRenderer();

    /**
     * 生成渲染数据
     *
     * @return 渲染数据
     */
    protected abstract MakePhotoBean createPhotoBean();

    /**
     * 恢复视图并移除中间层
     */
    public abstract void restoreView();

    /**
     * 重新将当前效果应用到预览
     */
    public abstract void reapply();

    /**
     * 显示单个二级菜单
     */
    public void showSecondMenu() {
        // The top area moves up and the items are added before the bottom menu animates in.
        // menuBean must already be set, or the name line dereferences null.
        this.editView.moveTopAndCenterToUpWithAnimation();
        showSecondMenuItems();
        this.editView.showBottomSecondMenuWithAnimation();
        this.editView.getSecondBottomName().setText(this.menuBean.getName());
    }

    /**
     * 复原顶部和中部视图
     */
    protected final void restoreTopLayout() {
        this.editView.backTopAndCenterWithAnimation();
    }

    /**
     * 隐藏底部菜单
     */
    protected final void hideBottomMenu() {
        this.editView.hideBottomSecondMenuWithAnimation();
    }

    /**
     * 获取二级菜单项点击监听器
     *
     * @return 二级菜单项点击监听器
     */
    protected abstract View.OnClickListener getItemClickListener();

    /**
     * 二级菜单显示完成后调用
     */
    protected void onMenuShown() {
    }

    /**
     * 是否可以应用效果
     * 
     * @return true表示可以
     */
    protected boolean canApply() {
        // The default allows every apply; subclasses override this to veto startEffect.
        return true;
    }

    /**
     * 显示二级菜单子项
     */
    protected void showSecondMenuItems() {
        this.editView.getSecondHorizontalLayout().setVisibility(View.VISIBLE);
        this.editView.addSecondChildViews(this.menuBean.getChildList(), getItemWidthRatio(),
                getItemClickListener());
    }

    /**
     * 获取二级菜单子项的布局参数
     *
     * @return 布局参数
     */
    protected float getItemWidthRatio() {
        // Subclasses override this to change the ratio passed with each item to
        // addSecondChildViews.
        return 3.5F;
    }

    /**
     * 关闭效果菜单
     */
    public void closeMenu() {
        // The flag is set before the animations start, so isMenuClosed reports true at once.
        menuClosed = true;
        restoreTopLayout();
        hideBottomMenu();
    }

    /**
     * 调用渲染器在图片预览控件的边框中渲染图片
     */

    protected void renderPreview() {
        // Uses whatever createRenderer returns; this may be a single instance reused on every
        // call, as in LightingMenuController.
        renderQueue.renderOnView(createRenderer());
    }

    private boolean menuClosed;

    public final boolean isMenuClosed() {
        return menuClosed;
    }

    public void onChangeSecondBottomLayoutWithAnimationFinish() {

    }

    public void onHideBottomSecondMenuWithAnimationFinish() {
        // The container is hidden only when its hide animation ends, so it stays visible while
        // animating out.
        editView.getSecondMenusLayout().setVisibility(View.INVISIBLE);
    }

    public void onResetSecondBottomLayoutWithAnimationFinish() {

    }

    /**
     * 标记菜单已经关闭
     */
    public final void markMenuClosed() {
        menuClosed = true;
    }

    /**
     * 显示二级菜单结束回调
     *
     * @see us.renbenix.edit.sdk.base.view.IPGEditViewMenuListener#onShowSecondAnimationEnd()
     */
    @Override
    public void onShowSecondAnimationEnd() {
        // Lets subclasses run setup once the second menu is on screen; LightingMenuController
        // binds its preview bitmap and overlay here.
        onMenuShown();
    }

    /**
     * 将源图片按指定大小载入并处理之
     *
     * @param path 源图片路径
     * @param mRecord 源记录
     * @param callback 结果回调对象
     */
    void loadAndApply(String path, EditHistory mRecord, EditStepRefresher callback) {
        // The file is decoded with its size bounded by the size provider's maximum dimension.
        Bitmap loadedSource = PGEditTools.getBitmap(path, this.sizeProvider.getMaxDimension());
        // When addBitmap returns false, applyResultBitmap is skipped and SdCardFailRunnable is
        // posted to the UI thread instead.
        if (mRecord.addBitmap(loadedSource, path)) {
            applyResultBitmap(loadedSource, callback);
        } else {
            this.activity.runOnUiThread(new SdCardFailRunnable(this));
        }
    }

    /**
     * 开始生成渲染参数并渲染
     *
     * @param mRecord 记录信息
     * @param callback 结果回调对象
     */
    void prepareEffect(EditHistory mRecord, EditStepRefresher callback) {
        // Renders the current step's full-size source file into a new jpg path, with rotation read
        // from it, and saves through SaveCallback.
        String appliedPath = mRecord.createJpgPath();
        // The source is the current step's full-size file, read before any new step exists; the
        // output goes to the path created just above.
        String sourcePath = mRecord.getCurrent().getSourcePath();
        MakePhotoBean photoBean = createPhotoBean();
        // Rotation must be set on the bean before RenderTaskFactory receives it, since the bean is
        // passed as it stands.
        applyRotation(sourcePath, photoBean);
        SaveCallback saveCallback =
                new SaveCallback(this, appliedPath, mRecord, callback);
        // SaveCallback receives the output path, the history and the refresher, which together
        // identify the step this render writes.
        GlRenderer renderer = RenderTaskFactory.create(sourcePath, appliedPath, photoBean, saveCallback);
        this.renderQueue.render(renderer);
    }

    /**
     * 隐藏二级菜单的容器部分
     */
    private void hideSecondMenus() {
        this.editView.getSecondMenusLayout().setVisibility(View.INVISIBLE);
    }

    private static void doNothing() {
    }
}
