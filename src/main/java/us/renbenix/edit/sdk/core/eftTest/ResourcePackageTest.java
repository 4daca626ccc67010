/*
 * Base fixture for tests that need an unpacked effect package. setUp copies the bundled zip into
 * files/sdkEffect, unzips it in place and checks the directory's shape, throwing IOException if
 * the package looks wrong. tearDown deletes the whole directory. Subclasses reach the unpacked
 * index.json through getIndexJsonPath.
 */
package us.renbenix.edit.sdk.core.eftTest;

import android.content.Context;
import android.test.InstrumentationTestCase;

import java.io.File;
import java.io.IOException;

import us.renbenix.edit.sdk.core.utils.AssetsUtils;
import us.renbenix.edit.sdk.core.utils.FileUtils;
import us.renbenix.edit.sdk.core.utils.UnzipUtils;

public class ResourcePackageTest extends InstrumentationTestCase {
    private String zipPath;
    private String resourceDir;

    private String getZipPath() {
        return zipPath;
    }

    private String getResourceDir() {
        return resourceDir;
    }

    protected final String getIndexJsonPath() {
        // Valid only after setUp has set resourceDir; before that the result starts with "null".
        return this.resourceDir + File.separator + "index.json";
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        Context context = getInstrumentation().getTargetContext();
        resourceDir = context.getFilesDir().getAbsolutePath() + File.separator + "sdkEffect";
        FileUtils.checkFolder(resourceDir);
        // The zip is placed inside the same directory it is unzipped into, so it shows up among
        // the listed entries.
        zipPath = new File(resourceDir) + File.separator + "sdkEffect.zip";
        AssetsUtils.copyAssetsFileTo(context, "test/sdkEffect.zip", new File(zipPath));
        UnzipUtils.unzip(zipPath, resourceDir + File.separator);
        File dir = new File(this.resourceDir);

        String[] list = dir.list();
        if (list == null) {
            throw new IOException("Invalid resource package!");
        } else if (list.length < 2) {
            throw new IOException("Invalid resource package, missing files!");
        } else {
            list = dir.list(new IndexJsonFilter());
            // Exactly one index.json must sit at the top level; copies in subdirectories are not
            // counted by this listing.
            if (list.length != 1) {
                throw new IOException("Invalid resource package, index.json error!");
            }
        }
    }

    @Override
    protected void tearDown() throws Exception {
        // Removing the directory deletes both the zip and the unpacked files, so the next setUp
        // starts from an empty folder.
        File dir = new File(this.resourceDir);
        if (dir.exists()) {
            FileUtils.deleteFile(dir);
        }
        super.tearDown();
    }
}
