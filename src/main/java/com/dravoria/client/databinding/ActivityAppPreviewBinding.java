/*
 * Gives typed access to the views of the activity_app_preview layout, whose top view is a
 * ConstraintLayout holding a console text view, tool panels, two dividers, a checkbox, a toolbar,
 * a WebView and its progress bar. The inflate overloads build the view tree and then pass its root
 * to bind. bind can also be called alone on a tree that is already inflated. bind looks up each
 * child by id and builds the instance only when every lookup succeeds; otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class ActivityAppPreviewBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns the same ConstraintLayout that bind
   * received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView consoleLog;

  @NonNull
  public final ConstraintLayout controlBar;

  @NonNull
  public final ConstraintLayout devTools;

  @NonNull
  public final TextView devToolsTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final CheckBox showHideTool;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final WebView webview;

  @NonNull
  public final ProgressBar webviewProgress;

  private ActivityAppPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView consoleLog, @NonNull ConstraintLayout controlBar,
      @NonNull ConstraintLayout devTools, @NonNull TextView devToolsTitle, @NonNull View divider,
      @NonNull View divider2, @NonNull CheckBox showHideTool, @NonNull Toolbar toolBar,
      @NonNull WebView webview, @NonNull ProgressBar webviewProgress) {
    this.rootView = rootView;
    this.consoleLog = consoleLog;
    this.controlBar = controlBar;
    this.devTools = devTools;
    this.devToolsTitle = devToolsTitle;
    this.divider = divider;
    this.divider2 = divider2;
    this.showHideTool = showHideTool;
    this.toolBar = toolBar;
    this.webview = webview;
    this.webviewProgress = webviewProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is left detached for
   * the caller to place, for example with setContentView.
   */
  @NonNull
  public static ActivityAppPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from it
    // without adding the view.
    View root = inflater.inflate(R.layout.activity_app_preview, parent, false);
    // Attaching is done here by hand so the view is already in parent before bind runs; a true
    // attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block while id still holds the failing id;
    // falling through to the return means all ten views were found. Lookups follow field order, so
    // only the first missing view is reported.
    missingId: {
      id = R.id.console_log;
      TextView consoleLog = ViewBindings.findChildViewById(rootView, id);
      if (consoleLog == null) {
        break missingId;
      }

      id = R.id.control_bar;
      ConstraintLayout controlBar = ViewBindings.findChildViewById(rootView, id);
      if (controlBar == null) {
        break missingId;
      }

      id = R.id.dev_tools;
      ConstraintLayout devTools = ViewBindings.findChildViewById(rootView, id);
      if (devTools == null) {
        break missingId;
      }

      id = R.id.dev_tools_title;
      TextView devToolsTitle = ViewBindings.findChildViewById(rootView, id);
      if (devToolsTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.show_hide_tool;
      CheckBox showHideTool = ViewBindings.findChildViewById(rootView, id);
      if (showHideTool == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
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

      // bind expects a ConstraintLayout as the root; any other root type fails this cast with a
      // ClassCastException.
      return new ActivityAppPreviewBinding((ConstraintLayout) rootView, consoleLog, controlBar,
          devTools, devToolsTitle, divider, divider2, showHideTool, toolBar, webview,
          webviewProgress);
    }
    // getResourceName yields the full name in package:id/entry form, so a layout without the
    // WebView fails with a message ending in id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
