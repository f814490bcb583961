/*
 * Shows a web page in a WebView, taking its address and header title from the launching intent,
 * and lets the page call native code through a JavaScript object named "Android". onCreate
 * configures the WebView, writes login cookies for the page's host and only then loads the
 * address. Bridge requests arrive off the UI thread and are posted to a Handler. The page client
 * records whether the main frame failed, and onPageFinished uses that flag to switch between the
 * WebView and a no-network panel. The reload button reloads the page behind a progress dialog.
 */
package com.brarira.androidapp.ui.main.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.tools.CustomProgressDialog;
import com.brarira.androidapp.utils.SpUtils;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ViolationActivity extends Activity {


    @Bind(R.id.webView)
    WebView webview;
    @Bind(R.id.btn_reload)
    Button btnReload;
    @Bind(R.id.rl_no_network)
    RelativeLayout rlNoNetwork;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Comes from the intent extra "url". It is used to load the page, to pick the cookie domain,
     * and as the host reference that decides which links stay inside the WebView.
     */
    String url;
    CustomProgressDialog customProgressDialog;
    /**
     * Created during activity construction on the UI thread, so runnables posted here from bridge
     * calls run where views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Set true at every page start and false only on a main-frame error, so onPageFinished can
     * tell a real page from an error page.
     */
    boolean isPageLoad;
    private String cacheDirPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        tvTitle.setText(title);
        // Settings, clients and cookies must all be in place before loadUrl. Otherwise the first
        // request would go out without the token cookie, and its callbacks would miss
        // MyWebViewClient.
        setWebView();
        setCookie();
        webview.loadUrl(url);
        // Created with an empty message. onClick shows it and onPageFinished dismisses it, so the
        // first load runs without it. Back cancels it, but a touch outside does not.
        customProgressDialog = new CustomProgressDialog(this, "", R.drawable.frame);
        customProgressDialog.setCancelable(true);
        customProgressDialog.setCanceledOnTouchOutside(false);
        // The header arrow closes the activity outright, unlike the hardware back key, which first
        // walks the WebView history.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        Log.d("TAG", "cacheDirPath=" + cacheDirPath);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Scripts reach Contact as window.Android, for example
        // Android.app_open_action(jsonString).
        webview.addJavascriptInterface(new Contact(), "Android");
        webview.requestFocus();
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.setOnKeyListener(new MyOnKeyListener());
        webview.setDownloadListener(new MyWebViewDownLoadListener());
    }

    /**
     * Always false, so the back-key check reduces to whether the WebView has history.
     */
    private boolean isIndex() {
        return false;
    }

    private void setCookie() {
        try {

            // CookieSyncManager must be created before getInstance().sync() is called further
            // down.
            CookieSyncManager.createInstance(ViolationActivity.this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            cookieManager.removeSessionCookie();//移除

            cookieManager.removeAllCookie();

            cookieManager.getCookie(url);
            URL urlbroswer = new URL(url);

            String host = urlbroswer.getHost();
            String token = SpUtils.getInstance(this).getString("token", null);

            String cookieString = "jPowerBOSCookieToken=" + token + ";";
            cookieString += "domain=" + host + ";";
            cookieString += "path=/;";

            // With no saved token, only tokenType is written. Each setCookie call stores a single
            // name/value pair, so the two cookies need separate calls.
            if (token != null) cookieManager.setCookie(url, cookieString);//没有token时不设置
            cookieManager.setCookie(url, "tokenType=2;domain=" + host + ";path=/;");//一次只能设置一个cookie
            CookieSyncManager.getInstance().sync();

            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) Log.d("newCookie", "cookie set");


        } catch (Exception e) {


        }
    }

    @OnClick(R.id.btn_reload)
    public void onClick() {
        customProgressDialog.show();
        webview.reload();
    }


    private class Contact {

        @JavascriptInterface
        public void app_open_action(String data) {
            Log.e("TAG", "app_open_action=" + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject actionParam = jsonObject.optJSONObject("actionParam");
                final JSONObject param = actionParam.optJSONObject("param");
                Log.e("TAG", "JSONArray" + param);
                String actionType = actionParam.optString("action");

                switch (actionType) {
                    case "getGps"://获取gps
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                        break;
                    case "openCamera"://打开相机
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (param == null) return;
                                String type = param.optString("type");

                            }
                        });
                        break;
                    case "login"://登录
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                        break;

                    case "callTel"://拨打电话
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (param == null) return;
                                // Asks for confirmation on the UI thread. The number is only read
                                // from param once the positive button is pressed.
                                AlertDialog alertDialog = new AlertDialog.Builder(ViolationActivity.this)
                                        .setTitle(R.string.call_confirm)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String tel = param.optString("tel");
                                                Log.e("TAG", "tel=" + tel);

                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .show();

                            }
                        });

                        break;
                    case "showCache"://显示缓存
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                        break;
                    case "clearCache"://清除缓存
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                        break;
                    // Lets the page close the activity.
                    case "getH5Info"://返回
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                        break;

                    default:
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every navigation starts out counted as loaded, and only a later main-frame error
            // clears the flag.
            isPageLoad = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            customProgressDialog.dismiss();
            if (isPageLoad) {
                webview.setVisibility(View.VISIBLE);
                rlNoNetwork.setVisibility(View.GONE);
            } else {
                rlNoNetwork.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only failures of the page itself count. A missing image or script on a loaded page
            // leaves the page showing.
            if (request.isForMainFrame()) isPageLoad = false;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean state = true;
            if (url != null && url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")
                    || !Uri.parse(ViolationActivity.this.url).getHost().equals(Uri.parse(url).getHost())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));//电话、邮件、地图和别的网站交给手机打开
            } else {

                Log.d("new page====>", url);
                view.loadUrl(url);
            }
            return state;
        }


    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {

        }
    }

    private class MyOnKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean state = false;
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack() && !isIndex()) { //表示按返回键 时的操作
                webview.goBack();   //后退
                state = true;//已处理
            }
            return state;
        }
    }
}
