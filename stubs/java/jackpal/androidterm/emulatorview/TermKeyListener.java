/*
 * Stand-in for jackpal.androidterm (Android Terminal Emulator), which no registry here serves:
 * turns Ctrl with a character into its control code, and keys into the bytes a terminal sends.
 */
package jackpal.androidterm.emulatorview;

import android.view.KeyEvent;

import java.io.IOException;

import jackpal.androidterm.ShellTermSession;

public class TermKeyListener {
    private final ShellTermSession mSession;

    public TermKeyListener(ShellTermSession session) {
        mSession = session;
    }

    /**
     * With ctrl, 'a' or 'A' gives 1 up to 'z' giving 26, '@' and space give 0, and '[' '\' ']' '^'
     * '_' give 27 to 31; '?' gives DEL. Anything else comes back as it is.
     */
    public int mapControlChar(boolean ctrl, boolean fn, int c) {
        if (!ctrl) {
            return c;
        }
        if (c >= 'a' && c <= 'z') {
            return c - 'a' + 1;
        }
        if (c >= 'A' && c <= '_') {
            return c - 'A' + 1;
        }
        if (c == '@' || c == ' ') {
            return 0;
        }
        if (c == '?') {
            return 127;
        }
        return c;
    }

    public void handleKeyCode(int keyCode, KeyEvent event, boolean appMode) throws IOException {
        String prefix = appMode ? "\033O" : "\033[";
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                mSession.write(prefix + "A");
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mSession.write(prefix + "B");
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mSession.write(prefix + "C");
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                mSession.write(prefix + "D");
                break;
            case KeyEvent.KEYCODE_ENTER:
                mSession.write("\r");
                break;
            case KeyEvent.KEYCODE_DEL:
                mSession.write(127);
                break;
            case KeyEvent.KEYCODE_TAB:
                mSession.write('\t');
                break;
            case KeyEvent.KEYCODE_ESCAPE:
                mSession.write(27);
                break;
            default:
                break;
        }
    }
}
