package us.renbenix.edit.sdk.core.eftTest;

import android.test.InstrumentationTestCase;

import us.renbenix.edit.sdk.core.db.helper.fixture.EftFixtures;
import us.renbenix.edit.sdk.core.model.EftCategory;
import us.renbenix.edit.sdk.core.model.EftSubCategory;

/**
 * Model Equals Test.
 */
public final class ModelEqualsTest extends InstrumentationTestCase {
    /**
     * assertTrue model is equal to the same instance.
     */
    private static void testModelSameInstance() {
        // The fixture returns a fresh object on each call, so the first assertion checks value
        // equality, not identity.
        EftSubCategory eftSubCategory = EftFixtures.getEftSubCategory();
        assertTrue(eftSubCategory.equals(EftFixtures.getEftSubCategory()));
        assertTrue(eftSubCategory.equals(eftSubCategory));
    }

    /**
     * assertFalse model is equal to the different instance.
     */
    private static void testModelInequality() {
        // Each block starts again from a fresh fixture and changes one field, so each assertion
        // shows that this single field takes part in equals.
        EftSubCategory a = EftFixtures.getEftSubCategory();
        EftSubCategory b = EftFixtures.getEftSubCategory();
        b.name = "Test";
        assertFalse(a.equals(b));
        b = EftFixtures.getEftSubCategory();
        b.type = 1;
        assertFalse(a.equals(b));
        b = EftFixtures.getEftSubCategory();
        b.textureIndex = 8;
        assertFalse(a.equals(b));
        b = EftFixtures.getEftSubCategory();
        b.eftTexturePkgDir = "0000000";
        assertFalse(a.equals(b));
    }

    /**
     * assertTrue two different EftCategory instances have equal subCategories.
     */
    private static void testListEqualityWithSameElements() {
        // The same subcategory instance is added to both lists, so only list equality is
        // exercised, not element identity.
        EftCategory a = EftFixtures.getEftCategory();
        EftCategory b = EftFixtures.getEftCategory();
        EftSubCategory c = EftFixtures.getEftSubCategory();
        a.subCategories.add(c);
        b.subCategories.add(c);
        assertTrue(a.equals(b));
    }

    /**
     * assertFalse two different EftCategory instances have not equal subCategories.
     */
    private static void testListInequality() {
        // The lists differ only by the name of one element, so equality must compare the list
        // contents.
        EftCategory a = EftFixtures.getEftCategory();
        EftCategory b = EftFixtures.getEftCategory();
        EftSubCategory c = EftFixtures.getEftSubCategory();
        a.subCategories.add(c);
        c = EftFixtures.getEftSubCategory();
        c.name = "Test";
        b.subCategories.add(c);
        assertFalse(a.equals(b));
    }
}
