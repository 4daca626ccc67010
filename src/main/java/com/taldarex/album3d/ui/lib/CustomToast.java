package com.taldarex.album3d.ui.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taldarex.album3dphoto.R;

public final class CustomToast extends Toast{

	private CustomToast(Context context) {
		super(context);
	}

	/**
	 * Builds a short, centred toast from taldarex_toast_layout showing the given string resource. The
	 * caller must still call show().
	 */
	public static CustomToast createTextToast(final Context context, final int resId) {
		CustomToast customToast = new CustomToast(context);//make a new one 
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        // With no parent, layout attributes on the root of the toast layout are not applied.
        View view = inflater.inflate(R.layout.taldarex_toast_layout, null);  
        TextView toastTextTV = (TextView) view.findViewById(R.id.toast_content);  
        toastTextTV.setText(resId);  
        customToast.setDuration(Toast.LENGTH_SHORT);  
        customToast.setView(view);  
        customToast.setGravity(Gravity.CENTER, 0, 0);
        return customToast; 
	}
	
}
