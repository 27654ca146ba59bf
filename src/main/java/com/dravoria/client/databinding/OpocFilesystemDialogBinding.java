/*
 * Wraps the inflated opoc_filesystem_dialog layout in an object with typed references to its
 * title, search field and button, home icon, list, util bar and OK/Cancel buttons. A caller either
 * calls inflate, which inflates the layout and hands the root to bind, or calls bind on a view it
 * already holds. bind resolves each child by id once, so later code reads fields instead of
 * repeating lookups. It stops at the first id it cannot find and throws with that id's name.
 * getRoot returns the same RelativeLayout that uiFilesystemDialogRoot holds.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

/**
 * Instances come only from bind, since the constructor is private, and every field is final and
 * set once.
 */
public final class OpocFilesystemDialogBinding implements ViewBinding {
  /**
   * The layout's top view, exposed by getRoot; it is the same object as uiFilesystemDialogRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView uiFilesystemDialogButtonCancel;

  @NonNull
  public final TextView uiFilesystemDialogButtonOk;

  @NonNull
  public final LinearLayout uiFilesystemDialogButtons;

  @NonNull
  public final ImageView uiFilesystemDialogHome;

  @NonNull
  public final RecyclerView uiFilesystemDialogList;

  /**
   * Not found by id: bind fills it with rootView cast to RelativeLayout, so it refers to the root
   * itself.
   */
  @NonNull
  public final RelativeLayout uiFilesystemDialogRoot;

  @NonNull
  public final ImageView uiFilesystemDialogSearchButton;

  @NonNull
  public final EditText uiFilesystemDialogSearchEdit;

  @NonNull
  public final TextView uiFilesystemDialogTitle;

  @NonNull
  public final LinearLayout uiFilesystemDialogUtilbar;

  private OpocFilesystemDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView uiFilesystemDialogButtonCancel,
      @NonNull TextView uiFilesystemDialogButtonOk, @NonNull LinearLayout uiFilesystemDialogButtons,
      @NonNull ImageView uiFilesystemDialogHome, @NonNull RecyclerView uiFilesystemDialogList,
      @NonNull RelativeLayout uiFilesystemDialogRoot,
      @NonNull ImageView uiFilesystemDialogSearchButton,
      @NonNull EditText uiFilesystemDialogSearchEdit, @NonNull TextView uiFilesystemDialogTitle,
      @NonNull LinearLayout uiFilesystemDialogUtilbar) {
    this.rootView = rootView;
    this.uiFilesystemDialogButtonCancel = uiFilesystemDialogButtonCancel;
    this.uiFilesystemDialogButtonOk = uiFilesystemDialogButtonOk;
    this.uiFilesystemDialogButtons = uiFilesystemDialogButtons;
    this.uiFilesystemDialogHome = uiFilesystemDialogHome;
    this.uiFilesystemDialogList = uiFilesystemDialogList;
    this.uiFilesystemDialogRoot = uiFilesystemDialogRoot;
    this.uiFilesystemDialogSearchButton = uiFilesystemDialogSearchButton;
    this.uiFilesystemDialogSearchEdit = uiFilesystemDialogSearchEdit;
    this.uiFilesystemDialogTitle = uiFilesystemDialogTitle;
    this.uiFilesystemDialogUtilbar = uiFilesystemDialogUtilbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpocFilesystemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpocFilesystemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only lets it build LayoutParams fitting
    // that container, and attaching happens below under the caller's flag.
    View root = inflater.inflate(R.layout.opoc_filesystem_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child id throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static OpocFilesystemDialogBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported below.
    int id;
    // Each lookup sets id before searching and the checks run in this fixed order, so if both
    // cancel and title are missing, the message names cancel.
    missingId: {
      id = R.id.ui__filesystem_dialog__button_cancel;
      TextView uiFilesystemDialogButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (uiFilesystemDialogButtonCancel == null) {
        break missingId;
      }

      id = R.id.ui__filesystem_dialog__button_ok;
      TextView uiFilesystemDialogButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (uiFilesystemDialogButtonOk == null) {
        break missingId;
      }

      id = R.id.ui__filesystem_dialog__buttons;
      LinearLayout uiFilesystemDialogButtons = ViewBindings.findChildViewById(rootView, id);
      if (uiFilesystemDialogButtons == null) {
        break missingId;
      }

      id = R.id.ui__filesystem_dialog__home;
      ImageView uiFilesystemDialogHome = ViewBindings.findChildViewById(rootView, id);
      if (uiFilesystemDialogHome == null) {
        break missingId;
      }

      id = R.id.ui__filesystem_dialog__list;
      RecyclerView uiFilesystemDialogList = ViewBindings.findChildViewById(rootView, id);
      if (uiFilesystemDialogList == null) {
        break missingId;
      }

      // The root is taken by cast rather than searched, because findChildViewById looks only below
      // rootView; a root that is not a RelativeLayout throws ClassCastException here, but only
      // after the five earlier lookups succeed.
      RelativeLayout uiFilesystemDialogRoot = (RelativeLayout) rootView;

      id = R.id.ui__filesystem_dialog__search_button;
      ImageView uiFilesystemDialogSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (uiFilesystemDialogSearchButton == null) {
        break missingId;
      }

      id = R.id.ui__filesystem_dialog__search_edit;
      EditText uiFilesystemDialogSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (uiFilesystemDialogSearchEdit == null) {
        break missingId;
      }

      id = R.id.ui__filesystem_dialog__title;
      TextView uiFilesystemDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (uiFilesystemDialogTitle == null) {
        break missingId;
      }

      id = R.id.ui__filesystem_dialog__utilbar;
      LinearLayout uiFilesystemDialogUtilbar = ViewBindings.findChildViewById(rootView, id);
      if (uiFilesystemDialogUtilbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, so no field of the result is null.
      return new OpocFilesystemDialogBinding((RelativeLayout) rootView,
          uiFilesystemDialogButtonCancel, uiFilesystemDialogButtonOk, uiFilesystemDialogButtons,
          uiFilesystemDialogHome, uiFilesystemDialogList, uiFilesystemDialogRoot,
          uiFilesystemDialogSearchButton, uiFilesystemDialogSearchEdit, uiFilesystemDialogTitle,
          uiFilesystemDialogUtilbar);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
