/*
 * Builds the path of the edit SDK's working file inside the app's private files directory;
 * PGEditSDK.startEditInternal uses it as the target when scaling the picture to be edited.
 */
package us.renbenix.edit.sdk.base;

import android.content.Context;

import java.io.File;

import us.renbenix.edit.sdk.core.utils.FileUtils;

public final class EditSdkPaths {
    private static int countee = 1;
    private static String tmpFileKey = "tmp_file", compositeJsonKey = "composite_json", enterPhotoTypeKey = "enter_photo_type", photoPathKey = "photo_path";
    private static String compositeKeyName = "composite_key", compositeNameKey = "composite_name", groupResultTypeKey = "group_result_type", effectPhotoPathKey = "effect_photo_path", effectsInstalledKey = "pref_key_is_effects_installed";
    private static int requestCodeOne = 123456, requestCodeTwo = 1234567, sdkStatus = 0;
    private static boolean effectsInstalled = false, effectsChecked = false;

    /**
     * The result is filesDir + separator + editFilesDirName + separator + orgFileName, so a files
     * dir of /data/x/files yields /data/x/files/edit_sdk_files/edit_sdk_org_file.
     */
    public static String getEditFilePath(Context context) {
        String editDirPath = context.getFilesDir().getAbsolutePath()
                + File.separator + editFilesDirName + File.separator;
        // FileUtils.checkFolder gets only the directory part, with its trailing separator, before
        // the file name is added.
        FileUtils.checkFolder(editDirPath);
        return editDirPath + orgFileName;

    }

    private static String orgFileName = "edit_sdk_org_file";

    private static String editFilesDirName = "edit_sdk_files";

    private static int pendingCount = 95;
}
