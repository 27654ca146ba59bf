/*
 * Shows a fixed list of SphUser rows, here the ones parsed from a JSON file that
 * SearchSphUserFragment picks. It uses the same row layout and holder as the search results.
 */
package com.dravoria.client.sph.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravoria.client.R;

import java.util.List;

public class SavedSphUsersAdapter extends RecyclerView.Adapter<SphUserView> {
    /**
     * Kept exactly as given; the item count and each bound row are read straight from this list.
     */
    private List<SphUser> dataItems;
    private SphListActivity mContext;

    public SavedSphUsersAdapter(List<SphUser> items, SphListActivity c) {
        dataItems = items;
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
        holder.setSphUser(dataItems.get(position));
    }

    @Override
    public int getItemCount() {
        return dataItems.size();
    }
}
