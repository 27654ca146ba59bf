/*
 * Gives typed access to the views of the select_path_dialog layout: a ScrollView root holding five
 * buttons and two text fields. Callers can inflate the layout through either inflate method, or
 * hand an already-inflated root to bind. Both paths end in bind, which looks up each child by id
 * and passes them all to the private constructor. An instance is created only once every lookup
 * succeeds, so each public field is non-null for as long as the binding exists. A layout that
 * lacks any of the seven ids makes bind throw rather than return a partial binding.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class SelectPathDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; its type is ScrollView because bind casts
   * the root view to that class before storing it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button uiSelectPathDialogBrowseFilesystem;

  @NonNull
  public final Button uiSelectPathDialogCameraPicture;

  @NonNull
  public final Button uiSelectPathDialogEditPicture;

  @NonNull
  public final Button uiSelectPathDialogGalleryPicture;

  @NonNull
  public final EditText uiSelectPathDialogName;

  @NonNull
  public final Button uiSelectPathDialogRecordAudio;

  @NonNull
  public final EditText uiSelectPathDialogUrl;

  /**
   * Private so that instances come only from bind, after all seven views have been found; it
   * stores the references as given without checking them again.
   */
  private SelectPathDialogBinding(@NonNull ScrollView rootView,
      @NonNull Button uiSelectPathDialogBrowseFilesystem,
      @NonNull Button uiSelectPathDialogCameraPicture,
      @NonNull Button uiSelectPathDialogEditPicture,
      @NonNull Button uiSelectPathDialogGalleryPicture, @NonNull EditText uiSelectPathDialogName,
      @NonNull Button uiSelectPathDialogRecordAudio, @NonNull EditText uiSelectPathDialogUrl) {
    this.rootView = rootView;
    this.uiSelectPathDialogBrowseFilesystem = uiSelectPathDialogBrowseFilesystem;
    this.uiSelectPathDialogCameraPicture = uiSelectPathDialogCameraPicture;
    this.uiSelectPathDialogEditPicture = uiSelectPathDialogEditPicture;
    this.uiSelectPathDialogGalleryPicture = uiSelectPathDialogGalleryPicture;
    this.uiSelectPathDialogName = uiSelectPathDialogName;
    this.uiSelectPathDialogRecordAudio = uiSelectPathDialogRecordAudio;
    this.uiSelectPathDialogUrl = uiSelectPathDialogUrl;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPathDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPathDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // from it, while the actual attaching is left to addView below; when attachToParent is true,
    // parent must be non-null or that call throws NullPointerException.
    View root = inflater.inflate(R.layout.select_path_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPathDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block and skips the return, leaving id at the value that
    // failed; with both camera_picture and edit_picture absent, the message names camera_picture,
    // because it is checked first.
    missingId: {
      id = R.id.ui__select_path_dialog__browse_filesystem;
      Button uiSelectPathDialogBrowseFilesystem = ViewBindings.findChildViewById(rootView, id);
      if (uiSelectPathDialogBrowseFilesystem == null) {
        break missingId;
      }

      id = R.id.ui__select_path_dialog__camera_picture;
      Button uiSelectPathDialogCameraPicture = ViewBindings.findChildViewById(rootView, id);
      if (uiSelectPathDialogCameraPicture == null) {
        break missingId;
      }

      id = R.id.ui__select_path_dialog__edit_picture;
      Button uiSelectPathDialogEditPicture = ViewBindings.findChildViewById(rootView, id);
      if (uiSelectPathDialogEditPicture == null) {
        break missingId;
      }

      id = R.id.ui__select_path_dialog__gallery_picture;
      Button uiSelectPathDialogGalleryPicture = ViewBindings.findChildViewById(rootView, id);
      if (uiSelectPathDialogGalleryPicture == null) {
        break missingId;
      }

      id = R.id.ui__select_path_dialog__name;
      EditText uiSelectPathDialogName = ViewBindings.findChildViewById(rootView, id);
      if (uiSelectPathDialogName == null) {
        break missingId;
      }

      id = R.id.ui__select_path_dialog__record_audio;
      Button uiSelectPathDialogRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (uiSelectPathDialogRecordAudio == null) {
        break missingId;
      }

      id = R.id.ui__select_path_dialog__url;
      EditText uiSelectPathDialogUrl = ViewBindings.findChildViewById(rootView, id);
      if (uiSelectPathDialogUrl == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ScrollView.
      return new SelectPathDialogBinding((ScrollView) rootView, uiSelectPathDialogBrowseFilesystem,
          uiSelectPathDialogCameraPicture, uiSelectPathDialogEditPicture,
          uiSelectPathDialogGalleryPicture, uiSelectPathDialogName, uiSelectPathDialogRecordAudio,
          uiSelectPathDialogUrl);
    }
    // getResourceName turns the numeric id that failed into its full resource name, so the message
    // shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
