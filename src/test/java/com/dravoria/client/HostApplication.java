package com.dravoria.client;

/**
 * The app as Robolectric, its host here, installs it: like Android's package installer, the host
 * sets the native library folder, where the build put the machine's programs under the app's
 * names (stubs/host-programs.sh).
 */
public class HostApplication extends MainApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = System.getProperty("host.nativeLibraryDir");
        super.onCreate();
    }
}
