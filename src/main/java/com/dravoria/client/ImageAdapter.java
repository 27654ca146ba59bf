/*
 * Backs a RecyclerView with a list of ImageItem, giving each row an ImageView built in code rather
 * than inflated from a layout. onCreateViewHolder makes the view fill the width and size its
 * height to its content. onBindViewHolder passes the item's address to Picasso, which loads the
 * picture into the holder's view. The list is kept by reference, so its size at each getItemCount
 * call sets the row count.
 */
package com.dravoria.client;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows each ImageItem as a full-width picture loaded from its address.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private final Context mContext;
    private final List<ImageItem> mItems;

    public ImageAdapter(Context context, List<ImageItem> items) {
        mContext = context;
        mItems = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With a wrap-content height, adjusting bounds lets the height follow the picture's aspect
        // ratio across the full width.
        imageView.setAdjustViewBounds(true);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Picasso.get().load(mItems.get(position).getUrl()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
