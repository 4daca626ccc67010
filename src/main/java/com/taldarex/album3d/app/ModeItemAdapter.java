/*
 * Supplies ActionBarController.MODE_ITEMS to the action bar's navigation list as one text row per
 * item, inflated with the controller's inflater.
 */
package com.taldarex.album3d.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldarex.album3dphoto.R;

/**
 * 模式选取列表适配器
 */
final class ModeItemAdapter extends BaseAdapter {

	private ActionBarController controller;
	
	private ModeItemAdapter(ActionBarController controller) {
		this.controller = controller;
	}
	
	@SuppressWarnings("unused")
	ModeItemAdapter(ActionBarController controller, byte b) {
		this(controller);
	}

	@Override
	public final int getCount() {
		return ActionBarController.MODE_ITEMS.length;
	}

	@Override
	public final Object getItem(int position) {
		return ActionBarController.MODE_ITEMS[position];
	}

	@Override
	public final long getItemId(int position) {
		// The id is the item's mode number rather than its position, so the second row reports 4.
		return ActionBarController.MODE_ITEMS[position].mode;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when no recycled row is given; the layout's root must be a TextView,
		// as the cast below assumes.
		if (convertView == null) {
			convertView = controller.inflater.inflate(
					R.layout.action_bar_text, parent, false);
		}

		((TextView) convertView).setText(ActionBarController.MODE_ITEMS[position].labelRes);
		return convertView;
	}
}
