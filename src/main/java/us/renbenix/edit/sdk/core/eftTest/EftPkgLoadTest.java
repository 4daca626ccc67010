/*
 * Reads an index JSON file through EffectPackageInstaller and checks how it is parsed. setUp loads
 * the file, from the path that getIndexJsonPath() gives, into indexJson before each test, and
 * tearDown drops it. testParseUsage expects parseUsage to report ChangeType.All. testLoadPkgs
 * expects TypeParser to return at least one package whose first entry has display info, and
 * effects whose first item shares the package's eft_pkg_key.
 */
package us.renbenix.edit.sdk.core.eftTest;

import java.util.List;

import us.renbenix.edit.sdk.core.db.ChangeType;
import us.renbenix.edit.sdk.core.db.EffectPackageInstaller;
import us.renbenix.edit.sdk.core.parse.TypeParser;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EffectPackage;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

/**
 * 功能：资源包的读取和解析测试;
 */
public final class EftPkgLoadTest extends ResourcePackageTest {
    /**
     * Starts empty and is set to null after each test; the tests depend on setUp having filled it.
     */
    private String indexJson = "";

    /** Sets up the test fixture.  This method is called before a test is executed. */
    @Override
    protected final void setUp() throws Exception {
        super.setUp();
        indexJson = EffectPackageInstaller.readFile(this.getIndexJsonPath());
    }

    /** Tears down the test fixture.  This method is called after a test is executed. */
    @Override
    protected final void tearDown() throws Exception {
        indexJson = null;
        super.tearDown();
    }

    public void readIndexJson() throws Exception {
        // Repeats the read that setUp performs, storing the text in the same field.
        indexJson = EffectPackageInstaller.readFile(getIndexJsonPath());
    }

    public void testParseUsage() throws Exception {
        final ChangeType changeType = EffectPackageInstaller.parseUsage(indexJson);
        assertNotNull(changeType);
        // The index file read in setUp must produce ChangeType.All.
        assertEquals(changeType, ChangeType.All);
    }

    public void testLoadPkgs() {
        // 1. parseJson
        final TypeParser typeParser = new TypeParser();
        final List<EffectPackage> types = typeParser.parseTypes(indexJson);
        assertNotNull(types);
        assertTrue(types.size() > 0);
        // 2. 内容验证 EffectPackage验证
        final EffectPackage pkg = types.get(0);
        assertNotNull(pkg.eftPkgKey);
        assertNotNull(pkg.guid);
        assertNotNull(pkg.type);
        assertNotNull(pkg.pkgGroupKey);

        assertNotNull(pkg.dispInfo);
        assertNotNull(pkg.effects);

        // 3. 内容验证 PGEftPkgDispInfo
        final PGEftPkgDispInfo pgEftPkgDispInfo = pkg.dispInfo;
        assertNotNull(pgEftPkgDispInfo.eft_pkg_key);
        // The display info must carry the same key as the package that owns it.
        assertEquals(pgEftPkgDispInfo.eft_pkg_key, pkg.eftPkgKey);

        assertNotNull(pgEftPkgDispInfo.language);

        // 4. 内容验证 EffectItem
        final EffectItem ei = pkg.effects.get(0);
        assertNotNull(ei.eftKey);
        assertNotNull(ei.eftPkgKey);
        assertEquals(ei.eftPkgKey, pkg.eftPkgKey);
        assertNotNull(ei.gpuCmd);
    }
}
