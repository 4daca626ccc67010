/*
 * Maps each statistics event id to a readable label. reportLabel looks up the label and hands the
 * id and label to StatsReporter.reportEvent, which sends them on a background thread.
 * TaldarexShareActivity reports the share ids, one per share target, with share_1_8 for the system
 * chooser.
 */
package com.taldarex.album3d.stats;

import android.content.Context;

import java.util.HashMap;

public final class EventLabels {

	/**
	 * Raw map filled once in the static block and only read after that.
	 */
	private static HashMap labels = new HashMap();
	
	static
	{
		labels.put("home_1_0", "侧边栏点击照片库按钮次数");
		labels.put("home_1_1", "侧边栏点击相册集按钮次数");
		labels.put("home_1_2", "侧边栏点击收藏夹按钮次数");
		labels.put("home_1_3", "侧边栏点击关于按钮次数");
		
		labels.put("album_1_0", "相册点击屏蔽管理次数");
		labels.put("album_1_1", "点击屏蔽按钮次数");
		labels.put("album_1_2", "点击取消按钮次数");
		labels.put("album_1_3", "点击删除按钮次数");
		
		labels.put("favor_1_0", "收藏夹幻灯按钮点击次数");
		labels.put("favor_1_1", "点击取消收藏按钮次数");
		
		labels.put("photo_1_0", "照片库幻灯按钮点击次数");
		labels.put("photo_1_1", "收藏按钮点击次数");
		labels.put("photo_1_2", "移动按钮点击次数");
		labels.put("photo_1_3", "删除按钮点击次数");
		
		labels.put("browse_1_0", "大图点击分享次数");
		labels.put("browse_1_1", "大图点击编辑次数");
		labels.put("browse_1_2", "大图点击删除次数");
		labels.put("browse_1_3", "大图点击移动次数");
		labels.put("browse_1_4", "大图点击信息按钮次数");
		labels.put("browse_1_5", "大图点击收藏按钮次数");
		labels.put("browse_1_6", "大图点击取消收藏按钮次数");
		labels.put("browse_1_7", "大图点击设置为次数");
		
		labels.put("share_1_0", "微信好友");
		labels.put("share_1_1", "微信朋友圈");
		labels.put("share_1_2", "新浪微博");
		labels.put("share_1_3", "QQ好友");
		labels.put("share_1_4", "instagram");
		labels.put("share_1_5", "QQ空间");
		labels.put("share_1_6", "facebook");
		labels.put("share_1_7", "twitter");
		labels.put("share_1_8", "其它");
	}
	
	public static void reportLabel(Context context , String labelId){
		
		// An id that is not in the map gets a null label.
		StatsReporter.reportEvent(context, labelId, (String) labels.get(labelId));
	}
}
