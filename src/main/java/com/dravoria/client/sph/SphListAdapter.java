package com.dravoria.client.sph;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravoria.client.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds each JSON object in the array to an SphView as an Sph.
 */
public class SphListAdapter extends RecyclerView.Adapter<SphView> {
    private static final String TAG = "SphListAdapter";
    Activity mContext;
    JSONArray mSphJsonArray;

    public SphListAdapter(Activity context, String sphListStr) {
        this.mContext = context;
        try {
            // If parsing fails, the array stays null. getItemCount then reports 0, so
            // onBindViewHolder is never called.
            mSphJsonArray = new JSONArray(sphListStr);
        } catch (JSONException ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    @NonNull
    @Override
    public SphView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(mContext).inflate(R.layout.sph_item_layout, parent, false);
        return new SphView(mContext, viewItem);
    }

    @Override
    public int getItemCount() {
        return mSphJsonArray == null ? 0 : mSphJsonArray.length();
    }

    @Override
    public void onBindViewHolder(@NonNull SphView holder, int position) {
        try {
            Object item = mSphJsonArray.get(position);
            // Entries that are not objects are skipped, and the holder keeps whatever it showed
            // before.
            if (item instanceof JSONObject) {
                JSONObject sphJson = (JSONObject) item;
                // getString throws if a key is missing. The whole item is then only logged, and
                // setSph is not called.
                String url = sphJson.getString("data-url");
                String desc = sphJson.getString("data-desc");
                String id = sphJson.getString("data-id");
                String nickname = sphJson.getString("data-nickname");
                String headimgurl = sphJson.getString("data-headimgurl");
                Sph sph = new Sph();
                sph.uniqId = "";
                sph.exportId = id;
                sph.fullThumbUrl = url;
                sph.description = desc;
                sph.nickname = nickname;
                sph.headimgurl = headimgurl;
                holder.setSph(sph);
            }
        } catch (JSONException ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id serves as the view type, so there is only ever one type.
        return R.layout.sph_item_layout;
    }
}
