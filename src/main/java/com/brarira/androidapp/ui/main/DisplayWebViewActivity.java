/*
 * Opens the URL from the "url" extra in a WebView with JavaScript, DOM storage and a script bridge
 * named "Android". onCreate configures the settings, clears every cookie, sets a token cookie and
 * a tokenType cookie for the URL's host, and then starts loading. A WebViewClient records whether
 * the main frame failed and, when each page finishes, shows either the web view or the no-network
 * panel. Links to the same host load inside the view, while other hosts and mailto, geo and tel
 * links go to an outside activity.
 */
package com.brarira.androidapp.ui.main;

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
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.tools.CustomProgressDialog;
import com.brarira.androidapp.utils.SpUtils;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayWebViewActivity extends Activity {

    @Bind(R.id.webView)
    WebView webview;
    @Bind(R.id.btn_reload)
    Button btnReload;
    @Bind(R.id.rl_no_network)
    RelativeLayout rlNoNetwork;
    /**
     * Page callbacks arrive only after onCreate returns, so the dialog exists before
     * onPageFinished first dismisses it.
     */
    CustomProgressDialog customProgressDialog;
    String url;
    /**
     * isPageLoad is set true at each page start and false only by a main-frame error, so its value
     * at page finish tells whether the page loaded.
     */
    boolean isPageLoad;
    private Handler handler = new Handler();
    private String cacheDirPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_webview);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        // Settings, clients and cookies are all in place before loadUrl, so the first request
        // already carries the cookies and its events reach MyWebViewClient.
        setWebView();
        setCookie();
        webview.loadUrl(url);
        customProgressDialog = new CustomProgressDialog(DisplayWebViewActivity.this, "", R.drawable.frame);
        customProgressDialog.setCancelable(true);
        customProgressDialog.setCanceledOnTouchOutside(false);

    }






    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setWebView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8"); // 设置编码集
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 自适应
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        Log.d("TAG", "cacheDirPath=" + cacheDirPath);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); //应该使用的缓存方法：
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 设置滚动条的样式
        // Exposes Contact's @JavascriptInterface methods to page scripts as window.Android, so a
        // page calls Android.app_open_action(json).
        webview.addJavascriptInterface(new Contact(), "Android");
        webview.requestFocus();
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.setOnKeyListener(new MyOnKeyListener());
        webview.setDownloadListener(new MyWebViewDownLoadListener());
    }

    private boolean isIndex() {
        return false;
    }

    private class MyOnKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
            // Back first steps back through the web history. When there is none, it returns false
            // and the activity handles Back itself.
            if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
                if (!isIndex()) {
                    webview.goBack();
                    return true;
                }

            }
            return false;
        }
    }


    private void setCookie() {
        try {
            CookieSyncManager.createInstance(DisplayWebViewActivity.this);

            CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.setAcceptCookie(true); // 允许接受cookies

            // Session and persistent cookies are both cleared, so before loading the store holds
            // only the two cookies set below.
            cookieManager.removeSessionCookie(); // 移除

            cookieManager.removeAllCookie();
            cookieManager.getCookie(url);
            // new URL throws on a null or malformed url, and the catch below then leaves every
            // cookie unset.
            URL urlCookie = new URL(url);
            String host = urlCookie.getHost();

            String token = SpUtils.getInstance(DisplayWebViewActivity.this).getString("token", null);

            StringBuilder sbCookie = new StringBuilder();

            sbCookie.append("jPowerBOSCookieToken=");
            sbCookie.append(token);
            // For token t1 and host example.org, the built value is the token cookie set to t1,
            // followed by ;domain=example.org;path=/;.
            sbCookie.append(";");

            sbCookie.append("domain=");
            sbCookie.append(host); // 这是你自己需要的域名。
            sbCookie.append(";");

            sbCookie.append("path=/;");

            String value = sbCookie.toString();

            // StringBuilder appends a null token as the text "null", so the built value is applied
            // only when a token is stored.
            if (token != null) { // 没有token时不设置
                cookieManager.setCookie(url, value);
            }
            // tokenType is set whether or not a token exists.
            cookieManager.setCookie(url, "tokenType=2;domain=" + host + ";path=/;"); // 一次只能设置一个cookie

            CookieSyncManager.getInstance().sync();

            String newCookie = cookieManager.getCookie(url);// 再次获取看是否已经添加进去了。
            if (newCookie != null) {
                Log.d("newCookie", "cookie set");
            }
        } catch (Exception e) {

        }

    }

    private class MyWebViewDownLoadListener implements DownloadListener { //下载监听

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {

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
            isPageLoad = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) { // 页面加载结束

            super.onPageFinished(view, url);
            customProgressDialog.dismiss();
            // For example, a main-frame error sets isPageLoad to false, so the finish callback
            // shows the no-network panel. Pressing reload fires onPageStarted, which resets the
            // flag to true before the next finish.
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
            // Only main-frame errors count, so a broken image or script leaves an otherwise loaded
            // page visible. This overload is called only on API 23 and later.
            if (request.isForMainFrame()) {
                isPageLoad = false;
            }
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {// 覆盖shouldOverrideUrlLoading方法
            // The scheme checks come before the host comparison, so tel:123 opens outside without
            // comparing hosts. With a starting host of a.example, a link to b.example opens
            // outside, while a.example/x loads here.
            if (url != null && (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")
                    || !Uri.parse(DisplayWebViewActivity.this.url).getHost().equals(Uri.parse(url).getHost()))) {
                // 电话、邮件、地图和别的网站交给手机打开
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else {

                Log.d("new page====>", url);
                // 开启一个新的页面
                // we handled the request ourselves
                view.loadUrl(url);
                // Returning true after loading the link explicitly keeps it inside this view
                // instead of leaving it to default handling.
                return true;
            }
        }
    }

    @OnClick(R.id.btn_reload)
    public void onClick() {
        // The dialog is shown before reload, and onPageFinished dismisses it when the reload ends.
        customProgressDialog.show();
        webview.reload();
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    private class Contact {
        @JavascriptInterface
        public void app_open_action(String json) {

            Log.e("TAG", "app_open_action=" + json);
            final JSONObject param;
            final String action;
            final JSONObject jsonObject;
            try {
                // Expects an object whose actionParam holds an action string and an optional param
                // object. Malformed JSON ends in the catch below.
                jsonObject = new JSONObject(json).optJSONObject("actionParam");
                param = jsonObject.optJSONObject("param");
                Log.e("TAG", "JSONArray" + param);
                // optString never returns null, so the switch cannot throw on it, and unknown
                // actions fall to default.
                action = jsonObject.optString("action");
                switch (action) {
                    case "getGps":
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    case "openCamera":
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (param != null) {
                                    param.optString("type");
                                }
                            }
                        });
                        break;
                    case "login":
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    case "callTel":
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (param != null) {
                                    // The confirmation dialog is built inside the posted Runnable
                                    // because dialogs must be created on the main thread.
                                    new AlertDialog.Builder(DisplayWebViewActivity.this)
                                            .setTitle(R.string.call_confirm)
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Log.e("TAG", "tel=" + param.optString("tel"));

                                                    param.optString("tel");
                                                }
                                            }).setNegativeButton("取消", null).show();
                                }


                            }
                        });

                        break;

                    case "showCache":
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    case "clearCache":
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                            }
                        });
                        break;
                    case "getH5Info":
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // getH5Info closes the activity, also from the main thread.
                                DisplayWebViewActivity.this.finish();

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


}
