/*
 * Shows a centred progress dialog sized 74 by 74 dp, converted to pixels with the display density;
 * at density 2.0 the window is 148 by 148 px. The size goes through the window attributes after
 * the content view is set.
 */
package com.taldarex.album3d.ui.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.taldarex.album3dphoto.R;

public final class LoadingDialog extends Dialog
{
	

    private static int WIDTH_DP = 74; 
    private static int HEIGHT_DP = 74;
  
    public LoadingDialog(Context context) 
    {
    	this(context, WIDTH_DP,HEIGHT_DP);
    }
    
    private LoadingDialog(Context context, int width, int height)
    {
    	super(context, R.style.Theme_dialog);
        setContentView(R.layout.layout_progress_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float density = context.getResources().getDisplayMetrics().density;
        lp.width =(int) (width*density);
        lp.height = (int) (height*density);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

}
