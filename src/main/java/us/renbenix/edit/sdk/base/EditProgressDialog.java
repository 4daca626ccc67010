/*
 * Shows the pg_sdk_edit_progress_dialog layout in a dialog styled with SDKThemeDialog while
 * ImageScaleTask works; an outside touch cannot cancel it.
 */
package us.renbenix.edit.sdk.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

final class EditProgressDialog extends ProgressDialog {

    private PGEditSDK sdk;

	public EditProgressDialog(PGEditSDK sdk, Context context) {
		super(context, PGEditTools.getStyleByName(context, "SDKThemeDialog"));
		this.sdk = sdk;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = getLayoutInflater().inflate(PGEditTools.getLayoutByName(getContext(), "pg_sdk_edit_progress_dialog"), null);
		v.setVisibility(View.VISIBLE);
		// Works only because ImageScaleTask.onPreExecute stores this dialog in sdk.mProgressDialog
		// before calling show().
		sdk.mProgressDialog.setContentView(v);
		setCanceledOnTouchOutside(false);
	}

}
