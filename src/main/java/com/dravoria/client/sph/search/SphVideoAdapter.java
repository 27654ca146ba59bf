/*
 * Shows paged SphVideo rows and keeps a checkbox selection keyed by adapter position. selectAll,
 * deselectAll, selectThese and each row's checkbox all edit one sorted set of positions.
 * getSelectedItems turns that set back into videos. DiffUtil treats rows with the same username
 * and export_id as one video, and it redraws them only when the description or cover URL changed.
 * Tapping a row's title copies its description to the clipboard.
 */
package com.dravoria.client.sph.search;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.dravoria.client.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SphVideoAdapter extends PagingDataAdapter<SphVideo, SphVideoView> {
    static final String TAG = "SphVideoAdapter";
    Activity mContext;
    String mHeadImgUrl;  // 当前搜索的帐号头像地址
    String mNickName;
    String mUniqId;
    /**
     * Stores positions, not videos. The TreeSet keeps them ascending and free of duplicates, so
     * getSelectedItems returns videos in list order.
     */
    private final Set<Integer> selectedPositions = new TreeSet<>();

    // 实现全选的方法
    public void selectAll() {
        // getItemCount covers only the items the adapter holds at this moment, so rows loaded
        // later start unselected.
        for (int i = 0; i < getItemCount(); i++) {
            selectedPositions.add(i);
            notifyItemChanged(i); // 通知适配器数据已更改
        }
    }

    // 实现全选取消的方法
    public void deselectAll() {
        selectedPositions.clear();
        for (int i = 0; i < getItemCount(); i++) {
            notifyItemChanged(i); // 通知适配器数据已更改
        }
    }

    public List<SphVideo> getSelectedItems() {
        List<SphVideo> selectedItems = new ArrayList<>();
        for (int position : selectedPositions) {
            SphVideo item = getItem(position); // 使用getItem(position)来获取数据
            // Any position for which getItem returns null is skipped instead of being added.
            if (item != null) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    public SphVideoAdapter(Activity context) {
        super(new DiffUtil.ItemCallback<SphVideo>() {
            @Override
            public boolean areItemsTheSame(@NonNull SphVideo oldItem, @NonNull SphVideo newItem) {
                return TextUtils.equals(oldItem.username, newItem.username) &&
                        TextUtils.equals(oldItem.export_id, newItem.export_id);
            }

            @Override
            public boolean areContentsTheSame(@NonNull SphVideo oldItem, @NonNull SphVideo newItem) {
                return TextUtils.equals(oldItem.desc, newItem.desc) &&
                        TextUtils.equals(oldItem.getCoverUrl(), newItem.getCoverUrl());
            }
        });
        mContext = context;
    }

    @NonNull
    @Override
    public SphVideoView onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_sph_item_layout, viewGroup, false);
        return new SphVideoView(mContext, view);
    }

    @Override
    public void onBindViewHolder(@NonNull SphVideoView holder, int position) {
        holder.setSphVideo(getItem(position), position);

        // 设置checkbox的状态
        holder.mCbExport.setChecked(selectedPositions.contains(position));
        holder.mCbExport.setOnClickListener(v -> {
            if (selectedPositions.contains(position)) {
                selectedPositions.remove(position);
            } else {
                selectedPositions.add(position);
            }
            holder.mCbExport.setChecked(selectedPositions.contains(position));
        });

        // 为标题添加点击事件监听器
        holder.mTvDescription.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // mSph is the video last bound to this holder, so the copied text is the current row's
            // description.
            ClipData clip = ClipData.newPlainText("标题", holder.mSph.desc);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(mContext, "标题已复制", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public int getItemViewType(int position) {
        // 返回一个布局资源ID（或者一个自定义的类型标识符）
        return R.layout.my_sph_item_layout;
    }

    public void selectThese(List<Integer> inputSelect) {
        // Adds to the current selection without clearing it. A position that is already selected
        // stays in the set once.
        selectedPositions.addAll(inputSelect);
    }
}
