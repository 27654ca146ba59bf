/*
 * Shows a share screen for a project opened through a "jtu" deep link. onCreate reads the link's
 * query parameters, builds two title and description pairs (one for the app, one for the project)
 * and starts loading the avatar on a background task. The two radio buttons switch between the
 * pairs. Before switching, the text in the fields is saved back into the pair being left, so edits
 * survive toggling. onShareAsText sends whatever the fields hold through the system chooser. The
 * avatar bitmap is kept in a field and recycled in onDestroy.
 */
package com.dravoria.client.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dravoria.client.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareActivity extends AppCompatActivity {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    // 0: share the app, 1: share the project
    private int mShareType;

    /**
     * Saved app title and description. They are shown while mShareType is 0 and refreshed from the
     * fields when the user switches to the project.
     */
    private String mAppTitle;
    private String mAppDes;
    /**
     * Saved project title and description. They are shown while mShareType is 1 and refreshed from
     * the fields when the user switches to the app.
     */
    private String mProjectTitle;
    private String mProjectDes;
    private EditText mEtTitle;
    private EditText mEtDescription;
    private ImageView mProjectAvatarImageView;

    private String mProjectName;
    private String mProjectPath;
    private String mUserName;
    private String mAvatarUrl;
    /**
     * Set by LoadImg to the downloaded avatar, or to the bundled logo when the download fails. It
     * is recycled in onDestroy.
     */
    private Bitmap mProjectAvatar;
    /**
     * Value of the "web" parameter. It is appended to the end of the app description.
     */
    private String mWebPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        mProjectAvatarImageView = findViewById(R.id.iv_project_avatar);
        mEtTitle = findViewById(R.id.et_title);
        mEtDescription = findViewById(R.id.et_description);

        toolbar.setTitle("分享");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(
                ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        RadioButton rbApp = findViewById(R.id.rb_share_app);
        // The fields currently hold the project pair, so they are saved into it before
        // setShareType(0) overwrites them. Clicking the button that is already selected does
        // nothing.
        rbApp.setOnClickListener(view -> {
            if (mShareType != 0) {
                mProjectTitle = mEtTitle.getText().toString();
                mProjectDes = mEtDescription.getText().toString();
                setShareType(0);
            }
        });

        RadioButton rbProject = findViewById(R.id.rb_share_project);
        // The fields currently hold the app pair, so they are saved into it before setShareType(1)
        // overwrites them.
        rbProject.setOnClickListener(view -> {
            if (mShareType != 1) {
                mAppTitle = mEtTitle.getText().toString();
                mAppDes = mEtDescription.getText().toString();
                setShareType(1);
            }
        });

        Intent intent = getIntent();
        // Only a "jtu" scheme launch with the "git" parameter carries what is read below. Any other
        // launch closes the screen at once.
        if ("jtu".equals(intent.getScheme()) && intent.getData().getQueryParameter("git") != null) {
            Uri data = intent.getData();
            String git = data.getQueryParameter("git");
            // A trailing ".git" is dropped, e.g. "a/b.git" becomes "a/b".
            if (git.endsWith(".git")) {
                mProjectPath = git.substring(0, git.length() - 4);
            } else {
                mProjectPath = git;
            }
            mWebPath = data.getQueryParameter("web");
            mProjectName = data.getQueryParameter("pn");
            mUserName = data.getQueryParameter("un");
            mAvatarUrl = data.getQueryParameter("at");
            // Both pairs start with the project name as title. The app description ends with the
            // web path and the project description with the repository path.
            mAppTitle = mProjectName;
            mAppDes = "这是云舟(yunzhou.example)上用中文开发的\"" +
                    mProjectName + "\"互联网应用. 欢迎使用." + mWebPath;
            mProjectTitle = mProjectName;
            mProjectDes = "这是云舟(yunzhou.example)上的软件项目\"" +
                    mProjectName + "\". 会中文, 就能学习开发互联网应用. 欢迎参与." + mProjectPath;

            // The download runs off the main thread, so the image view stays empty until
            // onPostExecute sets the image.
            new LoadImg().execute(mAvatarUrl);
            // Sharing the app is the default, so the fields start with the app pair.
            setShareType(0);
        }else{
            finish();
        }
    }

    /**
     * Records the type and copies the matching stored pair into the fields. Callers save the
     * fields first, because this call overwrites them.
     */
    private void setShareType(int type) {
        mShareType = type;
        if (type == 0) {
            mEtTitle.setText(mAppTitle);
            mEtDescription.setText(mAppDes);
        } else {
            mEtTitle.setText(mProjectTitle);
            mEtDescription.setText(mProjectDes);
        }
    }

    public void onShareToPyq(View view) {
    }

    public void onShareToFavorite(View view) {

    }

    public void onShareToFriends(View view) {

    }

    /**
     * Reads the fields at click time, so any edits are shared. The title is used both as the
     * subject and as the chooser heading.
     */
    public void onShareAsText(View view){
        String title = mEtTitle.getText().toString();
        String des = mEtDescription.getText().toString();

        final Intent shareIntent = new  Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, des);

        startActivity(Intent.createChooser(shareIntent, title));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // mProjectAvatar is null if the avatar task has not finished. The isRecycled check keeps a
        // bitmap from being recycled twice.
        if (mProjectAvatar != null && !mProjectAvatar.isRecycled()){
            mProjectAvatar.recycle();
        }
        super.onDestroy();
    }

    /**
     * Encodes bmp as PNG, where the quality argument has no effect, and returns the bytes. When
     * needRecycle is true, the bitmap is recycled after encoding and must not be used again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Downloads the avatar URL in doInBackground. onPostExecute runs on the main thread and shows
     * the result.
     */
    private class LoadImg extends AsyncTask<String, String, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... args) {
            return getBitmapFromURL(args[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bm) {
            // A null result, from a failed download or undecodable data, falls back to the bundled
            // logo. After this line mProjectAvatar is non-null.
            if(bm == null) bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo);
            mProjectAvatar = bm;
            mProjectAvatarImageView.setImageBitmap(bm);
        }
    }

    /**
     * Returns the decoded bitmap, or null on any IOException, including a malformed URL.
     * decodeStream also returns null for data it cannot decode, so callers must treat null as
     * failure.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // The stream is closed first and the connection is then disconnected, whether decoding
            // returned or threw.
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
