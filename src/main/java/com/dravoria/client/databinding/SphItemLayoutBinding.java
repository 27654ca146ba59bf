package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dravoria.client.R;

/**
 * Binding for sph_item_layout. Every view field is looked up once in bind() and is never null
 * after construction.
 */
public final class SphItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSphCopyInfo;

  @NonNull
  public final MaterialButton btSphDownloadCover;

  @NonNull
  public final ImageView ivHeadImg;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ProgressBar pbSphDownloadCover;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvSphName;

  private SphItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btSphCopyInfo,
      @NonNull MaterialButton btSphDownloadCover, @NonNull ImageView ivHeadImg,
      @NonNull ImageView ivPicture, @NonNull ProgressBar pbSphDownloadCover,
      @NonNull TextView tvNickName, @NonNull TextView tvSphName) {
    this.rootView = rootView;
    this.btSphCopyInfo = btSphCopyInfo;
    this.btSphDownloadCover = btSphDownloadCover;
    this.ivHeadImg = ivHeadImg;
    this.ivPicture = ivPicture;
    this.pbSphDownloadCover = pbSphDownloadCover;
    this.tvNickName = tvNickName;
    this.tvSphName = tvSphName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SphItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SphItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand afterwards. The parent still
    // supplies layout params, but when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.sph_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SphItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the missing view's id. Only
    // a full set of views reaches the return.
    missingId: {
      id = R.id.bt_sph_copy_info;
      Button btSphCopyInfo = ViewBindings.findChildViewById(rootView, id);
      if (btSphCopyInfo == null) {
        break missingId;
      }

      id = R.id.bt_sph_download_cover;
      MaterialButton btSphDownloadCover = ViewBindings.findChildViewById(rootView, id);
      if (btSphDownloadCover == null) {
        break missingId;
      }

      id = R.id.iv_head_img;
      ImageView ivHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadImg == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.pb_sph_download_cover;
      ProgressBar pbSphDownloadCover = ViewBindings.findChildViewById(rootView, id);
      if (pbSphDownloadCover == null) {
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

      // This assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new SphItemLayoutBinding((ConstraintLayout) rootView, btSphCopyInfo,
          btSphDownloadCover, ivHeadImg, ivPicture, pbSphDownloadCover, tvNickName, tvSphName);
    }
    // getResourceName gives the full package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
