package us.renbenix.edit.sdk.core.model;

/**
 * Package types; name() is the value stored in eft_pkg.type.
 */
public enum EffectType {
    /**
     * Renaming a constant changes the stored value, and existing rows stop matching.
     */
    Filter,
    Lighting,
    Frame
}
