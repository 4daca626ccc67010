package us.renbenix.edit.sdk.base.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import us.renbenix.androidsdk.PGRect;

/**
 * What one render makes of a photo: the gpu command, its params, a texture, and the rotation,
 * crop and mirror applied to the input.
 */
public class MakePhotoBean {
    private String gpuCmd;
    private int rotate;
    private PGRect pgRect;
    private boolean mirrorX;
    private boolean mirrorY;
    private int textureIndex;
    private String texturePath;
    // keyed by effect key + param key, in the order set
    private Map<String, ParamsBean> paramsMap = new LinkedHashMap<String, ParamsBean>();
    // params for every effect of the command, e.g. EffectOpacity
    private Map<String, String> gpuParamsMap = new LinkedHashMap<String, String>();

    public String getGpuCmd() {
        return gpuCmd;
    }

    public void setGpuCmd(String gpuCmd) {
        this.gpuCmd = gpuCmd;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public PGRect getPGRect() {
        return pgRect;
    }

    public void setPGRect(PGRect pgRect) {
        this.pgRect = pgRect;
    }

    public boolean getMirrorX() {
        return mirrorX;
    }

    public void setMirrorX(boolean mirrorX) {
        this.mirrorX = mirrorX;
    }

    public boolean getMirrorY() {
        return mirrorY;
    }

    public void setMirrorY(boolean mirrorY) {
        this.mirrorY = mirrorY;
    }

    public int getTextureIndex() {
        return textureIndex;
    }

    public void setTextureIndex(int textureIndex) {
        this.textureIndex = textureIndex;
    }

    public String getTexturePath() {
        return texturePath;
    }

    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
    }

    /**
     * A later value for the same effect and key replaces the earlier one.
     */
    public void setParams(String effectKey, String key, String value) {
        // Keys are joined with no separator, and readers and removers build the same string. A
        // replaced entry keeps its first place in iteration order.
        paramsMap.put(effectKey + key, new ParamsBean(effectKey, key, value));
    }

    public ParamsBean getParamsBean(String effectKey, String key) {
        return paramsMap.get(effectKey + key);
    }

    public Map<String, ParamsBean> getParamsMap() {
        // The live map: callers remove from it directly.
        return paramsMap;
    }

    public void setGpuParams(String key, String value) {
        // A repeated key replaces the value and keeps its place in order.
        gpuParamsMap.put(key, value);
    }

    public Map<String, String> getGpuParamsMap() {
        return gpuParamsMap;
    }

    public void clearAllParams() {
        // Only the params go; command, rotation, crop, mirror and texture stay.
        paramsMap.clear();
        gpuParamsMap.clear();
    }
}
