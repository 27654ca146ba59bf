/*
 * Binds one video row in a RecyclerView. The constructor finds the row's child views once.
 * setSphVideo then fills in the text, the duration and the two images, or clears them all when
 * given no item. Image loads still running for a recycled row are cancelled first, so they cannot
 * overwrite the new content.
 */
package com.dravoria.client.sph.search;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravoria.client.R;
import com.dravoria.client.utils.StringUtils;
import com.rustamg.filedialogs.utils.TextUtils;
import com.squareup.picasso.Picasso;

public class SphVideoView extends RecyclerView.ViewHolder {

    private static final String TAG = "SphVideoView";

    public TextView mTvDescription;
    public TextView mTvLen;
    public TextView mTvNickName;
    public ImageView mPicture;
    public ImageView mHeadImg;
    public TextView mTvIndex;
    public CheckBox mCbExport;
    public SphVideo mSph;
    public Activity mContext;

    /**
     * index is shown as given, whether or not sph is null.
     */
    public void setSphVideo(SphVideo sph, int index) {
        mSph = sph;
        // Loads still running for the previous row would fill the images later.
        Picasso.get().cancelRequest(mPicture);
        Picasso.get().cancelRequest(mHeadImg);

        if (sph != null) {
            mTvDescription.setText(sph.desc);
            // getVideoPlayLenS gives seconds, which are shown in hours-minutes-seconds form.
            mTvLen.setText(StringUtils.convertSecondsToHMmSs(sph.getVideoPlayLenS()));
            mTvNickName.setText(sph.nickname);

            // An empty avatar URL clears the image, so a recycled row does not keep the previous
            // item's avatar.
            if (!TextUtils.isEmpty(sph.head_url)) {
                Picasso.get().load(sph.head_url).into(mHeadImg);
            } else {
                mHeadImg.setImageBitmap(null);
            }

            String cover = sph.getCoverUrl();
            if (!TextUtils.isEmpty(cover)) {
                Picasso.get().load(cover).into(mPicture);
            } else {
                mPicture.setImageBitmap(null);
            }
        } else {
            // With no item, every text and image is blanked so that nothing from the row's
            // previous item stays visible.
            mTvDescription.setText("");
            mTvLen.setText("");
            mTvNickName.setText("");
            mPicture.setImageDrawable(null);
            mHeadImg.setImageDrawable(null);
        }
        mTvIndex.setText("序号：" + Integer.toString(index));
    }

    /**
     * context is kept in mCtx; the checkbox is looked up here, but setSphVideo never sets it.
     */
    public SphVideoView(Activity context, @NonNull View itemView) {
        super(itemView);
        mContext = context;
        mTvDescription = itemView.findViewById(R.id.tv_sph_name);
        mTvLen = itemView.findViewById(R.id.tv_sph_video_len);
        mPicture = itemView.findViewById(R.id.iv_picture);
        mHeadImg = itemView.findViewById(R.id.iv_head_img);
        mTvNickName = itemView.findViewById(R.id.tv_nick_name);
        mCbExport = itemView.findViewById(R.id.cb_export_video);
        mTvIndex = itemView.findViewById(R.id.tv_index);
    }
}
