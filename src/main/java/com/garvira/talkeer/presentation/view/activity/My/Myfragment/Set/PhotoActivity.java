/*
 * Shows a swipeable full-screen photo pager whose photo list is picked by the "tag" extra. That
 * list is another screen's static list, or, for "dynamic_list", a JSON array of image URIs passed
 * in the intent. onCreate builds a PhotoPagerAdapter over that list and gives it two handlers:
 * pageHandler resets the pager to a given page, and saveHandler writes a tapped bitmap to DCIM.
 * When storage permission is missing, saveHandler asks for it with request code 1123, and
 * onRequestPermissionsResult answers a denial of that request with a dialog that leads to the
 * app's permission settings.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.garvira.framework.util.ActivityHelper;
import com.garvira.framework.util.BitmapUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.PhotoPagerBinding;
import com.garvira.talkeer.presentation.settings.PhotoPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.PhotoAlbumFragment;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.GrpMsgActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewdynamicActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationContextActivity;
import com.garvira.talkeer.presentation.view.activity.User.userposts.UserPostsFragment;
import com.garvira.talkeer.presentation.view.adapter.PhotoPagerAdapter;
import com.garvira.talkeer.presentation.view.base.AudioCallFragment;
import com.garvira.talkeer.presentation.view.base.VoIPCallFragment;
import com.garvira.framework.util.Constants;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PhotoActivity extends TalkeerBaseActivity<PhotoPresenter, PhotoPagerBinding> {
    /**
     * True from onResume until onStop or onDestroy, so other code can check whether this screen is
     * in front.
     */
    public static boolean isVisible;
    public static String imagePath = "";
    public static String imageUrl = "";
    public static String imageName = "";

	/**
	 * Set in onCreate from the intent's "tag" extra; it selects the source list of the pager.
	 */
	public static String tag = "";

	PhotoPagerAdapter pagerAdapter;

	/**
	 * The adapter is given this handler. Each message's "what" is the page to show next. The
	 * adapter is set on the pager again so the pages rebuild from the changed list, and the soft
	 * keyboard is hidden.
	 */
	Handler pageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pagerAdapter.notifyDataSetChanged();
	        getBinding().pager.setAdapter(pagerAdapter);
	        getBinding().pager.setCurrentItem(msg.what);
	        
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

		}
	};
	
	/**
	 * Given to the adapter as clickHandler in onCreate. Only messages with what 12 are handled,
	 * and their obj must be a Bitmap to save.
	 */
	Handler saveHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 12) {
				if (hasStoragePermission()){
					Bitmap bitmap = (Bitmap) msg.obj;
					
					       // The file is named by the current time in milliseconds, so each save
					       // gets a new JPEG in the public DCIM folder.
					       String path=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+"/"+System.currentTimeMillis()+".jpg";

					       String file = path;
					       //调用工具类进行保存
					       BitmapUtils.saveJpeg(bitmap, file);
					       //保存之后刷新一下媒体库
					       MediaScannerConnection.scanFile(PhotoActivity.this, new String[]{path}, null, null);
						ToastUtils.showLongToast(getString(R.string.saveto)+file);
						return;
                   }
               	
		// Without permission nothing is saved. Request code 1123 is the one
		// onRequestPermissionsResult checks before it shows the denial dialog.
		String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
		ActivityCompat.requestPermissions(PhotoActivity.this, permissions, 1123);
			}
		}
	};



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
		viewModel = new PhotoPresenter(this);

		// One dialog is created here and reused by every denial result, so it never opens twice at
		// once.
		permissionDialog = new AlertDialog.Builder(this).create();
		binding = DataBindingUtil.setContentView(this, R.layout.activity_photo);
		
		getBinding().setModel(getViewModel());
		
		// The "index" extra arrives as a string and is parsed to the first page to show.
		startIndex = Integer.parseInt(getIntent().getStringExtra("index"));
		
		tag = getIntent().getStringExtra("tag");
		
		if(tag.equals("PhotoalbumFM")) {
			
			// The album's incoming index is one ahead of photoList, so "3" opens page 2.
			startIndex--;
	        pagerAdapter = new PhotoPagerAdapter(PhotoActivity.this, PhotoAlbumFragment.photoList, pageHandler);
	        
		} else if(tag.equals("DynamicDetailedActivity")) {
			
	        // Every branch except the album's sets the "picture" title and hides imageView; the
	        // album keeps both defaults.
	        getBinding().titleText.setText(R.string.picture);
	        pagerAdapter = new PhotoPagerAdapter(PhotoActivity.this, DynamicDetailedActivity.imageList, pageHandler);
			getBinding().imageView.setVisibility(View.GONE);
		} else if(tag.equals("M2mMsgActivity")) {
			
	        getBinding().titleText.setText(R.string.picture);
	        pagerAdapter = new PhotoPagerAdapter(PhotoActivity.this, M2mMsgActivity.imageMessages, pageHandler);
			getBinding().imageView.setVisibility(View.GONE);
		} else if(tag.equals("VideoFragment")) {
			
	        getBinding().titleText.setText(R.string.picture);
	        pagerAdapter = new PhotoPagerAdapter(PhotoActivity.this, VoIPCallFragment.pictureList, pageHandler);
			getBinding().imageView.setVisibility(View.GONE);
		} else if(tag.equals("AudioFragment")) {
			
	        getBinding().titleText.setText(R.string.picture);
	        pagerAdapter = new PhotoPagerAdapter(PhotoActivity.this, AudioCallFragment.pictureMessages, pageHandler);
			getBinding().imageView.setVisibility(View.GONE);
		} else if(tag.equals("GrpMsgActivity")) {
			
	        getBinding().titleText.setText(R.string.picture);
	        pagerAdapter = new PhotoPagerAdapter(PhotoActivity.this, GrpMsgActivity.pictureList, pageHandler);
			getBinding().imageView.setVisibility(View.GONE);
		} else if(tag.equals("ReadMeContextActivity")) {
			
	        getBinding().titleText.setText(R.string.picture);
	        pagerAdapter = new PhotoPagerAdapter(PhotoActivity.this, ReadMeContextActivity.imageList, pageHandler);
			getBinding().imageView.setVisibility(View.GONE);
		}
		else if(tag.equals("TranslationContextActivity")) {
			
	        getBinding().titleText.setText(R.string.picture);
	        pagerAdapter = new PhotoPagerAdapter(PhotoActivity.this, TranslationContextActivity.imageItems, pageHandler);
			getBinding().imageView.setVisibility(View.GONE);
		} else if(tag.equals("NewdynamicActivity")) {
			
	        getBinding().titleText.setText(R.string.picture);
	        pagerAdapter = new PhotoPagerAdapter(PhotoActivity.this, NewdynamicActivity.photoList, pageHandler);
			getBinding().imageView.setVisibility(View.GONE);
		} else if(tag.equals("QuestionContextActivity")) {
			
	        getBinding().titleText.setText(R.string.picture);
	        pagerAdapter = new PhotoPagerAdapter(PhotoActivity.this, QuestionContextActivity.sharedDataList, pageHandler);
			getBinding().imageView.setVisibility(View.GONE);
		}else if(tag.equals("dynamic_list")) {
			
	        getBinding().titleText.setText(R.string.picture);
	        
	        // Each string in the "images" JSON array becomes a map with "uri" set and "likeCount"
	        // empty, the shape the adapter reads. For example, ["a.jpg","b.jpg"] gives two pages.
	        String content2 = getIntent().getStringExtra("images");
			try {
				JSONArray images = new JSONArray(content2);
				List<HashMap<String, Object>> imgs = new ArrayList<>();
				for (int i = 0; i < images.length(); ++i) {
					HashMap map = new HashMap();
					map.put("uri", images.getString(i));
					map.put("likeCount","");
					imgs.add(map);
				}
				
				pagerAdapter = new PhotoPagerAdapter(PhotoActivity.this, imgs, pageHandler);
				getBinding().imageView.setVisibility(View.GONE);
			} catch (JSONException e) {}
			
		} else {
			
	        // Any tag not matched above falls back to the user posts list.
	        pagerAdapter = new PhotoPagerAdapter(PhotoActivity.this, UserPostsFragment.posts, pageHandler);
			getBinding().imageView.setVisibility(View.GONE);
		}
		
		// The dynamic_list branch leaves pagerAdapter null when the JSON fails to parse, so the
		// save handler is attached only when an adapter exists.
		if(pagerAdapter!=null){
			pagerAdapter.clickHandler = saveHandler;
		}
		getBinding().pager.setAdapter(pagerAdapter);
		getBinding().pager.setCurrentItem(startIndex);

	}
	
	
	public void onDelete(View view) {
		
		// The album's pager is over PhotoAlbumFragment.photoList (onCreate has already taken off
		// the add cell), so the page is the photo's index there.
		int targetPosition = getBinding().pager.getCurrentItem();
		
		getViewModel().removeAction(targetPosition);
	}

	@Override
	public final void handleBroadcast(String action, Serializable data) {
		// receiveMsg is consumed here. It clears the two flags, which makes the chat screens
		// reload when they resume, and is not passed to the base class.
		if(Constants.EventType.receiveMsg.name().equals(action)){
			M2mMsgActivity.reloadPending = false;
			GrpMsgActivity.needRefresh = false;
		}else {
			super.handleBroadcast(action, data);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		isVisible = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isVisible = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isVisible = true;
		// The page start and resume calls here pair with the page end and pause calls in onPause.
		MobclickAgent.onPageStart("PhotoActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PhotoActivity");
		MobclickAgent.onPause(this);
	}
	
	AlertDialog permissionDialog;
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result (the request was interrupted) carries no decision, so it is ignored.
		if (grantResults.length == 0) return;
		
		int result = 0 ;
		for (int i = 0; i < permissions.length; i++) {
			
			
			Log.e("_________permissionspermissions_______122___________", requestCode+"_______________"+permissions[i]+"_____________"+grantResults[i]);
			// PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only if
			// every permission was granted. One denial out of two gives -1.
			result =result +grantResults[i];
		}
		if (result!=0) { //拒绝了
			Log.e("__________", "_____拒绝了______"+permissions.length );

			if (requestCode == 1123) {
					String msg = getString(R.string.Sharemydsdsddsdspage);
					permissionDialog.setCanceledOnTouchOutside(false);
					if (!permissionDialog.isShowing()) {
						// The dialog is shown before its window content is replaced, so the custom
						// layout below takes the place of the default dialog layout.
						permissionDialog.show();
					}
					Window window = permissionDialog.getWindow();
					window.setContentView(R.layout.alertdialog_activity);
					TextView alerdialg_text = (TextView) window.findViewById(R.id.alerdialg_text);
					alerdialg_text.setText(msg);

					// The cancel button is hidden and the confirm button is relabelled, leaving
					// one way out: to the app's permission settings.
					window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
					((TextView)window.findViewById(R.id.queren)).setText(R.string.Knowthe);

					((TextView)window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));

					window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							permissionDialog.dismiss();
							new ActivityHelper(PhotoActivity.this).openPermissionSettings();
						}
					});

					permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
						}
					});
			}
		}
	}
	
	/**
	 * Parsed from the intent in onCreate and used once as the pager's first page.
	 */
	int startIndex = 0;
	
}
