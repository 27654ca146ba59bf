/*
 * Stand-in for cn.net.jtu.jtushare, a library no registry here serves: keeps the one
 * IGetFolderName the app registers and answers with it.
 */
package cn.net.jtu.jtushare;

import java.io.File;

public final class FolderNameHelper {
    private static final FolderNameHelper INSTANCE = new FolderNameHelper();

    private IGetFolderName mFolderName;

    public static FolderNameHelper getInstance() {
        return INSTANCE;
    }

    public void setFolderName(IGetFolderName folderName) {
        mFolderName = folderName;
    }

    /**
     * null while nothing is registered or the folder is unknown.
     */
    public String getName(File folder) {
        return mFolderName == null ? null : mFolderName.getName(folder);
    }
}
