/*
 * Paging adapter for search results. PagingDataAdapter compares each new page set with the
 * previous one using the callback passed to super. Equal usernames mark the same account, and a
 * change in nickname or cover_url makes that row bind again. Rows use the same holder as the
 * saved-users list.
 */
package com.dravoria.client.sph.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.dravoria.client.R;

public class SearchSphUserAdapter extends PagingDataAdapter<SphUser, SphUserView> {
    SphListActivity mContext;
    String mNickName;
    String mHeadImgUrl;
    String mUniqId;

    public SearchSphUserAdapter(SphListActivity c) {
        super(new DiffUtil.ItemCallback<SphUser>() {
            @Override
            public boolean areItemsTheSame(@NonNull SphUser oldItem, @NonNull SphUser newItem) {
                // An account whose nickname or cover changes keeps its username, so its row is
                // rebound in place and not removed and inserted again. TextUtils.equals treats two
                // nulls as equal.
                return TextUtils.equals(oldItem.username, newItem.username);
            }

            @Override
            public boolean areContentsTheSame(@NonNull SphUser oldItem, @NonNull SphUser newItem) {
                return TextUtils.equals(oldItem.nickname, newItem.nickname) &&
                    TextUtils.equals(oldItem.cover_url, newItem.cover_url);
            }
        });
        mContext = c;
    }

    @NonNull
    @Override
    public SphUserView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.sph_user_item_layout, parent, false);
        return new SphUserView(mContext, view);
    }

    @Override
    public void onBindViewHolder(@NonNull SphUserView holder, int position) {
        // getItem also tells the paging library which position was viewed, and that is what
        // triggers loading of the next page.
        holder.setSphUser(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.my_sph_item_layout;
    }
}
