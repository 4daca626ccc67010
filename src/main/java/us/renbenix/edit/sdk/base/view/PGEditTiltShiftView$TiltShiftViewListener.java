package us.renbenix.edit.sdk.base.view;

/**
 * Listener of PGEditTiltShiftView, named as the controllers import it. Round gives one row
 * {centerX, centerY, insideR, outsideR}; line gives {x, y} and {degree, width, progress}.
 */
public interface PGEditTiltShiftView$TiltShiftViewListener {

    void move(float[]... datas);

    void stop(float[]... datas);
}
