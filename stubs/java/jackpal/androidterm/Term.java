/*
 * Stand-in for jackpal.androidterm (Android Terminal Emulator), which no registry here serves: a
 * terminal screen that runs the shell, shows its output and sends what is typed. Started with
 * the extra jackpal.androidterm.iInitialCommand, it runs that command first.
 */
package jackpal.androidterm;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import jackpal.androidterm.util.TermSettings;

public class Term extends Activity {
    public static final String EXTRA_INITIAL_COMMAND = "jackpal.androidterm.iInitialCommand";

    private ShellTermSession mSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView screen = new TextView(this);
        screen.setTypeface(Typeface.MONOSPACE);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(screen);
        EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setTypeface(Typeface.MONOSPACE);
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);

        TermSettings settings = new TermSettings(this, getResources(),
                PreferenceManager.getDefaultSharedPreferences(this));
        mSession = new ShellTermSession(settings, getIntent().getStringExtra(EXTRA_INITIAL_COMMAND)) {
            @Override
            protected void processInput(byte[] buffer, int offset, int count) {
                screen.append(new String(buffer, offset, count, StandardCharsets.UTF_8));
                scroll.post(() -> scroll.fullScroll(ScrollView.FOCUS_DOWN));
            }

            @Override
            protected void onProcessExit(int result) {
                screen.append("\n[" + result + "]\n");
            }
        };

        input.setOnEditorActionListener((v, actionId, event) -> {
            mSession.write(v.getText() + "\r");
            v.setText("");
            return true;
        });
    }

    @Override
    protected void onDestroy() {
        mSession.finish();
        super.onDestroy();
    }
}
