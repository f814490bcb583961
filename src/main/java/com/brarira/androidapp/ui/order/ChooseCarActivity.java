/*
 * Hosts a fixed web page listing the user's cars and lets it act on the device through a
 * JavaScript bridge named "Android". onCreate records the app start with the push library,
 * configures the WebView, writes login cookies for the page's host and loads baseUrl. Bridge
 * requests are posted to the UI thread. Choosing a car returns carId and plateNum to the caller
 * with result code 102, and a request for native data is answered by calling a page function with
 * the raw car resource. Scan results come back through onActivityResult and are either offered to
 * the contacts app or pushed to the page.
 */
package com.brarira.androidapp.ui.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiahuaandroid.alipay.PayActivity;
import com.brarira.androidapp.R;
import com.brarira.androidapp.jsframe.JsCallBack;
import com.brarira.androidapp.utils.JSUtils;
import com.brarira.androidapp.utils.SpUtils;
import com.umeng.message.PushAgent;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCarActivity extends Activity {

    /**
     * Bound in onCreate and cleared in onDestroy by ButterKnife.
     */
    @Bind(R.id.webview)
    WebView webview;
    /**
     * Created on the UI thread with the activity. Bridge calls post here so dialogs, intents and
     * loadUrl run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Both the page that is loaded and the host reference for cookies and in-WebView links. Its
     * host is app.carservice.example, and the part after # does not change it.
     */
    private String baseUrl = "https://app.carservice.example/wap_custom/center/index.html#!/my_cars?native";
    private String cacheDirPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_car);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();

        initViews();
        initData();
        initListener();
    }


    private void initViews() {
        initCacheDirPath();
    }


    /**
     * Reads the raw car resource into one string. available() sizes the buffer, a single read
     * fills it, and the bytes are decoded as UTF-8. Any exception yields "", so nativeInfo still
     * answers the page, with empty carData.
     */
    public String getFromRaw() {
        String data = "";
        try {
            InputStream in = getResources().openRawResource(R.raw.car);
            int lenght = in.available();
            byte[] buffer = new byte[lenght];
            in.read(buffer);
            data = EncodingUtils.getString(buffer, "utf-8");
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            data = "";
        }
        return data;
    }

    private void initData() {
        loadUrl();
    }

    /**
     * Settings and cookies come first so the first request for baseUrl already carries the token
     * cookie.
     */
    private void loadUrl() {

        setWebView();
        setCookie();
        webview.loadUrl(baseUrl);
    }


    /**
     * Wipes every stored cookie, then writes the saved token and tokenType=2 for baseUrl's host,
     * with path /. For token t1 the first cookie reads
     * "jPowerBOSCookieToken=t1;domain=app.carservice.example;path=/;". Exceptions are swallowed,
     * and the page then loads without cookies.
     */
    private void setCookie() {
        try {

            // createInstance must run before the getInstance().sync() call below.
            CookieSyncManager.createInstance(ChooseCarActivity.this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            cookieManager.removeSessionCookie();//移除

            cookieManager.removeAllCookie();

            cookieManager.getCookie(baseUrl);
            URL urlbroswer = new URL(baseUrl);

            String host = urlbroswer.getHost();
            String token = SpUtils.getInstance(this).getString("token", null);

            String cookieString = "jPowerBOSCookieToken=" + token + ";";
            cookieString += "domain=" + host + ";";
            cookieString += "path=/;";

            // Without a saved token only tokenType is written. Each setCookie call stores one
            // name/value pair.
            if (token != null) cookieManager.setCookie(baseUrl, cookieString);//没有token时不设置
            cookieManager.setCookie(baseUrl, "tokenType=2;domain=" + host + ";path=/;");//一次只能设置一个cookie
            CookieSyncManager.getInstance().sync();

            String newCookie = cookieManager.getCookie(baseUrl);
            if (newCookie != null) Log.d("newCookie", "cookie set");


        } catch (Exception e) {


        }
    }


    private void initListener() {

    }

    /**
     * Starts PayActivity with a fixed subject, body and price "0.01". Request code 601 lets
     * onActivityResult tell the payment answer apart from a scan result.
     */
    private void action2alipay() {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("subject", "商品名");
        intent.putExtra("body", "商品描述");
        intent.putExtra("price", "0.01");
        startActivityForResult(intent, 601);

    }

    private void action2zXing() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 600://zxing
                String resultString = data.getExtras().getString("resultString");
                Log.e("TAG", "ZXING:resultString=" + resultString);
                open_scan_callback_f(resultString);
                break;

            case 601://alipay
                boolean result = data.getExtras().getBoolean("result");

                break;

        }

    }

    /**
     * Scanned vCard text is handed to the contacts app, and the page hears nothing. Any other
     * text, including text whose vCard parsing throws, is wrapped as a success callback,
     * serialised with Gson, and passed in single quotes to the page function open_scan_callback_f.
     */
    private void open_scan_callback_f(String resultString) {
        try {
            if (isVCARD(resultString)) return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("content", resultString);
        JsCallBack jsCallBack = JSUtils.getSuccessfulJsCallBack(dataMap);
        String json = new Gson().toJson(jsCallBack);
        webview.loadUrl("javascript:open_scan_callback_f('" + json + "')");
    }

    private boolean isVCARD(String cardData) throws JSONException {
        boolean state = false;
        // Turns each newline into a field break and each colon into a key/value break. For
        // example, "BEGIN:VCARD\nN:Ann\nTEL:123" becomes {"BEGIN":"VCARD","N":"Ann","TEL":"123"}.
        // Plain text such as "abc" becomes {"abc"}, and a line with a second colon also gives
        // invalid JSON. Both make the constructor throw to the caller, which then sends the text
        // to the page.
        String json = "{\"" + cardData.replace("\n", "\",\"").replace(":", "\":\"") + "\"}";
        Log.d("TAG", "json=" + json);
        JSONObject jsonObject = new JSONObject(json);
        String begin = jsonObject.optString("BEGIN");
        // Only BEGIN equal to VCARD counts as a card. Absent N, TEL or EMAIL keys come through as
        // "".
        if ("VCARD".equals(begin)) {
            //解析VCARD
            String name = jsonObject.optString("N");
            String tel = jsonObject.optString("TEL");
            String email = jsonObject.optString("EMAIL");
            saveContacts(name, tel, email);
            state = true;
        }
        return state;
    }

    private void saveContacts(String name, String tel, String email) {
        // Opens the system insert-contact screen prefilled with name, email and phone. The contact
        // is only stored if the user saves it there.
        Intent it = new Intent("android.intent.action.INSERT", Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
        it.setType("vnd.android.cursor.dir/person");//设定Type
        //设定CONTENT 名称、号码等
        it.putExtra(ContactsContract.Intents.Insert.NAME, name);
        it.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        it.putExtra(ContactsContract.Intents.Insert.PHONE, tel);
        startActivity(it);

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
        webview.addJavascriptInterface(new Contact(), "Android");
        webview.requestFocus();
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.setOnKeyListener(new MyOnKeyListener());
        webview.setDownloadListener(new MyWebViewDownLoadListener());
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
                                // Asks for confirmation on the UI thread. The number is read from
                                // param only when the positive button is pressed.
                                AlertDialog alertDialog = new AlertDialog.Builder(ChooseCarActivity.this)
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
                    case "openScan"://二维码识别
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                action2zXing();
                            }
                        });
                        break;
                    // The payment outcome returns later through onActivityResult with request code
                    // 601.
                    case "orderAlipay"://支付宝
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                action2alipay();
                            }
                        });
                        break;

                    case "getH5Info"://返回
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // "info" holds the car as a JSON string, for example
                                // "{\"carId\":\"7\",\"plateNum\":\"A1\"}", so it is parsed a
                                // second time. A missing or non-JSON info throws JSONException,
                                // which is logged, and the activity stays open without setting a
                                // result.
                                try {
                                    String carStr = param.getString("info");
                                    JSONObject car = new JSONObject(carStr);
                                    Intent intent = new Intent();
                                    intent.putExtra("carId", car.optString("carId"));
                                    intent.putExtra("plateNum", car.optString("plateNum"));
                                    // The caller receives result code 102 with carId and plateNum
                                    // as string extras, each "" if absent.
                                    setResult(102, intent);
                                    finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case "nativeInfo":
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                // Answers the page by calling app_get_cardata_cb with the raw car
                                // text placed under carData in a success callback.
                                String carJson = getFromRaw();
                                HashMap<String, String> dataMap = new HashMap<>();
                                dataMap.put("carData", carJson);
                                JsCallBack jsCallBack = JSUtils.getSuccessfulJsCallBack(dataMap);
                                String json = new Gson().toJson(jsCallBack);
                                webview.loadUrl("javascript:app_get_cardata_cb('" + json + "')");

                            }
                        });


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
        public void onPageFinished(WebView view, String url) {
            // Unlike the violation page, this client keeps no load flag and shows no offline
            // panel.
            super.onPageFinished(view, url);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean state = true;
            if (url != null && url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")
                    || !Uri.parse(baseUrl).getHost().equals(Uri.parse(url).getHost())) {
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

    private void initCacheDirPath() {

    }

    private boolean isIndex() {
        // Always false, so the back-key check depends only on the WebView history.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
