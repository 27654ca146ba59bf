/*
 * Runs an in-app browser: a WebView opens the intent's data URI or a default start page, and the
 * toolbar menu switches to a desktop user agent, gathers the page's image URLs through injected
 * JavaScript, copies or opens the URL, and toggles request capture. While capture is on,
 * MyWebViewClient replays body-less API-looking requests through an OkHttp client carrying a
 * Chucker interceptor, syncing cookies with CookieManager both ways, and captured traffic can be
 * exported as a HAR file. HTTP, blob: and data: downloads all end in a user-chosen folder, tracked
 * by shared fields and shown in a download panel. BaseWebChromeClient handles fullscreen video,
 * geolocation and the file chooser.
 */
package com.dravoria.client.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.chuckerteam.chucker.api.Chucker;
import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.chuckerteam.chucker.api.RetentionManager;
import com.dravoria.client.ImageGalleryActivity;
import com.dravoria.client.R;
import com.dravoria.client.dev.ui.ReceiveFileActivity;
import com.dravoria.client.sph.search.SphListActivity;
import com.dravoria.client.utils.DownloadFile;
import com.dravoria.client.utils.FilePath;
import com.dravoria.client.utils.FileUtils;
import com.dravoria.client.utils.FloatWindow;
import com.dravoria.client.utils.StringUtils;
import com.dravoria.client.web.tcb.BackboneOperationActivity;

import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;


public class WebActivity extends AppCompatActivity {

    private ProgressBar pbar;
    /**
     * Set by onShowFileChooser and answered in onActivityResult; the WebView waits on this
     * callback until it receives a value.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private WebView web_view;
    /**
     * "file:" URI string of the temp photo created for the camera intent, or null when no photo
     * file could be made; onActivityResult reads it when the result intent carries no data.
     */
    private String cam_file_data = null;
    /**
     * Video counterpart of cam_file_data, holding the "file:" URI of the temp .3gp file or null.
     */
    private String vid_file_data = null;
    /**
     * When true the content picker gets EXTRA_ALLOW_MULTIPLE, so onActivityResult may receive
     * several URIs through ClipData.
     */
    private boolean multiple_files = true;
    /**
     * MIME filter for the ACTION_GET_CONTENT picker; it is applied whatever types the page's file
     * input accepts.
     */
    private static String file_type = "image/*";
    private FrameLayout mFlVideoContainer;
    private Toolbar toolbar;
    /**
     * True while a fullscreen custom view is shown and for 800 ms after it is hidden;
     * onBackPressed reads it to decide whether to navigate back.
     */
    private boolean mIsShowVideo;
    private LinearLayout mDownloadContainer;
    private ProgressBar mPbDownload;
    private Button mBtCancelDownload;
    private Button mBtCloseDownload;
    /**
     * Guards doDownload so a second HTTP download is ignored while one is running; downloadSuccess
     * and downloadFailed clear it. blob: and data: URLs return before this check.
     */
    private boolean mInDownloading;
    /**
     * The WebView's own user agent, captured in onCreate before any override so setDesktopView can
     * restore it.
     */
    private String mDefaultUserAgentString;
    public String mDesktopUserAgentString;
    /**
     * Origin and callback of a geolocation prompt that is waiting on the system permission dialog;
     * onRequestPermissionsResult answers and clears them.
     */
    private String mLocationPerReqOrigin;
    private GeolocationPermissions.Callback mLocationPerReqCallback;
    private FloatWindow mFloatWindow;
    private TextView mTvDownloadInfo;
    private TextView mTvFileName;
    private OkHttpClient mDownloadHttpClient;
    private DownloadBlobFileJSInterface mDownloadBlobFileJSInterface;
    /**
     * Request code matched in onRequestPermissionsResult to route the location permission result.
     */
    private final int REQUEST_CODE_LOCATION = 2;
    private ChuckerCollector chuckerCollector;
    private OkHttpClient okHttpClient;
    /**
     * Read by MyWebViewClient.shouldInterceptRequest on every request; toggled from the intercept
     * menu item through startIntercept.
     */
    private boolean mIntercept = false;

    /**
     * File being written by the current download; set once a path is chosen so the error handlers
     * can delete a partial file, and cleared when the download ends.
     */
    private File mSaveFile = null;
    private String mSaveFileMime;
    /**
     * Set from the user's internal/external choice; downloadSuccess registers the file with the
     * media store only when this is false.
     */
    private boolean mIsDownloadInternalFile = true;
    /**
     * Flag object handed to DownloadFile.downloadFile; the cancel button sets canceled and each
     * new download resets it.
     */
    private DownloadFile.CancelOp mCancelDownload = new DownloadFile.CancelOp();

    /**
     * 根据 WebView 自适应生成桌面 UA
     * @param webView 用于获取原始 UA 的 WebView 实例
     * @return 生成后的桌面 UA，失败时返回通用 Chrome 桌面 UA
     */
    public static String generateAdaptiveDesktopUA(WebView webView) {
        // 1. 获取原始 UA
        String originalUA = webView.getSettings().getUserAgentString();

        // 2. 正则提取核心版本号
        String chromeVersion = extractChromeVersion(originalUA);
        String webkitVersion = extractWebKitVersion(originalUA);

        // 3. 拼接桌面 UA
        if (chromeVersion == null) {
            chromeVersion = "129.0.0.0"; // 兜底版本
        }
        if (webkitVersion == null) {
            webkitVersion = "537.36"; // 兜底 WebKit 版本
        }
        // Only the version numbers carry over from the mobile string. For an input like
        // "Mozilla/5.0 (Linux; Android 14; X) AppleWebKit/537.36 (KHTML, like Gecko)
        // Chrome/120.0.6099.0 Mobile Safari/537.36" the result is "Mozilla/5.0 (Windows NT 10.0;
        // Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.6099.0 Safari/537.36",
        // dropping the Linux/Android platform and the Mobile token.
        return "Mozilla/5.0 (Windows NT 10.0; Win64; x64) " +
                "AppleWebKit/" + webkitVersion + " (KHTML, like Gecko) " +
                "Chrome/" + chromeVersion + " Safari/" + webkitVersion;
    }

    // 提取 WebKit 核心版本（如 "537.36"）
    private static String extractWebKitVersion(String userAgent) {
        // The character class takes digits and dots only, so the match stops at the following
        // space; find() returns the first occurrence, and no match yields null so the caller
        // substitutes its fallback.
        Pattern pattern = Pattern.compile("AppleWebKit/([\\d.]+)");
        Matcher matcher = pattern.matcher(userAgent);
        return matcher.find() ? matcher.group(1) : null;
    }

    // 提取 Chrome 核心版本（如 "129.0.0.0"）
    private static String extractChromeVersion(String userAgent) {
        Pattern pattern = Pattern.compile("Chrome/([\\d.]+)");
        Matcher matcher = pattern.matcher(userAgent);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Builds the screen in a fixed order: view lookups and download buttons, then initView to
     * install JavaScript settings, interfaces and clients, then the first loadUrl, then the
     * toolbar and remaining settings. The default and desktop user agents are captured last, both
     * read from the WebView's current settings.
     */
    @SuppressLint({"SetJavaScriptEnabled", "RestrictedApi"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        mFloatWindow = new FloatWindow(this);

        this.web_view = this.findViewById(R.id.webview);
        this.pbar = this.findViewById(R.id.webview_progress);
        mFlVideoContainer = this.findViewById(R.id.fl_web_video_container);
        mDownloadContainer = this.findViewById(R.id.download_container);
        mTvDownloadInfo = this.findViewById(R.id.tv_download_info);
        mTvFileName = this.findViewById(R.id.tv_file_name);
        mPbDownload = this.findViewById(R.id.pb_download);
        mBtCancelDownload = this.findViewById(R.id.bt_cancel_download);
        // Cancel marks the shared CancelOp and also cancels any running calls on
        // mDownloadHttpClient when that client has been set.
        mBtCancelDownload.setOnClickListener(v -> {
            mCancelDownload.canceled = true;
            if (mDownloadHttpClient != null) {
                for (Call call : mDownloadHttpClient.dispatcher().runningCalls()) {
                    call.cancel();
                }
            }
        });
        mBtCloseDownload = this.findViewById(R.id.bt_close_download);
        // Close only hides the panel; it is enabled by downloadSuccess or downloadFailed once a
        // download has finished.
        mBtCloseDownload.setOnClickListener(v -> {
            mDownloadContainer.setVisibility(View.GONE);
        });
        // Runs before loadUrl so the web and chrome clients, download listener and JavaScript
        // interfaces are already attached when the first page starts loading.
        initView();

        String url = "https://home.example/";
        // A data URI on the launching intent replaces the default start page.
        if (getIntent() != null && getIntent().getData() != null) {
            url = getIntent().getData().toString();
        }
        web_view.loadUrl(url);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // Non-null here because setSupportActionBar was just given the toolbar.
        ActionBar actionBar = getSupportActionBar();
        // DISPLAY_HOME_AS_UP: 显示系统装饰 HOME_AS_UP(default home uses arrow_back)
        // SHOW_TITLE：显示 Title
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        // 修改 ActionBar 的 up(返回)图标
        actionBar.setHomeAsUpIndicator(R.drawable.ic_clear_black_24dp);

        WebSettings webSettings = web_view.getSettings();
        //启用允许文件访问
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持缩放
        webSettings.setSupportZoom(true);
        //使用内置缩放机制，但不显示内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //关闭多窗口
        webSettings.setSupportMultipleWindows(false);
        //启用数据库
        webSettings.setDatabaseEnabled(true);

        webSettings.setDomStorageEnabled(true);         // 启用 DOM 存储
        webSettings.setGeolocationEnabled(true);        // 启用地理位置

        // Read before any setUserAgentString call, so this is the WebView's built-in string;
        // setDesktopView switches between it and the desktop string.
        mDefaultUserAgentString = webSettings.getUserAgentString();
        mDesktopUserAgentString = generateAdaptiveDesktopUA(web_view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_menu, menu);
        return true;
    }

    /**
     * Overview mode zooms out so wide desktop layouts fit the screen; reload makes the server see
     * the new user agent, since it applies only to later requests.
     */
    private void setDesktopView(boolean isChecked) {
        WebSettings webSettings = web_view.getSettings();
        webSettings.setUserAgentString(isChecked ? mDesktopUserAgentString : mDefaultUserAgentString);
        webSettings.setLoadWithOverviewMode(isChecked);
        web_view.reload();
    }

    /**
     * Puts the URL on the clipboard as plain text with the label "URL" and confirms with a toast.
     */
    private void setClipboardUrl(String url) {
        ClipboardManager clipboard =
                (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("URL", url);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "链接已复制", Toast.LENGTH_LONG).show();
    }

    /**
     * ACTION_VIEW with the page URL lets the system choose an app that handles it.
     */
    private void openWithBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Passes the current page URL as the "url" extra to BackboneOperationActivity.
     */
    private void showFuNeng() {
        Intent intent = new Intent(this, BackboneOperationActivity.class);
        intent.putExtra("url", web_view.getUrl());
        startActivity(intent);
    }

    /**
     * The injected script collects the src of every img and the first url(...) of each element's
     * computed background-image, drops data: URLs and empty values, deduplicates through a Set and
     * hands a JSON array to the "showImageUrl" interface, which is
     * InJavaScriptShowImages.showImageUrls. A javascript: URL runs it inside the current document.
     */
    private void showImages() {
        String js = "javascript:{" +
                "const imageUrls = [...new Set([\n" +
                "    ...Array.from(document.images)\n" +
                "        .map(img => img.src)\n" +
                "        .filter(src => src && !src.startsWith('data:')),\n" +
                "    ...Array.from(document.querySelectorAll('*'))\n" +
                "        .map(el => window.getComputedStyle(el).backgroundImage)\n" +
                "        .filter(bg => bg.includes('url'))\n" +
                "        .map(bg => bg.match(/url\\([\"']?(.*?)[\"']?\\)/)[1])\n" +
                "        .filter(url => url && !url.startsWith('data:'))\n" +
                "])].filter(Boolean);\n" +
                "window.showImageUrl.showImageUrls(JSON.stringify(imageUrls));" +
                "}";
        web_view.loadUrl(js);
    }

    /**
     * Reads the "token" query parameter of the current page; it is null when absent and is passed
     * on to SphListActivity either way.
     */
    private void showSphList() {
        Intent intent = new Intent(this, SphListActivity.class);
        Uri uri = Uri.parse(web_view.getUrl());
        String token = uri.getQueryParameter("token");
        Log.d("WebActivity", "showSphList. Token:" + token);
        intent.putExtra("token", token);
        startActivity(intent);
    }

    /**
     * Runs each time the menu is shown; both the funeng entry and the sph entry are hidden on
     * every call.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        web_view.getUrl();
        boolean funeng = false;

        menu.findItem(R.id.action_create_funeng).setVisible(funeng);
        menu.findItem(R.id.action_show_sph).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The desktop and intercept items are checkable; options menus do not flip that state
     * themselves, so each case toggles it before acting on the new value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_desktop_view:
                item.setChecked(!item.isChecked());
                setDesktopView(item.isChecked());
                return true;
            case R.id.action_show_images:
                showImages();
                return true;
            case R.id.action_show_sph:
                showSphList();
                return true;
            case R.id.action_copy_url:
                setClipboardUrl(web_view.getUrl());
                return true;
            case R.id.action_open_with_browser:
                openWithBrowser(web_view.getUrl());
                return true;
            case R.id.action_create_funeng:
                showFuNeng();
                return true;
            case R.id.action_refresh:
                web_view.reload();
                return true;
            case R.id.action_intercept:
                item.setChecked(!item.isChecked());
                startIntercept(item.isChecked());
                return true;
            case R.id.action_chucker:
                openChuckerDashboard();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * mIntercept changes before any dialog, so capture starts or stops at once whatever button is
     * pressed. Switching on offers to clear Chucker's stored transactions; switching off offers
     * HAR export.
     */
    private void startIntercept(boolean checked) {
        mIntercept = checked;
        if (checked) {
            new AlertDialog.Builder(this)
                    .setTitle("是否清除拦截数据")
                    .setNeutralButton("不清除", (dialog, which) -> {

                    })
                    .setPositiveButton("清除", (dialog, which) -> {
                        // Clearing removes earlier captures so an export after this session holds
                        // only the new traffic.
                        ChuckerDatabaseHelper.clearChuckerDatabase(this);
                    }).show();
        } else {
            saveChuckerDataToHar();
        }
    }

    /**
     * Two dialogs in a row: the first asks whether to export, the second asks for a file name
     * prefilled with "拦截导出_" plus a timestamp in yyyyMMdd_HHmmss form. The trimmed text, which may
     * be empty, goes to handleExportHar unchanged.
     */
    private void saveChuckerDataToHar() {
        new AlertDialog.Builder(this)
                .setTitle("是否以网络流量存档（HAR）格式导出拦截数据")
                .setNeutralButton("不导出", (dialog, which) -> {

                })
                .setPositiveButton("导出", (dialog, which) -> {

                    // 生成默认文件名（拦截导出_日期时间）
                    String defaultFileName = "拦截导出_" + new SimpleDateFormat("yyyyMMdd_HHmmss")
                            .format(new Date());
                    // 编辑输入框
                    EditText etFileName = new EditText(this);
                    etFileName.setText(defaultFileName);
                    etFileName.setHint("请输入文件名"); // 提示文本
                    etFileName.setSingleLine(true); // 单行输入（避免多行干扰）
                    // 构建输入对话框
                    new AlertDialog.Builder(this)
                            .setTitle("输入文件名") // 标题
                            .setView(etFileName) // 替换为输入框
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 从输入框获取内容（trim 去空格）
                                    String inputText = etFileName.getText().toString().trim();
                                    handleExportHar(inputText);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss(); // 关闭对话框
                                }
                            })
                            .show();

                }).show();
    }

    /**
     * Runs the export on a new thread because the exporter reads Chucker's database and writes the
     * file. getDefaultHarFilePath turns the entered name into a path, and only a successful export
     * is shared through FileUtils.shareBinFile; a failed one ends silently.
     */
    private void handleExportHar(String inputText) {
        new Thread(() -> {

            boolean isExists = ChuckerHarExporter.isChuckerDatabaseExists(this);
            int transactionCount = ChuckerHarExporter.getTransactionCount(this);

            String savePath = ChuckerHarExporter.getDefaultHarFilePath(this, inputText);
            boolean success = ChuckerHarExporter.exportHarFromDatabase(this, savePath);

            if (success) {
                FileUtils.shareBinFile(this, new File(savePath), "分享拦截包");
            }
        }).start();
    }

    /**
     * Opens Chucker's own screen listing the transactions captured by the interceptor.
     */
    private void openChuckerDashboard() {
        Intent intent = Chucker.getLaunchIntent(this);
        startActivity(intent);
    }

    /**
     * Callers run on RxJava io threads, so the view updates are posted to the UI thread. It reads
     * mSaveFile's name, so mSaveFile must be set before this is called. Cancel is enabled and
     * close disabled until the download ends.
     */
    private void showDownloadUI() {
        runOnUiThread(() -> {
            mDownloadContainer.setVisibility(View.VISIBLE);
            mTvDownloadInfo.setText("下载中");
            mTvFileName.setText(mSaveFile.getName());
            mPbDownload.setProgress(0);
            mBtCancelDownload.setEnabled(true);
            mBtCloseDownload.setEnabled(false);
        });
    }

    /**
     * A progress of -1 means the total size is unknown and switches the bar to indeterminate; it
     * stays indeterminate until downloadSuccess or downloadFailed resets it.
     */
    private void updateDownloadProgress(int progress) {
        runOnUiThread(() -> {
            if (progress == -1) {
                mPbDownload.setIndeterminate(true);
            } else {
                mPbDownload.setProgress(progress);
            }
        });
    }

    /**
     * Registers a saved file with the media store so galleries and players list it. An empty or
     * generic application/ MIME type is first replaced from the file extension: "clip.mp4" saved
     * as "application/octet-stream" gives extension "mp4", MimeTypeMap maps it to "video/mp4", and
     * the file goes to the video collection. Types other than audio, image or video are not
     * registered.
     */
    public static void updateMediaStore(Context context, File saveFile, String saveFileMime) {
        // 根据文件后缀确定文件 MIME type
        if (TextUtils.isEmpty(saveFileMime) || saveFileMime.startsWith("application/")) {
            String mimeType = null;
            if (saveFile != null) {
                // 获取文件的后缀名
                String fileName = saveFile.getName();
                int lastPointIndex = fileName.lastIndexOf(".");
                // Requiring an index above 0 means a name that starts with its only dot, such as
                // ".nomedia", yields no extension.
                if (lastPointIndex > 0) {
                    String fileExtension = fileName.substring(lastPointIndex + 1);
                    if (!TextUtils.isEmpty(fileExtension)) {
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                    }
                }
            }
            if (!TextUtils.isEmpty(mimeType)) {
                saveFileMime = mimeType;
            }
        }
        if (!TextUtils.isEmpty(saveFileMime)) {
            // 根据文件 MIME 类型判断媒体类型
            Uri uri = null;
            if (saveFileMime.startsWith("audio/")) {
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else if (saveFileMime.startsWith("image/")) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if (saveFileMime.startsWith("video/")) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            if (uri != null) {
                // 添加到 Android 多媒体库
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.TITLE, saveFile.getName());
                contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, saveFileMime);
                contentValues.put(MediaStore.MediaColumns.DATA, saveFile.getAbsolutePath());
                // insert returns the URI of the new row, which the scan broadcast below then
                // names.
                uri = context.getContentResolver().insert(uri, contentValues);

                // 通知多媒体库更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Uses mSaveFile for the media store before clearing it. Resetting mInDownloading and the
     * cancel flag lets doDownload accept the next download.
     */
    private void downloadSuccess() {
        if (!mIsDownloadInternalFile) {
            updateMediaStore(WebActivity.this, mSaveFile, mSaveFileMime);
        }
        mInDownloading = false;
        mSaveFile = null;
        mCancelDownload.canceled = false;
        runOnUiThread(() -> {
            mTvDownloadInfo.setText("下载完成");
            mPbDownload.setProgress(100);
            mPbDownload.setIndeterminate(false);
            mBtCancelDownload.setEnabled(false);
            mBtCloseDownload.setEnabled(true);
        });
    }

    /**
     * Also makes the panel visible, because failure can come before showDownloadUI ran, for
     * example when choosing the save path fails. A null message shows as empty text.
     */
    private void downloadFailed(String message) {
        mInDownloading = false;
        mSaveFile = null;
        mCancelDownload.canceled = false;
        runOnUiThread(() -> {
            mDownloadContainer.setVisibility(View.VISIBLE);
            mTvDownloadInfo.setText(message);
            mPbDownload.setProgress(0);
            mPbDownload.setIndeterminate(false);
            mBtCancelDownload.setEnabled(false);
            mBtCloseDownload.setEnabled(true);
        });
    }

    /**
     * Installs everything that page scripts and navigation depend on; onCreate calls it before the
     * first load.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initView() {
        WebSettings webSettings = web_view.getSettings();
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用允许文件访问
        webSettings.setAllowFileAccess(true);
        //支持缩放
        webSettings.setSupportZoom(true);

        //启用数据库
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Lets HTTPS pages load HTTP subresources instead of having them blocked.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        //启用 blob 流下载
        mDownloadBlobFileJSInterface = new DownloadBlobFileJSInterface(this);
        // The name "Android" must match the object the blob script calls,
        // Android.getBase64FromBlobData.
        web_view.addJavascriptInterface(mDownloadBlobFileJSInterface, "Android");
        // The name "showImageUrl" must match the object the showImages script calls.
        web_view.addJavascriptInterface(new InJavaScriptShowImages(), "showImageUrl");

        // 启用报文拦截
        setupChucker();
        // setupChucker has to run first because this constructor reads the okHttpClient field it
        // builds.
        web_view.setWebViewClient(new MyWebViewClient(okHttpClient, web_view));
        web_view.setWebChromeClient(new BaseWebChromeClient());

        web_view.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                doDownload(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });

        // Builds a long-press menu from the hit test: links get a copy item, plain images get
        // download and copy items. The target URL travels in each item's Intent as its action
        // string, and the shared handler dispatches on item id, 1 for copy and 2 for download.
        web_view.setOnCreateContextMenuListener((menu, v, menuInfo) -> {
            MenuItem.OnMenuItemClickListener handler = item -> {
                switch (item.getItemId()) {
                    case 1: {   // 复制地址
                        Intent i = item.getIntent();
                        if (i != null)
                            setClipboardUrl(i.getAction());
                        break;
                    }
                    case 2: {   // 下载图片
                        Intent i = item.getIntent();
                        if (i != null) {
                            String mimetype = i.getStringExtra("MIME");
                            // Downloads with no user agent or content disposition and a length of
                            // -1; the MIME comes from the "MIME" extra, which is always
                            // "image/png" for these items.
                            doDownload(i.getAction(), null, null, mimetype, -1);
                        }
                        break;
                    }
                }
                return true;
            };

            WebView webView = (WebView) v;
            WebView.HitTestResult result = webView.getHitTestResult();
            int type = result.getType();
            String extra = result.getExtra();
            if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // webView 的 link
                menu.setHeaderTitle(extra);
                Intent intent = new Intent();
                intent.setAction(extra);
                menu.add(0, 1, 0, "复制链接地址")
                    .setOnMenuItemClickListener(handler)
                    .setIntent(intent);
            }
            if (type == WebView.HitTestResult.IMAGE_TYPE) {
                // webView 的图片
                menu.setHeaderTitle(extra);
                Intent intent = new Intent();
                intent.setAction(extra);
                intent.putExtra("MIME", "image/png");
                menu.add(0, 2, 0, "下载图片")
                    .setOnMenuItemClickListener(handler)
                    .setIntent(intent);
                // The copy item reuses the same Intent, so both image items carry the same URL.
                menu.add(0, 1, 0, "复制图片地址")
                    .setOnMenuItemClickListener(handler)
                    .setIntent(intent);
            }
        });
    }

    /**
     * 拦截配置和客户端初始化
     */
    private void setupChucker() {
        // 配置 ChuckerCollector
        chuckerCollector = new ChuckerCollector(this, false, RetentionManager.Period.FOREVER);

        // 配置 ChuckerInterceptor
        ChuckerInterceptor chuckerInterceptor = new ChuckerInterceptor.Builder(this)
                .collector(chuckerCollector)
                .maxContentLength(250000L)
                .alwaysReadResponseBody(true)
                .build();

        // 创建 OkHttpClient 并添加 Chucker 拦截器
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(chuckerInterceptor)
                .build();
    }

    /**
     * Routes by URL scheme. blob: URLs are read by injected JavaScript that returns a data URL
     * through the "Android" interface; "data:image/svg+xml," URLs carry percent-encoded SVG text
     * after the 19-character prefix; other data: URLs are parsed by saveDataToFile. Anything else
     * is fetched over HTTP by DownloadFile into a file the user places internally or in public
     * Downloads.
     */
    private void doDownload(final String url, String userAgent, String contentDisposition, String mimetype, long len) {
        if (url.startsWith("blob:")) { // blob 链接处理
            web_view.loadUrl(DownloadBlobFileJSInterface.getBase64StringFromBlobUrl(url, mimetype, len));
            return;
        }
        if (url.startsWith("data:image/svg+xml,")) {
            mDownloadBlobFileJSInterface.getStringData("image/svg+xml", Uri.decode(url.substring(19)));
            return;
        }
        if (url.startsWith("data:")) {
            mDownloadBlobFileJSInterface.getBase64FromBlobData(url);
            return;
        }

        // An HTTP download while another is running is dropped without notice.
        if (mInDownloading) {
            return;
        }
        mInDownloading = true;
        mSaveFile = null;
        mCancelDownload.canceled = false;
        // The internal target is the "jtxm" folder under FilePath.getHomePath(), created on first
        // use.
        File dir = new File(FilePath.getHomePath(), "jtxm");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Both observeOn and subscribeOn use the io scheduler, so every lambda below runs off the
        // main thread and all view changes go through runOnUiThread.
        ReceiveFileActivity.selectInternalOrExternal(this)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .flatMap(isInternal -> {
                    mIsDownloadInternalFile = isInternal;
                    String fileName = null;
                    // The RFC 5987 form is checked first: the prefix is 29 characters, so
                    // "attachment; filename*=UTF-8''my%20report.pdf" yields "my report.pdf" after
                    // URL decoding.
                    if (contentDisposition != null && contentDisposition.startsWith("attachment; filename*=UTF-8''")) {
                        fileName = contentDisposition.substring(29);
                        try {
                            fileName = URLDecoder.decode(fileName, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else if (contentDisposition != null && contentDisposition.startsWith("attachment; filename=")) {
                        // The plain form has a 21-character prefix; its value is URL-decoded the
                        // same way.
                        fileName = contentDisposition.substring(21);
                        try {
                            fileName = URLDecoder.decode(fileName, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    // With no recognised disposition, or an empty decoded name, the name is
                    // guessed from the URL, disposition and MIME type.
                    if (TextUtils.isEmpty(fileName)) {
                        fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                    }
                    return ReceiveFileActivity.getSaveFilePath(this, fileName, isInternal ? dir : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                })
                .flatMap(saveFile -> {
                    // Sends the WebView's cookies for this URL so the download is made with the
                    // same session as the page.
                    String cookie = CookieManager.getInstance().getCookie(url);
                    // mSaveFile is set before showDownloadUI, which reads its name, and lets the
                    // error handler delete a partial file.
                    mSaveFile = saveFile;
                    mSaveFileMime = mimetype;
                    showDownloadUI();
                    return DownloadFile.downloadFile(url, saveFile, userAgent, cookie,
                            progress -> updateDownloadProgress(progress), mCancelDownload);
                })
                .subscribe(saveFile -> {
                            downloadSuccess();
                        }, e -> {
                            // Removes any partially written file before reporting; downloadFailed
                            // then resets the download state.
                            if (mSaveFile != null) {
                                mSaveFile.delete();
                            }
                            downloadFailed(e.getMessage());
                        }
                );
    }

    /**
     * Exposed to page JavaScript as "Android" and also called directly from doDownload. Being a
     * static nested class, it reaches the activity's private download fields through mActivity.
     */
    static public class DownloadBlobFileJSInterface {
        private WebActivity mActivity;

        public DownloadBlobFileJSInterface(WebActivity webActivity) {
            mActivity = webActivity;
        }

        @JavascriptInterface
        public void getBase64FromBlobData(String base64Data) {
            saveDataToFile(base64Data);
        }

        /**
         * Called from Java only, for the SVG case; the already decoded text is saved as UTF-8
         * bytes.
         */
        public void getStringData(String mimeType, String data) {
            saveDataToFile(mimeType, data.getBytes(StandardCharsets.UTF_8));
        }

        /**
         * The script fetches the blob with XHR as a Blob, reads it as a data URL with FileReader
         * and passes that string back through Android.getBase64FromBlobData. Only a 200 status
         * continues; any other status ends without a callback.
         */
        public static String getBase64StringFromBlobUrl(String blobUrl, String mimetype, long len) {
            if (blobUrl.startsWith("blob")) {
                return "javascript: var xhr = new XMLHttpRequest();" +
                        "xhr.open('GET', '" + blobUrl + "', true);" +
                        "xhr.responseType = 'blob';" +
                        "xhr.onload = function(e) {" +
                        "    if (this.status == 200) {" +
                        "        var blobFile = this.response;" +
                        "        var reader = new FileReader();" +
                        "        reader.readAsDataURL(blobFile);" +
                        "        reader.onloadend = function() {" +
                        "            base64data = reader.result;" +
                        "            Android.getBase64FromBlobData(base64data);" +
                        "        }" +
                        "    }" +
                        "};" +
                        "xhr.send();";
            }
            return "javascript: console.log('It is not a Blob URL');";
        }

        private void saveDataToFile(String base64Data) {
            // data:[<mime>][;<parameter>...][;base64],<data>
            int start = base64Data.indexOf(":");
            // Splits "data:<meta>,<payload>" at the first colon and first comma. For
            // "data:text/plain,a%20b" the meta is "text/plain", which has no ';' so it is the MIME
            // type, and the payload is percent-decoded to "a b". A meta ending in ";base64" is
            // Base64-decoded instead.
            int comma = base64Data.indexOf(",");
            String meta = base64Data.substring(start + 1, comma);
            int end = meta.indexOf(";");
            String mime = end < 0 ? meta : meta.substring(0, end);
            String data = base64Data.substring(comma + 1);
            byte[] asBytes = meta.endsWith(";base64") ? Base64.decode(data, Base64.DEFAULT)
                    : Uri.decode(data).getBytes(StandardCharsets.UTF_8);
            saveDataToFile(mime, asBytes);
        }

        /**
         * Builds a name from the current locale date-time text: the first ", " becomes "_",
         * remaining spaces become "_", colons become "-", then "_." and the extension MimeTypeMap
         * gives for the MIME type.
         */
        private void saveDataToFile(String mime, byte[] asBytes) {
            File dir = new File(FilePath.getHomePath(), "jtxm");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            DateFormat dateFormat = DateFormat.getDateTimeInstance();
            Date date = new Date();
            String fileName = dateFormat.format(date).replaceFirst(", ", "_").replaceAll(" ", "_").replaceAll(":", "-") + "_." + MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            // Same internal/external choice as HTTP downloads; it also sets the outer
            // mIsDownloadInternalFile so downloadSuccess knows whether to register the file with
            // the media store.
            ReceiveFileActivity.selectInternalOrExternal(mActivity)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .flatMap(isInternal -> {
                        mActivity.mIsDownloadInternalFile = isInternal;
                        return ReceiveFileActivity.getSaveFilePath(mActivity, fileName,
                                isInternal ? dir : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                    })
                    .subscribe(saveFile -> {
                                // The whole byte array is written at once; on failure the file is
                                // deleted and the panel shows the error.
                                try (FileOutputStream fout = new FileOutputStream(saveFile)) {
                                    fout.write(asBytes);
                                    fout.flush();
                                } catch (Exception e) {
                                    saveFile.delete();
                                    mActivity.downloadFailed(e.getMessage());
                                    return;
                                }
                                // mSaveFile and its MIME are set only after the write succeeds,
                                // then showDownloadUI and downloadSuccess post in that order, so
                                // the panel opens straight into its finished state.
                                mActivity.mSaveFile = saveFile;
                                mActivity.mSaveFileMime = mime;
                                mActivity.showDownloadUI();
                                mActivity.downloadSuccess();
                            }, e -> {
                                // Reached when choosing the path fails; it deletes whatever file
                                // mSaveFile points to at that moment, then resets the download
                                // state.
                                if (mActivity.mSaveFile != null) {
                                    mActivity.mSaveFile.delete();
                                }
                                mActivity.downloadFailed(e.getMessage());
                            }
                    );
        }
    }

    /**
     * While capture is on, replays selected requests through OkHttp so Chucker records them and
     * returns OkHttp's response to the page; otherwise the WebView loads everything itself.
     */
    private class MyWebViewClient extends WebViewClient {

        private CookieSynchronizer cookieSynchronizer;
        private OkHttpClient okHttpClient;

        /**
         * The cookie synchronizer shares this client and the WebView and moves cookies both ways
         * for every replayed request.
         */
        public MyWebViewClient(OkHttpClient okHttpClient, WebView webView) {
            this.okHttpClient = okHttpClient;
            cookieSynchronizer = new CookieSynchronizer(okHttpClient, webView);
        }

        /**
         * Called on a WebView worker thread, which is why the blocking OkHttp execute() can run
         * inside interceptWithOkHttp. Returning null hands the request back to the WebView.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (!mIntercept) {
                return null;
            }
            // 关键逻辑：管控特定请求（如仅拦截API请求）
            if (shouldInterceptRequest(request.getUrl().toString(), request.getMethod(), request)) {
                return interceptWithOkHttp(request);
            }
            return null;
        }

        private boolean shouldInterceptRequest(String url, String method, WebResourceRequest request) {
            // The WebView hands over no request body, so the WebView sends these itself.
            if ("POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method) || "PATCH".equalsIgnoreCase(method)) {
                return false;
            }
            // 排除全部静态资源
            boolean isStatic = isStaticResource(url);
            // 仅拦截API相关请求（路径特征或 XHR/fetch 请求头）
            boolean isApi = isLikelyApiRequest(url, request);
            // A request is replayed only when it is both non-static and API-like: a GET to
            // "/api/list" qualifies by its path, while a GET to "/app.js" is excluded as static
            // even if sent by fetch.
            return !isStatic && isApi;
        }

        private boolean isStaticResource(String url) {
            // Suffixes are tested on the full URL, so a query string hides them; query forms are
            // recognised only for .css, .js, .png and .jpg.
            return url.endsWith(".js") ||
                    url.endsWith(".css") ||
                    url.endsWith(".png") ||
                    url.endsWith(".jpg") ||
                    url.endsWith(".jpeg") ||
                    url.endsWith(".gif") ||
                    url.endsWith(".webp") ||
                    url.endsWith(".svg") ||
                    url.endsWith(".ico") ||
                    url.endsWith(".woff") ||
                    url.endsWith(".woff2") ||
                    url.endsWith(".ttf") ||
                    url.endsWith(".eot") ||
                    url.contains(".css?") ||
                    url.contains(".js?") ||
                    url.contains(".png?") ||
                    url.contains(".jpg?");
        }

        private boolean isLikelyApiRequest(String url, WebResourceRequest request) {
            // 路径含接口特征
            boolean hasApiPath = url.contains("/cgi-bin/") ||
                    url.contains("/api/") ||
                    url.contains("/ajax") ||
                    url.contains("/json") ||
                    url.contains("/submit") ||
                    url.contains("/login") ||
                    url.contains("/pay") ||
                    url.contains("/callback");

            // XHR 或 fetch（cors）请求
            Map<String, String> headers = request.getRequestHeaders();
            // An XHR marker or a fetch in cors mode marks the request as API-like whatever its
            // path; without either, the path substrings decide.
            if (headers != null) {
                boolean isXhr = headers.containsKey("X-Requested-With") &&
                        "XMLHttpRequest".equals(headers.get("X-Requested-With"));
                boolean isFetch = headers.containsKey("Sec-Fetch-Mode") &&
                        "cors".equals(headers.get("Sec-Fetch-Mode"));
                if (isXhr || isFetch) return true;
            }
            return hasApiPath;
        }

        /**
         * Rebuilds the WebView request as an OkHttp call, executes it synchronously through the
         * Chucker interceptor, and converts the result into a WebResourceResponse with the
         * server's status, headers and body.
         */
        private WebResourceResponse interceptWithOkHttp(WebResourceRequest request) {
            try {
                // 1. 构建OkHttp请求
                Request.Builder builder = new Request.Builder()
                        .url(request.getUrl().toString());
                // A null body is accepted only for methods that need none; OkHttp rejects it for
                // POST and similar methods, which shouldInterceptRequest already filters out.
                builder.method(request.getMethod(), null);

                // 添加原请求头
                if (request.getRequestHeaders() != null) {
                    // addHeader appends rather than replaces, so the User-Agent and Accept added
                    // next sit beside any values the WebView supplied.
                    for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                        builder.addHeader(header.getKey(), header.getValue());
                    }
                }
                // 添加 UA 和 Accept 头
                builder.addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36");
                // OkHttp's default builder keeps no cookies, so the WebView's cookies for this URL
                // are added to the request as a Cookie header.
                builder.addHeader("Accept", "*/*");

                // 在构建请求后添加cookie同步
                cookieSynchronizer.syncCookiesToOkHttp(builder, request.getUrl().toString());

                // execute() blocks this worker thread until the response headers arrive; an
                // IOException falls through to the 502 response.
                Request okRequest = builder.build();

                // 2. 发送请求获取响应
                Response okResponse = okHttpClient.newCall(okRequest).execute();

                // 3. 提取核心参数
                String contentType = okResponse.header("Content-Type", "application/octet-stream");
                // Splits the Content-Type, which defaults to "application/octet-stream":
                // "text/html; charset=GBK" gives MIME "text/html" and encoding "GBK". Only the
                // segment right after the first ';' is checked for a charset, and without a ';'
                // the whole header is the MIME and encoding stays "utf-8".
                String mimeType = contentType;
                String encoding = "utf-8";
                if (contentType != null && contentType.contains(";")) {
                    String[] contentTypeParts = contentType.split(";");
                    mimeType = contentTypeParts[0].trim();
                    if (contentTypeParts.length > 1 && contentTypeParts[1].contains("charset=")) {
                        encoding = contentTypeParts[1].split("charset=")[1].trim();
                    }
                }
                // The server status is passed through, while the reason phrase is fixed to "OK"
                // because WebResourceResponse does not accept an empty one.
                int statusCode = okResponse.code();

                // 4. 提取原有响应头，跨域头也只用服务器自己给的
                Map<String, String> headers = new HashMap<>();
                // header(name) returns only the last value, so repeated headers such as Set-Cookie
                // collapse to one entry here; syncCookiesToWebView then stores every Set-Cookie
                // value in CookieManager.
                for (String name : okResponse.headers().names()) {
                    headers.put(name, okResponse.header(name));
                }


                // sync cookies to webview
                cookieSynchronizer.syncCookiesToWebView(okResponse);

                // 5. 构建WebResourceResponse
                return new WebResourceResponse(
                        mimeType,
                        encoding,
                        statusCode,
                        "OK",
                        headers, // 使用处理后的headers
                        okResponse.body().byteStream()
                );
            } catch (IOException e) {
                // The page receives an empty 502 from createEmptyResponse instead of the request
                // hanging or being reloaded by the WebView.
                e.printStackTrace();
                // 返回空响应时也需添加跨域头（避免前端接收空响应时跨域报错）
                return createEmptyResponse();
            }
        }

        // 空响应也添加跨域头（防止异常情况下前端跨域报错）
        private WebResourceResponse createEmptyResponse() {
            // Wildcard CORS headers let page scripts read the 502 status instead of seeing a
            // cross-origin failure.
            Map<String, String> headers = new HashMap<>();
            headers.put("Access-Control-Allow-Origin", "*");
            headers.put("Access-Control-Allow-Methods", "*");
            headers.put("Access-Control-Allow-Headers", "*");

            return new WebResourceResponse(
                    "text/plain",
                    "utf-8",
                    502, // 请求失败，页面收到错误而不是空的成功
                    "Bad Gateway",
                    headers,
                    new ByteArrayInputStream("".getBytes())
            );
        }

        /**
         * Delegates to HandleMyScheme, which decides whether the activity handles the URL itself;
         * returning true stops the WebView from loading it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
            // Return true when HandleMyScheme handles the scheme
            if (HandleMyScheme.handleScheme(req, WebActivity.this)) {
                // let the system handle it
                return true;
            } else {
                // let the webview handle it
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Empty titles leave the previous toolbar title in place.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 动态更新标题
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title)) {
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(title); // 更新标题
                }
            }
        }
    }

    /**
     * Shows fullscreen video, tracks load progress, asks for location access and builds the file
     * chooser, writing results into the activity's fields.
     */
    private class BaseWebChromeClient extends WebChromeClient {

        /**
         * Swaps the page for the player view: the toolbar, progress bar and WebView are hidden and
         * the custom view is put in the video container.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // 全屏显示
            WebActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 隐藏标题栏、进度条和网页
            toolbar.setVisibility(View.GONE);
            pbar.setVisibility(View.GONE);
            web_view.setVisibility(View.GONE);
            mFlVideoContainer.setVisibility(View.VISIBLE);
            // 添加自定义视图
            mFlVideoContainer.addView(view);

            // Marks fullscreen so the back press that leaves it does not navigate the page back.
            mIsShowVideo = true;
            super.onShowCustomView(view, callback);
        }

        /**
         * Restores the page layout and empties the container; mIsShowVideo is cleared only after
         * the delay below.
         */
        @Override
        public void onHideCustomView() {
            // 取消全屏显示
            WebActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 恢复标题栏、进度条和网页
            toolbar.setVisibility(View.VISIBLE);
            pbar.setVisibility(View.VISIBLE);
            web_view.setVisibility(View.VISIBLE);
            mFlVideoContainer.setVisibility(View.GONE);
            // 移除 FrameLayout 中的自定义视图
            mFlVideoContainer.removeAllViews();
            // 延迟复位，退出全屏时的返回键不触发网页后退
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsShowVideo = false;
                }
            }, 800);
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar becomes INVISIBLE rather than GONE, keeping its layout space.
            if (newProgress == 100) {
                pbar.setVisibility(View.INVISIBLE);
            } else {
                pbar.setVisibility(View.VISIBLE);
                pbar.setProgress(newProgress);
            }
        }

        // 处理地理位置请求
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // 检查权限
            if (ContextCompat.checkSelfPermission(WebActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Without fine location permission, the origin and callback are kept for
                // onRequestPermissionsResult, a floating note explains the purpose, and the system
                // dialog is requested; the page gets its answer only after that dialog.
                mLocationPerReqOrigin = origin;
                mLocationPerReqCallback = callback;
                mFloatWindow.show("位置权限： 用于调试应用");
                // 请求系统级权限
                ActivityCompat.requestPermissions(WebActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_CODE_LOCATION);
            } else {
                // 弹出对话框让用户决定是否授权给网页
                new AlertDialog.Builder(WebActivity.this)
                        .setTitle("是否允许网页获得位置数据？")
                        .setNegativeButton("拒绝", (dialog, which) -> {
                            // The third argument false means the choice is not remembered, so the
                            // page is asked again on its next request.
                            callback.invoke(origin, false, false);
                        })
                        .setPositiveButton("允许", (dialog, which) -> {
                            callback.invoke(origin, true, false);
                        }).show();
            }
        }

        /**
         * Missing storage or camera permission triggers a permission request and returns false, so
         * this callback is not kept. Otherwise it stores filePathCallback, prepares camera and
         * video capture intents with temp output files per the page's accept types, and launches a
         * chooser combining them with a content picker under request code 1.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (!file_permission()) {
                return false;
            }
            mFilePathCallback = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            boolean isCapturingImage = false, isCapturingVideo = false;

            outer:
            for (String type : acceptTypes) {
                for (String cleanedType : type.split(", ?+")) {
                    switch (cleanedType) {
                        case "image/*":
                            isCapturingImage = true;
                            break;
                        case "video/*":
                            isCapturingVideo = true;
                            break;
                        case "*/*":
                            isCapturingImage = true;
                            isCapturingVideo = true;
                            break outer;
                    }
                }
            }

            // An empty accept list offers both camera and video capture.
            if (fileChooserParams.getAcceptTypes().length == 0) {
                isCapturingImage = true;
                isCapturingVideo = true;
            }

            Intent takePictureIntent = null;
            if (isCapturingImage) {
                takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        // 启动相机
                        photoFile = WebActivity.this.create_image();
                        takePictureIntent.putExtra("PhotoPath", cam_file_data);
                    } catch (IOException ex) {
                        Log.e("WebActivity", "Image file creation failed", ex);
                    }
                    // The "file:" path is kept for onActivityResult and the same file is passed as
                    // EXTRA_OUTPUT, so the camera app writes the photo there.
                    if (photoFile != null) {
                        cam_file_data = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    } else {
                        takePictureIntent = null;
                        cam_file_data = null;
                    }
                }
            }

            Intent takeVideoIntent = null;
            if (isCapturingVideo) {
                takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                if (takeVideoIntent.resolveActivity(WebActivity.this.getPackageManager()) != null) {
                    File videoFile = null;
                    try {
                        videoFile = WebActivity.this.create_video();
                    } catch (IOException ex) {
                        Log.e("WebActivity", "Video file creation failed", ex);
                    }
                    if (videoFile != null) {
                        vid_file_data = "file:" + videoFile.getAbsolutePath();
                        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
                    } else {
                        takeVideoIntent = null;
                        vid_file_data = null;
                    }
                }
            }

            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType(WebActivity.file_type);
            if (multiple_files) {
                contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }

            // Only capture intents that survived file creation are offered, photo before video;
            // with none the chooser shows the content picker alone.
            Intent[] intentArray = takePictureIntent != null && takeVideoIntent != null ? new Intent[]{takePictureIntent, takeVideoIntent} : takePictureIntent != null ? new Intent[]{takePictureIntent} : takeVideoIntent != null ? new Intent[]{takeVideoIntent} : new Intent[0];
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择文件");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            // Request code 1 is what onActivityResult checks before answering mFilePathCallback.
            WebActivity.this.startActivityForResult(chooserIntent, 1);
            return true;
        }
    }

    @Override
    protected void onResume() {
        // Resumes the WebView's paused processing; the null check covers a WebView already
        // destroyed.
        if (web_view != null) {
            web_view.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (web_view != null) {
            web_view.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the floating window before the WebView is destroyed; nulling web_view lets later
        // null checks in onResume, onPause and onBackPressed skip it.
        mFloatWindow.remove();
        if (web_view != null) {
            web_view.destroy();
            web_view = null;
        }
        super.onDestroy();
    }

    // 捕获返回键
    @Override
    public void onBackPressed() {
        // Inside the fullscreen window, back only clears mIsShowVideo instead of navigating;
        // otherwise it goes back in history, and with no history the activity finishes.
        if (web_view != null && web_view.canGoBack()) {
            if (!mIsShowVideo) {
                // 不是视频全屏
                web_view.goBack();
            }
            mIsShowVideo = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The floating note is removed for any permission result. Only the location code is
        // handled; the storage and camera request made by file_permission leaves the user to open
        // the chooser again.
        mFloatWindow.remove();
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被授予后，弹出用户选项
                    new AlertDialog.Builder(this)
                            .setTitle("是否允许网页获得位置数据？")
                            .setNegativeButton("拒绝", (dialog, which) -> {
                                // Answers the page's stored prompt and clears it so a later prompt
                                // starts fresh.
                                mLocationPerReqCallback.invoke(mLocationPerReqOrigin, false, false);
                                mLocationPerReqOrigin = null;
                                mLocationPerReqCallback = null;
                            })
                            .setPositiveButton("允许", (dialog, which) -> {
                                mLocationPerReqCallback.invoke(mLocationPerReqOrigin, true, false);
                                mLocationPerReqOrigin = null;
                                mLocationPerReqCallback = null;
                            }).show();
                } else {
                    // 权限被拒绝
                    Toast.makeText(this, "请给赋予位置权限！", Toast.LENGTH_LONG).show();
                    // On denial the stored prompt is dropped without invoking its callback.
                    mLocationPerReqOrigin = null;
                    mLocationPerReqCallback = null;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 选择被取消时回传 null，否则后续无法再次选择
        if (resultCode == RESULT_CANCELED && requestCode == 1) {
            mFilePathCallback.onReceiveValue(null);
            return;
        }
        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (null == mFilePathCallback) {
                return;
            }
            ClipData clipData;
            String stringData;
            try {
                // The try covers a null intent, which some camera apps return when given
                // EXTRA_OUTPUT; both values then become null and the capture files are used.
                clipData = intent.getClipData();
                stringData = intent.getDataString();
            } catch (Exception e) {
                clipData = null;
                stringData = null;
            }
            if (clipData == null && stringData == null && (cam_file_data != null || vid_file_data != null)) {
                // Only the capture that was taken has written its file.
                boolean photo = cam_file_data != null && new File(Uri.parse(cam_file_data).getPath()).length() > 0;
                results = new Uri[]{Uri.parse(photo || vid_file_data == null ? cam_file_data : vid_file_data)};
            } else {
                // A multi-select result arrives as ClipData with one URI per item; a single pick
                // arrives as the data string.
                if (clipData != null) { // checking if multiple files selected or not
                    final int numSelectedFiles = clipData.getItemCount();
                    results = new Uri[numSelectedFiles];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                } else {
                    results = new Uri[]{Uri.parse(stringData)};
                }
            }
        }
        // Results stay null for any other result code, which tells the WebView nothing was chosen;
        // the callback is dropped after one answer.
        mFilePathCallback.onReceiveValue(results);
        mFilePathCallback = null;
    }

    public boolean file_permission() {
        // Runtime checks apply from API 23 on; if either storage or camera permission is missing,
        // both are requested with code 1 and the caller is told to stop.
        if (Build.VERSION.SDK_INT >= 23 && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            return false;
        } else {
            return true;
        }
    }

    /**
     * createTempFile inserts random digits between prefix and suffix, so each call gets a new name
     * in the app-specific Pictures folder; if getExternalFilesDir returns null, the default temp
     * directory is used.
     */
    private File create_image() throws IOException {
        @SuppressLint("SimpleDateFormat") String file_name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String new_name = "img_" + file_name + "_";
        File sd_directory = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(new_name, ".jpg", sd_directory);
    }

    /**
     * Same scheme as create_image with a "file_" prefix and ".3gp" suffix, in the same Pictures
     * folder.
     */
    private File create_video() throws IOException {
        @SuppressLint("SimpleDateFormat") String file_name = new SimpleDateFormat("yyyy_mm_ss").format(new Date());
        String new_name = "file_" + file_name + "_";
        File sd_directory = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(new_name, ".3gp", sd_directory);
    }

    /**
     * Bridges CookieManager and OkHttp so replayed requests carry the WebView's session and their
     * Set-Cookie headers reach later WebView requests.
     */
    class CookieSynchronizer {
        private WebView webView;
        private OkHttpClient okHttpClient;

        public CookieSynchronizer(OkHttpClient okHttpClient, WebView webView) {
            this.okHttpClient = okHttpClient;
            this.webView = webView;
        }

        // 将WebView的Cookie同步到OkHttp请求
        public void syncCookiesToOkHttp(Request.Builder requestBuilder, String url) {
            // The whole cookie string for the URL goes out as one Cookie header; any failure is
            // logged and the request proceeds without cookies.
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                String cookies = cookieManager.getCookie(url);
                if (cookies != null && !cookies.isEmpty()) {
                    requestBuilder.addHeader("Cookie", cookies);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 将OkHttp的Cookie同步到WebView（供后续WebView请求使用）
        public void syncCookiesToWebView(Response okHttpResponse) {
            // response.request() is the request that produced this response, so after redirects
            // cookies are stored against the final URL. flush writes them to persistent storage.
            try {
                List<String> cookieHeaders = okHttpResponse.headers("Set-Cookie");
                if (cookieHeaders == null || cookieHeaders.isEmpty()) return;

                String url = okHttpResponse.request().url().toString();
                CookieManager cookieManager = CookieManager.getInstance();

                for (String cookie : cookieHeaders) {
                    cookieManager.setCookie(url, cookie);
                }
                cookieManager.flush(); // 持久化Cookie
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exposed to page scripts as "showImageUrl"; as an inner class it can start activities from
     * the activity's context.
     */
    final class InJavaScriptShowImages {
        @JavascriptInterface
        public void showImageUrls(String jsonStringArray) {
            // The JSON array string is turned into a String[]; an empty array shows a toast,
            // otherwise the URLs go to ImageGalleryActivity as the "imageUrls" list extra.
            String[] imageUrls = StringUtils.jsonStringArrayToStringArray(jsonStringArray);
            if (imageUrls.length == 0) {
                Toast.makeText(WebActivity.this, "没有图片", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(WebActivity.this, ImageGalleryActivity.class);
                intent.putStringArrayListExtra("imageUrls", new ArrayList<>(Arrays.asList(imageUrls)));
                startActivity(intent);
            }
        }
    }
}
