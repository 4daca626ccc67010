/*
 * Builds model objects with fixed sample values for the database and parsing tests in this
 * package. Keys for params, categories, subcategories, effects and packages are made unique by
 * appending System.currentTimeMillis(), so repeated runs normally create new rows instead of
 * matching earlier ones; two calls within the same millisecond produce the same key. The composite
 * builders start from createEffect and attach a category, a one-entry param map, or both, and
 * createPackage wraps one such fully built effect in a one-element list.
 */
package us.renbenix.edit.sdk.core.eftTest;

import java.util.ArrayList;
import java.util.TreeMap;

import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EffectPackage;
import us.renbenix.edit.sdk.core.model.EffectParam;
import us.renbenix.edit.sdk.core.model.EftCategory;
import us.renbenix.edit.sdk.core.model.EftSubCategory;
import us.renbenix.edit.sdk.core.model.LanguageInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

public final class TestDataFactory {
    static EffectParam createParam() {
        EffectParam ep = new EffectParam();
        ep.value = "0";
        // The param's effectKey gets its own timestamp and is not tied to the eftKey of any effect
        // it is later attached to.
        ep.effectKey = "C360_LOMO" + System.currentTimeMillis();
        ep.maxValue = "100";
        ep.minValue = "-100";
        ep.defaultValue = "0";
        // paramKey is the map key under which the builders below put the param into
        // EffectItem.params.
        ep.paramKey = "Opacity";
        ep.paramType = "NoEffectParam";
        ep.step = "1";
        ep.noEffectValue = "0";

        return ep;
    }

    static EftCategory createCategory() {
        EftCategory ec = new EftCategory();
        ec.guid = "123";
        ec.key = "C360_Sky" + System.currentTimeMillis();
        ec.order = 1;
        ec.dir = "C360_Sky";
        // eftKey is copied from key, so both carry the same timestamp.
        ec.eftKey = ec.key;

        return ec;
    }

    static EftSubCategory createSubCategory() {
        EftSubCategory esc = new EftSubCategory();
        esc.key = "C360_Sky_1" + System.currentTimeMillis();
        esc.guid = "123";
        esc.order = 1;
        esc.status = 0;
        esc.name = "sky.png";
        esc.eftTexturePkgDir = "C360_Sky";

        return esc;
    }

    static EffectItem createEffect() {
        EffectItem ei = new EffectItem();
        ei.cpuCmd = "aaa";
        ei.eftKey = "C360_HDR_STORM" + System.currentTimeMillis();
        // eftPkgKey is fixed and does not match the timestamped key of a package from
        // createPackage.
        ei.eftPkgKey = "C360_HDR";
        ei.gpuCmd = "HDR_STORM";
        // livePreview 0 and timeInt 1 become the strings "0" and "1" in the tests' lookups.
        ei.livePreview = 0;
        ei.previewCmd = "ccc";
        ei.timeInt = 1;

        return ei;
    }

    /**
     * Params are keyed by param.paramKey in a TreeMap, so a second param with the same key replaces the
     * first.
     */
    private static EffectItem createEffectWithParam() {
        final EffectItem ei = TestDataFactory.createEffect();
        final EffectParam param = TestDataFactory.createParam();
        ei.params = new TreeMap<String, EffectParam>();
        ei.params.put(param.paramKey, param);

        return ei;
    }

    private static EffectItem createEffectWithCategory() {
        final EffectItem ei = TestDataFactory.createEffect();
        ei.category = TestDataFactory.createCategory();

        return ei;
    }

    static EffectItem createEffectWithCategoryAndParam() {
        final EffectItem ei = TestDataFactory.createEffect();
        ei.category = TestDataFactory.createCategory();
        final EffectParam param = TestDataFactory.createParam();
        ei.params = new TreeMap<String, EffectParam>();
        ei.params.put(param.paramKey, param);

        return ei;
    }

    static EffectPackage createPackage() {
        final EffectPackage pkg = new EffectPackage();
        // The package key is timestamped, but the effect added below keeps its own fixed
        // eftPkgKey.
        pkg.eftPkgKey = "C360_HDR_PKG" + System.currentTimeMillis();
        pkg.guid = "test";
        pkg.type = "Filter";
        pkg.pkgGroupKey = "Filter";
        pkg.version = 0;
        final EffectItem ei = TestDataFactory.createEffectWithCategoryAndParam();
        pkg.effects = new ArrayList<EffectItem>();
        pkg.effects.add(ei);

        return pkg;
    }

    /**
     * Uses the same values as createPackage; only the timestamp in the key can differ.
     */
    private static EffectPackage createAnotherPackage() {
        final EffectPackage pkg = new EffectPackage();
        pkg.eftPkgKey = "C360_HDR_PKG" + System.currentTimeMillis();
        pkg.guid = "test";
        pkg.type = "Filter";
        pkg.pkgGroupKey = "Filter";
        pkg.version = 0;
        final EffectItem ei = TestDataFactory.createEffectWithCategoryAndParam();
        pkg.effects = new ArrayList<EffectItem>();
        pkg.effects.add(ei);

        return pkg;
    }

    /**
     * Holds the same values as the record built in PkgDispInfoDbTest.
     */
    private static PGEftPkgDispInfo createDispInfo() {
        final PGEftPkgDispInfo pkgDispInfo = new PGEftPkgDispInfo();
        pkgDispInfo.icon = "123123";
        pkgDispInfo.color = "#325231";
        pkgDispInfo.eft_pkg_key = "C360_HHH";

        LanguageInfo l1 = new LanguageInfo();
        l1.locale = "zh-rCN";
        l1.name = "aaaaa";
        l1.description = "bbbbb";

        // The language map is keyed by locale.
        pkgDispInfo.language.put(l1.locale, l1);

        LanguageInfo l2 = new LanguageInfo();
        l2.locale = "en-US";
        l2.name = "ccccc";
        l2.description = "ddddd";
        // Both locales are distinct, so the map ends up with two entries.
        pkgDispInfo.language.put(l2.locale, l2);

        return pkgDispInfo;
    }
}
