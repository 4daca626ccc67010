package us.renbenix.edit.sdk.base.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Two-pass bean: the first pass (blur at a reduced size) has its own command and params; the
 * second pass uses the inherited ones.
 */
public class TiltShiftMakePhotoBean extends MakePhotoBean {
    private String firstGpuCmd;
    /**
     * Filled in by createMakePhotoRenderer from the menu's size limit.
     */
    private int firstMaxMakeSize;
    // 0 keeps the second pass at the input size
    private int dstMaxWH;
    /**
     * Insertion order is kept, so params reach the first pass in the order they were set.
     */
    private Map<String, ParamsBean> firstParamsMap = new LinkedHashMap<String, ParamsBean>();

    public String getFirstGpuCmd() {
        return firstGpuCmd;
    }

    public void setFirstGpuCmd(String firstGpuCmd) {
        this.firstGpuCmd = firstGpuCmd;
    }

    public int getFirstMaxMakeSize() {
        return firstMaxMakeSize;
    }

    public void setFirstMaxMakeSize(int firstMaxMakeSize) {
        this.firstMaxMakeSize = firstMaxMakeSize;
    }

    /**
     * Keyed by effectKey followed by key, so setting the same pair again replaces the value and
     * keeps its place in the order.
     */
    public void setFirstParams(String effectKey, String key, String value) {
        firstParamsMap.put(effectKey + key, new ParamsBean(effectKey, key, value));
    }

    public Map<String, ParamsBean> getFirstParamsMap() {
        return firstParamsMap;
    }

    public int getDstMaxWH() {
        return dstMaxWH;
    }
}
