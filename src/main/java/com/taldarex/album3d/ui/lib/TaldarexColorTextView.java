/*
 * TextView that switches between two colour schemes for a menu button.
 */
package com.taldarex.album3d.ui.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taldarex.album3dphoto.R;

public class TaldarexColorTextView extends TextView
{

	public TaldarexColorTextView(Context con)
	{
		super(con);
	}

	public TaldarexColorTextView(Context con, AttributeSet attrs)
	{
		super(con, attrs);
	}

	public TaldarexColorTextView(Context con, AttributeSet attrs, int defStyle)
	{
		super(con, attrs, defStyle);
	}

	/**
	 * Selected puts the highlight colour behind default-colour text; unselected puts the default
	 * colour behind top-bar-colour text. The background is given as a colour resource, while the
	 * text colour is resolved through the passed context.
	 */
	public final void applyColorScheme(boolean selected, final Context context)
	{
		if (selected)
		{
			setBackgroundResource(R.color.sliding_menu_btn_highlight_color);
			setTextColor(context.getResources().getColor(
					R.color.sliding_menu_btn_default_color));
		}
		else
		{
			setBackgroundResource(R.color.sliding_menu_btn_default_color);
			setTextColor(context.getResources().getColor(
					R.color.taldarex_top_bar_color));
		}
	}

}
