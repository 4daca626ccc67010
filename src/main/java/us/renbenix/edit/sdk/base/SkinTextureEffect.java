/*
 * Renders portrait skin and face-lift effects in two passes. change() first makes a skin-texture
 * image from the source, which is a bitmap or the file at photoPath with a PNG fallback, and
 * stores it in slot 1. It then reloads the source into slot 0 and makes it through the face-lift
 * and skin chain using mFacelift and mMarkParam. Slider updates snap the value to a step, ignore
 * repeats and set state 8, so rendererAction sends just that parameter and remakes. State 7
 * rebuilds both passes and draws to the screen, and helper methods return the result as a Bitmap
 * or save it as PNG or JPEG.
 */
package us.renbenix.edit.sdk.base;

import android.graphics.Bitmap;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * 人像美肌
 */
public final class SkinTextureEffect extends EffectRenderer {
	
	private static final String EFFECT_STR_SKIN_TEXTURE = "Effect=Portrait_SkinTexture";
	/**
	 * Full-rebuild state, set by updateResetSkinI and updateResetFaceLift.
	 */
	private static final int FLAG_UPDATE_RESET_SKIN_TEXTUREI = 7; //美肤 FLAG
	/**
	 * Set by each slider update. rendererAction then sends mParamId with mParamValue and remakes.
	 */
	private static final int FLAG_UPDATE_RESET_BOLD_MARK = 8; //参数更新 FLAG
	/**
	 * rendererAction draws nothing in this state.
	 */
	private static final int FLAG_UPDATE_RESET_FACE_LIFT = 9;
	private static final String PARAM_MARK_ID = "Portrait_Skin";
	private static final String PARAM_FACELIFT_ID = "Portrait_FaceLift";
	/**
	 * Step for whiteLevel and Strong. mapMultiple turns 0.33 into about 0.35, because 0.33 / 0.05
	 * = 6.6, which rounds to 7.
	 */
	private static final float MARK_UNIT = 0.05f;
	/**
	 * Step for the face-lift level. 0.371 becomes 0.38, because 0.371 / 0.02 = 18.55, which rounds
	 * to 19.
	 */
	private static final float FACELIFT_UNIT = 0.02f;
	private static final float DEFAULT_ADAPT_MARK = 0.3f;		//磨皮强度默认值
	/**
	 * Must be set through initFaceLiftHelper before updateFacelift, which writes strength into it
	 * and builds the parameter string from it.
	 */
	private FaceLiftParams mFaceLiftHelper;
	private float mAdaptMark = DEFAULT_ADAPT_MARK;	//磨皮强度
	/**
	 * change sends this as the Portrait_FaceLift parameters. It starts with every strength at 0
	 * and is replaced by updateFacelift or updateEffectName.
	 */
	private String mFacelift = "leftEdgeStrong=0;rightEdgeStrong=0;eyeStrong=0";	//脸型参数
	private float mSkinLevel;	//美白强度
	/**
	 * Last snapped face-lift level; a call that snaps to the same value is ignored.
	 */
	private float mEffLevel;
	/**
	 * These are the single parameter string and effect id that state 8 sends in rendererAction.
	 */
	private String mParamValue;
	private String mParamId;
	/**
	 * The initializers run in declaration order, so this string starts as
	 * whiteLevel=0.0;Strong=0.3.
	 */
	private String mMarkParam = "whiteLevel=" + mSkinLevel + ";Strong=" + mAdaptMark;

	/**
	 * 按0.05的步长取整
	 */
	private static float mapMultiple(float skinlevel) {
		return Math.round(skinlevel / MARK_UNIT) * MARK_UNIT;
	}

	/**
	 * 按0.05的步长取整
	 */
	private static float mapStrongMultiple(float strong) {
		return Math.round(strong / MARK_UNIT) * MARK_UNIT;
	}

	/**
	 * 按0.02的步长取整
	 */
	private static float mapFaceliftMultiple(float level) {
		return Math.round(level / FACELIFT_UNIT) * FACELIFT_UNIT;
	}
	
	public SkinTextureEffect() {
		// The default chain is Portrait_FaceLift followed by Portrait_Skin; change sets it through
		// effectName for the second pass.
		this("Effect=Portrait_FaceLift|Effect=Portrait_Skin");
	}

	private SkinTextureEffect(String namePath) {
		// There is no original bitmap or size here; change() takes its source from photoPath or
		// from an argument.
		super(namePath, 0, 0, null);
	}
	
	private void updateEffectName(String face) {
		mFacelift = face;
	}
	
	private void initFaceLiftHelper(FaceLiftParams faceHelper) {
		mFaceLiftHelper = faceHelper;
	}
	
	/**
	 * Sets the target size that getMakedImage2Screen draws into.
	 */
	private void updateViewWidth(int viewwidth,int viewHeight) {
		screenWidth = viewwidth;
		screenHeight = viewHeight;
	}

	/**
	 * Overwrites mMarkParam directly. updateResetSkinI, updateResetFaceLift and getMarkParam each
	 * rebuild it from the levels, which discards this value.
	 */
	private void updateMarkParam(String markParam) {
		mMarkParam = markParam;
	}
	
	/**
	 * Sets the source file and requests a full rebuild. The mark string is rebuilt from the
	 * current whitening and smoothing levels.
	 */
	private void updateResetSkinI(String path) {
		photoPath = path;
		renderState = FLAG_UPDATE_RESET_SKIN_TEXTUREI;
		mMarkParam = "whiteLevel=" + mSkinLevel + ";Strong=" + mAdaptMark;
	}
	
	private void updatePathPhoto(String path) {
		photoPath = path;
	}
	
	private boolean updateWhiteLevel(float progress) {
		// The value is snapped before the comparison, so 0.29 and 0.31 both become 0.3, and a
		// value that matches the current level returns false without requesting a render.
		progress = mapMultiple(progress);
		//判断是否不需要更新同样的值
		if (mSkinLevel == progress) {
			return false;
		}
		mSkinLevel = progress;
		// Only whiteLevel goes into this string; the state-8 push sends it under Portrait_Skin.
		mParamValue = "whiteLevel=" + progress;
		mParamId = PARAM_MARK_ID;
		//美白，磨皮刷新标识
		renderState = FLAG_UPDATE_RESET_BOLD_MARK;
		return true;
	}

	private float getWhiteLevel() {
		return mSkinLevel;
	}
	
	private boolean updateStrong(float progress) {
		// Uses the same 0.05 snap as whiteLevel. A value equal to the current strength, 0.3 by
		// default, returns false and leaves the state unchanged.
		progress = mapMultiple(progress);
		//判断是否不需要更新同样的值
		if(mAdaptMark == progress) {
			return false;
		}
		mAdaptMark = progress;
		mParamValue = "Strong=" + progress;
		mParamId = PARAM_MARK_ID;
		//美白，磨皮刷新标识
		renderState = FLAG_UPDATE_RESET_BOLD_MARK;
		return true;
	}

	private float getStrong() {
		return mAdaptMark;
	}
	
	/** 预览特效瘦脸,大眼 */
	private void updateResetFaceLift() {
		// Does the same as updateResetSkinI but leaves photoPath unchanged.
		renderState = FLAG_UPDATE_RESET_SKIN_TEXTUREI;
		mMarkParam = "whiteLevel=" + mSkinLevel + ";Strong=" + mAdaptMark;
	}
	
	/** 瘦脸,大眼 */
	private boolean updateFacelift(float level) {
		// The level is snapped to the 0.02 step before it is compared with mEffLevel.
		level = Math.round(level / FACELIFT_UNIT) * FACELIFT_UNIT;
		if(mEffLevel == level) {
			return false;
		}
		mEffLevel = level;
		// The strength is on a 0-100 scale, rounded: level 0.38 gives 38.0.
		mFaceLiftHelper.strength = (float) (Math.round(level * 100) * 1.0);
		// The whole face-lift string from the helper is sent now and also kept in mFacelift for
		// the next full rebuild.
		mParamValue= mFaceLiftHelper.buildParam();
		mFacelift = mParamValue;
		mParamId = PARAM_FACELIFT_ID;
		renderState = FLAG_UPDATE_RESET_BOLD_MARK;
		return true;
	}

	private float getFacelift() {
		return mEffLevel;
	}

	private String getFaceliftParam() {
		return mFacelift;
	}

	private String getMarkParam() {
		// Rebuilt from the current levels on every call, replacing any value set by
		// updateMarkParam or resetMarkParam.
		mMarkParam = "whiteLevel=" + mSkinLevel + ";Strong=" + mAdaptMark;
		return mMarkParam;
	}

	private void resetMarkParam() {
		// This value lasts only until updateResetSkinI, updateResetFaceLift or getMarkParam
		// rebuilds the string from the levels.
		mMarkParam = "whiteLevel=0;Strong=0";
	}
	
	/**
	 * 先生成美肤纹理放入位置1，再以原图(bitmap为null时使用mPathPhoto)渲染美肤效果
	 */
	private boolean change(Bitmap bitmap) {

		// First pass: the texture effect is set before slot 0 is loaded and made.
		if (!setEffect(EFFECT_STR_SKIN_TEXTURE)) {
			SdkLog.i(logTag, "skin Portrait_SkinTexture setEffect  is fail");
			return false;
		}
		
		if(null != bitmap) {
			if(!setImageFromARGB(0, PGEditTools.getARGB(bitmap), bitmap.getWidth(), bitmap.getHeight())){
				SdkLog.i(logTag, "setSkinTexture setImageFromARGB  is fail");
				return false;
			}
		}else{
			// With no bitmap, photoPath is tried as a regular image and then through the PNG
			// loader; if both fail, change returns false.
			if(!setImageFromPath(0, photoPath)) {
				SdkLog.i(logTag, "setSkinTexture setImageFromPath  is fail:"+photoPath);
				if(!setSupportImageFromPNGPath(0, photoPath)) {
					SdkLog.i(logTag, "setSkinTexture setSupportImageFromPNGPath  is fail:"+photoPath);
					return false;
				}
			}
		}
		
		// No rotation, crop or flips are applied. The seventh argument is 400 here, where the
		// other adjustImage calls in these renderers pass 0.
		if(!adjustImage(0, false, 0, null, false,
				false, 400, true)) {
			SdkLog.i(logTag, "setSkinTexture rotateMirror is fail");
			return false;
		}
		if (!make()) {
			SdkLog.i(logTag, "setSkinTexture make is fail");
			return false;
		}

		// The made texture is copied through a Bitmap into slot 1 before slot 0 is cleared and
		// reloaded.
		PGColorBuffer colorBuffer = getMakedImage2Buffer();
		if (colorBuffer != null) {
			Bitmap textureBitmap = Bitmap.createBitmap(colorBuffer.getColorBuffer(),
					colorBuffer.getImageWidth(), colorBuffer.getImageHeight(),
					Bitmap.Config.ARGB_8888);
			clearImage(1);
			int argb[] = PGEditTools.getARGB(textureBitmap);
			if (!setImageFromARGB(1, argb, textureBitmap.getWidth(), textureBitmap.getHeight())) {
				SdkLog.i(logTag, "setSkinTexture 1 setImageFromARGB is fail");
				return false;
			}
			textureBitmap.recycle();
		}else{
			return false;
		}
		// Slot 0 is cleared and the source is loaded again in the same way, so the second pass
		// starts from the source.
		clearImage(0);
		if(null != bitmap) {
			if(!setImageFromARGB(0, PGEditTools.getARGB(bitmap), bitmap.getWidth(), bitmap.getHeight())){
				SdkLog.i(logTag, "setSkinTexture setImageFromARGB  is fail");
				return false;
			}
		}else{
			if(!setImageFromPath(0, photoPath)) {
				SdkLog.i(logTag, "setSkinTexture setImageFromPath  is fail:"+photoPath);
				if(!setSupportImageFromPNGPath(0, photoPath)) {
					SdkLog.i(logTag, "setSkinTexture setSupportImageFromPNGPath  is fail:"+photoPath);
					return false;
				}
			}
		}
		// Second pass: the face-lift and skin chain is set, both stored parameter strings are
		// sent, and the image is made. Callers read the result only after a true return.
		if (!setEffect(effectName)) {
			SdkLog.i(logTag, "setSkinTexture setEffect is fail");
			return false;
		}
		if (!setEffectParams(PARAM_FACELIFT_ID, mFacelift)) {
			SdkLog.i(logTag, "setSkinTexture  PORTRAIT_FACELIFT setEffectParams is fail");
			return false;
		}
		if (!setEffectParams(PARAM_MARK_ID, mMarkParam)) {
			SdkLog.i(logTag, "setSkinTexture PORTRAIT_SKIN setEffectParams is fail");
			return false;
		}
		if (!make()) {
			SdkLog.i(logTag, "change make is fail");
			return false;
		}
		return true;
		
	}

	private Bitmap makeSkinTextureBitmap(Bitmap source) {
		Bitmap result = null;
		// The overridden resetImage clears slots 0 and 1 before change loads them.
		resetImage();
		if (change(source)) {
			getMakedImage2Buffer();
			PGColorBuffer colorBuffer = getMakedImage2Buffer();
			if (colorBuffer != null) {
				result = Bitmap.createBitmap(colorBuffer.getColorBuffer(), colorBuffer.getImageWidth(),
						colorBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
			}
		}
		return result;
	}

	private boolean saveSkinTexturePng(String path, String outPath) {
		photoPath = path;
		resetImage();
		// The && short-circuits, so no file is written when change fails.
		return change(null) && getMakedImage2PngFile(outPath, true);
	}

	private boolean saveSkinTextureJpeg(String path, String outPath) {
		photoPath = path;
		resetImage();
		// The JPEG is written at quality 100, and only after change succeeds.
		return change(null) && getMakedImage2JpegFile(outPath, 100);
	}

	private Bitmap getSkinTextureBitmap() {
		Bitmap result = null;
		resetImage();
		if (change(null)) {
			PGColorBuffer colorBuffer = getMakedImage2Buffer();
			if (colorBuffer != null) {
				result = Bitmap.createBitmap(colorBuffer.getColorBuffer(), colorBuffer.getImageWidth(),
						colorBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
			}
		}
		return result;
	}

	private Bitmap getSkinTexturePreviewBitmap() {
		Bitmap result = null;
		resetImage();
		if (change(null)) {
			PGColorBuffer colorBuffer = getMakedImage2Buffer();
			if (colorBuffer != null) {
				result = Bitmap.createBitmap(colorBuffer.getColorBuffer(), colorBuffer.getImageWidth(),
						colorBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
			}
		}
		return result;
	}
	
	private boolean prepareSkinTextureNoSourceBitmap() {
		// Builds both passes from photoPath, because no source bitmap is passed.
		return change(null);
	}
	
	@Override
	protected final boolean prepareEffect(boolean reloadbitmap) {
		// Reports failure; this renderer builds its images in change instead.
		return false;
	}

	@Override
	public final void resetImage() {
		// Also clears slot 1, where change keeps the texture.
		super.resetImage();
		clearImage(1);
	}
	
	@Override
	public final Object clone() {
		return super.copy();
	}
	
	@Override
	public final void rendererAction() {
		// Full rebuild: texture and main pass from photoPath. Flag 8 only pushes one parameter
		// and remakes.
		if(renderState == FLAG_UPDATE_RESET_SKIN_TEXTUREI) {
			resetImage();
			if(prepareSkinTextureNoSourceBitmap()) {
				if (!getMakedImage2Screen(0, 0, 0, screenWidth, screenHeight)) {
					SdkLog.i(logTag, "getMakedImage2Screen failed");
				}
			}
		}else if(renderState == FLAG_UPDATE_RESET_BOLD_MARK) {
			// Sends only the most recently changed parameter to the chain that is already loaded,
			// so this branch depends on an earlier full rebuild.
			if (!setEffectParams(mParamId, mParamValue)) {
				SdkLog.i(logTag, "face change setEffectParams is fail");
			}else if (!make()){
				SdkLog.i(logTag, "change make is fail");
			}else if(!getMakedImage2Screen(0, 0, 0, screenWidth, screenHeight)){
				SdkLog.i(logTag, "getMakedImage2Screen failed");
			}
		}else if(renderState == FLAG_UPDATE_RESET_FACE_LIFT) {
			// 此标识下不做渲染
		}else{
			super.rendererAction();
		}
	}
}
