/*
 * Binds paged Sph items to rows built from a single layout. Items are matched by objectId. They
 * count as unchanged only when both objectId and coverUrl match, so a changed cover rebinds the
 * row. Before binding, the adapter writes the account uniq id, nickname and head image URL it was
 * built with into the item, then passes the item to SphView.
 */
package com.dravoria.client.sph;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.dravoria.client.R;

public class SphAdapter extends PagingDataAdapter<Sph, SphView> {

    Activity mContext;
    String mUniqId;
    String mNickName;
    String mHeadImgUrl;

    public SphAdapter(Activity context, String uniq_id, String nick_name, String head_img_url) {
        super(new DiffUtil.ItemCallback<Sph>() {

            @Override
            public boolean areItemsTheSame(@NonNull Sph oldItem,
                                           @NonNull Sph newItem) {
                return TextUtils.equals(oldItem.objectId, newItem.objectId);
            }

            @Override
            public boolean areContentsTheSame(@NonNull Sph oldItem,
                                              @NonNull Sph newItem) {
                return TextUtils.equals(oldItem.coverUrl, newItem.coverUrl) &&
                        TextUtils.equals(oldItem.objectId, newItem.objectId);
            }
        });
        mContext = context;
        mUniqId = uniq_id;
        mNickName = nick_name;
        mHeadImgUrl = head_img_url;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so the layout id serves as the only view type.
        return R.layout.my_sph_item_layout;
    }

    @NonNull
    @Override
    public SphView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_sph_item_layout, parent,false);
        SphView holder = new SphView(mContext, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SphView holder, int position) {
        // getItem returns null for a placeholder that has not loaded yet. The null is still passed
        // to setSph.
        Sph sph = getItem(position);
        if (sph != null){
            // The account fields are written onto the paged item object itself, so that Sph keeps
            // them after binding.
            sph.uniqId = mUniqId;
            sph.nickname = mNickName;
            sph.headimgurl = mHeadImgUrl;
        }
        holder.setSph(sph);
    }
}
