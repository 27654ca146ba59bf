/*
 * Exposes the four views of sph_user_item_layout, a button, an image and two text views under a
 * ConstraintLayout root, as non-null fields. Both inflate overloads route through bind, which
 * looks up the views in field order. It builds the binding only if all four exist; otherwise it
 * throws with the resource name of the first one that is absent. Once created, the binding keeps
 * these references, and getRoot returns the same root on every call.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class SphUserItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSphCopyInfo;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvSphName;

  /**
   * Private so that a binding exists only after bind has found all four views; it stores them
   * without checking again.
   */
  private SphUserItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btSphCopyInfo, @NonNull ImageView ivPicture, @NonNull TextView tvNickName,
      @NonNull TextView tvSphName) {
    this.rootView = rootView;
    this.btSphCopyInfo = btSphCopyInfo;
    this.ivPicture = ivPicture;
    this.tvNickName = tvNickName;
    this.tvSphName = tvSphName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SphUserItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SphUserItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout params; attaching happens in addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sph_user_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SphUserItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break lands at the exception with id still holding the lookup that failed; for a layout
    // lacking both iv_picture and tv_sph_name, the message names iv_picture.
    missingId: {
      id = R.id.bt_sph_copy_info;
      Button btSphCopyInfo = ViewBindings.findChildViewById(rootView, id);
      if (btSphCopyInfo == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_sph_name;
      TextView tvSphName = ViewBindings.findChildViewById(rootView, id);
      if (tvSphName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new SphUserItemLayoutBinding((ConstraintLayout) rootView, btSphCopyInfo, ivPicture,
          tvNickName, tvSphName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
