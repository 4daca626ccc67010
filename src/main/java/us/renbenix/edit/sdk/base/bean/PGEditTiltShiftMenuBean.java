/*
 * Holds one tilt-shift menu item's state and turns it into render commands. setEffect maps the
 * chosen variant to a shape name, and the key getters add a per-pass suffix to that name. As a
 * result, the preview, blur and final commands all follow the last setEffect call. Circle and line
 * geometry and the strength are stored as their setters give them, next to the fixed parameter
 * names they are sent under.
 */
package us.renbenix.edit.sdk.base.bean;

import android.content.Context;

import us.renbenix.edit.sdk.base.tool.EffectVariant;

/**
 * Tilt-shift item (none, round or line): its commands for the live preview (Pre), the blur pass
 * (First) and the final pass (Fast + main), the shape values and the strength.
 */
public class PGEditTiltShiftMenuBean extends PGEditMenuBean {
    /**
     * Strength levels offered by the seek bar and their labels.
     */
    public static final float[] Values = {0.2f, 0.4f, 0.6f, 0.8f, 1.0f};
    /**
     * Parallel to Values by index: tag "1" goes with 0.2 and tag "5" with 1.0.
     */
    public static final String[] Tags = {"1", "2", "3", "4", "5"};

    /**
     * Size limit for the blur pass, handed out unchanged by getFirstMaxSize.
     */
    private static final int FIRST_MAX_SIZE = 500;

    /**
     * Shape name behind every effect key; it starts at Normal and changes only in setEffect.
     */
    private String shape = "Normal";
    /**
     * Has no default, so it stays null until setStrongValue is called.
     */
    private String strongValue;
    /**
     * Starts at tag "3", the middle level, which pairs with 0.6 in Values.
     */
    private String strongTag = Tags[2];
    // round: centre and the radii of the sharp and the blurred circle, as parts of the image
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private float insideCircleR = 0.2f;
    private float outsideCircleR = 0.4f;
    // line: a point on the line, then its angle, the sharp width and the blur ramp
    private float param1X = 0.5f;
    private float param1Y = 0.5f;
    private float param2Degree = 0f;
    private float param2Width = 0.2f;
    private float param2Progress = 0.3f;

    public PGEditTiltShiftMenuBean(Context context) {
        super(context);
    }

    @Override
    public void setEffect(Enum effect) {
        // The parent stores the effect first; the shape is then derived from it.
        super.setEffect(effect);
        if (effect == EffectVariant.round) {
            shape = "TiltShiftCircle";
        } else if (effect == EffectVariant.line) {
            shape = "TiltShiftLine";
        } else {
            // Any other variant, and also null, falls back to Normal.
            shape = "Normal";
        }
    }

    public String getStrongValue() {
        return strongValue;
    }

    public void setStrongValue(String strongValue) {
        this.strongValue = strongValue;
    }

    public String getStrongTag() {
        return strongTag;
    }

    public void setStrongTag(String strongTag) {
        this.strongTag = strongTag;
    }

    /**
     * Stores all four values as given; no range checks are made.
     */
    public void setCircleValue(float centerX, float centerY, float insideCircleR, float outsideCircleR) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.insideCircleR = insideCircleR;
        this.outsideCircleR = outsideCircleR;
    }

    public void setLineValue(float param1X, float param1Y, float param2Degree, float param2Width, float param2Progress) {
        this.param1X = param1X;
        this.param1Y = param1Y;
        this.param2Degree = param2Degree;
        this.param2Width = param2Width;
        this.param2Progress = param2Progress;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getInsideCircleR() {
        return insideCircleR;
    }

    public float getOutsideCircleR() {
        return outsideCircleR;
    }

    public float getParam1X() {
        return param1X;
    }

    public float getParam1Y() {
        return param1Y;
    }

    public float getParam2Degree() {
        return param2Degree;
    }

    public float getParam2Width() {
        return param2Width;
    }

    public float getParam2Progress() {
        return param2Progress;
    }

    /**
     * Normal gets no suffix. For example, after setEffect(round) this gives
     * "TiltShiftCircle_Preview", and after setEffect(none) just "Normal".
     */
    public String getPreEffectKey() {
        return "Normal".equals(shape) ? shape : shape + "_Preview";
    }

    /**
     * Same scheme with _BBlur, giving for example "TiltShiftLine_BBlur" for line.
     */
    public String getFirstEffectKey() {
        return "Normal".equals(shape) ? shape : shape + "_BBlur";
    }

    public String getEffectKey() {
        return "Normal".equals(shape) ? shape : shape + "_Single";
    }

    public String getPreGpuCmd() {
        return "Effect=" + getPreEffectKey();
    }

    public String getFirstGpuCmd() {
        return "Effect=" + getFirstEffectKey();
    }

    /**
     * A fixed command, the same for every shape.
     */
    public String getFastGpuCmd() {
        return "Effect=FastSharpen_AutoFit";
    }

    public String getGpuCmd() {
        return "Effect=" + getEffectKey();
    }

    public int getFirstMaxSize() {
        return FIRST_MAX_SIZE;
    }

    /**
     * Fixed names for the circle values; the two line parameter groups and the strength come from
     * the getters below.
     */
    public String getKey() {
        return "tiltShiftCircleParam";
    }

    public String getParam1Key() {
        return "tiltShiftLineParam1";
    }

    public String getParam2Key() {
        return "tiltShiftLineParam2";
    }

    public String getStrongKey() {
        return "Strong";
    }
}
