/*
 * Holds the three views of the list_item_dev_app row and three bindable values: a row click
 * listener, a DevApp and a delete click listener. The setters are abstract, so a subclass decides
 * how a new value reaches the views, and the getters return the last value stored in the protected
 * fields. Every static factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.list_item_dev_app. When no component is passed,
 * DataBindingUtil.getDefaultComponent() is used.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravoria.client.R;
import com.dravoria.client.dev.data.source.local.DevApp;

public abstract class ListItemDevAppBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton deleteApp;

  @NonNull
  public final TextView plantItemDes;

  @NonNull
  public final TextView plantItemTitle;

  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected DevApp mDevApp;

  @Bindable
  protected View.OnClickListener mClickDeleteListener;

  /**
   * The subclass passes in the views it has already located, and _localFieldCount is the number of
   * observable fields the base class should track.
   */
  protected ListItemDevAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton deleteApp, TextView plantItemDes, TextView plantItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteApp = deleteApp;
    this.plantItemDes = plantItemDes;
    this.plantItemTitle = plantItemTitle;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setDevApp(@Nullable DevApp devApp);

  @Nullable
  public DevApp getDevApp() {
    return mDevApp;
  }

  public abstract void setClickDeleteListener(@Nullable View.OnClickListener clickDeleteListener);

  @Nullable
  public View.OnClickListener getClickDeleteListener() {
    return mClickDeleteListener;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the row is not added to
   * it.
   */
  @NonNull
  public static ListItemDevAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemDevAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemDevAppBinding>inflateInternal(inflater, R.layout.list_item_dev_app, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row gets no layout parameters from a container and is returned
   * detached.
   */
  @NonNull
  public static ListItemDevAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemDevAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemDevAppBinding>inflateInternal(inflater, R.layout.list_item_dev_app, null, false, component);
  }

  /**
   * The view must be the root of a list_item_dev_app layout, because the result is cast to this
   * type.
   */
  public static ListItemDevAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemDevAppBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemDevAppBinding)bind(component, view, R.layout.list_item_dev_app);
  }
}
