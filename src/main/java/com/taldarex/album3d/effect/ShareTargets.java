package com.taldarex.album3d.effect;

/**
 * Package and activity of each share target. The packages start at the apps' store names, which
 * the download dialog opens; TaldarexShareActivity.onCreate replaces both with the installed
 * ACTION_SEND activity it finds.
 */
final class ShareTargets {

	/**
	 * Both chat targets start with the same package; only the activity found later can tell them
	 * apart.
	 */
	static String weixinPackage = "com.tencent.mm";
	/**
	 * Every activity field stays null until onCreate finds an installed activity for that target.
	 */
	static String weixinActivity;
	static String weixinFriendsPackage = "com.tencent.mm";
	static String weixinFriendsActivity;
	static String qzonePackage = "com.qzone";
	static String qzoneActivity;
	static String weiboPackage = "com.sina.weibo";
	static String weiboActivity;
	static String qqPackage = "com.tencent.mobileqq";
	static String qqActivity;
	static String facebookPackage = "com.facebook.katana";
	static String facebookActivity;
	static String twitterPackage = "com.twitter.android";
	static String twitterActivity;
	static String instagramPackage = "com.instagram.android";
	static String instagramActivity;

	private ShareTargets() {
	}
}
