/*
 * Guides the user to enable this package's input method and then switch to it. onCreate caches the
 * input method manager and the switch button, and onResume rechecks the enabled state each time
 * the screen returns, such as after the settings screen closes.
 */
package com.android.inputmethod.pinyin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class JuntuLauncher extends Activity {
	private View mSwitchView;

	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mSwitchView = findViewById(R.id.bt_switch_to_ime);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Switching is only possible once this IME is enabled in the system settings
		final String packageName = getApplication().getPackageName();
		boolean juntuEnabled = false;
		// Matching is by package name alone, so any enabled input method from this package counts.
		for (final InputMethodInfo imf : inputMethodManager.getEnabledInputMethodList()) {
			if (packageName.equals(imf.getPackageName())) {
				juntuEnabled = true;
				break;
			}
		}
		// Keeps the switch button disabled until that check succeeds.
		mSwitchView.setEnabled(juntuEnabled);
	}

	public void onImeSetting(View v) {
		startActivity(new Intent().setAction(
				android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS));
		Toast.makeText(this, R.string.please_turn_on_juntu_ime, Toast.LENGTH_LONG)
				.show();
	}

	public void onSwitchToJuntu(View v) {
		// Only opens the system picker; the user still has to choose this input method there.
		inputMethodManager.showInputMethodPicker();
		Toast.makeText(this, R.string.please_select_juntu_ime, Toast.LENGTH_LONG)
				.show();
	}
}
