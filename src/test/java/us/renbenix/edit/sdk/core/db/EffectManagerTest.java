/*
 * Checks EffectManager as the cached layer over the effect database. installAll installs the
 * shipped packages and refreshes the caches, loadByType caches its list per type, getEftPkgInfo
 * resolves an effect key, and batchInstall installs packages from zip paths. FreshProcess.reset
 * before each test clears the singleton's maps and its database handle.
 */
package us.renbenix.edit.sdk.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.renbenix.edit.sdk.core.FreshProcess;
import us.renbenix.edit.sdk.core.db.table.EftPackageWriter;
import us.renbenix.edit.sdk.core.model.EffectPackage;
import us.renbenix.edit.sdk.core.model.EffectType;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EffectManagerTest {
    private Application app;
    private EffectManager manager;

    @Before
    public void setUp() throws Exception {
        app = FreshProcess.reset();
        manager = EffectManager.getInstance();
    }

    @Test
    public void typeQueryIsCachedUntilTheNextInstall() {
        manager.installAll();
        List<EffectPackage> filters = manager.loadByType(EffectType.Filter);
        assertEquals(2, filters.size());

        EffectPackage extra = new EffectPackage();
        extra.eftPkgKey = "Filter_Extra";
        extra.type = "Filter";
        new EftPackageWriter(app).insertAll(Collections.singletonList(extra));
        // The row is written straight through EftPackageWriter, bypassing the manager. The same
        // list instance comes back, so the cached Filter list neither sees the new row nor is
        // rebuilt.
        assertSame(filters, manager.loadByType(EffectType.Filter));

        manager.installAll();
        // The next install replaces the cached list. It again holds 2 packages, so the directly
        // written Filter_Extra is not among them.
        List<EffectPackage> reread = manager.loadByType(EffectType.Filter);
        assertNotSame(filters, reread);
        assertEquals(2, reread.size());
    }

    @Test
    public void missingEffectKeyIsForgottenByTheNextInstall() {
        // A lookup before any install gives null. That miss must not be cached, because the same
        // key resolves once installAll has run.
        assertNull(manager.getEftPkgInfo("C360_LOMO"));
        manager.installAll();
        assertNotNull(manager.getEftPkgInfo("C360_LOMO"));
        // Names come back in the package's own order.
        assertEquals("[Lomo, Sepia, Film]", manager.getEffectNames("Filter_Classic").toString());
    }

    @Test
    public void zipWithoutIndexFailsAndKeepsInstalledPackages() throws Exception {
        manager.installAll();
        // The zip holds only a text entry and no index, so the install must report false.
        File zip = new File(app.getFilesDir(), "broken.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("readme.txt"));
        out.write("no index".getBytes("UTF-8"));
        out.close();

        assertFalse(manager.batchInstall(Collections.singletonList(zip.getPath())));
        // The frame package installed earlier is still there after the failed batch.
        assertEquals(1, manager.loadByType(EffectType.Frame).size());
    }
}
