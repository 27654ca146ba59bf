package com.dravoria.client;

import androidx.core.content.FileProvider;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The app as Robolectric, its host here, installs it: like Android's package installer, the host
 * sets the native library folder, where the build put the machine's programs under the app's
 * names (stubs/setup.sh). Each test is a fresh process: FileProvider forgets the folders of the
 * test before, which Robolectric's shared class loader would otherwise keep.
 */
public class HostApplication extends MainApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = System.getProperty("host.nativeLibraryDir");
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        super.onCreate();
    }
}
