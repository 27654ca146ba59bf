/*
 * Stand-in for com.obsez.android.lib.filechooser, which no registry here serves: asks for the
 * permissions that are not granted yet and tells the listener whether they were granted.
 */
package com.obsez.android.lib.filechooser.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {

    public interface OnPermissionListener {
        void onPermissionGranted(String[] permissions);

        void onPermissionDenied(String[] permissions);

        void onShouldShowRequestPermissionRationale(String[] permissions);
    }

    public static void checkPermissions(Activity activity, String rationale,
                                        OnPermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted(permissions);
            return;
        }
        for (String permission : missing) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                listener.onShouldShowRequestPermissionRationale(missing.toArray(new String[0]));
                break;
            }
        }
        RequestFragment fragment = new RequestFragment(listener, permissions);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName()).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    /**
     * Receives the answer to the request and removes itself.
     */
    public static class RequestFragment extends Fragment {
        private final OnPermissionListener mListener;
        private final String[] mPermissions;

        public RequestFragment(OnPermissionListener listener, String[] permissions) {
            mListener = listener;
            mPermissions = permissions;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty() && permissions.length > 0) {
                mListener.onPermissionGranted(mPermissions);
            } else {
                mListener.onPermissionDenied(denied.toArray(new String[0]));
            }
        }
    }
}
