/*
 * Previews a local web project inside a WebView: requests whose host is localhost are answered
 * from files under the 发布/h5 folder of the static appDir, and all other URLs go to the network.
 * onCreate checks appDir, configures the WebView and loads either the launching intent's data URI
 * or a default localhost index page. The options menu closes the screen, reloads, or loads a URL
 * the user types. Console output is appended to a text view that a checkbox shows or hides. A
 * page's geolocation request waits in two fields while the app asks for the runtime location
 * permission, and onRequestPermissionsResult then answers it.
 */
package com.dravoria.client.dev.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dravoria.client.R;
import com.dravoria.client.utils.FloatWindow;
import com.dravoria.client.web.HandleMyScheme;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class AppPreviewActivity extends AppCompatActivity {
    /**
     * Project root read by checkAppDir, onCreate and the request interceptor. Being static, it is
     * shared with other screens, and it must name an existing directory before this activity
     * starts, otherwise onCreate finishes at once.
     */
    public static String appDir;
    private final int REQUEST_CODE_LOCATION = 1;
    /**
     * Origin and callback of a page's location prompt, held only while the system permission
     * dialog is open; onRequestPermissionsResult invokes the callback and resets both to null.
     */
    private GeolocationPermissions.Callback mLocationPerReqCallback;
    private String mLocationPerReqOrigin;
    private WebView webView;
    private TextView mConsoleLog;
    private FloatWindow mFloatWindow;
    private ProgressBar pbar;
    /**
     * URL most recently passed to loadUrl by this class; it prefills the address dialog and is
     * reused when the user submits an empty address.
     */
    private String mCurUrl;

    /**
     * Returns false and shows a toast asking to open a project first when appDir is null or empty.
     * AppsMainFragment calls it before starting this activity, and onCreate calls it again; it
     * does not check that the directory exists.
     */
    public static boolean checkAppDir(Context context) {
        if (TextUtils.isEmpty(appDir)) {
            Toast.makeText(context, "请先打开项目", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_preview);
        webView = findViewById(R.id.webview);
        pbar = findViewById(R.id.webview_progress);
        mConsoleLog = findViewById(R.id.console_log);
        mConsoleLog.setMovementMethod(ScrollingMovementMethod.getInstance());
        mConsoleLog.setScrollbarFadingEnabled(false);

        CheckBox showHideTool = findViewById(R.id.show_hide_tool);
        showHideTool.setOnCheckedChangeListener((buttonView, isChecked) -> mConsoleLog.setVisibility(isChecked?View.VISIBLE:View.GONE));

        // 创建浮窗
        mFloatWindow = new FloatWindow(this);

        // Returning right after finish skips the WebView setup and the initial load for a screen
        // that is closing.
        if (!checkAppDir(this)) {
            finish();
            return;
        }
        // A path that is set but stale, such as a deleted project folder, is caught here, because
        // checkAppDir only looks at the string.
        File localDir = new File(appDir);
        if (!localDir.exists()) {
            Toast.makeText(this, "请先打开项目", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        WebSettings webSettings = webView.getSettings();
        //允许使用js
        webSettings.setJavaScriptEnabled(true);
        //允许使用js打开windows
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否允许访问文件
        webSettings.setAllowFileAccess(true);
        //设置是否支持缩放
        webSettings.setSupportZoom(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置是否启用本地存储(前提是开启了Js)
        webSettings.setDomStorageEnabled(true);
        //设置数据库是否可用
        webSettings.setDatabaseEnabled(true);

        //设置是否自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);

        //同源加载文件
        webSettings.setAllowFileAccessFromFileURLs(true);
        // Lets scripts in pages loaded from file URLs reach any origin; the next line lets HTTPS
        // pages load HTTP subresources.
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // The chrome client handles progress, console capture and geolocation prompts; the view
        // client serves localhost and handles custom schemes, SSL errors and the page title.
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());

        // Only the first back press (repeat count zero) is consumed, and only when the WebView has
        // history; otherwise the false return lets the key fall through to the activity's default
        // back handling.
        webView.setOnKeyListener((v, keyCode, event) -> {
            boolean returnValueFlag = false;
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                // 确保 webView 不为空且可以返回
                if (webView != null && webView.canGoBack()) {
                    // 返回 webView 的上一个页面
                    webView.goBack();
                    returnValueFlag = true;
                }
            }
            return returnValueFlag;
        });
        // 判断是否有传入服务器地址
        Uri uri = getIntent().getData();
        // Without a data URI, the default address uses host localhost, so the interceptor answers
        // it with the project's own index.html.
        if (uri != null) {
            mCurUrl = uri.toString();
        } else {
            mCurUrl = "http://localhost/index.html";
        }
        webView.loadUrl(mCurUrl);

        // 初始化页面时自定 actionBar
        // 设置返回键关闭当前界面
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The home button is shown with a clear icon instead of an arrow; onOptionsItemSelected
        // maps its android.R.id.home id to finish.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_clear_black_24dp);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_menu, menu);
        MenuItem inputUrlItem =
                menu.findItem(R.id.action_input_url);
        if (null != inputUrlItem) {
            inputUrlItem.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_input_url:
                // 尝试拿到界面地址
                handleInputUrl(mCurUrl);
                break;
            case R.id.action_refresh:
                webView.reload();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Shows an address dialog prefilled with init, or with an https localhost index address when
     * init is empty. OK accepts the text only if java.net.URL can parse it; otherwise the dialog
     * reopens itself. For example, localhost/index.html has no protocol, so it throws
     * MalformedURLException and the dialog reopens with that text for editing, while an empty
     * entry reopens it with mCurUrl.
     */
    private void handleInputUrl(String init) {
        EditText inputServer = new EditText(this);
        inputServer.setSingleLine(true);
        if (TextUtils.isEmpty(init)) {
            inputServer.setText("https://localhost/index.html");
        } else {
            inputServer.setText(init);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入网址").setView(inputServer).
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String inputUrl = inputServer.getText().toString();
                try {
                    // The URL object is built only to validate the syntax and is then discarded;
                    // loadUrl receives the raw string.
                    new URL(inputUrl);
                    mCurUrl = inputUrl;
                    webView.loadUrl(mCurUrl);
                } catch (MalformedURLException murl) {
                    if (TextUtils.isEmpty(inputUrl)) {
                        Toast.makeText(AppPreviewActivity.this, "网址不能为空~", Toast.LENGTH_SHORT).show();
                        handleInputUrl(mCurUrl);
                    } else {
                        Toast.makeText(AppPreviewActivity.this, "网址非法，请输入有效的网址:", Toast.LENGTH_SHORT).show();
                        handleInputUrl(inputUrl);
                    }
                }
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int
                                                   requestCode, String[] permissions, int[] grantResults) {
        // The floating notice shown during the system permission dialog is removed whatever the
        // request code.
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        mFloatWindow.remove();
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                // Android delivers an empty result array for an interrupted request, and this
                // check treats that as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The system permission alone does not answer the page: the user still
                    // confirms whether this page may use location, and the stored callback
                    // receives allow or deny with retain false, so WebView does not remember the
                    // choice.
                    new AlertDialog.Builder(this)
                            .setTitle("是否允许网页获得位置数据？")
                            .setNegativeButton("拒绝", (dialog, which) -> {
                                mLocationPerReqCallback.invoke(mLocationPerReqOrigin,
                                        false, false);
                                mLocationPerReqOrigin = null;
                                mLocationPerReqCallback = null;
                            })
                            .setPositiveButton("允许", (dialog, which) -> {
                                mLocationPerReqCallback.invoke(mLocationPerReqOrigin, true,
                                        false);
                                mLocationPerReqOrigin = null;
                                mLocationPerReqCallback = null;
                            })
                            .show();
                } else {
                    // On denial, the pending callback is dropped without being invoked.
                    Toast.makeText(AppPreviewActivity.this, "请给赋予位置权限！", Toast.LENGTH_LONG).show();
                    mLocationPerReqOrigin = null;
                    mLocationPerReqCallback = null;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the show in onGeolocationPermissionsShowPrompt, in case the activity ends
        // while the notice is displayed.
        mFloatWindow.remove();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Uri targetUri = request.getUrl();
            String uriPath = targetUri.getPath();

            String targetHost = targetUri.getHost();
            if (TextUtils.equals(targetHost, "localhost")) {
                WebResourceResponse webResourceResponse = null;
                File localDir = new File(appDir);
                File targetFile = new File(localDir, "发布/h5/" + uriPath);
                try {
                    // The containment check runs before the stream is opened, so a path like
                    // /../other.txt is reported as not found and the file is not read.
                    if (!isInsideDir(new File(localDir, "发布/h5"), targetFile)) {
                        throw new FileNotFoundException(uriPath);
                    }
                    FileInputStream inputStream = new FileInputStream(targetFile);
                    webResourceResponse = new WebResourceResponse("", "", inputStream);
                } catch (Exception ignored) {
                    // 打不开就会走到这里
                    if (TextUtils.equals(uriPath, "/index.html")) {
                        // 找不到 index.html 则返回提示页面
                        try {
                            AssetManager am = getAssets();
                            // If the bundled asset itself cannot be opened, the IOException is
                            // rethrown unchecked and leaves the interceptor.
                            InputStream inputStream = am.open("cannot_open_index_html");
                            webResourceResponse =
                                    new WebResourceResponse("", "", inputStream);
                            webResourceResponse.setMimeType("text/html");
                        } catch (IOException ioException) {
                            throw new RuntimeException(ioException);
                        }
                        Log.e("AppPreviewActivity", "No index.html");
                    }
                }
                return webResourceResponse;
            } else {
                return null;
            }
        }

        /**
         * Compares canonical paths, which resolve .. segments and symbolic links, and appends the
         * separator so that a sibling folder sharing the prefix fails. With dir /p/发布/h5, the file
         * /p/发布/h5x/a.js fails because it does not start with /p/发布/h5/. The directory itself also
         * fails.
         */
        private boolean isInsideDir(File dir, File file) throws IOException {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // When the scheme helper reports the request as handled, returning true stops the
            // WebView from navigating to it.
            boolean isSchemeHandled = HandleMyScheme.handleScheme(request, AppPreviewActivity.this);
            if (isSchemeHandled) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Leaves each certificate error to the user: the message names the URL and the primary
            // error, and the two buttons call proceed or cancel on the handler.
            AlertDialog.Builder builder = new AlertDialog.Builder(AppPreviewActivity.this);
            String message = "网址: " + error.getUrl() + "\n";
            switch (error.getPrimaryError()) {
                case SslError.SSL_DATE_INVALID:
                    message += "安全证书时间无效。";
                    break;
                case SslError.SSL_EXPIRED:
                    message += "安全证书已经过期。";
                    break;
                case SslError.SSL_UNTRUSTED:
                    message += "安全证书的签发者不是信任的。";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message += "安全证书与访问的主机名不匹配。";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message += "安全证书还没有生效。";
                    break;
                case SslError.SSL_INVALID:
                default:
                    message += "一般的安全证书错误。";
                    break;
            }
            message += " 你无论如何要继续访问吗？";
            builder.setTitle("安全证书错误");
            builder.setMessage(message);
            builder.setPositiveButton("继续访问", (dialog, which) -> handler.proceed());
            builder.setNegativeButton("取消", (dialog, which) -> handler.cancel());
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 取 title 替代，header 栏的内容
            String webTitle = view.getTitle();
            if (!TextUtils.isEmpty(webTitle)) {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(webTitle);
                }
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // INVISIBLE rather than GONE keeps the bar's layout space, so the page does not shift
            // as loading starts and ends.
            if (newProgress == 100) {
                pbar.setVisibility(View.INVISIBLE);
            } else {
                pbar.setVisibility(View.VISIBLE);
                pbar.setProgress(newProgress);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Only the message text is kept; the source and line number of the console entry are
            // dropped.
            mConsoleLog.append(consoleMessage.message());
            mConsoleLog.append("\n");
            // 如果不想在 logcat 显示 web 中的输出，则返回 true
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // 是否已经获得定位权限
            int hasPermission = ContextCompat.checkSelfPermission(AppPreviewActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            // Without the app's own location permission, the request is parked in the two fields,
            // a floating note explains the purpose, and the system dialog is raised;
            // onRequestPermissionsResult finishes the request later. If the permission is already
            // held, the user is asked directly, and retain false means WebView asks again next
            // time.
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                mLocationPerReqOrigin = origin;
                mLocationPerReqCallback = callback;
                mFloatWindow.show("位置权限： 用于调试程序");
                ActivityCompat.requestPermissions(AppPreviewActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_CODE_LOCATION);
            } else {
                new AlertDialog.Builder(AppPreviewActivity.this)
                        .setTitle("是否允许网页获得位置数据？")
                        .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin,
                        false, false))
                        .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true,
                        false))
                        .show();
            }
        }
    }
}
