/*
 * Hosts a help and feedback web page in a WebView built at runtime and talks to that page through
 * JavaScript calls. processExtraData runs on create and again on each new intent. It reads the
 * devTip mode from the intent, sets the title, stores the matching script in argument and loads a
 * page for the current language. When the page reaches its "#/" address, argument is run in it.
 * Custom scheme links from the page are intercepted to open a QR scan or a photo picker, and the
 * result goes back to the page through another JavaScript call.
 */
package com.zenmedex.camera.activity.adddev;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.base.AndroidBug5497Workaround;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.utils.BitmapUtils;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.widget.cropphoto.view.SelectPicturePopupWindow;
import com.org.takephoto.app.TakePhotoActivity;
import com.org.takephoto.model.TResult;

import java.util.Locale;

/**
 * 产品帮助
 */

public class DevHelpActivity extends TakePhotoActivity implements
        SelectPicturePopupWindow.OnSelectedListener, BaseActivity.OnBackClickListener, BaseActivity.OnRightIvItemClickListener {

	/**
	 * A new WebView is created in each processExtraData call and added to layAdd; onDestroy
	 * destroys it and sets it to null.
	 */
	private WebView webView;
	String mDeviceSn;
	String deviceId;
	/**
	 * Holds the script to run once the page reaches tipUrl plus "#/"; the get...Argument method
	 * chosen by devTip writes it.
	 */
	String argument;
	String argument1;
	String argument2;
	String argument3;
	String argument4;
	String language;
	/**
	 * Read once per setup; below KITKAT scripts are run with loadUrl("javascript:...") and from
	 * KITKAT on with evaluateJavascript.
	 */
	int sdkInt;
	/**
	 * Records which image slot the next photo fills: 1 goes through getImageArgument, 2 through
	 * getTogther and 3 through getMultiArgument. The intercepted link sets it before the picker
	 * opens.
	 */
	int tip;
	/**
	 * Set true in onPageStarted and false on every intercepted link; onPageFinished hides the
	 * progress bar only while it is true.
	 */
	private boolean isPro;
	String Token;
	private String UrlTip = ServerApi.H5_HOST + "/appv2";
	int devTip;//1售前 2无需绑定 3详情页面帮助 4国外商用无法联网
	/**
	 * Page address with a language query; for example a "de" locale gives UrlTip +
	 * "/index.html?language=de".
	 */
	String tipUrl;
	/**
	 * Static reference to the newest instance; processExtraData sets it and onDestroy clears it.
	 */
	private static DevHelpActivity instance;
	@Bind(R.id.web_pro)
	ProgressBar webPro;
	@Bind(R.id.lay_add)
	LinearLayout layAdd;
	private SelectPicturePopupWindow mSelectPicturePopupWindow;

	/**
	 * Returns null while no instance is alive, including after onDestroy.
	 */
	public static DevHelpActivity getInstance() {
		return instance;
	}

	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_addunbind);
		processExtraData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed so that getIntent inside processExtraData returns the new extras
		// rather than the ones from the first start.
		setIntent(intent);
		processExtraData();
	}

	private void processExtraData() {
		instance = this;
		AndroidBug5497Workaround.assistActivity(this);

		// -1 is MATCH_PARENT, so the WebView fills layAdd in both width and height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		mDeviceSn = getIntent().getStringExtra("deviceSn");
		devTip = getIntent().getIntExtra("devTip", 0);
		// deviceId is read only in mode 4, which feeds getSnArgumentHelp; other modes keep
		// whatever value it already had.
		if (devTip == 4) {
		deviceId =getIntent().getStringExtra("deviceId");
		}
		// On a new intent the old WebView is removed and destroyed before the new one is added, so
		// layAdd holds one WebView at a time.
		if (webView != null) {
			layAdd.removeView(webView);
			webView.destroy();
		}
		webView = new WebView(getApplicationContext());
		webView.setLayoutParams(params);
		layAdd.addView(webView);
		// Registers this activity on the application's crop activity stack; onDestroy removes it
		// again.
		BaseApplication.getInstance().mCropActivityStack.addActivity(this);
		// 允许加载javascript
		webView.getSettings().setJavaScriptEnabled(true);
// 允许Dom Storage缓存
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
// 设置text content的编码为UTF-8
		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		webView.getSettings().setDatabaseEnabled(true);
// 缓存资源文件
		webView.getSettings().setAppCacheEnabled(true);
		// 8 * 1024 * 1024 = 8,388,608 bytes of app cache.
		webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		webView.getSettings().setAllowFileAccess(true);
		// With a connected Wi-Fi or mobile network the normal cache rules apply. Without one,
		// cached resources are used even if they are stale, and the network is tried only when
		// nothing is cached.
		if (isNetworkAvailable()) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
// 保证高分辨率手机也能正常显示h5页面响应式效果
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Compared with KITKAT below to choose between loadUrl and evaluateJavascript when running
		// scripts.
		sdkInt = Build.VERSION.SDK_INT;
		// Only the language code counts here, for example "zh" for any Chinese locale.
		language = Locale.getDefault().getLanguage();
		setIvKeyDown();
		setTvCloseClick();
		initListener();
		// Yields an empty string when no token is stored; that empty value is then placed inside
		// the quotes of every call.
		Token = SharedPreferUtils.read("Info_Login", "access_token", "");
		// startsWith matches the bare code; every language except zh, de and ru gets the "us"
		// page.
		if (language.startsWith("zh")) {
			tipUrl = UrlTip + "/index.html?language=cn";

		} else if(language.startsWith("de")) {
			tipUrl = UrlTip + "/index.html?language=de";
		}else if(language.startsWith("ru")){
			tipUrl = UrlTip + "/index.html?language=ru";
		}
		else{
			tipUrl = UrlTip + "/index.html?language=us";
		}
		// Each branch sets the title and stores a script in argument; the return values are
		// ignored. Any other value, including the default 0 when the extra is missing, falls
		// through to getArgument.
		if (devTip == 1) {
			setTvTitle(getString(R.string.dev_quest));
			getSnArgument(mDeviceSn);
		} else if (devTip == 2) {
			setTvTitle(getString(R.string.name_smart_8));
			getUnBindArgument(mDeviceSn);
		} else if (devTip == 3) {//帮助页面
			setTvTitle(getString(R.string.dev_quest));
			getPushFeedback();
		}else if(devTip == 4){
			setTvTitle(getString(R.string.dev_quest));
			getSnArgumentHelp();
		}
		else {
			setTvTitle(getString(R.string.me_help));
			getArgument();
		}
		// The stored script does not run here; onPageFinished runs it once the page reports tipUrl
		// followed by "#/".
		webView.loadUrl(tipUrl);
		// The chrome client drives the progress bar, while the WebViewClient set in initListener
		// handles links and page finish.
		webView.setWebChromeClient(new MyWebViewClient());
		mSelectPicturePopupWindow = new SelectPicturePopupWindow(this);
		mSelectPicturePopupWindow.setOnSelectedListener(this);
		setBackClickListener(this);
		setRightIvClickListener(this);
	}
	/**
	 * Reloads the page in push feedback mode and does nothing once onDestroy has set webView to
	 * null. Its language test uses an exact "zh" match and the app_language string resource,
	 * unlike processExtraData, so a "de" locale gets the "us" page here.
	 */
	public void reloadfeedback(){
		if (webView!=null){
			getPushFeedback();
			if (language.equals("zh")) {
				tipUrl = UrlTip + "/index.html?language=cn";

			} else if("ru_Ru".equals(getString(R.string.app_language))){
				tipUrl = UrlTip + "/index.html?language=ru";
			} else {
				tipUrl = UrlTip + "/index.html?language=us";
			}
			webView.loadUrl(tipUrl);
		}
	}

	/**
	 * Builds one single-quoted string that carries the accessToken, appSecret and appKey pairs,
	 * separated by commas.
	 */
	private String getPushFeedback(){
		//app推送反馈
		argument = "$_feedback_own('accessToken:" + Token
				+ ",appSecret:YOUR_APP_SECRET,appKey:" +
				"YOUR_APP_KEY')";
		return argument;
	}
	/**
	 * Default help call: key, secret and token, then two empty slots, the literal "2.0.3", the
	 * device model and the OS release, each quoted.
	 */
	private String getArgument() {
		argument = "$_feedback('YOUR_APP_KEY','YOUR_APP_SECRET','" +Token+ "'," +
				"'','','" + "2.0.3" +
				"','" + Build.MODEL + "','" + Build.VERSION.RELEASE + "')";
		LogUtil.i("DevHelpActivity","一进去的参数交互刷新webView的最新界面");
		return argument;
	}
	/**
	 * Dispatches the offline solution route by name. deviceId is escaped for a single-quoted
	 * literal, and a null deviceId becomes the text null.
	 */
	private String getSnArgumentHelp() {
		argument = "$_mnDispatch" + "('feedback.goToOfflineSolution'," +
				"'YOUR_APP_KEY','YOUR_APP_SECRET','" +
				Token + "','" +
				"2.0.3" + "','" +
				Build.MODEL + "','" +
				Build.VERSION.RELEASE + "','" + escapeJsString(deviceId) + "')";
		return argument;
	}

	/**
	 * Backslash is escaped first so the backslashes added later are not doubled. Quotes, CR, LF,
	 * U+2028 and U+2029 are escaped next, since any of them would end a JavaScript string literal;
	 * for example a'b becomes a\'b. Returns null for null.
	 */
	private static String escapeJsString(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}

	/**
	 * Pre-sale call: the token goes in the third slot and the escaped serial number in the fifth.
	 */
	private String getSnArgument(String mDeviceSn) {
		argument = "$_feedback('YOUR_APP_KEY','YOUR_APP_SECRET','" +
				Token + "','','" + escapeJsString(mDeviceSn) + "')";
		return argument;
	}

	/**
	 * Unbind call: two empty leading slots, then key, secret, token and the escaped serial number.
	 */
	private String getUnBindArgument(String mDeviceSn) {
		argument = "$_feedback_untie('','','YOUR_APP_KEY','YOUR_APP_SECRET'," +
				"'" + Token + "','" + escapeJsString(mDeviceSn) + "')";
		return argument;
	}

	/**
	 * Escapes only backslash and single quote; a null scan result becomes the text null inside the
	 * quotes.
	 */
	private String getQrArgument(String mDeviceSn) {
		// 扫码结果放入JS单引号字符串前先转义
		String safeSn = mDeviceSn == null ? null : mDeviceSn.replace("\\", "\\\\").replace("'", "\\'");
		argument1 = "$_feedback('','','','" + safeSn + "')";
		return argument1;
	}

	/**
	 * The ID-card image data URL goes in the first argument of the untie call.
	 */
	private String getImageArgument(String serviceData) {
		argument2 = "$_feedback_untie('" + serviceData + "')";
		return argument2;

	}

	/**
	 * The device image goes in the second argument, after an empty first one.
	 */
	private String getTogther(String serviceData) {
		argument3 = "$_feedback_untie('','" + serviceData + "')";
		return argument3;

	}

	/**
	 * The feedback image is wrapped in a one-element array.
	 */
	private String getMultiArgument(String serviceData) {
		argument4 = "$_feedback_desc(['" + serviceData + "'])";
		return argument4;

	}

	/**
	 * Uses request code 100 with gotype 1; onActivityResult handles only result code 100 that
	 * carries an snResult extra.
	 */
	private void goRQ() {
		Intent intent = new Intent(this, AddQRcodeActivity.class);
		intent.putExtra("gotype", 1);
		startActivityForResult(intent, 100);
	}

	private void initListener() {
		// shouldOverrideUrlLoading returns true for every URL, so the WebView never follows a link
		// itself. Only the listed custom links lead to an action, and all other URLs are dropped.
		webView.setWebViewClient(new WebViewClient() {//重写WebViewClient控制网页在WebView中而不是调用系统浏览器或第三方浏览器去显示

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				isPro = false;
				LogUtil.i("DevHelpActivity","shouldOverrideUrlLoading::"+url);
				// Links match by contains, so extra text around a marker still matches. The tip
				// set before the picker opens decides how takeSuccess wraps the image.
				if (url.contains("prilalix:///activateCamera///QRCode")) {
					goRQ();
				} else if (url.contains("prilalix:///activateCamera///idCardImage")) {
					tip = 1;
					mSelectPicturePopupWindow.showPopupWindow();
				}
				else if (url.contains("prilalix:///activateCamera///deviceImage")) {
					tip = 2;
					mSelectPicturePopupWindow.showPopupWindow();
				}  else if (url.contains("prilalix:///closeWebView")) {
					closeWebView();
				}else if(url.contains("prilalix:///activateCamera///description")){
					tip = 3;
					mSelectPicturePopupWindow.showPopupWindow();
					// Only the description branch hides the progress bar right away.
					webPro.setVisibility(View.GONE);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtil.i("DevHelpActivity","onPageStarted：：："+url);
				super.onPageStarted(view, url, favicon);
				isPro = true;
			}

			@RequiresApi(api = Build.VERSION_CODES.KITKAT)
			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.i("DevHelpActivity","onPageFinished：：："+url);
				// The if has no braces and governs the whole KITKAT branch, so only the root route
				// runs argument. super and the progress check below run for every URL.
				if (url.equals(tipUrl+ "#/") )
					if (sdkInt < Build.VERSION_CODES.KITKAT) {
						webView.loadUrl("javascript:" + argument);
					} else {
						if(webView==null)
							return;
						webView.evaluateJavascript(argument, new ValueCallback<String>() {

							@Override
							public void onReceiveValue(String value) {

							}
						});
					}
				super.onPageFinished(view, url);
				// Hides the bar only if no intercepted link has cleared isPro since the last page
				// start.
				if(isPro)
					webPro.setVisibility(View.GONE);
			}
		});
	}


	/**
	 * id 0 opens the camera and id 1 the album, both with the same compression settings; any other
	 * id does nothing.
	 */
	@Override
	public void OnSelected(View v, int id) {
		if (id == 0) {
			// 拍照
			configCompress(true, 100 * 1024, 800, 800, true, true, true);
			takePhoto(true, true, true, false, 800, 800);
		} else if (id == 1) {
			// 从相册选择
			configCompress(true, 100 * 1024, 800, 800, true, true, true);
			selectPhotoFormAlbum(0, true, true, true, true, false, 800, 800);
		}

	}


	@Override
	public void takeCancel() {
		super.takeCancel();
		LogUtil.i("DemoActivity", "== takeCancel ==");
	}

	@Override
	public void takeFail(TResult result, String msg) {
		super.takeFail(result, msg);
		LogUtil.i("DemoActivity", "== takeFail ==");
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void takeSuccess(TResult result) {
		// Reads the compressed file, encodes it as base64 and wraps it in a PNG data URL. If tip
		// is still 0, iface1 stays empty and an empty script is run.
		super.takeSuccess(result);
		String imagePath = result.getImage().getCompressPath();
		LogUtil.i("DemoActivity", "== takeSuccess ==" + result.getImage() + ",,," + imagePath);
		String iface = BitmapUtils.imageToBase64(imagePath);
		String iface1 = "";
//		data:[<mediatype>][;base64],<data>
		if (tip == 1) {
			iface1 = getImageArgument("data:image/png;base64," + iface);

		} else if (tip == 2) {
			iface1 = getTogther("data:image/png;base64," + iface);
		} else if (tip == 3) {
			//填写意见反馈的图片
			iface1 = getMultiArgument("data:image/png;base64," + iface);
		}
		LogUtil.i("DemoActivity", "== takeSuccessddddd ==" + iface1);
		// Uses the same KITKAT split as onPageFinished.
		if (sdkInt < Build.VERSION_CODES.KITKAT) {
			webView.loadUrl("javascript:" + iface1);
		} else {
			webView.evaluateJavascript(iface1, new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
					LogUtil.i("onReceiveValue", value);
				}
			});
		}

	}

	/**
	 * The title bar back button first steps back through the page history, and leaves the activity
	 * only when there is no page to go back to.
	 */
	@Override
	public void onBackClick() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onRightIvItemClock() {
		// The right icon closes the activity at once, skipping the page history.
		finish();
	}

	/**
	 * Extends WebChromeClient despite the name: alerts get the default handling, and progress
	 * updates drive webPro.
	 */
	class MyWebViewClient extends WebChromeClient {
		public boolean onJsAlert(WebView view, String url, String message,
								 JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		/**
		 * The bar hides at 100. Below that it is shown and only ever raised, so a report of 40
		 * after 70 leaves it at 70.
		 */
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			LogUtil.i("WebView onProgressChanged", newProgress + "%");
			if (newProgress == 100) {
				webPro.setVisibility(View.GONE);
			} else {
				if (webPro.getVisibility() == View.GONE)
					webPro.setVisibility(View.VISIBLE);
				if(newProgress>=webPro.getProgress())
					webPro.setProgress(newProgress);
			}
		}
	}

	/**
	 * Returns true only for a connected Wi-Fi or mobile network. Other network types, no active
	 * network or any exception give false.
	 */
	private boolean isNetworkAvailable() {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity == null) {
				return false;
			} else {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {

					if (info.getType() == ConnectivityManager.TYPE_WIFI) {
						return true;
					} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
						return true;
					}
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Teardown unloads the content, then clears history, cookies, clients, JavaScript and
		// cache, detaches the view from its parent and destroys it. Cookies are removed from the
		// app-wide CookieManager, not just for this page.
		BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
		if (webView != null) {
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();
			CookieSyncManager.createInstance(this);
			CookieManager.getInstance().removeAllCookie();
			CookieSyncManager.getInstance().sync();
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.getSettings().setJavaScriptEnabled(false);
			webView.clearCache(true);

			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		instance = null;
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key behaves like onBackClick; without page history it falls through to
		// the default back handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 100 with result 100 is handled, and that result must carry an Intent
		// because data is read without a null check. The scanned serial reaches the page through
		// getQrArgument.
		if (requestCode == 100 && resultCode == 100) {
			String sn1 = data.getStringExtra("snResult");
			final String iface1 = getQrArgument(sn1);
			if (sdkInt < Build.VERSION_CODES.KITKAT) {
				if(webView==null)
					return;
				webView.loadUrl("javascript:" + iface1);
			} else {
				if(webView==null)
					return;
				webView.evaluateJavascript(iface1, new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
						LogUtil.i("onReceiveValue", value);

					}
				});
			}
		}
	}

	private void closeWebView() {
		// Starts HomeActivity when no instance of it is alive, so finishing here does not leave
		// the app without a home screen.
		if(HomeActivity.getInstance()==null)
			startActivity(new Intent(this,HomeActivity.class));
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Sets the shared Constants.ISCLICK flag to true every time this activity stops.
		Constants.ISCLICK = true;
	}
}
