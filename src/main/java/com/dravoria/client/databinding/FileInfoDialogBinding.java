/*
 * Binds the views of the layout inflated from file_info_dialog to typed fields, so callers can
 * reach them without their own ID lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each required child by ID and calls the private constructor only
 * when every lookup succeeds. The ScrollView root is held twice: once as the private root returned
 * by getRoot, and once as the public opocFilesystemItemRoot field. If a child is missing, binding
 * stops with an exception that names the resource that was not found.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class FileInfoDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself into this field
   * instead of looking it up as a child.
   */
  @NonNull
  public final ScrollView opocFilesystemItemRoot;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final LinearLayout uiFileinfodialogFileinfo;

  @NonNull
  public final LinearLayout uiFileinfodialogFilesettings;

  @NonNull
  public final TextView uiFileinfodialogLastModified;

  @NonNull
  public final TextView uiFileinfodialogLastModifiedCaption;

  @NonNull
  public final TextView uiFileinfodialogLocation;

  @NonNull
  public final TextView uiFileinfodialogName;

  @NonNull
  public final CheckBox uiFileinfodialogRecents;

  @NonNull
  public final TextView uiFileinfodialogSizeDescription;

  @NonNull
  public final LinearLayout uiFileinfodialogTextinfo;

  @NonNull
  public final TextView uiFileinfodialogTextinfoCaption;

  @NonNull
  public final TextView uiFileinfodialogTextinfoDescription;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field reached
   * through bind is null.
   */
  private FileInfoDialogBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView opocFilesystemItemRoot, @NonNull RatingBar rating,
      @NonNull LinearLayout uiFileinfodialogFileinfo,
      @NonNull LinearLayout uiFileinfodialogFilesettings,
      @NonNull TextView uiFileinfodialogLastModified,
      @NonNull TextView uiFileinfodialogLastModifiedCaption,
      @NonNull TextView uiFileinfodialogLocation, @NonNull TextView uiFileinfodialogName,
      @NonNull CheckBox uiFileinfodialogRecents,
      @NonNull TextView uiFileinfodialogSizeDescription,
      @NonNull LinearLayout uiFileinfodialogTextinfo,
      @NonNull TextView uiFileinfodialogTextinfoCaption,
      @NonNull TextView uiFileinfodialogTextinfoDescription) {
    this.rootView = rootView;
    this.opocFilesystemItemRoot = opocFilesystemItemRoot;
    this.rating = rating;
    this.uiFileinfodialogFileinfo = uiFileinfodialogFileinfo;
    this.uiFileinfodialogFilesettings = uiFileinfodialogFilesettings;
    this.uiFileinfodialogLastModified = uiFileinfodialogLastModified;
    this.uiFileinfodialogLastModifiedCaption = uiFileinfodialogLastModifiedCaption;
    this.uiFileinfodialogLocation = uiFileinfodialogLocation;
    this.uiFileinfodialogName = uiFileinfodialogName;
    this.uiFileinfodialogRecents = uiFileinfodialogRecents;
    this.uiFileinfodialogSizeDescription = uiFileinfodialogSizeDescription;
    this.uiFileinfodialogTextinfo = uiFileinfodialogTextinfo;
    this.uiFileinfodialogTextinfoCaption = uiFileinfodialogTextinfoCaption;
    this.uiFileinfodialogTextinfoDescription = uiFileinfodialogTextinfoDescription;
  }

  /**
   * Returns the ScrollView passed to bind; after an inflate call with attachToParent false it has
   * no parent yet.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout
   * parameters from a container.
   */
  @NonNull
  public static FileInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // attachToRoot stays false so the inflater returns the layout root rather than the parent,
    // which is the view bind expects; attachment happens below instead.
    View root = inflater.inflate(R.layout.file_info_dialog, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileInfoDialogBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ScrollView fails with
    // ClassCastException rather than with the missing-ID message.
    ScrollView opocFilesystemItemRoot = (ScrollView) rootView;
    int id;
    // Each step writes id before its lookup, so when a lookup returns null the break leaves id
    // holding that view's ID. Lookups run in the order shown and stop at the first miss; if both
    // rating and location are absent, only rating is reported.
    missingId: {
      id = R.id.rating;
      // findChildViewById searches the views below rootView, and its generic result is cast to the
      // declared type, so a view with this ID but another widget type fails with
      // ClassCastException.
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.ui__fileinfodialog__fileinfo;
      LinearLayout uiFileinfodialogFileinfo = ViewBindings.findChildViewById(rootView, id);
      if (uiFileinfodialogFileinfo == null) {
        break missingId;
      }

      id = R.id.ui__fileinfodialog__filesettings;
      LinearLayout uiFileinfodialogFilesettings = ViewBindings.findChildViewById(rootView, id);
      if (uiFileinfodialogFilesettings == null) {
        break missingId;
      }

      id = R.id.ui__fileinfodialog__last_modified;
      TextView uiFileinfodialogLastModified = ViewBindings.findChildViewById(rootView, id);
      if (uiFileinfodialogLastModified == null) {
        break missingId;
      }

      id = R.id.ui__fileinfodialog__last_modified_caption;
      TextView uiFileinfodialogLastModifiedCaption = ViewBindings.findChildViewById(rootView, id);
      if (uiFileinfodialogLastModifiedCaption == null) {
        break missingId;
      }

      id = R.id.ui__fileinfodialog__location;
      TextView uiFileinfodialogLocation = ViewBindings.findChildViewById(rootView, id);
      if (uiFileinfodialogLocation == null) {
        break missingId;
      }

      id = R.id.ui__fileinfodialog__name;
      TextView uiFileinfodialogName = ViewBindings.findChildViewById(rootView, id);
      if (uiFileinfodialogName == null) {
        break missingId;
      }

      id = R.id.ui__fileinfodialog__recents;
      CheckBox uiFileinfodialogRecents = ViewBindings.findChildViewById(rootView, id);
      if (uiFileinfodialogRecents == null) {
        break missingId;
      }

      id = R.id.ui__fileinfodialog__size_description;
      TextView uiFileinfodialogSizeDescription = ViewBindings.findChildViewById(rootView, id);
      if (uiFileinfodialogSizeDescription == null) {
        break missingId;
      }

      id = R.id.ui__fileinfodialog__textinfo;
      LinearLayout uiFileinfodialogTextinfo = ViewBindings.findChildViewById(rootView, id);
      if (uiFileinfodialogTextinfo == null) {
        break missingId;
      }

      id = R.id.ui__fileinfodialog__textinfo_caption;
      TextView uiFileinfodialogTextinfoCaption = ViewBindings.findChildViewById(rootView, id);
      if (uiFileinfodialogTextinfoCaption == null) {
        break missingId;
      }

      id = R.id.ui__fileinfodialog__textinfo_description;
      TextView uiFileinfodialogTextinfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (uiFileinfodialogTextinfoDescription == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is passed both as the private
      // root and as opocFilesystemItemRoot.
      return new FileInfoDialogBinding((ScrollView) rootView, opocFilesystemItemRoot, rating,
          uiFileinfodialogFileinfo, uiFileinfodialogFilesettings, uiFileinfodialogLastModified,
          uiFileinfodialogLastModifiedCaption, uiFileinfodialogLocation, uiFileinfodialogName,
          uiFileinfodialogRecents, uiFileinfodialogSizeDescription, uiFileinfodialogTextinfo,
          uiFileinfodialogTextinfoCaption, uiFileinfodialogTextinfoDescription);
    }
    // The message carries the full resource name, for example "Missing required view with ID:
    // com.dravoria.client:id/rating" when the rating bar is absent. It is thrown as a
    // NullPointerException even though nothing null was dereferenced, so callers must catch that
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
