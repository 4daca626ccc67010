/*
 * One undo step: the JPEG path saved for it and the source path passed in when it was recorded.
 * getEffect returns what the private setter stored, and null otherwise.
 */
package us.renbenix.edit.sdk.base.session;

public final class HistoryItem {
    private String path;
    private String sourcePath;
    private EffectDao effect;

    public HistoryItem() {
    }

    private void setEffect(EffectDao effectdao) {
        effect = effectdao;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getSourcePath() {
        return sourcePath;
    }

    public final void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public final EffectDao getEffect() {
        return effect;
    }
}
