/*
 * Binds one SphUser to a list row and handles the row's two clicks. setSphUser fills the
 * description, nickname and picture, and it keeps the user in mUser, which both listeners read. A
 * tap on the row hands that user to SphListActivity.onClickItem. The copy button builds a JSON
 * object from the user's nickname, cover_url, username and label, puts the indented text on the
 * clipboard, and shows the same text in a dialog.
 */
package com.dravoria.client.sph.search;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonWriter;
import com.dravoria.client.R;
import com.rustamg.filedialogs.utils.TextUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.StringWriter;

public class SphUserView extends RecyclerView.ViewHolder {

    private static final String TAG = "SphUserView";
    public TextView mTvDescription;
    public ImageView mPicture;
    public TextView mTvNickName;
    /**
     * Holds the user last passed to setSphUser. It is null before the first bind and after a null
     * is bound.
     */
    private SphUser mUser;
    public SphListActivity mContext;

    public Button mBtCopyInfo;

    public void setSphUser(SphUser user) {
        mUser = user;
        // A load still running for the previous row would fill the picture later.
        Picasso.get().cancelRequest(mPicture);
        if (user != null) {
            // 设置标签
            mTvDescription.setText(user.label);
            mTvNickName.setText(user.nickname);
            // An empty or missing cover_url clears the picture, so a reused row does not keep the
            // previous user's image.
            if (!TextUtils.isEmpty(user.cover_url)) {
                Picasso.get().load(user.cover_url).into(mPicture);
            } else {
                mPicture.setImageBitmap(null);
            }
        } else {
            // A null user blanks all three views, so nothing from the row's earlier user stays on
            // screen.
            mTvDescription.setText("");
            mTvNickName.setText("");
            mPicture.setImageDrawable(null);
        }
    }

    public SphUserView(SphListActivity context, @NonNull View itemView) {
        super(itemView);
        mContext = context;
        mTvDescription = itemView.findViewById(R.id.tv_sph_name);
        mPicture = itemView.findViewById(R.id.iv_picture);
        mTvNickName = itemView.findViewById(R.id.tv_nick_name);
        mBtCopyInfo = itemView.findViewById(R.id.bt_sph_copy_info);

        // mUser is read at click time, so this reports the most recently bound user, which is null
        // after setSphUser(null).
        itemView.setOnClickListener(v -> {
            mContext.onClickItem(mUser);
        });

        // All four fields are read from mUser without a null check, so a user must be bound before
        // this button is pressed.
        mBtCopyInfo.setOnClickListener(v -> {
            JsonObject jobj = new JsonObject();
            jobj.addProperty("用户昵称", mUser.nickname);
            jobj.addProperty("用户头像网址", mUser.cover_url);
            jobj.addProperty("用户名", mUser.username);
            jobj.addProperty("用户标签", mUser.label);

            try {
                StringWriter writer = new StringWriter();
                JsonWriter jsonWriter = new JsonWriter(writer);
                // Lenient mode lets JsonWriter write output that strict mode rejects. The
                // two-space indent makes the text readable in the dialog.
                jsonWriter.setLenient(true);
                jsonWriter.setIndent("  ");
                // Streams.write walks the JsonObject tree and writes it through jsonWriter into
                // the StringWriter.
                Streams.write(jobj, jsonWriter);

                String jsonString = writer.toString();
                // 保存到剪切板
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The label "sph" is the clip's description. The JSON text is the content that
                // gets pasted.
                ClipData clip = ClipData.newPlainText("sph", jsonString);
                clipboard.setPrimaryClip(clip);

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("复制了信息");
                builder.setMessage(jsonString);
                builder.setNeutralButton("关闭", (dialog, which) -> {
                    // Cancelling closes the dialog only. The clipboard keeps the copied text.
                    dialog.cancel();
                });
                // 显示弹出信息
                builder.show();

            } catch (IOException e) {
                // Writing into a StringWriter does not raise IOException, so this branch treats
                // the case as impossible and ends with an AssertionError.
                throw new AssertionError(e);
            }
        });
    }
}
