/*
 * Holds integer codes for the stages of setting up the dev environment and maps a code to a
 * display label; DevAppRepository uses STATE_INIT as the default for its stored state values.
 */
package com.dravoria.client.dev.data;

public final class DevEnvInfo {
    public static final int STATE_UNKNOWN     = 0;
    public static final int STATE_INIT        = 1;
    public static final int STATE_CHECKING    = 2;
    public static final int STATE_INSTALLED   = 3;
    public static final int STATE_DOWNLOADING = 4;
    public static final int STATE_DOWNLOADED  = 5;
    public static final int STATE_INSTALLING  = 6;

    /**
     * Only CHECKING, DOWNLOADING and INSTALLING have their own label; UNKNOWN, INIT, INSTALLED,
     * DOWNLOADED and any other int all fall through to the default label.
     */
    public static final String stateString(int state) {
        switch (state) {
        case STATE_CHECKING:
            return "检查中";
        case STATE_DOWNLOADING:
            return "下载中";
        case STATE_INSTALLING:
            return "解压中";
        default:
            return "未知";
        }
    }
}
