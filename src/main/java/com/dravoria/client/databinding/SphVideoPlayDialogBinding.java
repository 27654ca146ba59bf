/*
 * Binds sph_video_play_dialog, a ConstraintLayout root containing a VideoView and a FrameLayout,
 * to typed fields. The inflate overloads lead to bind, which searches the root's descendants for
 * video and then videoViewWrapper. Unless it finds both, bind throws with the name of the first
 * missing id, so the two public fields are never null on a returned binding.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class SphVideoPlayDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoView video;

  @NonNull
  public final FrameLayout videoViewWrapper;

  private SphVideoPlayDialogBinding(@NonNull ConstraintLayout rootView, @NonNull VideoView video,
      @NonNull FrameLayout videoViewWrapper) {
    this.rootView = rootView;
    this.video = video;
    this.videoViewWrapper = videoViewWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SphVideoPlayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SphVideoPlayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, but attaching happens only through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sph_video_play_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SphVideoPlayDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // If video is missing, the break fires before videoViewWrapper is looked up, so only video is
    // named even when both are absent.
    missingId: {
      id = R.id.video;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.videoViewWrapper;
      FrameLayout videoViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (videoViewWrapper == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SphVideoPlayDialogBinding((ConstraintLayout) rootView, video, videoViewWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
