/*
 * Gives typed access to the new_file_dialog layout: a name field and an extension field, type and
 * template spinners, and encrypt and UTF-8 BOM check boxes inside a ScrollView root. The root is
 * also exposed as newFileDialogRoot. inflate inflates without attaching, optionally adds the root
 * to the parent, and calls bind. bind looks up the six children in order and throws a
 * NullPointerException naming the first missing ID.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class NewFileDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox newFileDialogEncrypt;

  @NonNull
  public final EditText newFileDialogExt;

  @NonNull
  public final EditText newFileDialogName;

  @NonNull
  public final ScrollView newFileDialogRoot;

  @NonNull
  public final Spinner newFileDialogTemplate;

  @NonNull
  public final Spinner newFileDialogType;

  @NonNull
  public final CheckBox newFileDialogUtf8Bom;

  /**
   * Private, so a holder exists only after bind has found every view.
   */
  private NewFileDialogBinding(@NonNull ScrollView rootView, @NonNull CheckBox newFileDialogEncrypt,
      @NonNull EditText newFileDialogExt, @NonNull EditText newFileDialogName,
      @NonNull ScrollView newFileDialogRoot, @NonNull Spinner newFileDialogTemplate,
      @NonNull Spinner newFileDialogType, @NonNull CheckBox newFileDialogUtf8Bom) {
    this.rootView = rootView;
    this.newFileDialogEncrypt = newFileDialogEncrypt;
    this.newFileDialogExt = newFileDialogExt;
    this.newFileDialogName = newFileDialogName;
    this.newFileDialogRoot = newFileDialogRoot;
    this.newFileDialogTemplate = newFileDialogTemplate;
    this.newFileDialogType = newFileDialogType;
    this.newFileDialogUtf8Bom = newFileDialogUtf8Bom;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewFileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.new_file_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFileDialogBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.new_file_dialog__encrypt;
      CheckBox newFileDialogEncrypt = ViewBindings.findChildViewById(rootView, id);
      if (newFileDialogEncrypt == null) {
        break missingId;
      }

      id = R.id.new_file_dialog__ext;
      EditText newFileDialogExt = ViewBindings.findChildViewById(rootView, id);
      if (newFileDialogExt == null) {
        break missingId;
      }

      id = R.id.new_file_dialog__name;
      EditText newFileDialogName = ViewBindings.findChildViewById(rootView, id);
      if (newFileDialogName == null) {
        break missingId;
      }

      // The root itself is the dialog root, so no search is done. id is left unchanged here, and
      // this step can never be the reported failure. A root that is not a ScrollView fails on the
      // cast.
      ScrollView newFileDialogRoot = (ScrollView) rootView;

      id = R.id.new_file_dialog__template;
      Spinner newFileDialogTemplate = ViewBindings.findChildViewById(rootView, id);
      if (newFileDialogTemplate == null) {
        break missingId;
      }

      id = R.id.new_file_dialog__type;
      Spinner newFileDialogType = ViewBindings.findChildViewById(rootView, id);
      if (newFileDialogType == null) {
        break missingId;
      }

      id = R.id.new_file_dialog__utf8_bom;
      CheckBox newFileDialogUtf8Bom = ViewBindings.findChildViewById(rootView, id);
      if (newFileDialogUtf8Bom == null) {
        break missingId;
      }

      // rootView and newFileDialogRoot are the same object, so getRoot() and the public field
      // return the same view.
      return new NewFileDialogBinding((ScrollView) rootView, newFileDialogEncrypt, newFileDialogExt,
          newFileDialogName, newFileDialogRoot, newFileDialogTemplate, newFileDialogType,
          newFileDialogUtf8Bom);
    }
    // getResourceName gives the resource name of the last ID tried, which is the one that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
