/*
 * Holds typed references to the views of the dialog_folder_chooser layout, whose root is a
 * LinearLayout holding two Buttons, a TextView and a ListView. Both inflate overloads end in bind,
 * which finds each child by id and either builds the binding or throws, so every instance returned
 * has all four fields set.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class DialogFolderChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final TextView currentPath;

  @NonNull
  public final ListView folderList;

  private DialogFolderChooserBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSelect, @NonNull TextView currentPath, @NonNull ListView folderList) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSelect = btnSelect;
    this.currentPath = currentPath;
    this.folderList = folderList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFolderChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFolderChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated view as the return value, since attaching here would return
    // the parent instead; attachToParent true therefore needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.dialog_folder_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFolderChooserBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Setting id before each lookup means a break leaves it holding the first missing view in
      // this order: with btn_select absent, the error names btn_select and folder_list is never
      // searched.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_select;
      Button btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.current_path;
      TextView currentPath = ViewBindings.findChildViewById(rootView, id);
      if (currentPath == null) {
        break missingId;
      }

      id = R.id.folder_list;
      ListView folderList = ViewBindings.findChildViewById(rootView, id);
      if (folderList == null) {
        break missingId;
      }

      return new DialogFolderChooserBinding((LinearLayout) rootView, btnCancel, btnSelect,
          currentPath, folderList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
