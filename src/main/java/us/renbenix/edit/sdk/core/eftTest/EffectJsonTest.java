/*
 * Tests the installer's file helpers against the package that ResourcePackageTest's setUp unpacks
 * before each test. The tests check that the effect directory exists and that reading an absent
 * path raises IOException. They also check that the unpacked index.json reads to a non-null
 * string, which TypeParser turns into a non-empty list.
 */
package us.renbenix.edit.sdk.core.eftTest;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;

import us.renbenix.edit.sdk.core.db.EffectPackageInstaller;
import us.renbenix.edit.sdk.core.parse.TypeParser;

/**
 * Effect Json UnitTest.
 */
public final class EffectJsonTest extends ResourcePackageTest {
    /**
     * Checks that the effect directory exists.
     */
    public void testCheckEffectDir() {
        Context context = getInstrumentation().getTargetContext();
        String effectDir = EffectPackageInstaller.getEffectDir(context);
        assertNotNull(effectDir);
        assertTrue(new File(effectDir).exists());
    }

    /**
     * Checks that reading a missing file throws an IOException.
     */
    public static void testCheckReadMissingFile() {
        try {
            // The relative name "123" is used as a path that should not exist; if readFile returns
            // instead of throwing, execution falls through to the failing assertion below.
            EffectPackageInstaller.readFile("123");
        } catch (IOException e) {
            e.printStackTrace();
            assertTrue(true);
            return;
        }
        assertFalse(true);
    }

    /**
     * test read index json, asserts that the read string is not null.
     */
    public void testParseIndexJson() {
        String selfjson = null;
        try {
            // The path comes from the base fixture's unpacked directory, and any IOException while
            // reading is turned into a test failure.
            selfjson = EffectPackageInstaller.readFile(super.getIndexJsonPath());
            assertNotNull(selfjson);
        } catch (IOException e) {
            e.printStackTrace();
            assertFalse(true);
        }
    }

    /**
     * Reads index.json and parses it with the static parseTypes; the test passes only if at least
     * one type comes back.
     */
    public void testParseEffectList() {
        String selfjson;
        try {
            selfjson = EffectPackageInstaller.readFile(this.getIndexJsonPath());
            assertNotNull(selfjson);
            new TypeParser();
            List list = TypeParser.parseTypes(selfjson);
            assertNotNull(list);
            assertTrue(list.size()>0);
        } catch (IOException e) {
            e.printStackTrace();
            assertFalse(true);
        }
    }
}
