/*
 * Shows a modal message from a string resource with OK and cancel buttons and routes clicks to a
 * positive or negative DialogClickListener. The setters only store values: texts are read in
 * onCreate and listeners on a click, so they must be set before showing and before the first
 * click.
 */
package com.taldarex.album3d.ui.lib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.taldarex.album3d.util.GraphicsUtil;
import com.taldarex.album3dphoto.R;

public final class DownloadDialog extends Dialog implements View.OnClickListener
{
	private DialogClickListener positiveListener;
	private DialogClickListener negativeListener;
	private String message;
	private String okText;
	private String cancelText;

	/**
	 * Back can dismiss the dialog, touching outside cannot; the message string is resolved here
	 * from the resource.
	 */
	public DownloadDialog(Context context, final int messageRes)
	{
		super(context, R.style.CommonDialog);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		message = context.getString(messageRes);
		GraphicsUtil.loadAnimation(this.getContext(), R.anim.modal_in);
	}

	public final void setPositiveListener(DialogClickListener listener)
	{
		this.positiveListener = listener;
	}

	public final void setButtonTexts(String ok, String cancel)
	{
		okText = ok;
		cancelText = cancel;
	}

	public final void setNegativeListener(DialogClickListener listener)
	{
		this.negativeListener = listener;
	}

	/**
	 * OK ids go to positiveListener; the empty no-title cancel case falls through to
	 * negativeListener, and other ids return. A click before the matching listener is set throws
	 * NullPointerException.
	 */
	public final void onClick(View view)
	{
		if (view.getId() == R.id.common_dialog_btn_ok)
			this.positiveListener.onClick(this);
		switch (view.getId())
		{
		default:
			return;
		case R.id.common_dialog_btn_ok:
		{
			this.positiveListener.onClick(this);
			return;
		}
		case R.id.common_dialog_no_title_btn_ok:
		{
			this.positiveListener.onClick(this);
			return;
		}
		case R.id.common_dialog_no_title_btn_cancel:
		}
		this.negativeListener.onClick(this);
	}

	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_dialog_no_title_layout);
		TextView contentTV = (TextView) findViewById(R.id.common_dialog_no_title_content);
		contentTV.setText(message);
		
		TextView okTV = (TextView) findViewById(R.id.common_dialog_no_title_btn_ok);
		TextView cancelTV = (TextView) findViewById(R.id.common_dialog_no_title_btn_cancel);
		
		findViewById(R.id.common_dialog_no_title_btn_cancel).setOnClickListener(this);
		findViewById(R.id.common_dialog_no_title_btn_ok).setOnClickListener(this);
		
		// Custom texts apply only when cancelText is non-empty; otherwise both buttons keep their
		// layout texts even if okText was set.
		if(!TextUtils.isEmpty(cancelText))
		{
			okTV.setText(okText);
			cancelTV.setText(cancelText);
		}
		
		getWindow().getDecorView().findViewById(android.R.id.content);

	}

	public final void show()
	{
		Window window = getWindow();
		// Window animations are set before super.show so the opening uses them.
		window.setWindowAnimations(R.style.main_menu_animstyle);
		onWindowAttributesChanged(window.getAttributes());
		super.show();
	}
}
