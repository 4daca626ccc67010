/*
 * Generic insert, update, clear and release contract taking Object arguments.
 */
package us.renbenix.edit.sdk.core.db.table;

public interface TableWriter {

    public void update(Object object);

    public void insert(Object object);

    public void clear();

    public void release();
}
