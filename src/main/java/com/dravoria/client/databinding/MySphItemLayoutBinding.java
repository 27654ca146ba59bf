/*
 * Holds the eight child views of the my_sph_item_layout row, whose root is a ConstraintLayout.
 * bind looks the children up in a fixed order and stops at the first one it cannot find, throwing
 * a NullPointerException with that view's resource name. Otherwise it builds the holder. inflate
 * inflates without attaching, adds the root to the parent itself only when asked, and then calls
 * bind.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class MySphItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSphCopyInfo;

  @NonNull
  public final CheckBox cbExportVideo;

  @NonNull
  public final ImageView ivHeadImg;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvSphName;

  @NonNull
  public final TextView tvSphVideoLen;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private MySphItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btSphCopyInfo, @NonNull CheckBox cbExportVideo, @NonNull ImageView ivHeadImg,
      @NonNull ImageView ivPicture, @NonNull TextView tvIndex, @NonNull TextView tvNickName,
      @NonNull TextView tvSphName, @NonNull TextView tvSphVideoLen) {
    this.rootView = rootView;
    this.btSphCopyInfo = btSphCopyInfo;
    this.cbExportVideo = cbExportVideo;
    this.ivHeadImg = ivHeadImg;
    this.ivPicture = ivPicture;
    this.tvIndex = tvIndex;
    this.tvNickName = tvNickName;
    this.tvSphName = tvSphName;
    this.tvSphVideoLen = tvSphVideoLen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySphItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySphItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.my_sph_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySphItemLayoutBinding bind(@NonNull View rootView) {
    // id tracks the ID being looked up, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Lookups stop at the first failure, so only the earliest missing view is reported. Example:
      // if both iv_head_img and tv_index are absent, the message names iv_head_img, because it is
      // searched first.
      id = R.id.bt_sph_copy_info;
      Button btSphCopyInfo = ViewBindings.findChildViewById(rootView, id);
      if (btSphCopyInfo == null) {
        break missingId;
      }

      id = R.id.cb_export_video;
      CheckBox cbExportVideo = ViewBindings.findChildViewById(rootView, id);
      if (cbExportVideo == null) {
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

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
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

      id = R.id.tv_sph_video_len;
      TextView tvSphVideoLen = ViewBindings.findChildViewById(rootView, id);
      if (tvSphVideoLen == null) {
        break missingId;
      }

      // All eight views were found. The root must be a ConstraintLayout or this cast fails.
      return new MySphItemLayoutBinding((ConstraintLayout) rootView, btSphCopyInfo, cbExportVideo,
          ivHeadImg, ivPicture, tvIndex, tvNickName, tvSphName, tvSphVideoLen);
    }
    // getResourceName turns the numeric ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
