/*
 * Singleton that installs effect resources bundled in the app's assets and answers effect lookups
 * from a database. Asset files are copied into the files directory. The first face zip is unzipped
 * into files/face/, and each effect zip is unzipped and its Index.json applied to the database
 * through EftPackageWriter, according to the ChangeType parsed from that file. Lookups by type,
 * package key and effect key go through three HashMaps that are filled on first query and emptied
 * after a batch install finishes. setContext must be called with the Application first, since
 * every install and query reads the context field.
 */
package us.renbenix.edit.sdk.core.db;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import us.renbenix.edit.sdk.core.exception.EffectException;
import us.renbenix.edit.sdk.core.db.helper.store.EffectStore;
import us.renbenix.edit.sdk.core.db.helper.store.EftDao;
import us.renbenix.edit.sdk.core.db.table.EftPackageWriter;
import us.renbenix.edit.sdk.core.parse.TypeParser;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EffectPackage;
import us.renbenix.edit.sdk.core.model.EffectType;
import us.renbenix.edit.sdk.core.utils.AssetsUtils;
import us.renbenix.edit.sdk.core.utils.FileUtils;
import us.renbenix.edit.sdk.core.utils.SdkLog;
import us.renbenix.edit.sdk.core.utils.UnzipUtils;

public class EffectManager {

    private static final String TAG = EffectManager.class.getSimpleName();

    /**
     * Created when the class loads; the private constructor keeps this the only instance, so the
     * three caches below are shared by every caller.
     */
    private static final EffectManager INSTANCE = new EffectManager();

    private EffectManager() {
    }

    public static EffectManager getInstance() {
        return INSTANCE;
    }

    private static final String EFFECTS_DIR = "effects";
    private static final String FACE_DIR = "face";
    private Context context;

    private Map effectsByType = new HashMap();
    private Map effectsByPackage = new HashMap();
    private Map effectsByKey = new HashMap();

    /**
     * Copies every asset under subDir into files/install_file and returns the copied paths that
     * end in .zip; other files are copied but not returned. If an IOException ends the loop, the
     * paths gathered before it are returned.
     */
    private static List listInstallZips(String subDir, Context context) {
        List zipList = new ArrayList();
        // Prepare assets module for install
        String targetDir = context.getFilesDir() + File.separator + "install_file" + File.separator;
        FileUtils.checkFolder(targetDir);
        try {
            for (String name : context.getAssets().list(subDir)) {
                String targetPath = targetDir + File.separator + name;
                AssetsUtils.copyAssetsFileTo(context, subDir + File.separator + name, new File(targetPath));
                if (targetPath.endsWith(".zip")) {
                    zipList.add(targetPath);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return zipList;
    }

    private static boolean isInstalled() {
        return false;
    }

    private static void unzipResource(String zipPath, String outputDir) {
        SdkLog.f(TAG, "Start install effect resource");
        UnzipUtils.unzip(zipPath, outputDir);
        SdkLog.f(TAG, "Finish install effect resource");
    }

    /**
     * All calls clear on the writer before insertAll, INSERT only inserts, UPDATE calls updateAll,
     * and DELETE only logs; batchInstall does the same branching inline.
     */
    private void updateDatabase(ChangeType changeType, List list) {
        SdkLog.f(TAG, "Start update database");

        EftPackageWriter eftPackageWriter = new EftPackageWriter(context);
        if (changeType == ChangeType.All) {
            SdkLog.i(TAG, "Start install operation");
            eftPackageWriter.clear();
            eftPackageWriter.insertAll(list);
        } else if (changeType == ChangeType.INSERT) {
            SdkLog.i(TAG, "Start insert operation");
            eftPackageWriter.insertAll(list);
        } else if (changeType == ChangeType.UPDATE) {
            SdkLog.i(TAG, "Start update operation");
            eftPackageWriter.updateAll(list);
        } else if (changeType == ChangeType.DELETE) {
            SdkLog.i(TAG, "Start uninstall operation");
        }

        SdkLog.f(TAG, "Finish update database");
    }

    /**
     * Only an Application instance is accepted; passing an Activity throws
     * IllegalArgumentException and leaves the earlier context in place.
     */
    public final void setContext(Context ctx) {
        if (!(ctx instanceof Application)) {
            throw new IllegalArgumentException("Require application context!");
        }
        this.context = ctx;
    }

    /**
     * Returns the effects field of each package of the given type, in list order. On a miss the
     * package list is queried by type name and cached, so later calls here and in loadByType reuse
     * it without a query.
     */
    public final List getEffectsByType(EffectType type) {
        List effectsList = new ArrayList();
        if (effectsByType.containsKey(type)) {
            for (EffectPackage item : (List<EffectPackage>) effectsByType.get(type)) {
                effectsList.add(item.effects);
            }
        } else {
            EffectStore store = new EffectStore(context);
            ContentValues cv = new ContentValues();
            cv.put("type", type.name());
            List<EffectPackage> typeList = store.query(cv);
            effectsByType.put(type, typeList);
            for (EffectPackage item : typeList) {
                effectsList.add(item.effects);
            }
        }
        return effectsList;
    }

    /**
     * The list stored in the cache is the same object that is returned, so changes the caller
     * makes are seen by later calls and by getEffectsByType.
     */
    public List<EffectPackage> loadByType(EffectType type) {
        List<EffectPackage> effectsList;
        if (effectsByType.containsKey(type)) {
            effectsList = (List<EffectPackage>) effectsByType.get(type);
        } else {
            EffectStore store = new EffectStore(context);
            ContentValues cv = new ContentValues();
            cv.put("type", type.name());
            effectsList = store.query(cv);
            effectsByType.put(type, effectsList);
        }
        return effectsList;
    }

    /**
     * On a miss, items are queried by eft_pkg_key and cached under the package key and also one by
     * one under each eftKey, so a later getEftPkgInfo for those items needs no query. A key shared
     * by two packages keeps the item of whichever package loaded last.
     */
    public List<EffectItem> loadByPackage(String packageKey) {
        List<EffectItem> effectsList;
        if (effectsByPackage.containsKey(packageKey)) {
            effectsList = (List<EffectItem>) effectsByPackage.get(packageKey);
        } else {
            EftDao dao = new EftDao(context);
            ContentValues cv = new ContentValues();
            cv.put("eft_pkg_key", packageKey);
            effectsList = dao.query(cv);

            for (EffectItem effectItem : effectsList) {
                effectsByKey.put(effectItem.eftKey, effectItem);
            }

            effectsByPackage.put(packageKey, effectsList);
        }
        return effectsList;
    }

    /**
     * Fills the same two caches as loadByPackage on a miss, so either method can serve the other's
     * later calls from memory.
     */
    public final List getEffectNames(String packageKey) {
        List effectsNameList = new ArrayList();

        if (effectsByPackage.containsKey(packageKey)) {
            for (EffectItem item : (List<EffectItem>) effectsByPackage.get(packageKey)) {
                effectsNameList.add(item.name);
            }
        } else {
            EftDao dao = new EftDao(context);
            ContentValues cv = new ContentValues();
            cv.put("eft_pkg_key", packageKey);
            List<EffectItem> effectsList = dao.query(cv);

            for (EffectItem effectItem : effectsList) {
                effectsByKey.put(effectItem.eftKey, effectItem);
            }

            effectsByPackage.put(packageKey, effectsList);

            for (EffectItem eff : effectsList) {
                effectsNameList.add(eff.name);
            }
        }

        return effectsNameList;
    }

    public final EffectItem getEftPkgInfo(String effectKey) {
        EffectItem item;

        // containsKey is used rather than a null check, so a cached null counts as a hit.
        if (effectsByKey.containsKey(effectKey)) {
            item = (EffectItem) effectsByKey.get(effectKey);
        } else {
            EftDao dao = new EftDao(context);
            ContentValues cv = new ContentValues();
            cv.put("eft_key", effectKey);
            item = dao.queryOne(cv);
            // A null result is cached, so a missing key keeps returning null until the next
            // batchInstall clears this map.
            effectsByKey.put(effectKey, item);
        }

        return item;
    }

    /**
     * Only the first face zip found is unzipped. The return value comes from batchInstall alone,
     * so a missing face zip does not make this fail.
     */
    public final boolean installAll() {
        List<String> zipList = listInstallZips(FACE_DIR, context);
        if (zipList.size() != 0) {
            String faceDir = context.getFilesDir() + File.separator + "face" + File.separator;
            FileUtils.checkFolder(faceDir);

            UnzipUtils.unzip(zipList.get(0), faceDir);
        }

        zipList = listInstallZips(EFFECTS_DIR, context);
        return INSTANCE.batchInstall(zipList);
    }

    /**
     * The asset listing here reads the context field while the output folder comes from ctx; the
     * result tells whether any face zip was found.
     */
    private boolean installFaceModels(Context ctx){
        List<String> zipList = listInstallZips(FACE_DIR, context);
        if (zipList.size() != 0) {
            String faceDir = ctx.getFilesDir() + File.separator + "face" + File.separator;
            FileUtils.checkFolder(faceDir);

            UnzipUtils.unzip(zipList.get(0), faceDir);
            return true;
        }
        return false;
    }

    /**
     * Unzips each effect package and applies its index to the database.
     *
     * @param zipList eft zip list
     * @return if is success
     */
    public final boolean batchInstall(List<String> zipList) {
        SdkLog.f(TAG, "Start batch install!");

        // A null list fails at once; an empty list skips the loop, still clears the caches and
        // returns true.
        if (zipList == null) {
            SdkLog.e(TAG, "Batch install error, no zip package found!");
            return false;
        }

        for (String zipPath : zipList) {
            SdkLog.i(TAG, "Start install zip:" + zipPath);
            String effectDir = EffectPackageInstaller.getEffectDir(context);

            SdkLog.f(TAG, "Start install effect resource");
            UnzipUtils.unzip(zipPath, effectDir);
            SdkLog.f(TAG, "Finish install effect resource");

            SdkLog.i(TAG, "Start read index.json");
            String zipFileName = null;
            // The index name is the part of the path from the last separator up to the first .zip,
            // matched without case. For /a/b/beauty.zip, start is the slash before beauty, so
            // zipFileName is /beauty and fileName becomes effectDir + /beauty + Index.json.
            int start = zipPath.lastIndexOf(File.separator);
            if (-1 == start) {
                zipFileName = null;
            } else {
                int end = zipPath.toLowerCase().indexOf(".zip");
                if (-1 == end) {
                    end = zipPath.length();
                }
                zipFileName = zipPath.substring(start, end);
            }

            String fileName = effectDir + zipFileName + "Index.json";
            String content = null;
            ChangeType usage = null;
            // A read or parse failure is only printed here; it leaves usage null, which becomes a
            // false return below.
            try {
                content = EffectPackageInstaller.readFile(fileName);

                SdkLog.i(TAG, "Start parse index.json for usage");
                usage = EffectPackageInstaller.parseUsage(content);
            } catch (IOException | JSONException | EffectException e) {
                e.printStackTrace();
            }
            // Returning here ends the batch: zips earlier in the list stay unzipped and written to
            // the database, later ones are not processed, and the caches keep their old contents.
            if (usage == null) {
                SdkLog.e(TAG, "Batch install error, parse usage failed!");
                return false;
            }

            SdkLog.i(TAG, "Start parse index.json");
            List installList = new TypeParser().parseTypes(content);
            // An index with no entries also ends the batch with false, after this zip's files were
            // already unzipped.
            if (installList.size() <= 0) {
                SdkLog.e(TAG, "Batch install error, parse install data failed!");
                return false;
            }

            SdkLog.f(TAG, "Start update database");

            EftPackageWriter eftPackageWriter = new EftPackageWriter(context);
            // All calls clear before insertAll; INSERT and UPDATE skip the clear; DELETE writes
            // nothing.
            if (usage == ChangeType.All) {
                SdkLog.i(TAG, "Start install operation");
                eftPackageWriter.clear();
                eftPackageWriter.insertAll(installList);
            } else if (usage == ChangeType.INSERT) {
                SdkLog.i(TAG, "Start insert operation");
                eftPackageWriter.insertAll(installList);
            } else if (usage == ChangeType.UPDATE) {
                SdkLog.i(TAG, "Start update operation");
                eftPackageWriter.updateAll(installList);
            } else if (usage == ChangeType.DELETE) {
                SdkLog.i(TAG, "Start uninstall operation");
            }

            SdkLog.f(TAG, "Finish update database");
        }

        // The caches are cleared so later lookups re-read the database.
        effectsByType.clear();
        effectsByPackage.clear();
        effectsByKey.clear();
        SdkLog.f(TAG, "Finish batch install!");
        return true;
    }

}
