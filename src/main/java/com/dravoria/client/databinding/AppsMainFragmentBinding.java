/*
 * Abstract data binding for the apps_main_fragment layout, with public fields for its toolbar,
 * seven buttons and one RecyclerView, all set once through the constructor. The overloads that
 * take no component pass DataBindingUtil's default component. The inflate overloads go through
 * ViewDataBinding.inflateInternal with this layout id, and bind goes through ViewDataBinding.bind,
 * so the binding mapper picks the concrete subclass that fills the fields.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravoria.client.R;

/**
 * Base for the data-bound apps_main_fragment layout. It has no bindable values, only views.
 */
public abstract class AppsMainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btDevEnv;

  @NonNull
  public final Button createApp;

  @NonNull
  public final RecyclerView devApps;

  @NonNull
  public final Button ibIde;

  @NonNull
  public final Button ibIme;

  @NonNull
  public final Button ibMarkdown;

  @NonNull
  public final Button ibTerm;

  @NonNull
  public final Button ibWebDisplay;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount is the number of observed fields this binding tracks; the layout binds no
   * values, so its subclass passes 0.
   */
  protected AppsMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btDevEnv, Button createApp, RecyclerView devApps, Button ibIde, Button ibIme,
      Button ibMarkdown, Button ibTerm, Button ibWebDisplay, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btDevEnv = btDevEnv;
    this.createApp = createApp;
    this.devApps = devApps;
    this.ibIde = ibIde;
    this.ibIme = ibIme;
    this.ibMarkdown = ibMarkdown;
    this.ibTerm = ibTerm;
    this.ibWebDisplay = ibWebDisplay;
    this.toolBar = toolBar;
  }

  @NonNull
  public static AppsMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates under root and attaches it only when attachToRoot is true, with the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppsMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is what the mapper uses to choose the concrete binding class.
    return ViewDataBinding.<AppsMainFragmentBinding>inflateInternal(inflater, R.layout.apps_main_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AppsMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached, and its root layout params are not resolved
    // against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppsMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parent-taking overload with a null root and no attaching.
    return ViewDataBinding.<AppsMainFragmentBinding>inflateInternal(inflater, R.layout.apps_main_fragment, null, false, component);
  }

  public static AppsMainFragmentBinding bind(@NonNull View view) {
    // Binds a view already inflated from apps_main_fragment, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppsMainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper answers this layout id with a subclass of this class.
    return (AppsMainFragmentBinding)bind(component, view, R.layout.apps_main_fragment);
  }
}
