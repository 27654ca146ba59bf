/*
 * Turns a layout resource id and an inflated root view into the matching generated binding class
 * for the three layouts listed here. A layout id first goes through INTERNAL_LAYOUT_ID_LOOKUP to a
 * small local number. The root view's tag must then equal that layout's "layout/<name>_0" string
 * before a binding is built. getLayoutId goes the other way, from tag to resource id,
 * convertBrIdToString turns BR numbers into names, and collectDependencies adds the base adapters
 * mapper from the data-binding library.
 */
package com.dravoria.client;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravoria.client.databinding.ActivityDownloadUpdateBindingImpl;
import com.dravoria.client.databinding.AppsMainFragmentBindingImpl;
import com.dravoria.client.databinding.ListItemDevAppBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("RestrictedApi")
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYDOWNLOADUPDATE = 1;

  private static final int LAYOUT_APPSMAINFRAGMENT = 2;

  private static final int LAYOUT_LISTITEMDEVAPP = 3;

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an unknown key, which both
   * getDataBinder methods read as not listed.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download_update, LAYOUT_ACTIVITYDOWNLOADUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.apps_main_fragment, LAYOUT_APPSMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_dev_app, LAYOUT_LISTITEMDEVAPP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts give 0 and end in the null return. For example, R.layout.apps_main_fragment
    // looks up to 2, and only the tag layout/apps_main_fragment_0 yields
    // AppsMainFragmentBindingImpl; any other tag throws IllegalArgumentException.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDOWNLOADUPDATE: {
          if ("layout/activity_download_update_0".equals(tag)) {
            return new ActivityDownloadUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_download_update is invalid. Received: " + tag);
        }
        case  LAYOUT_APPSMAINFRAGMENT: {
          if ("layout/apps_main_fragment_0".equals(tag)) {
            return new AppsMainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for apps_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDEVAPP: {
          if ("layout/list_item_dev_app_0".equals(tag)) {
            return new ListItemDevAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_dev_app is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root variant: a null or empty array returns null. Because the switch has no cases,
    // even a listed layout whose first view is tagged ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unrecognised tags both map to 0, the same "no layout" value the lookup table uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 10.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirror of the BR constants, from id to name, filled on first use of this nested class.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "appDownloadProgress");
      sKeys.put(2, "appProgress");
      sKeys.put(3, "checkAppWorking");
      sKeys.put(4, "clickDeleteListener");
      sKeys.put(5, "clickListener");
      sKeys.put(6, "devApp");
      sKeys.put(7, "devDownloadProgress");
      sKeys.put(8, "devEnvProgress");
      sKeys.put(9, "devEnvState");
      sKeys.put(10, "devEnvWorking");
    }
  }

  /**
   * Tag to layout id, the inverse of the tag checks in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_download_update_0", R.layout.activity_download_update);
      sKeys.put("layout/apps_main_fragment_0", R.layout.apps_main_fragment);
      sKeys.put("layout/list_item_dev_app_0", R.layout.list_item_dev_app);
    }
  }
}
