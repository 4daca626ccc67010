package us.renbenix.edit.sdk.core.eftTest;

import java.util.ArrayList;
import java.util.TreeMap;

import us.renbenix.edit.sdk.core.data.db.reader.EftFixtures;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EffectPackage;
import us.renbenix.edit.sdk.core.model.EffectParam;
import us.renbenix.edit.sdk.core.model.EftCategory;
import us.renbenix.edit.sdk.core.model.EftSubCategory;
import us.renbenix.edit.sdk.core.model.LanguageInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

/**
 * Builds model objects for the database tests. Each field is a plain string or int so a test can
 * match it column by column in a WHERE clause.
 */
public final class TestDataFactory {
    private static EffectParam createParam() {
        EffectParam ep = new EffectParam();
        ep.value = "0";
        // The current time in milliseconds is appended ("C360_LOMO" followed by that count) so the
        // key differs between runs. Two calls within the same millisecond still produce equal
        // keys.
        ep.eftKey = "C360_LOMO" + System.currentTimeMillis();
        ep.max = "100";
        // The parameter ranges from -100 to 100 in steps of 1, and both the default and the
        // no-effect value are 0.
        ep.min = "-100";
        ep.defaultValue = "0";
        ep.key = "Opacity";
        ep.effect = "NoEffectParam";
        ep.step = "1";
        ep.noEffectValue = "0";

        return ep;
    }

    private static EftCategory createCategory() {
        EftCategory ec = new EftCategory();
        ec.guid = "123";
        // The time suffix keeps category keys distinct across runs, while guid and order stay
        // fixed at "123" and 1.
        ec.key = "C360_Sky" + System.currentTimeMillis();
        ec.order = 1;

        return ec;
    }

    private static EftSubCategory createSubCategory() {
        EftSubCategory esc = new EftSubCategory();
        esc.key = "C360_Sky_1" + System.currentTimeMillis();
        esc.guid = "123";
        esc.order = 1;
        esc.status = 0;

        return esc;
    }

    private static EffectItem createEffect() {
        EffectItem ei = new EffectItem();
        ei.cpuCmd = "aaa";
        // Only the effect key is made unique by the time suffix. The package key stays fixed at
        // "C360_HDR", so effects from different runs share it.
        ei.eftKey = "C360_HDR_STORM" + System.currentTimeMillis();
        ei.eftPkgKey = "C360_HDR";
        ei.gpuCmd = "HDR_STORM";
        ei.livePreview = 0;
        ei.previewCmd = "ccc";
        ei.time = 1;

        return ei;
    }

    /**
     * Params are keyed by param.key in a TreeMap, so a second param with the same key replaces the
     * first.
     */
    private static EffectItem createEffectWithParam() {
        final EffectItem ei = EftFixtures.newEffect();
        final EffectParam param = EftFixtures.newParam();
        ei.params = new TreeMap<String, EffectParam>();
        ei.params.put(param.key, param);

        return ei;
    }

    private static EffectItem createEffectWithCategory() {
        final EffectItem ei = EftFixtures.newEffect();
        ei.category = EftFixtures.newCategory();

        return ei;
    }

    private static EffectItem createEffectWithCategoryAndParam() {
        final EffectItem ei = EftFixtures.newEffect();
        ei.category = EftFixtures.newCategory();
        final EffectParam param = EftFixtures.newParam();
        ei.params = new TreeMap<String, EffectParam>();
        ei.params.put(param.key, param);

        return ei;
    }

    private static EffectPackage createPackage() {
        final EffectPackage ei2 = new EffectPackage();
        // The package key carries a time suffix so repeated runs create new package rows instead
        // of matching ones already stored.
        ei2.eftPkgKey = "C360_HDR_PKG" + System.currentTimeMillis();
        ei2.guid = "test";
        ei2.type = "Filter";
        ei2.pkgGroupKey = "Filter";
        ei2.version = 0;
        final EffectItem ei = EftFixtures.newFullEffect();
        ei2.effects = new ArrayList<EffectItem>();
        ei2.effects.add(ei);

        return ei2;
    }

    /**
     * This builds its package the same way as createPackage; only the time suffix in the key can
     * differ between the two.
     */
    private static EffectPackage createAnotherPackage() {
        final EffectPackage ei2 = new EffectPackage();
        ei2.eftPkgKey = "C360_HDR_PKG" + System.currentTimeMillis();
        ei2.guid = "test";
        ei2.type = "Filter";
        ei2.pkgGroupKey = "Filter";
        ei2.version = 0;
        final EffectItem ei = EftFixtures.newFullEffect();
        ei2.effects = new ArrayList<EffectItem>();
        ei2.effects.add(ei);

        return ei2;
    }

    private static PGEftPkgDispInfo createDispInfo() {
        final PGEftPkgDispInfo pkgDispInfo = new PGEftPkgDispInfo();
        pkgDispInfo.icon = "123123";
        pkgDispInfo.color = "#325231";
        pkgDispInfo.eft_pkg_key = "C360_HHH";

        LanguageInfo l1 = new LanguageInfo();
        l1.locale = "zh-rCN";
        l1.name = "aaaaa";
        l1.description = "bbbbb";

        // The language map is keyed by locale, and putting the same locale again replaces the
        // entry. After line 135 the map holds only the "zh-rCN" entry.
        pkgDispInfo.language.put(l1.locale, l1);

        LanguageInfo l2 = new LanguageInfo();
        l2.locale = "en-US";
        l2.name = "ccccc";
        l2.description = "ddddd";
        pkgDispInfo.language.put(l1.locale, l1);

        return pkgDispInfo;
    }
}
