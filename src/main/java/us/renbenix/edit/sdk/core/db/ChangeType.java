/*
 * Change kinds; parseUsage maps a usage string to one by exact name.
 */
package us.renbenix.edit.sdk.core.db;

public enum ChangeType {
    All,
    INSERT,
    DELETE,
    UPDATE
}
