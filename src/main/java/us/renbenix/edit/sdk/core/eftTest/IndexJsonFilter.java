/*
 * Accepts only entries named exactly index.json (case-sensitive); ResourcePackageTest uses it to
 * require one such file.
 */
package us.renbenix.edit.sdk.core.eftTest;

import java.io.File;
import java.io.FilenameFilter;

final class IndexJsonFilter implements FilenameFilter {
    private ResourcePackageTest owner;

    @Override
    public final boolean accept(File dir, String name) {
        return name.equals("index.json");
    }
}
