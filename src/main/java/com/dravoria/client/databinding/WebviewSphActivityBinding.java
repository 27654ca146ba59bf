/*
 * Binds the webview_sph_activity layout. inflate builds the tree and passes its root to bind,
 * which finds fourteen child views by id and keeps them in final fields: the web view, toolbar,
 * progress bars and download controls, plus the sph container with its two buttons and reading
 * progress bar. The path matches the plain web view binding but checks the extra sph views as
 * well. bind either sets every field or throws, so no field is ever null.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class WebviewSphActivityBinding implements ViewBinding {
  /**
   * The same RelativeLayout that bind received, handed back by getRoot so the caller can attach
   * the whole tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is set once in the constructor from a lookup that bind has already
   * checked for null.
   */
  @NonNull
  public final Button btCancelDownload;

  @NonNull
  public final Button btCloseDownload;

  @NonNull
  public final Button btSph;

  @NonNull
  public final Button btSphLogout;

  @NonNull
  public final LinearLayout downloadContainer;

  @NonNull
  public final FrameLayout flWebVideoContainer;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final ProgressBar pbSphReading;

  @NonNull
  public final ConstraintLayout sphContainer;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvDownloadInfo;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final WebView webview;

  @NonNull
  public final ProgressBar webviewProgress;

  /**
   * Private so that a binding can only come from bind, after all fourteen views have been found.
   */
  private WebviewSphActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btCancelDownload, @NonNull Button btCloseDownload, @NonNull Button btSph,
      @NonNull Button btSphLogout, @NonNull LinearLayout downloadContainer,
      @NonNull FrameLayout flWebVideoContainer, @NonNull ProgressBar pbDownload,
      @NonNull ProgressBar pbSphReading, @NonNull ConstraintLayout sphContainer,
      @NonNull Toolbar toolBar, @NonNull TextView tvDownloadInfo, @NonNull TextView tvFileName,
      @NonNull WebView webview, @NonNull ProgressBar webviewProgress) {
    this.rootView = rootView;
    this.btCancelDownload = btCancelDownload;
    this.btCloseDownload = btCloseDownload;
    this.btSph = btSph;
    this.btSphLogout = btSphLogout;
    this.downloadContainer = downloadContainer;
    this.flWebVideoContainer = flWebVideoContainer;
    this.pbDownload = pbDownload;
    this.pbSphReading = pbSphReading;
    this.sphContainer = sphContainer;
    this.toolBar = toolBar;
    this.tvDownloadInfo = tvDownloadInfo;
    this.tvFileName = tvFileName;
    this.webview = webview;
    this.webviewProgress = webviewProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewSphActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params, so the root's layout attributes are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewSphActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and the
    // view is added exactly once, by the step below.
    View root = inflater.inflate(R.layout.webview_sph_activity, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent view instead of returning a partial
   * binding; rootView must be a RelativeLayout.
   */
  @NonNull
  public static WebviewSphActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so after a break it still holds the id of the view that was
    // not found.
    missingId: {
      id = R.id.bt_cancel_download;
      Button btCancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (btCancelDownload == null) {
        break missingId;
      }

      id = R.id.bt_close_download;
      Button btCloseDownload = ViewBindings.findChildViewById(rootView, id);
      if (btCloseDownload == null) {
        break missingId;
      }

      // A tree that has all the shared web view and download views but lacks bt_sph,
      // bt_sph_logout, pb_sph_reading or sph_container still fails, because these four are
      // required as well.
      id = R.id.bt_sph;
      Button btSph = ViewBindings.findChildViewById(rootView, id);
      if (btSph == null) {
        break missingId;
      }

      id = R.id.bt_sph_logout;
      Button btSphLogout = ViewBindings.findChildViewById(rootView, id);
      if (btSphLogout == null) {
        break missingId;
      }

      id = R.id.download_container;
      LinearLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.fl_web_video_container;
      FrameLayout flWebVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWebVideoContainer == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.pb_sph_reading;
      ProgressBar pbSphReading = ViewBindings.findChildViewById(rootView, id);
      if (pbSphReading == null) {
        break missingId;
      }

      id = R.id.sph_container;
      ConstraintLayout sphContainer = ViewBindings.findChildViewById(rootView, id);
      if (sphContainer == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_download_info;
      TextView tvDownloadInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadInfo == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_progress;
      ProgressBar webviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (webviewProgress == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new WebviewSphActivityBinding((RelativeLayout) rootView, btCancelDownload,
          btCloseDownload, btSph, btSphLogout, downloadContainer, flWebVideoContainer, pbDownload,
          pbSphReading, sphContainer, toolBar, tvDownloadInfo, tvFileName, webview,
          webviewProgress);
    }
    // Example: if every view up to bt_sph is found but bt_sph_logout is missing, id is
    // R.id.bt_sph_logout and the message ends with id/bt_sph_logout. Later views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
