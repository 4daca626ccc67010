/*
 * Keeps an undo/redo list of edited images saved as JPEG files under a folder for each session.
 * saveBitmap, and addBitmap which forwards to it, writes the bitmap to a fresh path from
 * createJpgPath. Only if that write succeeds does it append a HistoryItem through pushRecord.
 * currentIndex points into the LinkedList, and undo, redo and getCurrent move or read it.
 * Recording after an undo discards the entries that redo could have reached.
 */
package us.renbenix.edit.sdk.base.session;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class EditHistory {
    private static final String logTag = EditHistory.class.getSimpleName();
    private String sessionDir;
    private String baseDir;
    private Context context;
    /**
     * Entries are HistoryItem objects; currentIndex is -1 while the list is empty and otherwise
     * the position of the current entry.
     */
    private LinkedList history;
    private int currentIndex;
    private Bitmap currentBitmap;

    public EditHistory(String dir) {
        history = new LinkedList();
        currentIndex = -1;
        baseDir = dir;
        String timestamp = String.valueOf(System.currentTimeMillis());
        // sessionDir is baseDir plus a millisecond timestamp, so each instance uses its own
        // subfolder path; nothing here creates that folder.
        sessionDir = (new StringBuilder(dir)).append(File.separator).append(timestamp).toString();
    }

    private String createFilePath(String suffix) {
        return (new StringBuilder(sessionDir)).append(File.separator).append(PGEditTools.getUUID()).append(suffix).toString();
    }

    private void setCurrentBitmap(Bitmap bitmap) {
        currentBitmap = bitmap;
    }

    private synchronized void pushRecord(String path, String sourcePath) {
        HistoryItem historyitem = new HistoryItem();
        historyitem.setSourcePath(sourcePath);
        historyitem.setPath(path);
        // Drop the entries after the current position before appending
        int i = -1 + history.size() - currentIndex;
        for(int j = 0; j < i; j++)
            history.removeLast();
        history.add(historyitem);
        currentIndex = 1 + currentIndex;
        return;
    }

    private void recordHistory(String path, String sourcePath) {
        pushRecord(path, sourcePath);
    }

    private boolean persistBitmap(Bitmap bitmap, String sourcePath) {
        return saveBitmap(bitmap, sourcePath);
    }

    private Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    private String getSessionDir() {
        return sessionDir;
    }

    /**
     * Index 0 is the oldest entry, so at least two entries are needed before undo returns
     * anything.
     */
    public final boolean canUndo() {
        return currentIndex > 0;
    }

    public final boolean saveBitmap(Bitmap bitmap, String sourcePath) {
        boolean saved = false;
        if(bitmap != null) {
            String jpgPath = createJpgPath();
            boolean written = PGEditTools.bitmapChangeJPGFile(bitmap, jpgPath);
            SdkLog.i(logTag, (new StringBuilder("PGEditTools.bitmapChangeJPGFile result is ")).append(written).toString());
            // A failed write leaves history and currentIndex unchanged and returns false; a null
            // bitmap also returns false.
            if(written) {
                pushRecord(jpgPath, sourcePath);
                saved = true;
            }
        }
        return saved;
    }

    public final boolean canRedo() {
        // True whenever the current entry is not the last; an empty history gives -1 == -1, so
        // false.
        return currentIndex != -1 + history.size();
    }

    public final boolean addBitmap(Bitmap bitmap, String sourcePath) {
        return saveBitmap(bitmap, sourcePath);
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final synchronized HistoryItem undo() {
        HistoryItem historyitem = null;
        // Moves back one step and returns the entry that is now current; at index 0 or below it
        // returns null and changes nothing.
        if(currentIndex - 1 < history.size() && currentIndex - 1 >= 0)
        {
            currentIndex = currentIndex - 1;
            historyitem = (HistoryItem)history.get(currentIndex);
        }
        return historyitem;
    }

    /**
     * Returns the backing list itself, so changes made by the caller alter this history.
     */
    public final List getHistory() {
        return history;
    }

    public final synchronized HistoryItem redo() {
        HistoryItem historyitem = null;
        if(currentIndex + 1 < history.size() && currentIndex + 1 >= 0)
        {
            currentIndex = currentIndex + 1;
            historyitem = (HistoryItem)history.get(currentIndex);
        }
        return historyitem;
    }

    public final synchronized HistoryItem getCurrent() {
        HistoryItem historyitem = null;
        if(currentIndex < history.size() && currentIndex >= 0)
            historyitem = (HistoryItem)history.get(currentIndex);
        return historyitem;
    }

    public final String createJpgPath() {
        // A new UUID on each call keeps every saved JPEG distinct within the session folder.
        return (new StringBuilder(sessionDir)).append(File.separator).append(PGEditTools.getUUID()).append(".jpg").toString();
    }

    public final String getBaseDir() {
        return baseDir;
    }
}
