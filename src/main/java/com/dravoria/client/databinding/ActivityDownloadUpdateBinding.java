/*
 * Declares the data-bound view holder for the activity_download_update layout. It exposes twelve
 * views as final fields and holds seven bindable state values: two booleans that show whether work
 * is in progress, two booleans that switch progress bars to indeterminate mode, two download
 * progress values and an integer state. The getters read the stored values directly. Each setter
 * is abstract and is supplied by a subclass, which stores the value and schedules the views to
 * update. The inflate and bind overloads all route through ViewDataBinding, passing this layout's
 * id, and use the default binding component unless one is given.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravoria.client.R;

public abstract class ActivityDownloadUpdateBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar checkAppProgress;

  @NonNull
  public final TextView devEnvInfoTitle;

  @NonNull
  public final LinearLayout devEnvInstallLayout;

  @NonNull
  public final ProgressBar devEnvProgress;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvUpdateApp;

  @NonNull
  public final TextView tvUpdateDevTool;

  @NonNull
  public final TextView tvUpdateLocalDocument;

  /**
   * These protected fields are written by the subclass setters and read on each rebind; a getter
   * returns the latest value set even before the views have been updated.
   */
  @Bindable
  protected boolean mAppProgress;

  @Bindable
  protected int mAppDownloadProgress;

  @Bindable
  protected boolean mDevEnvWorking;

  @Bindable
  protected boolean mCheckAppWorking;

  @Bindable
  protected int mDevEnvState;

  @Bindable
  protected int mDevDownloadProgress;

  @Bindable
  protected boolean mDevEnvProgress;

  /**
   * _localFieldCount is the number of observable objects this binding tracks; it is passed
   * straight to ViewDataBinding, which sizes its listener storage from it.
   */
  protected ActivityDownloadUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar checkAppProgress, TextView devEnvInfoTitle, LinearLayout devEnvInstallLayout,
      ProgressBar devEnvProgress, View divider1, View divider2, View divider3, View divider4,
      Toolbar toolBar, TextView tvUpdateApp, TextView tvUpdateDevTool,
      TextView tvUpdateLocalDocument) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkAppProgress = checkAppProgress;
    this.devEnvInfoTitle = devEnvInfoTitle;
    this.devEnvInstallLayout = devEnvInstallLayout;
    this.devEnvProgress = devEnvProgress;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.toolBar = toolBar;
    this.tvUpdateApp = tvUpdateApp;
    this.tvUpdateDevTool = tvUpdateDevTool;
    this.tvUpdateLocalDocument = tvUpdateLocalDocument;
  }

  /**
   * Subclasses implement each setter so that it stores the value, notifies listeners and requests
   * a rebind.
   */
  public abstract void setAppProgress(boolean appProgress);

  public boolean getAppProgress() {
    return mAppProgress;
  }

  public abstract void setAppDownloadProgress(int appDownloadProgress);

  public int getAppDownloadProgress() {
    return mAppDownloadProgress;
  }

  public abstract void setDevEnvWorking(boolean devEnvWorking);

  public boolean getDevEnvWorking() {
    return mDevEnvWorking;
  }

  public abstract void setCheckAppWorking(boolean checkAppWorking);

  public boolean getCheckAppWorking() {
    return mCheckAppWorking;
  }

  public abstract void setDevEnvState(int devEnvState);

  public int getDevEnvState() {
    return mDevEnvState;
  }

  public abstract void setDevDownloadProgress(int devDownloadProgress);

  public int getDevDownloadProgress() {
    return mDevDownloadProgress;
  }

  public abstract void setDevEnvProgress(boolean devEnvProgress);

  public boolean getDevEnvProgress() {
    return mDevEnvProgress;
  }

  @NonNull
  public static ActivityDownloadUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, which may be null when
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the concrete binding from the layout id, so
    // the caller never names the implementation class.
    return ViewDataBinding.<ActivityDownloadUpdateBinding>inflateInternal(inflater, R.layout.activity_download_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDownloadUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDownloadUpdateBinding>inflateInternal(inflater, R.layout.activity_download_update, null, false, component);
  }

  public static ActivityDownloadUpdateBinding bind(@NonNull View view) {
    // Binds a view that is already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDownloadUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding class is built for view; the result is cast down to this
    // abstract type.
    return (ActivityDownloadUpdateBinding)bind(component, view, R.layout.activity_download_update);
  }
}
