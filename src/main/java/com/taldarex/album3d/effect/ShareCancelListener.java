package com.taldarex.album3d.effect;

import com.taldarex.album3d.ui.lib.DialogClickListener;
import com.taldarex.album3d.ui.lib.DownloadDialog;

/**
 * Cancel button of the download dialog: closes it and stays on the share screen.
 */
final class ShareCancelListener implements DialogClickListener {

	/**
	 * Only dismisses the dialog; nothing else on the share screen changes.
	 */
	@Override
	public final void onClick(DownloadDialog dialog) {

		dialog.dismiss();
	}
}
