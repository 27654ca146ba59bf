/*
 * Binds the opoc_filesystem_item layout, whose LinearLayout root carries an image, a title and a
 * description. inflate with a parent lets the inflater size the root for that container before
 * bind resolves the children. bind alone wraps a view already inflated elsewhere. Either path
 * returns an object whose fields are all non-null, or throws before any object exists.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class OpocFilesystemItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView opocFilesystemItemDescription;

  @NonNull
  public final ImageView opocFilesystemItemImage;

  /**
   * Same object as rootView; bind assigns both from one cast of the view it was given.
   */
  @NonNull
  public final LinearLayout opocFilesystemItemRoot;

  @NonNull
  public final TextView opocFilesystemItemTitle;

  private OpocFilesystemItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView opocFilesystemItemDescription, @NonNull ImageView opocFilesystemItemImage,
      @NonNull LinearLayout opocFilesystemItemRoot, @NonNull TextView opocFilesystemItemTitle) {
    this.rootView = rootView;
    this.opocFilesystemItemDescription = opocFilesystemItemDescription;
    this.opocFilesystemItemImage = opocFilesystemItemImage;
    this.opocFilesystemItemRoot = opocFilesystemItemRoot;
    this.opocFilesystemItemTitle = opocFilesystemItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpocFilesystemItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpocFilesystemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent here,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.opoc_filesystem_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpocFilesystemItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported below.
    int id;
    // The order is description, image, title; if image and title are both missing, the message
    // names image.
    missingId: {
      id = R.id.opoc_filesystem_item__description;
      TextView opocFilesystemItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (opocFilesystemItemDescription == null) {
        break missingId;
      }

      id = R.id.opoc_filesystem_item__image;
      ImageView opocFilesystemItemImage = ViewBindings.findChildViewById(rootView, id);
      if (opocFilesystemItemImage == null) {
        break missingId;
      }

      // The root is cast between the lookups: when description and image exist but the root is not
      // a LinearLayout, ClassCastException is thrown before title is checked.
      LinearLayout opocFilesystemItemRoot = (LinearLayout) rootView;

      id = R.id.opoc_filesystem_item__title;
      TextView opocFilesystemItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (opocFilesystemItemTitle == null) {
        break missingId;
      }

      return new OpocFilesystemItemBinding((LinearLayout) rootView, opocFilesystemItemDescription,
          opocFilesystemItemImage, opocFilesystemItemRoot, opocFilesystemItemTitle);
    }
    // id holds the id of the view whose lookup broke out, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
