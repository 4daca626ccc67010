/*
 * Runs the favorites page. In basic mode the bar shows the album layout with a fixed favorites
 * title; in action mode it shows a layout whose cancel-collect and cancel-select buttons send
 * clicks to onClick. Cancel-collect dispatches an action on the current selection, shows a toast
 * and reports a stats label, and edit clicks also report a label. Selection mode and all other
 * clicks go to ActivityPage, and the collect button's color scheme is turned on in onResume and
 * off in onPause.
 */
package com.taldarex.album3d.app;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.taldarex.album3d.stats.EventLabels;
import com.taldarex.album3d.ui.SlidingLayout;
import com.taldarex.album3d.ui.lib.CustomToast;
import com.taldarex.album3d.ui.lib.TaldarexColorTextView;
import com.taldarex.album3dphoto.R;

import java.util.ArrayList;

/**
 * “我最喜爱”专题页面类
 */
public class FavoritePage extends ActivityPage {
    
    /**
     * Set in onResume and read in onPause, so onPause depends on onResume having run first.
     */
    private TaldarexColorTextView collectButton;
    
    /**
     * 刷新“我最喜爱”专题的title
     */
    private void refreshTitle() {
        // Looks up album_title in the current custom view, so it works only while a layout
        // containing that id, such as album_actionbar, is installed.
        TextView titleTextView = (TextView)activity.getActionBarController().getCustomView().findViewById(R.id.album_title);
        titleTextView.setText(activity.getResources().getString(R.string.my_favirate_albumset_title));
    }
    
    @Override
    protected final boolean onPrepareMenu(Menu menu) {
    	// 在“我最喜爱”专辑中处于非选择模式时，需要刷新title
    	// 否则直接返回true
        if (!selection.isInSelectionMode()) {
            // The title is set after the parent has prepared the menu, so the favorites title is
            // what remains whatever the parent did.
            boolean result = super.onPrepareMenu(menu);
            refreshTitle();
            return result;
        }
        // In selection mode the menu is left as it is and reported as prepared.
        return true;
    }
    
    // 当mode改变时需要响应的动作
    @Override
    public final void onModeChanged(int mode) {
        // Modes other than 1, 2 and 3 are ignored, and only selection mode reaches the parent.
        switch (mode) {
            case 1: // action mode
            	// 将actionbar设置为actionmode对应的布局
                activity.getActionBarController().setCustomLayout(
                        R.layout.favorite_page_action_mode);
                // The custom view must be read after setCustomLayout, because that call replaces
                // it with a new wrapper.
                View customNav = activity.getActionBarController().getCustomView();
                
                // 布局初始化完毕之后，赋予“取消收藏”图片按钮、“取消选择”文本点击监听器
                customNav.findViewById(R.id.favorite_action_cancel_collect_pic).setOnClickListener(this);
                customNav.findViewById(R.id.cancel_select).setOnClickListener(this);
                
                // Must come after setCustomLayout so that later setCount calls update the digit
                // views inside this new layout.
                activity.getActionBarController().findCountViews();
                // 设置标志位，用于告诉sliding layout当前的page处于actionmode
                SlidingLayout.actionModeActive = true;
                break;
            case 2: // basic mode
            	// 将actionbar设置为basicmode对应的布局
                activity.getActionBarController().setCustomLayout(
                        R.layout.album_actionbar);

                resetActionMode();

                // The title view exists only once album_actionbar is installed, so this step comes
                // after setCustomLayout.
                refreshTitle();
                
                // 重新绘制页面
                this.contentView.invalidate();
                
                // 重置标志位，用于告诉sliding layout当前的page处于basicmode
                SlidingLayout.actionModeActive = false;
                break;
            case 3: // selection mode
            	// 交给父类处理
                super.onModeChanged(mode);
        }
    }
    
    @Override
    protected final void onPause() {
        super.onPause();
        // Turns the button's color scheme off again, the reverse of onResume.
        collectButton.applyColorScheme(false, activity);
    }
    
    @Override
    protected final void onResume() {
        super.onResume();
        colorView.applyColorScheme(false, activity);
        
        // Looked up again on every resume, from the activity rather than from the page's own view.
        collectButton = (TaldarexColorTextView)activity.findViewById(R.id.pic_collect);
        collectButton.applyColorScheme(true, activity);
    }
    
    // 将传来的按钮id进行点击事件的响应
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            // 点击了“cancel_select”，退出选择模式
        	case R.id.cancel_select:
                selection.exitSelectionMode();
                break;
            // 该项目为“取消收藏”
            case R.id.favorite_action_cancel_collect_pic:
                // When the selection is null or empty, nothing happens: no dispatch, no toast and
                // no stats.
                ArrayList selectedItems = selection.getSelectedItems(false);
                if ((selectedItems == null) || (selectedItems.size() == 0)) {
                    return;
                }
                // 分发“取消收藏”动作
                actionDispatcher
                        .dispatch(R.id.favorite_action_cancel_collect_pic, null);
                CustomToast.createTextToast(activity, R.string.cancel_collect_pic)
                        .show();
                // 发送点击“取消收藏”统计
                EventLabels.reportLabel(activity, "favor_1_1");
                break;
            // 该项目为“编辑”
            case R.id.taldarex_edit:
            	// The parent handles the edit action before the stats label is sent.
            	super.onClick(v);
            	// 发送点击“编辑”统计
            	EventLabels.reportLabel(activity, "favor_1_0");
            	break;
            default:
                super.onClick(v);
        }
    }
    
}
