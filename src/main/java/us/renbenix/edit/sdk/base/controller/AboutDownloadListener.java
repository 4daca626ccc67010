/*
 * When the download button is tapped, records the statistics event "id_1_4" through BDStatistics.
 * It then opens the fixed download address with an ACTION_VIEW intent started from the
 * controller's activity, and finally dismisses the dialog.
 */
package us.renbenix.edit.sdk.base.controller;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import us.renbenix.bigdata.BDStatistics;

final class AboutDownloadListener implements View.OnClickListener {

    private AboutDialog dialog;

    AboutDownloadListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        BDStatistics.onEventNoKey(this.dialog.controller.mActivity, "id_1_4");
        Intent downloadIntent = new Intent(Intent.ACTION_VIEW);

        String uri = "https://dispatcher.photoeditor.example/api/v1/downloadApk?channel=sdk";

        Uri content_url = Uri.parse(uri);
        downloadIntent.setData(content_url);

        this.dialog.controller.mActivity.startActivity(downloadIntent);
        this.dialog.dismiss();
    }
}
