/*
 * Binds the settings__activity layout, a CoordinatorLayout root holding a FrameLayout placeholder
 * and a Toolbar, to typed fields. Both inflate methods lead into bind, which needs both children
 * to be present. It checks the placeholder before the toolbar and throws with the name of the
 * first id it cannot find, so a binding never exists with either field unset.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout settingsActivityFragmentPlaceholder;

  @NonNull
  public final Toolbar toolbar;

  private SettingsActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout settingsActivityFragmentPlaceholder, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.settingsActivityFragmentPlaceholder = settingsActivityFragmentPlaceholder;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it supply layout params; attaching happens
    // only through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.settings__activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break skips the constructor call and leaves id at the lookup that failed; if neither view
    // exists, the placeholder's name is reported, because it is checked first.
    missingId: {
      id = R.id.settings__activity__fragment_placeholder;
      FrameLayout settingsActivityFragmentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (settingsActivityFragmentPlaceholder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a CoordinatorLayout.
      return new SettingsActivityBinding((CoordinatorLayout) rootView,
          settingsActivityFragmentPlaceholder, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
