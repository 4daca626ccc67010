/*
 * Wraps the activity's ActionBar: it installs custom layouts in place of the title, shows and
 * hides the bar, adds and removes menu visibility listeners, and drives four digit views that show
 * a picture count. The constructor gives list navigation a ModeItemAdapter over MODE_ITEMS, with
 * this object as the listener, but selections are not handled. Callers must call setCustomLayout
 * with a layout that holds the four count views, then findCountViews, and only then setCount.
 * FavoritePage follows this order when it enters action mode.
 */
package com.taldarex.album3d.app;

import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.github.adnansm.timelytextview.TimelyView;
import com.taldarex.album3dphoto.R;

/**
 * Activity的ActionBar控制类。
 * 
 * 该类主要负责ActionBar的layout、相册图片数量以及显示状态等的改变，以及对ActionBar监听器的注册。
 */
public final class ActionBarController implements ActionBar.OnNavigationListener {

	// “列表对话框”的项目描述
	static final ModeItem[] MODE_ITEMS = {
        new ModeItem(1, R.string.albums),
        new ModeItem(4, R.string.locations, (byte) 0),
        new ModeItem(2, R.string.times, (byte) 0),
        new ModeItem(32, R.string.people),
        new ModeItem(8, R.string.tags),
    };

	/**
	 * Digit views for the count, filled in by findCountViews from the current custom view. They
	 * stay null until that call, and each setCustomLayout replaces the views they point at, so
	 * they must be looked up again after it.
	 */
	private TimelyView unitsView;
	private TimelyView tensView;
	private TimelyView hundredsView;
	private TimelyView thousandsView;
	
	// action bar对象
	private ActionBar actionBar;
	
	// 上下文对象
	private Context context;
	
	// 所依附管理的activity对象
	private AbstractGalleryActivity activity;
	
	// 用于安置layout的充气器对象，在构造器中实例化
	LayoutInflater inflater;
	
	/**
	 * 根据activity创建ActionBarController。
	 * 
	 * @param activity 所依附的activity
	 */
	public ActionBarController(AbstractGalleryActivity activity) {
		this.actionBar = activity.getActionBar();
		this.context = activity.getAppContext();
		this.activity = activity;
		// The inflater is package-visible so that ModeItemAdapter can inflate its rows with it.
		this.inflater = this.activity.getLayoutInflater();
		// 将模式列表适配器交给ActionBar的列表导航
		this.actionBar.setListNavigationCallbacks(new ModeItemAdapter(this, (byte) 0), this);
	}
	
	// 空操作
	public static void reset() {
	}
	
	// 获取menu
	public static Menu getMenu() {
		return null;
	}
	
	// 获取ActionBar已设置的CustomView
	public final View getCustomView() {
        // Returns what setCustomLayout last set, which is the LinearLayout wrapper rather than the
        // root of the inflated layout.
        return this.actionBar.getCustomView();
    }
	
	// 往ActionBar中设置CustomView，调用该方法之后，ActionBar将不再显示Title，而只显示实现的CustomView
	public final void setCustomLayout(int layoutResId) {
        // A new wrapper is made on every call, so each call replaces the whole custom view and
        // every view found from the old one.
        LinearLayout customNav = new LinearLayout(this.context);
        
        // 将布局填充到新建的LinearLayout中
        View custom = this.inflater.inflate(layoutResId, customNav, true);
        
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
        		ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        
        // Because inflate was given attachToRoot true, it returned the wrapper, so the wrapper
        // becomes the custom view.
        this.actionBar.setCustomView(custom, params);
        // 只保留CustomView显示选项
        this.actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // setDisplayOptions cleared every other flag, so the title and home are already off; the
        // next calls set the custom and home flags explicitly.
        this.actionBar.setDisplayShowCustomEnabled(true);
        
        // 隐藏Home图标
        this.actionBar.setDisplayShowHomeEnabled(false);
    }
	
	// 添加菜单可见性监听器
	public final void addMenuVisibilityListener(ActionBar.OnMenuVisibilityListener listener) {
        if (this.actionBar != null) {
            this.actionBar.addOnMenuVisibilityListener(listener);
        }
    }
	
	// 获得ActionBar的高度
	public final int getBarHeight() {
		// Returns 0 when the activity has no action bar.
		if (this.actionBar != null) {
            return this.actionBar.getHeight();
        } else {
            return 0;
        }
	}
	
	// 往actionbar中设置图片的数量
    public final void setCount(final int count) {
    	// Splits count into decimal places from thousands down. Once a higher place is shown,
    	// visible forces every lower place to show, which gives the zeros inside a number. For
    	// 1005 the places are thousands 1, hundreds 0, tens 0, units 5. For 42, thousands and
    	// hundreds are GONE, tens shows 4 and units shows 2.
    	int dividend = count;
    	int quotient = 0;
    	int remainder = count;
    	boolean visible = false; 
    	int oriDigit;
    	int curDigit;
    	
    	// 设置展示“千”
    	if(dividend >= 1000) {
    		quotient = dividend / 1000;
    		remainder = dividend % 1000;
    		oriDigit = this.thousandsView.b();	
    		this.thousandsView.setVisibility(View.VISIBLE);
    		// The old value from b() and the new digit go to a(), and the returned animator runs
    		// for 200 ms; when the two are equal, no animation runs.
    		if(oriDigit != quotient) {
    			ObjectAnimator o = this.thousandsView.a(oriDigit, quotient);
    			o.setDuration(200);
    			o.start();
    		}
    		
    		visible = true;
    	} else {
    		this.thousandsView.setVisibility(View.GONE);
    	}
    	
    	// The remainder carries down, so each place sees only its own part of the number.
    	dividend = remainder;
    	
    	// 设置展示“百”
    	if(dividend >= 100 || visible) {
    		quotient = dividend / 100;
    		remainder = dividend % 100;
    		oriDigit = this.hundredsView.b();
    		this.hundredsView.setVisibility(View.VISIBLE);
    		if(oriDigit != quotient) {
    			ObjectAnimator o = this.hundredsView.a(oriDigit, quotient);
    			o.setDuration(200);
    			o.start();
    		}
    		visible = true;
    	} else {
    		this.hundredsView.setVisibility(View.GONE);
    	}
    	
    	dividend = remainder;
    	
    	// 设置展示“十”
    	if(dividend >= 10 || visible) {
    		// The tens place does not set visible, because the units place below it is always
    		// shown anyway.
    		quotient = dividend / 10;
    		remainder = dividend % 10;
    		oriDigit = this.tensView.b();
    		this.tensView.setVisibility(View.VISIBLE);
    		if(oriDigit != quotient) {
    			ObjectAnimator o = this.tensView.a(oriDigit, quotient);
    			o.setDuration(200);
    			o.start();
    		}
    	} else {
    		this.tensView.setVisibility(View.GONE);
    	}
    	
    	// 设置展示最末尾一位
    	dividend = remainder;
    	// The units place has no GONE branch, so a count of 0 still shows a single 0, and it is
    	// animated on every call even when the digit is unchanged.
    	oriDigit = this.unitsView.b();
    	ObjectAnimator o = this.unitsView.a(oriDigit, dividend);
		o.setDuration(200);
		o.start();
    }
    
    // 显示ActionBar
    public final void show() {
        // show, hide and the listener and navigation methods do nothing when the activity has no
        // action bar.
        if (actionBar != null) {
        	this.actionBar.show();
        }
    }
    
    // 隐藏ActionBar
    public final void hide() {
        if (actionBar != null) {
        	this.actionBar.hide();
        }
    }
    
    // 移除OnMenuVisibilityListener监听器
    public final void removeMenuVisibilityListener(ActionBar.OnMenuVisibilityListener listener) {
        if (actionBar != null) {
        	this.actionBar.removeOnMenuVisibilityListener(listener);
        }
    }
    
    // 目前为空操作
    public final void refresh() {
    }
    
    // 禁用actionbar的返回箭头
    public final void disableHomeAsUp() {
        if (actionBar != null) {
        	this.actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }
    
    // 设置actionbar为标准导航模式
    public final void setStandardNavigation() {
        if (actionBar != null) {
        	this.actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        }
    }
    
    // 寻找actionbar上的图片数量控件
    public final void findCountViews() {
    	// The ids are looked up in the custom view of the activity's controller, so the layout
    	// last set there must contain all four. Otherwise the fields end up null and setCount
    	// fails.
    	this.unitsView = (TimelyView)this.activity.getActionBarController().
                getCustomView().findViewById(R.id.pic_count_units);
    	this.tensView = (TimelyView)this.activity.getActionBarController().
                getCustomView().findViewById(R.id.pic_count_tens);
    	this.hundredsView = (TimelyView)this.activity.getActionBarController().
                getCustomView().findViewById(R.id.pic_count_hundreds);
    	this.thousandsView = (TimelyView)this.activity.getActionBarController().
                getCustomView().findViewById(R.id.pic_count_thousands);
    }
    
    // 不处理导航项的选择
    @Override
    public final boolean onNavigationItemSelected(int position, long itemId) {
        // Returning false reports the selection as not handled, so choosing a mode changes nothing
        // here.
        return false;
    }
    
}
