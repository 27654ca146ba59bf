/*
 * Gives typed access to the views of the main__activity layout. inflate always inflates without
 * attaching, adds the root to the parent itself only when asked, and then hands the root to bind.
 * bind looks up each required child by ID in a fixed order and builds the holder. If any lookup
 * fails, bind throws a NullPointerException that names the missing resource. mainContent is not
 * looked up: it is the root itself, cast to FrameLayout.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dravoria.client.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FloatingActionButton fabAddNewItem;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final FrameLayout mainViewPagerContainer;

  @NonNull
  public final Toolbar toolbar;

  private MainActivityBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FloatingActionButton fabAddNewItem, @NonNull FrameLayout mainContent,
      @NonNull FrameLayout mainViewPagerContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fabAddNewItem = fabAddNewItem;
    this.mainContent = mainContent;
    this.mainViewPagerContainer = mainViewPagerContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters even when attachToParent is false. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.main__activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried. Breaking out of the labeled block leaves id naming the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fab_add_new_item;
      FloatingActionButton fabAddNewItem = ViewBindings.findChildViewById(rootView, id);
      if (fabAddNewItem == null) {
        break missingId;
      }

      // The root is the main content FrameLayout, so no search is done here. A root of another
      // type fails on this cast.
      FrameLayout mainContent = (FrameLayout) rootView;

      id = R.id.main__view_pager_container;
      FrameLayout mainViewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPagerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views.
      return new MainActivityBinding((FrameLayout) rootView, appbar, fabAddNewItem, mainContent,
          mainViewPagerContainer, toolbar);
    }
    // getResourceName turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
