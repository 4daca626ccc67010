/*
 * Runs an advanced-adjust render in two passes. First, prepareBlur makes a fast Gaussian blur of
 * the source bitmap and loads the result into image slot 1. It then reloads the source into slot
 * 0, from sourceBitmap or from photoPath with its stored rotation, and sets the chain in
 * effectName with neutral AdvanceAdjust and FastSharpen values. Parameter edits are kept in
 * mMapParam, keyed by parameter name, so that full rebuilds can replay them. rendererAction
 * chooses its work from renderState: 4 rebuilds without replaying, 5 pushes only the latest edit,
 * 6 rebuilds and replays, and any other state goes to the superclass.
 */
package us.renbenix.edit.sdk.base;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * @ClassName: 高级调整
 */
public final class AdvanceAdjustEffect extends EffectRenderer {
	/**模糊标示*/
	private static final int FLAG_UPDATE_RESET_BLUR= 6;
	/**
	 * Set by both constructors. In this state rendererAction resets the images and reruns
	 * prepareBlur(true) with neutral parameters, without replaying mMapParam.
	 */
	private static final int FLAG_UPDATE_RESET_ADVANCE_ADJUST_I= 4;
	/**
	 * Set by updateAdvanceAdjustEffectParam. In this state rendererAction sends only mEffectName
	 * and mParamName and remakes, leaving the loaded images and the earlier parameters as they
	 * are.
	 */
	private static final int FLAG_UPDATE_RESET_ADVANCE_ADJUST_F= 5;
	private static final String EFFECT_STR_GUASSBLUR_FAST = "Effect=GuassBlur_Fast";
	/**
	 * These hold the effect id and parameter string from the most recent
	 * updateAdvanceAdjustEffectParam call; only the state-5 branch reads them.
	 */
	private String mEffectName;
	private String mParamName;
	/**
	 * Keys are the text before the first '=', so a newer value for the same name replaces the
	 * older one. For example, "Exposure=0.3;Contrast=1" is stored under "Exposure" only. Replay
	 * order is HashMap order, not the order the edits were made.
	 */
	private Map<String, EffectParam> mMapParam = new HashMap<String, EffectParam>();
	
	private AdvanceAdjustEffect(String namePath, int oriWidth, int oriHeight, Bitmap oriBitmap) {
		super(namePath, oriWidth, oriHeight, oriBitmap);
		renderState = FLAG_UPDATE_RESET_ADVANCE_ADJUST_I;
	}
	
	private AdvanceAdjustEffect(int oriWidth, int oriHeight, Bitmap oriBitmap) {
		// Default chain of AdvanceAdjust followed by FastSharpen; prepareBlur selects it through
		// effectName after the blur pass.
		super("Effect=AdvanceAdjust|Effect=FastSharpen", oriWidth, oriHeight, oriBitmap);
		renderState = FLAG_UPDATE_RESET_ADVANCE_ADJUST_I;
	}
	
	/**
	 * Records one parameter change and moves to state 5, so the next rendererAction sends just
	 * this value. The map entry keeps the value for later full rebuilds.
	 */
	private void updateAdvanceAdjustEffectParam(String effectName,String value) {
		mEffectName = effectName;
		mParamName = value;
		renderState = FLAG_UPDATE_RESET_ADVANCE_ADJUST_F;
		String valueArray[] = value.split("=");
		mMapParam.put(valueArray[0],  new EffectParam(effectName, value));
	}
	/**
	 * 模糊使用
	 */
	private boolean prepareBlur(boolean reloadbitmap){
		// The blur effect is set before slot 0 is loaded, so the make below renders through the
		// blur rather than through the adjust chain.
		if (!setEffect(EFFECT_STR_GUASSBLUR_FAST)) {
			SdkLog.i(logTag, "adjust GuassBlur_FAST setEffect  is fail");
			return false;
		}
		// A recycled source cannot be read into ARGB, so the pass stops with false.
		if (sourceBitmap.isRecycled()) {
			return false;
		}
		if(!setImageFromARGB(0, PGEditTools.getARGB(sourceBitmap), sourceBitmap.getWidth(), sourceBitmap.getHeight())){
			SdkLog.i(logTag, "adjust GuassBlur setImageFromARGB  is fail");
			return false;
		}
		
		if (!make()) {
			SdkLog.i(logTag, "adjust GuassBlur make is fail");
			return false;
		}

		// The blurred output is read back as a buffer and passed through a Bitmap to get an ARGB
		// array for slot 1.
		PGColorBuffer colorBuffer = getMakedImage2Buffer();
		if (colorBuffer != null) {
			// 创建模糊后的位图
			Bitmap bitmap = Bitmap.createBitmap(colorBuffer.getColorBuffer(),
					colorBuffer.getImageWidth(), colorBuffer.getImageHeight(),
					Bitmap.Config.ARGB_8888);
			// Slot 1 is cleared before the new blurred pixels are put into it.
			clearImage(1);
			int argb[] = PGEditTools.getARGB(bitmap);
			
			bitmap.recycle();
			
			if(!setImageFromARGB(1, argb, bitmap.getWidth(), bitmap.getHeight()))
			{
				SdkLog.i(logTag, "adjust 1 setImageFromARGB is fail");
				return false;
			}
		}else{
			return false;
		}
		// The images are reset after slot 1 is filled, and the source is then loaded into slot 0
		// again for the adjust chain.
		resetImage();
		// true reloads slot 0 from sourceBitmap. false reads the file at photoPath and applies
		// that file's rotation.
		if(reloadbitmap){
			if (sourceBitmap.isRecycled()) {
				return false;
			}
			if(!setImageFromARGB(0, PGEditTools.getARGB(sourceBitmap), sourceBitmap.getWidth(), sourceBitmap.getHeight())){
				SdkLog.i(logTag, "adjust GuassBlur setImageFromARGB  is fail");
				return false;
			}
		}else{
			if(!setImageFromPath(0, photoPath)) {
				SdkLog.i(logTag, "adjust GuassBlur setImageFromARGB  is fail");
				return false;
			}
			int degree = PGEditTools.getRotatedDegree(photoPath);
			// Only a nonzero angle triggers this step. The second argument is true for angles
			// other than 0 and 180, for example 90 or 270.
			if(0 != degree) {
				if(!adjustImage(0, 180 != degree && 0 != degree, degree, null, false,
						false, 0, true)) {
					SdkLog.i(logTag, "rotateMirror is fail");
					return false;
				}
			}
		}
		
		// This step switches back from the blur to the chain given at construction. AdvanceAdjust
		// starts neutral (Saturation 1, everything else 0) and FastSharpen starts at 0, so any
		// stored edits must be sent again after this point.
		if (!setEffect(effectName)) {
			SdkLog.i(logTag, "adjust Effect=AdvanceAdjust|Effect=FastSharpen setEffect is fail");
			return false;
		}
		if (!setEffectParams("AdvanceAdjust", "Exposure=0;Shadow=0;Highlight=0;Contrast=0;Saturation=1;ColorTemp=0")) {
			SdkLog.i(logTag, "adjust change setEffectParams is fail");
			return false;
		}
		
		if (!setEffectParams("FastSharpen", "sharpness=0")) {
			SdkLog.i(logTag, "adjust change setEffectParams is fail");
			return false;
		}
		
		return true;
		
	}

	/**
	 * 不做模糊，直接以原图设置默认调整参数
	 */
	private void prepareAdjust() {
		// Performs the same setup as the end of prepareBlur but skips the blur pass; each failure
		// is only logged.
		resetImage();
		if(!setImageFromARGB(0, PGEditTools.getARGB(sourceBitmap), sourceBitmap.getWidth(), sourceBitmap.getHeight())){
			SdkLog.i(logTag, "adjust GuassBlur setImageFromARGB  is fail");
			return;
		}
		if (!setEffect(effectName)) {
			SdkLog.i(logTag, "adjust Effect=AdvanceAdjust|Effect=FastSharpen setEffect is fail");
			return;
		}
		if (!setEffectParams("AdvanceAdjust", "Exposure=0;Shadow=0;Highlight=0;Contrast=0;Saturation=1;ColorTemp=0")) {
			SdkLog.i(logTag, "adjust change setEffectParams is fail");
			return;
		}
		if (!setEffectParams("FastSharpen", "sharpness=0")) {
			SdkLog.i(logTag, "adjust change setEffectParams is fail");
		}
	}

	private boolean prepareBlurFromBitmap() {
		// Rebuilds from sourceBitmap, never from photoPath.
		return prepareBlur(true);
	}

	private void updateResetBlur() {
		// Makes the next rendererAction a full rebuild that also replays every stored parameter.
		renderState = FLAG_UPDATE_RESET_BLUR;
	}
	
	@Override
	protected final boolean prepareEffect(boolean reloadbitmap) {
		// After the neutral setup, every stored edit is sent again. The first failure returns
		// false and leaves the remaining entries unsent.
		if (prepareBlur(reloadbitmap)) {
			EffectParam effect = null;
			for (String key: mMapParam.keySet()){  
				effect = mMapParam.get(key);
			  if (!setEffectParams(effect.mEffectId, effect.mValue)) {
					SdkLog.i(logTag, "adjust change setEffectParams is fail");
					return false;
				}
			} 
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public final Object clone() {
		return super.copy();
	}

	@Override
	public final void rendererAction() {
		// The result of prepareBlur is not checked here; make and the screen draw run either way,
		// and each failure is only logged.
		if(renderState == FLAG_UPDATE_RESET_ADVANCE_ADJUST_I){
			resetImage();
			prepareBlur(true);
			if (!make()) {
				SdkLog.i(logTag, "change make is fail");
			}else if(!getMakedImage2Screen(0, 0, 0, screenWidth, screenHeight)){
				SdkLog.i(logTag, "getMakedImage2Screen failed");
			}
		}else if(renderState == FLAG_UPDATE_RESET_ADVANCE_ADJUST_F){
			// Sends one parameter to the chain that is already loaded, so this branch depends on
			// an earlier rebuild.
			if (!setEffectParams(mEffectName, mParamName)) {
				SdkLog.i(logTag, "adjust change setEffectParams is fail");
			}else if (!make()){
				SdkLog.i(logTag, "change make is fail");
			}else if(!getMakedImage2Screen(0, 0, 0, screenWidth, screenHeight)){
				SdkLog.i(logTag, "getMakedImage2Screen failed");
			}
		}else if(FLAG_UPDATE_RESET_BLUR == renderState){
			// Rebuilds as state 4 does, then replays mMapParam before make. Any failure stops the
			// branch early.
			resetImage();
			prepareBlur(true);
			EffectParam effect = null;
			for (String key: mMapParam.keySet()){  
				effect = mMapParam.get(key);
			  if (!setEffectParams(effect.mEffectId, effect.mValue)) {
					SdkLog.i(logTag, "adjust change setEffectParams is fail");
					return;
				}
			} 
			if (!make()) {
				SdkLog.i(logTag, "change make is fail");
				return;
			}else if(!getMakedImage2Screen(0, 0, 0, screenWidth, screenHeight)){
				SdkLog.i(logTag, "getMakedImage2Screen failed");
				return;
			}
		}else{
			super.rendererAction();
		}
	}
}
