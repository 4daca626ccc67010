/*
 * Checks equals on the effect category models built by TestDataFactory. Two fresh subcategories
 * must compare equal, and changing any one of name, type, textureIndex or eftTexturePkgDir must
 * make them unequal. Two categories are expected to be equal when their subCategories lists hold
 * the same element, and unequal when one element differs by name.
 */
package us.renbenix.edit.sdk.core.eftTest;

import android.test.InstrumentationTestCase;

import us.renbenix.edit.sdk.core.model.EftCategory;
import us.renbenix.edit.sdk.core.model.EftSubCategory;

/**
 * Model Equals Test.
 */
public final class ModelEqualsTest extends InstrumentationTestCase {
    /**
     * assertTrue model is equal to the same instance.
     */
    public static void testModelSameInstance() {
        EftSubCategory eftSubCategory = TestDataFactory.createSubCategory();
        // The two subcategories come from separate factory calls, so this passes only if equals
        // compares field values rather than identity.
        assertTrue(eftSubCategory.equals(TestDataFactory.createSubCategory()));
        assertTrue(eftSubCategory.equals(eftSubCategory));
    }

    /**
     * assertFalse model is equal to the different instance.
     */
    public static void testModelInequality() {
        EftSubCategory a = TestDataFactory.createSubCategory();
        EftSubCategory b = TestDataFactory.createSubCategory();
        b.name = "Test";
        assertFalse(a.equals(b));
        // b is rebuilt before each change so that only one field differs per assertion.
        b = TestDataFactory.createSubCategory();
        b.type = 1;
        assertFalse(a.equals(b));
        b = TestDataFactory.createSubCategory();
        b.textureIndex = 8;
        assertFalse(a.equals(b));
        b = TestDataFactory.createSubCategory();
        b.eftTexturePkgDir = "0000000";
        assertFalse(a.equals(b));
    }

    /**
     * assertTrue two different EftCategory instances have equal subCategories.
     */
    public static void testListEqualityWithSameElements() {
        EftCategory a = TestDataFactory.createCategory();
        EftCategory b = TestDataFactory.createCategory();
        EftSubCategory c = TestDataFactory.createSubCategory();
        // The same subcategory instance goes into both lists, so the categories differ in nothing
        // the factory sets.
        a.subCategories.add(c);
        b.subCategories.add(c);
        assertTrue(a.equals(b));
    }

    /**
     * assertFalse two different EftCategory instances have not equal subCategories.
     */
    public static void testListInequality() {
        EftCategory a = TestDataFactory.createCategory();
        EftCategory b = TestDataFactory.createCategory();
        EftSubCategory c = TestDataFactory.createSubCategory();
        a.subCategories.add(c);
        c = TestDataFactory.createSubCategory();
        // Differs from the other list's element only in name, which testModelInequality shows is
        // enough to break subcategory equality.
        c.name = "Test";
        b.subCategories.add(c);
        assertFalse(a.equals(b));
    }
}
