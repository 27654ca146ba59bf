/*
 * Holds typed references into the opoc_filesystem_fragment layout: a FrameLayout root, an
 * empty-state hint text, a SwipeRefreshLayout and a RecyclerView list. inflate builds the layout
 * and delegates to bind. bind looks up three children by id in order and throws naming the first
 * absent one. rootView and uiFilesystemDialogRoot are set from the same cast, so both refer to the
 * root FrameLayout.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class OpocFilesystemFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final RecyclerView uiFilesystemDialogList;

  @NonNull
  public final FrameLayout uiFilesystemDialogRoot;

  private OpocFilesystemFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyHint,
      @NonNull SwipeRefreshLayout pullToRefresh, @NonNull RecyclerView uiFilesystemDialogList,
      @NonNull FrameLayout uiFilesystemDialogRoot) {
    this.rootView = rootView;
    this.emptyHint = emptyHint;
    this.pullToRefresh = pullToRefresh;
    this.uiFilesystemDialogList = uiFilesystemDialogList;
    this.uiFilesystemDialogRoot = uiFilesystemDialogRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpocFilesystemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpocFilesystemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; parent only supplies LayoutParams, and the
    // addView below needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.opoc_filesystem_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpocFilesystemFragmentBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported below.
    int id;
    // Lookups run empty_hint, pull_to_refresh, then the list; the first null breaks out with id
    // still set to that view's id.
    missingId: {
      id = R.id.empty_hint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.ui__filesystem_dialog__list;
      RecyclerView uiFilesystemDialogList = ViewBindings.findChildViewById(rootView, id);
      if (uiFilesystemDialogList == null) {
        break missingId;
      }

      // The root is cast, not searched, since findChildViewById inspects only what lies below
      // rootView; a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout uiFilesystemDialogRoot = (FrameLayout) rootView;

      return new OpocFilesystemFragmentBinding((FrameLayout) rootView, emptyHint, pullToRefresh,
          uiFilesystemDialogList, uiFilesystemDialogRoot);
    }
    // Only a break reaches this line, so id is the first missing view, and getResourceName renders
    // it as a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
