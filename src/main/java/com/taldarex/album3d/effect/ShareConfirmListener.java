package com.taldarex.album3d.effect;

import android.content.Intent;
import android.net.Uri;

import com.taldarex.album3d.ui.lib.DialogClickListener;
import com.taldarex.album3d.ui.lib.DownloadDialog;

/**
 * Confirm button of the download dialog: opens the missing app's page in a market app, or on the
 * web when no market app is installed.
 */
final class ShareConfirmListener implements DialogClickListener {

	private TaldarexShareActivity activity;
	private String packageName;

	ShareConfirmListener(TaldarexShareActivity activity, String packageName) {

		this.activity = activity;
		this.packageName = packageName;
	}

	@Override
	public final void onClick(DownloadDialog dialog) {

		// The dialog closes before the store page opens, so the user does not come back to it.
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		// With no app for market: links, the same intent opens the store's web page instead.
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
		}
		activity.startActivity(intent);
	}
}
