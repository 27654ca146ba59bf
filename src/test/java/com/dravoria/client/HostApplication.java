package com.dravoria.client;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.chuckerteam.chucker.internal.data.repository.RepositoryProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import standin.MediaStoreProvider;

/**
 * The app as Robolectric, its host here, installs it: like Android's package installer, the host
 * sets the native library folder, where the build put the machine's programs under the app's
 * names (stubs/setup.sh), and creates the manifest's content providers before the application's
 * onCreate, with the device's media provider (stubs/server); the public folders lie in the
 * external storage, as on a device. Each test is a fresh process: FileProvider and Chucker forget the folders of the test
 * before, which Robolectric's shared class loader would otherwise keep.
 */
public class HostApplication extends MainApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = System.getProperty("host.nativeLibraryDir");
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ReflectionHelpers.setStaticField(RepositoryProvider.class, "transactionRepository", null);
        try {
            for (ProviderInfo provider : getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        super.onCreate();
    }
}
