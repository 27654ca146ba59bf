/*
 * Binds the fragement_discovery layout, a ConstraintLayout root, to fields for three dividers, a
 * Toolbar and two TextViews. inflate always hands the inflated root to bind. bind looks up the six
 * children in a fixed order and stops at the first one that is absent, throwing with that view's
 * resource name. The root is not a named field here and is cast only when the binding is
 * constructed.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class FragementDiscoveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any widget that carries this ID.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvLearnProgram;

  @NonNull
  public final TextView tvLearnWebCompany;

  private FragementDiscoveryBinding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull Toolbar toolBar,
      @NonNull TextView tvLearnProgram, @NonNull TextView tvLearnWebCompany) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.toolBar = toolBar;
    this.tvLearnProgram = tvLearnProgram;
    this.tvLearnWebCompany = tvLearnWebCompany;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragementDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragementDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is always the layout's own root even when a parent is
    // given.
    View root = inflater.inflate(R.layout.fragement_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragementDiscoveryBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it holds the ID of the view that was
    // not found. For example, if both divider2 and tool_bar are absent, divider2 is reported
    // because it is checked first.
    int id;
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_learn_program;
      TextView tvLearnProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnProgram == null) {
        break missingId;
      }

      id = R.id.tv_learn_web_company;
      TextView tvLearnWebCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnWebCompany == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all lookups, so a root of another type fails here
      // with ClassCastException only once every child was found.
      return new FragementDiscoveryBinding((ConstraintLayout) rootView, divider1, divider2,
          divider3, toolBar, tvLearnProgram, tvLearnWebCompany);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
