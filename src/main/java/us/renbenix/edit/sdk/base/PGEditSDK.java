/*
 * Public entry point that starts a photo edit and reads its result. startEdit stores the activity,
 * result class and paths in package-private fields, then has PGEditCoreAPI install effects with an
 * EffectInstallCallback. That callback shows a progress dialog and then either calls
 * startEditInternal, which runs an ImageScaleTask from the source file to the fixed working path,
 * or clears the stored fields. handleEditResult later turns the returned Intent into a
 * PGEditResult.
 */
package us.renbenix.edit.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.utils.BitmapUtils;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * The SDK PUBLIC INTERFACE
 */
public class PGEditSDK {
    private static final String PG_MIX_SDK_PREF_FILE_NAME = "pg_mix_sdk_prefs";
    private static final String PG_COMPOSITE_SDK_API_INSTALLS = "pg_composite_sdk_installs";
    public static final String PG_EDIT_SDK_DATA_INIT = "PG_EDIT_SDK_DATA_INIT";
    public static final String PG_EDIT_SDK_SHADER_CHECKED = "PG_EDIT_SDK_SHADER_CHECKED";
    public static final String PG_EDIT_SDK_SHADER_CHECK_RESULT = "PG_EDIT_SDK_SHADER_CHECK_RESULT";
    public static final int PG_EDIT_SDK_REQUEST_CODE = 50016;
    private static final String TAG = PGEditSDK.class.getSimpleName();
    private Context mContext;
    private static final PGEditSDK PG_MIX_SDK = new PGEditSDK();
    private static final PGEditSDK PG_EDIT_SDK = new PGEditSDK();

    private PGEditSDK() {
    }

    /**
     * Every call returns the same PG_MIX_SDK object, so the stored request fields are shared and a
     * new startEdit replaces the values of an unfinished one.
     */
    public static PGEditSDK instance() {
        return PG_MIX_SDK;
    }

    /**
     * Package-private so EffectInstallCallback can read these fields and set them to null when the
     * edit is not started.
     */
    ProgressDialog mProgressDialog;
    Activity mActivity;
    Class mClazz;
    String mFilePath;
    String mDestFilePath;

    public void startEdit(Activity activity, Class resultActivity, String filePath, String destFilePath) {
        SdkLog.enableLog(false);
        mActivity = activity;
        mClazz = resultActivity;
        mFilePath = filePath;
        mDestFilePath = destFilePath;
        PGEditCoreAPI.installEffects(new EffectInstallCallback(this));
    }

    final void startEditInternal(Activity activity, Class resultActivity, String filePath) {
        // Every edit uses the same working path from EditSdkPaths.
        String pathTemp = EditSdkPaths.getEditFilePath(activity);
        new ImageScaleTask(this).execute(filePath, pathTemp);
    }

    public String getKey(Context context) {
        return PGEditCoreAPI.getEffectKey(context);
    }


    /**
     * Without an output_file extra the result comes back empty; otherwise it gets the path and a
     * thumbnail scaled by BitmapUtils.scalePicture.
     */
    public PGEditResult handleEditResult(Intent intent) {
        PGEditResult result = new PGEditResult();
        String strPath = intent.getStringExtra("output_file");
        if (strPath != null) {
            result.setReturnPhotoPath(strPath);
            result.setThumbNail(BitmapUtils.scalePicture(strPath, 500, true));
        }

        return result;
    }

    public void initSDK(Application context) {
        PGEditCoreAPI.init(context);
    }

    public boolean isFunctionEnable(String name, Context context) {
        List<String> nameList = PGEditCoreAPI.getFunctionList(context);
        // List.contains compares with equals, so the name must match exactly.
        return nameList.contains(name);
    }
}
