/*
 * Shows one Sph item in a list row and handles taps on it. setSph fills the description, nickname,
 * thumbnail and avatar, and clears each of them when a value is missing. The click handlers set up
 * in the constructor read whichever item was bound last. Tapping the picture opens a dialog that
 * streams the item's url in a VideoView, with a media controller placed inside the dialog. The
 * copy button passes the item's fields to SphUtils.shareSphVideo.
 */
package com.dravoria.client.sph;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dravoria.client.R;
import com.rustamg.filedialogs.utils.TextUtils;
import com.squareup.picasso.Picasso;

public class SphView extends RecyclerView.ViewHolder {
    private static final String TAG = "SphView";
    public TextView mTvDescription;
    public ImageView mPicture;
    public ImageView mHeadImg;
    public TextView mTvNickName;
    public Button mBtCopy;
    public Activity mContext;
    /**
     * One controller per row, created on the first size-change callback and reused by later
     * dialogs opened from the same row.
     */
    MediaController mc;
    /**
     * Item from the last setSph call; while it is null, both click handlers return without doing
     * anything.
     */
    private Sph mSph;

    public void setSph(Sph sph) {
        mSph = sph;
        // Loads still running for the previous item would fill the images later.
        Picasso.get().cancelRequest(mPicture);
        Picasso.get().cancelRequest(mHeadImg);
        // A null item sets both texts to empty strings and removes both images, so a recycled row
        // shows nothing left over from its previous item.
        if (sph != null) {
            mTvDescription.setText(sph.description);
            mTvNickName.setText(sph.nickname);
            // A null or empty URL clears the image instead of keeping the previous item's picture.
            // Otherwise Picasso scales the image to fit inside a 200x200 box and keeps its aspect
            // ratio.
            if (!TextUtils.isEmpty(sph.fullThumbUrl)) {
                Picasso.get().load(sph.fullThumbUrl).resize(200, 200).centerInside().into(mPicture);
            } else {
                mPicture.setImageBitmap(null);
            }
            if (!TextUtils.isEmpty(sph.headimgurl)) {
                Picasso.get().load(sph.headimgurl).resize(200, 200).centerInside().into(mHeadImg);
            } else {
                mHeadImg.setImageBitmap(null);
            }
        } else {
            mTvDescription.setText("");
            mTvNickName.setText("");
            mPicture.setImageDrawable(null);
            mHeadImg.setImageBitmap(null);
        }
    }

    public SphView(Activity context, @NonNull View itemView) {
        super(itemView);
        mContext = context;
        mTvDescription = itemView.findViewById(R.id.tv_sph_name);
        mPicture = itemView.findViewById(R.id.iv_picture);
        mBtCopy = itemView.findViewById(R.id.bt_sph_copy_info);
        mHeadImg = itemView.findViewById(R.id.iv_head_img);
        mTvNickName = itemView.findViewById(R.id.tv_nick_name);
        mPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an item or a playable url there is nothing to show, so no dialog opens.
                if (mSph == null || TextUtils.isEmpty(mSph.url)) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                View dialogView = LayoutInflater.from(mContext).inflate(R.layout.sph_video_play_dialog, null);
                builder.setTitle("视频号视频");
                builder.setView(dialogView);
                VideoView videoView = dialogView.findViewById(R.id.video);
                videoView.setVideoURI(Uri.parse(mSph.url));
                videoView.requestFocus();
                // Playback starts once the player is prepared; the controller is attached in the
                // size-change callback that the player calls after that.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                                if (mc == null) {
                                    mc = new MediaController(mContext);
                                }
                                videoView.setMediaController(mc);
                                mc.setAnchorView(videoView);
                                ((ViewGroup)mc.getParent()).removeView(mc);
                                FrameLayout frameLayout = dialogView.findViewById(R.id.videoViewWrapper);
                                frameLayout.addView(mc);
                                mc.setVisibility(View.VISIBLE);
                                mc.setEnabled(true);
                                // A timeout of 0 keeps the controller visible until hide is
                                // called.
                                mc.show(0);
                            }
                        });
                        videoView.start();
                    }
                });
                builder.show();
            }
        });
        mBtCopy.setOnClickListener(view -> {
            if (mSph == null) {
                return;
            }
            // Passes the row's picture view and an empty string together with the bound item's
            // fields.
            SphUtils.shareSphVideo(context, mSph.nickname, mPicture,
                    "", mSph.exportId, mSph.headimgurl, mSph.uniqId, mSph.description);
        });
    }
}
