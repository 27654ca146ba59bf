/*
 * Binds the float_window_permission layout, a LinearLayout root with two required TextViews, to
 * typed fields. inflate builds the tree and passes its root to bind. bind casts the root, finds
 * tvPermission and then tvPurpose, and builds the binding only if both are present. Otherwise it
 * throws, naming the first missing ID.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class FloatWindowPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root returned by getRoot, because bind casts rootView into it.
   */
  @NonNull
  public final LinearLayout floatWindowLayout;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvPurpose;

  private FloatWindowPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout floatWindowLayout, @NonNull TextView tvPermission,
      @NonNull TextView tvPurpose) {
    this.rootView = rootView;
    this.floatWindowLayout = floatWindowLayout;
    this.tvPermission = tvPermission;
    this.tvPurpose = tvPurpose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatWindowPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatWindowPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind needs;
    // attachment is done by addView below. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.float_window_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatWindowPermissionBinding bind(@NonNull View rootView) {
    LinearLayout floatWindowLayout = (LinearLayout) rootView;

    int id;
    // id is assigned before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.tvPermission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tvPurpose;
      TextView tvPurpose = ViewBindings.findChildViewById(rootView, id);
      if (tvPurpose == null) {
        break missingId;
      }

      return new FloatWindowPermissionBinding((LinearLayout) rootView, floatWindowLayout,
          tvPermission, tvPurpose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
