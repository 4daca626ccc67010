/*
 * Shows a share sheet for one image and sends the image to the chosen app. launch starts the
 * activity with the image path and rotation. onCreate wires the buttons, scans installed handlers
 * of image ACTION_SEND to fill the static package and activity names in ShareTargets, sets up a
 * GLSurfaceView preview drawn by ImageRenderer with the selected filter, and starts
 * LoadBitmapTask. A click goes through onClick to share, which asks canHandleShare whether the
 * target is installed and then either shows a DownloadDialog or starts a send intent and finishes;
 * bitmap and shareStatus decide whether share sends yet and which file it sends.
 */
package com.taldarex.album3d.effect;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.taldarex.album3dphoto.R;
import com.taldarex.album3d.filter.FilterManager;
import com.taldarex.album3d.provider.PathProvider;
import com.taldarex.album3d.stats.EventLabels;
import com.taldarex.album3d.stats.StatsReporter;
import com.taldarex.album3d.ui.lib.DownloadDialog;

import java.io.File;
import java.util.List;

public class TaldarexShareActivity extends Activity implements View.OnClickListener{

	private View weixinButton;
	private View weixinFriendsButton;
	private View qzoneButton;
	private View weiboButton;
	private View qqButton;
	private View facebookButton;
	private View twitterButton;
	private View instagramButton;
	private View moreButton;
	private View cancelButton;
	
	/**
	 * Id of the last clicked share button; -1 until a click.
	 */
	int clickedViewId = -1;
	
	/**
	 * -1 until onCreate finishes, 0 once the preview and loading are set up, and 2 after share has
	 * returned early for a click.
	 */
	int shareStatus = -1;
	/**
	 * Reset to null in onCreate. While it is null, share sends the original file at path instead
	 * of the file at PathProvider.sharePath.
	 */
	Bitmap bitmap;
	ShaderProgram program;
	ImageRenderer renderer;
	ShareHelper shareHelper;
	/**
	 * Image file path taken from the "path" extra.
	 */
	String path;
	/**
	 * Value of the "rotation" extra, or 0 when the extra is missing.
	 */
	int rotation;
	
	final void share(int viewId) {
        String sharePackage = null;
        // A null bitmap together with status 0 is the only case that stops here: the status
        // becomes 2 and nothing is sent. Example: a first click before any bitmap is set returns
        // here; a second click then sees status 2, gets past this check and sends the original
        // file from path.
        if (this.bitmap != null || this.shareStatus != 0) {
        } else {
        	this.shareStatus = 2;
        	return;
        }
        Uri uri = bitmap == null ? Uri.fromFile(new File(path)) : Uri.fromFile(new File(PathProvider.sharePath));
        // This first pass only names the package that the download dialog needs; the "more" button
        // leaves sharePackage null.
        switch (viewId) {
            case R.id.weixin_share:
                sharePackage = ShareTargets.weixinPackage;
                break;
            case R.id.weixin_friends_share:
                sharePackage = ShareTargets.weixinFriendsPackage;
                break;
            case R.id.weibo_share:
            	sharePackage = ShareTargets.weiboPackage;
                break;
            case R.id.qzone_share:
                sharePackage = ShareTargets.qzonePackage;
                EventLabels.reportLabel(this, "share_1_5");
                break;
            case R.id.qq_share:
            	sharePackage = ShareTargets.qqPackage;
                break;
            case R.id.facebook_share:
                sharePackage = ShareTargets.facebookPackage;
                break;
            case R.id.twitter_share:
                sharePackage = ShareTargets.twitterPackage;
                break;
            case R.id.instagram_share:
                sharePackage = ShareTargets.instagramPackage;
                break;
            default:
                break;
        }
       // When the target is not found installed, the dialog's positive listener receives that
       // target's package.
       if(!canHandleShare(this, viewId)){
	        	
	        	DownloadDialog dialog = new DownloadDialog(TaldarexShareActivity.this, R.string.download_share_web);
		    	dialog.setPositiveListener(new ShareConfirmListener(this, sharePackage));
		    	dialog.setNegativeListener(new ShareCancelListener());
		    	dialog.show();
	        }
	        else
	        {
	        	// Reached only after canHandleShare returns true; a target other than "more" whose
	        	// package is empty gets no action, and the activity stays open.
	        	if(TextUtils.isEmpty(sharePackage) && viewId != R.id.more_share)
	        	{
	        		
	        	}
	        	else
	        	{
		            String activityName = null;
		            // This second pass picks both the package and the exact activity, and it
		            // reports the share_1_x event id that belongs to the chosen target.
		            switch (viewId) {
		                case R.id.more_share:
		                	// "More" sends through the system chooser to any app that accepts an
		                	// image/jpg stream, and FLAG_ACTIVITY_NEW_TASK is set on the inner
		                	// intent.
		                	String title = getString(R.string.pic_share_more);
		            		Log.i("TaldarexShareActivity", "systemShare");
		            		Intent intent = new Intent(Intent.ACTION_SEND);
		            		intent.setType("image/jpg");
		            		intent.putExtra(Intent.EXTRA_STREAM, uri);
		            		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            		Intent chooserIntent = Intent.createChooser(intent, title);
		            		startActivity(chooserIntent);
		            		EventLabels.reportLabel(this, "share_1_8");
		                    break;
		                case R.id.weixin_share:
		                    sharePackage = ShareTargets.weixinPackage;
		                    activityName = ShareTargets.weixinActivity;
		                    EventLabels.reportLabel(this, "share_1_0");
		                    break;
		                case R.id.weibo_share:
		                    sharePackage = ShareTargets.weiboPackage;
		                    activityName = ShareTargets.weiboActivity;
		                    EventLabels.reportLabel(this, "share_1_2");
		                    break;
		                case R.id.qzone_share:
		                    sharePackage = ShareTargets.qzonePackage;
		                    activityName = ShareTargets.qzoneActivity;
		                    EventLabels.reportLabel(this, "share_1_5");
		                    break;
		                case R.id.qq_share:
		                	sharePackage = ShareTargets.qqPackage;
		                	activityName = ShareTargets.qqActivity;
		                    EventLabels.reportLabel(this, "share_1_3");
		                    break;
		                case R.id.facebook_share:
		                    sharePackage = ShareTargets.facebookPackage;
		                    activityName = ShareTargets.facebookActivity;
		                    EventLabels.reportLabel(this, "share_1_6");
		                    break;
		                case R.id.twitter_share:
		                    sharePackage = ShareTargets.twitterPackage;
		                    activityName = ShareTargets.twitterActivity;
		                    EventLabels.reportLabel(this, "share_1_7");
		                    break;
		                case R.id.instagram_share:
		                	sharePackage = ShareTargets.instagramPackage;
		                	activityName = ShareTargets.instagramActivity;
		                    EventLabels.reportLabel(this, "share_1_4");
		                    break;
		                case R.id.weixin_friends_share:
		                	sharePackage = ShareTargets.weixinFriendsPackage;
		                	activityName = ShareTargets.weixinFriendsActivity;
		                	EventLabels.reportLabel(this, "share_1_1");
		                    break;
		                default:
		                    break;
		            }
		            
		            // the system chooser has already been shown for "more"
		            if(viewId != R.id.more_share)
		            {
			            Intent sendIntent = new Intent();
			            // With no activity name, the intent is limited to the package and Android
			            // resolves the activity inside it; with a name, the exact component is
			            // targeted.
			            if(TextUtils.isEmpty(activityName))
			            {
			            	sendIntent.setPackage(sharePackage);
			            }
			            else
			            {
			            	 ComponentName component = new ComponentName(sharePackage, activityName);
			                 sendIntent.setComponent(component);
			            }
			            sendIntent.setAction(Intent.ACTION_SEND);
			            sendIntent.setType("image/*");
			            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
			            startActivity(sendIntent);
		            }
		            // Both the chooser path and the direct-send path end the activity, while the
		            // download-dialog path keeps it open.
		            finish();
	        	}
	        }
    }

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this activity from a Context that is not an
	 * Activity.
	 */
	public static void launch(Context context, String path , int rotation) {
		
		Intent intent = new Intent(context, TaldarexShareActivity.class);
		intent.putExtra("path", path);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("rotation", rotation);
		context.startActivity(intent);
		
	}

	 /**
	  * Maps the button to its target's package and activity, then checks the installed image
	  * ACTION_SEND handlers. "More" always returns true, and an unknown id or an empty package
	  * returns false. Matching is by substring and the first hit ends the loop: a handler counts
	  * when its package name contains the target package (a.b.share matches a.b), or, failing
	  * that, when its activity class name contains the target activity name.
	  */
	 private static boolean canHandleShare(Context context, int viewId) {
	        boolean canHandle = false;
	        String sharePackage = null;
	        String activityName = null;
	        switch (viewId) {
	            case R.id.weixin_share:
	                sharePackage = ShareTargets.weixinPackage;
	                activityName = ShareTargets.weixinActivity;
	                break;
	            case R.id.weixin_friends_share:
	                sharePackage = ShareTargets.weixinFriendsPackage;
	                activityName = ShareTargets.weixinFriendsActivity;
	                break;
	            case R.id.weibo_share:
	                sharePackage = ShareTargets.weiboPackage;
	                activityName = ShareTargets.weiboActivity;
	                break;
	            case R.id.qzone_share:
	                sharePackage = ShareTargets.qzonePackage;
	                activityName = ShareTargets.qzoneActivity;
	                break;
	            case R.id.facebook_share:
	                sharePackage = ShareTargets.facebookPackage;
	                activityName = ShareTargets.facebookActivity;
	                break;
	            case R.id.twitter_share:
	                sharePackage = ShareTargets.twitterPackage;
	                activityName = ShareTargets.twitterActivity;
	                break;
	            case R.id.instagram_share:
	                sharePackage = ShareTargets.instagramPackage;
	                activityName = ShareTargets.instagramActivity;
	                break;
	            case R.id.qq_share:
	            	sharePackage = ShareTargets.qqPackage;
	            	activityName = ShareTargets.qqActivity;
	            	break;
	            case R.id.more_share:
	                return true;
	            default:
	                break;
	        }
	        
	        if (TextUtils.isEmpty(sharePackage)) {
	        	canHandle = false;
	        } else {
	        	Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        	shareIntent.setType("image/*");
	        	PackageManager pckManager = context.getPackageManager();
	        	// Flags 0 returns every matching activity, not only those in the default category.
	        	List<ResolveInfo> appList = pckManager.queryIntentActivities(shareIntent, 0);
	        	if (appList.isEmpty()) {
					canHandle = false;
				} else {
				
					for (ResolveInfo resolveInfo : appList) {
			            ActivityInfo appInfo = resolveInfo.activityInfo;
			            String packageName = appInfo.packageName;
			            if (packageName.contains(sharePackage)) {
			            	canHandle = true;
			            	break;
			            }
			            else
			            {
			            	// This check runs only when the package did not match and the target
			            	// has an activity name.
			            	if(!TextUtils.isEmpty(activityName) && appInfo.name != null && appInfo.name.contains(activityName))
			            	{
			            		canHandle = true;
			            		break;
			            	}
			            }
			        }
		        }
	        }
	        
	        return canHandle;
	 }
	 
	/**
	 * The cancel button closes the activity; any other button that has this listener records its
	 * id and is passed to share.
	 */
	@Override
	public void onClick(View v) {
		
		if(v == cancelButton)
		{
			finish();
		}
		else
		{
			clickedViewId = v.getId();
			share(v.getId());
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = null;
        path = getIntent().getStringExtra("path");
        rotation = getIntent().getIntExtra("rotation", 0);
        // The layout must be set before findViewById can find the buttons.
        setContentView(R.layout.pic_share_view);
        weixinButton = findViewById(R.id.weixin_share);
        weixinFriendsButton = findViewById(R.id.weixin_friends_share);
        qzoneButton = findViewById(R.id.qzone_share);
        weiboButton = findViewById(R.id.weibo_share);
        qqButton = findViewById(R.id.qq_share);
        facebookButton = findViewById(R.id.facebook_share);
        twitterButton = findViewById(R.id.twitter_share);
        instagramButton = findViewById(R.id.instagram_share);
        moreButton = findViewById(R.id.more_share);
        cancelButton = findViewById(R.id.action_cancel);
        // Each button is optional in the layout, so a listener is set only on a view that exists.
        if(weixinButton != null)
        {
        	weixinButton.setOnClickListener(this);
        }
        
        if(weixinFriendsButton != null)
        {
        	weixinFriendsButton.setOnClickListener(this);
        }
        
        if(qzoneButton != null)
        {
        	qzoneButton.setOnClickListener(this);
        }
        
        if(weiboButton != null)
        {
        	weiboButton.setOnClickListener(this);
        }
        
        if(qqButton != null)
        {
        	qqButton.setOnClickListener(this);
        }
        
        if(facebookButton != null)
        {
        	facebookButton.setOnClickListener(this);
        }
        
        if(moreButton != null)
        {
        	moreButton.setOnClickListener(this);
        }
        
        if(twitterButton != null)
        {
        	twitterButton.setOnClickListener(this);
        }
        
        if(instagramButton != null)
        {
        	instagramButton.setOnClickListener(this);
        }
        
        if(cancelButton != null)
        {
        	cancelButton.setOnClickListener(this);
        }
        
        // Records a package and activity for each target whose names contain the expected
        // substrings. The ShareTargets fields are static, so a later match overwrites an earlier
        // one and the values stay in place after this activity closes.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        PackageManager pckManager = getPackageManager();
        List<ResolveInfo> appList = pckManager.queryIntentActivities(shareIntent, 0);
        if (!appList.isEmpty()) {
        
	        for (ResolveInfo resolveInfo : appList) {
	            ActivityInfo appInfo = resolveInfo.activityInfo;
	            String packageName = appInfo.packageName;
	            String activityName = appInfo.name;
	            // An entry is tested against the targets in this order and is assigned to one
	            // target at most; both the activity name and the package name must contain their
	            // literal substrings.
	            if(activityName.contains("ShareImgUI") && packageName.contains("tencent"))
	            {
	            	ShareTargets.weixinPackage = appInfo.packageName;
	            	ShareTargets.weixinActivity = activityName;
	            }
	            else if(activityName.contains("ShareToTimeLineUI") && packageName.contains("tencent"))
	            {
	            	ShareTargets.weixinFriendsPackage = appInfo.packageName;
	            	ShareTargets.weixinFriendsActivity = activityName;
	            }
	            else if(activityName.contains("QZonePublishMoodActivity") && packageName.contains("qzone"))
	            {
	            	ShareTargets.qzonePackage = appInfo.packageName;
	            	ShareTargets.qzoneActivity = activityName;
	            }
	            else if(activityName.contains("weibo") && packageName.contains("sina"))
	            {
	            	ShareTargets.weiboPackage = appInfo.packageName;
	            	ShareTargets.weiboActivity = activityName;
	            }
	            else if(activityName.contains("ShareHandlerActivity") && packageName.contains("instagram"))
	            {
	            	ShareTargets.instagramPackage = appInfo.packageName;
	            	ShareTargets.instagramActivity = activityName;
	            }
	            else if(activityName.contains("ImplicitShareIntentHandler") && packageName.contains("facebook"))
	            {
	            	ShareTargets.facebookPackage = appInfo.packageName;
	            	ShareTargets.facebookActivity = activityName;
	            }
	            else if(activityName.contains("ComposerActivity") && packageName.contains("twitter"))
	            {
	            	ShareTargets.twitterPackage = appInfo.packageName;
	            	ShareTargets.twitterActivity = activityName;
	            }
	        }
        }
        		
        // On CloneNotSupportedException the stack trace is printed and program stays null.
        try {
			program = new ShaderProgram(FilterManager.getInstance().getSelected().copyFilter());
		} catch (CloneNotSupportedException e) {
			
			e.printStackTrace();
		}
        renderer = new ImageRenderer(program);
        GLSurfaceView preview = (GLSurfaceView) findViewById(R.id.share_preview);
        // Must be called before setRenderer, which starts the render thread; version 2 is what the
        // GLES20 calls need.
        preview.setEGLContextClientVersion(2);
        preview.setRenderer(renderer);
        // Queues a TextureReleaseTask, which runs on the GL thread at the first frame, before
        // anything is drawn.
        renderer.releaseTexture();
        // From here on, share holds back the first click that comes while no bitmap is set.
        shareStatus = 0;
        new LoadBitmapTask(this).execute();
    }
	
	@Override
	protected void onPause() {
		
		super.onPause();
		// Clears the keep-screen-on flag and reports the pause to StatsReporter.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		StatsReporter.reportPause(this);
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		 // Dims the system bars with the low-profile flag and reports the resume to StatsReporter.
		 getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		 StatsReporter.reportResume(this);
	}
}
