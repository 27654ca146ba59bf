/*
 * View binding for the activity_sph layout, whose root is a LinearLayout holding a RecyclerView
 * and a Toolbar. Both inflate overloads inflate the layout, attach it only when asked, and then
 * call bind. bind looks up each required child by id and returns the binding, or throws with the
 * resource name of the first id it can't find.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

/**
 * Binding for R.layout.activity_sph: a toolbar over the list.
 */
public final class ActivitySphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView sphList;

  @NonNull
  public final Toolbar toolBar;

  private ActivitySphBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView sphList,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.sphList = sphList;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root rather than the parent, which bind
    // needs so it can cast the root to LinearLayout. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_sph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySphBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still holding the id that was
    // missing, and that id names the view in the exception.
    missingId: {
      id = R.id.sph_list;
      RecyclerView sphList = ViewBindings.findChildViewById(rootView, id);
      if (sphList == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivitySphBinding((LinearLayout) rootView, sphList, toolBar);
    }
    // For example, a missing tool_bar gives a message ending in the full resource name of
    // tool_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
