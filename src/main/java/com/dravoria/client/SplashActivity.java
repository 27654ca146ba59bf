/*
 * Shows the splash layout and, until the user has agreed once, a privacy agreement dialog that
 * cannot be dismissed. Agreement is stored as a boolean in private shared preferences, and the
 * dialog is skipped whenever that boolean is true. Agree only takes effect with the checkbox
 * ticked. Disagree closes the dialog and finishes the activity. onStartUse moves on to
 * MainActivity and finishes the splash.
 */
package com.dravoria.client;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dravoria.client.utils.ActivityUtils;

public class SplashActivity extends AppCompatActivity {

    private final String PREFERENCE_FILE_NAME = "jtu_privacy";
    /**
     * Stored flag key; renaming it makes every user see the dialog again, because the old value
     * stays under the old key.
     */
    private final String PREFERENCE_KEY = "checked_v1";
    private final String DEVICE_ID_KEY = "device_id";

    /**
     * Kept so the button listeners can close the dialog. It is assigned only once show() returns,
     * which happens before any button can be clicked.
     */
    private AlertDialog mAlertDialog;

    private CheckBox mCbRead;
    private Button mBtAgree;
    private Button mBtDisagree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        checkShowPrivacyDialog();
    }

    private boolean isCheckedPrivacy() {
        SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE_NAME, MODE_PRIVATE);
        // Defaults to false when the file or key is absent, so a first launch shows the dialog.
        return preferences.getBoolean(PREFERENCE_KEY, false);
    }

    private void setCheckedPrivacy() {
        SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREFERENCE_KEY, true);
        // apply() writes to disk asynchronously, but the in-memory value updates at once, so a
        // later isCheckedPrivacy in this process already sees true.
        editor.apply();
    }

    private void checkShowPrivacyDialog() {
        if (isCheckedPrivacy()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_privacy_agreement, null);
        builder.setTitle("服务协议和隐私政策");
        builder.setView(dialogView);
        // Back presses and outside taps do not close the dialog, so only the two buttons can.
        builder.setCancelable(false);


        TextView tvAgreement = dialogView.findViewById(R.id.tv_agreement);
        // Passes null because neither handler uses its View argument.
        tvAgreement.setOnClickListener(v -> onAgreement(null));

        TextView tvPrivacy = dialogView.findViewById(R.id.tv_privacy);
        tvPrivacy.setOnClickListener(v -> onPrivacy(null));

        mCbRead = dialogView.findViewById(R.id.cb_read);
        mBtAgree = dialogView.findViewById(R.id.bt_agree);
        mBtDisagree = dialogView.findViewById(R.id.bt_disagree);

        mBtAgree.setOnClickListener( v -> {
            // Without the tick, a long toast appears and the dialog stays open. With it, the
            // dialog closes and the flag is saved, but the splash itself stays on screen.
            if (mCbRead.isChecked()) {
                mAlertDialog.cancel();
                setCheckedPrivacy();
            } else {
                Toast.makeText(SplashActivity.this, "请勾选已经阅读了服务协议和隐私政策", Toast.LENGTH_LONG).show();
            }
        });

        mBtDisagree.setOnClickListener(v -> {
            mAlertDialog.cancel();
            // Ends the splash without saving the flag, so the next launch asks again.
            finish();
        });


        mAlertDialog = builder.show();
    }

    public void onStartUse(View view) {
        getApplicationContext();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void onPrivacy(View view) {
        ActivityUtils.startWebActivity(this, "https://www.company.example/privacy");
    }

    public void onAgreement(View view) {
        ActivityUtils.startWebActivity(this, "https://www.company.example/agree");
    }
}
