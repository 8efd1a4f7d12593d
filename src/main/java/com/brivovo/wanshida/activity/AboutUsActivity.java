/*
 * Shows the shop's "about us" screen. onCreate binds the views and the back button, then
 * loadShopInfo either shows an empty placeholder when offline or requests the "shopInfo" URL with
 * a callback that is handed this activity. The public static helpers read or write the given
 * instance's views, image loader, image path and content, so any code holding the activity, such
 * as that callback, can fill the screen and keep the loaded values.
 */
package com.brivovo.wanshida.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import unnamed.AboutUsBackListener;
import unnamed.AboutUsDataCallback;
import unnamed.EmptyViewFactory;
import unnamed.HttpRequest;
import unnamed.ImageLoader;
import unnamed.NetworkUtil;
import unnamed.UrlBuilder;

public class AboutUsActivity extends BaseActivity{
	
	private TextView titleText;
	private Button backButton;
	private LinearLayout contentLayout;
	private ImageView shopImage;
	private TextView contentText;
	private ImageLoader imageLoader;
	
	private String imagePath;
	private String content;
	
	public static LinearLayout getContentLayout(AboutUsActivity activity) {
		return activity.contentLayout;
	}

	/**
	 * Stores the value on the instance and returns the same value, so a caller can save and use it
	 * in one expression; saveContent works the same way.
	 */
	public static String saveImagePath(AboutUsActivity activity, String imagePath) {
		activity.imagePath = imagePath;
		return imagePath;
	}

	public static ImageView getShopImage(AboutUsActivity activity) {
		return activity.shopImage;
	}

	public static String saveContent(AboutUsActivity activity, String content) {
		activity.content = content;
		return content;
	}

	public static String getImagePath(AboutUsActivity activity) {
		return activity.imagePath;
	}

	public static ImageLoader getImageLoader(AboutUsActivity activity) {
		return activity.imageLoader;
	}

	public static String getSavedContent(AboutUsActivity activity) {
		return activity.content;
	}

	public static TextView getContentText(AboutUsActivity activity) {
		return activity.contentText;
	}
	
	/**
	 * 网络请求，获取关于我们数据
	 */
    private void loadShopInfo(){
    	
    	// When offline, no request is sent. An empty-state view is appended to the content layout,
    	// the image is hidden, and the screen stays that way.
    	if (!NetworkUtil.isNetworkAvailable(this)) {
			contentLayout.addView(EmptyViewFactory.create(this,0));
			shopImage.setVisibility(View.GONE);
			return;
		}
    	
    	String url=UrlBuilder.build("shopInfo");

		new HttpRequest().request(url, new AboutUsDataCallback(this));
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		titleText=(TextView)findViewById(R.id.topbar_title_tv);
		contentLayout=(LinearLayout)(findViewById(R.id.abort_us_ll));
		shopImage=(ImageView)findViewById(R.id.about_us_image);
		contentText=(TextView)findViewById(R.id.about_us_content);
		imageLoader=new ImageLoader();
		titleText.setText(getString(R.string.more_about_us));
		
		backButton=(Button)findViewById(R.id.topbar_left_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new AboutUsBackListener(this));
		
		// Called last because both branches of loadShopInfo use contentLayout and shopImage, which
		// are only non-null after the findViewById calls above.
		loadShopInfo();
	}

}
