package us.renbenix.edit.sdk.base;

/**
 * 渲染回调接口
 */
public interface EffectListener {
	//开始渲染时调用
	public void onStart();
	
	//渲染完成后调用
	public void onComplete();

}
