/*
 * Shows the locally held dev apps as RecyclerView rows, each bound to a DevApp through a
 * data-binding layout. Tapping a row opens AppDevActivity for that app's local path. The delete
 * button asks for confirmation, shows a progress dialog and deletes through the shared
 * DevAppsViewModel on an RxJava IO thread. The view model then posts a refreshed list, and the
 * DiffUtil callback matches rows by localPath.
 */
package com.dravoria.client.dev.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dravoria.client.databinding.ListItemDevAppBinding;
import com.dravoria.client.dev.data.source.local.DevApp;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public final class DevAppAdapter extends ListAdapter<DevApp, DevAppAdapter.ViewHolder> {
    /**
     * Builds the confirmation and progress dialogs, so it has to be a context that can show
     * windows, such as an Activity.
     */
    private Context mContext;
    private DevAppsViewModel mDevAppsViewModel;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DevApp devApp = getItem(position);
        // Fresh listeners are made on every bind, each capturing this row's DevApp. The tag lets
        // code that only holds the row view get back to its DevApp.
        holder.bind(createOnClickListener(devApp.localPath), createOnClickDelListener(devApp), devApp);
        holder.itemView.setTag(devApp);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ListItemDevAppBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    private final View.OnClickListener createOnClickListener(final String localPath) {
        return new View.OnClickListener() {
            public final void onClick(View view) {
                Intent relaunchIntent = new Intent(view.getContext(), AppDevActivity.class);
                // Without this flag, startActivity from a context that is not an Activity would
                // throw, and the view's context is not checked here.
                relaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                relaunchIntent.putExtra(DevEnvContract.EXTRA_LOCAL_PATH, localPath);
                view.getContext().startActivity(relaunchIntent);
            }
        };
    }

    private final View.OnClickListener createOnClickDelListener(final DevApp devApp) {
        return view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("是否在本机删除\"" + devApp.name + "\"?").setPositiveButton("删除",
                    (dialogInterface, i) -> {
                ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "正在努力删除");
                // Delete off the main thread, then close the progress dialog
                Single.just(devApp).subscribeOn(Schedulers.io()).map(
                        t -> {
                            // This runs on the IO scheduler, so deleteApp must be callable off the
                            // main thread; it uses postValue for that reason.
                            mDevAppsViewModel.deleteApp(t);
                            progressDialog.dismiss();
                            // RxJava 2 does not allow map to return null, so a placeholder value
                            // is returned and then discarded by the empty subscribe.
                            return 0;
                        }
                ).subscribe();

            }).setNegativeButton("取消",
                    (dialogInterface, i) -> {

                    }
            );
            builder.create().show();
        };

    }

    public DevAppAdapter(Context context, DevAppsViewModel devAppsViewModel) {
        super(new DevAppDiffCallback());
        mContext = context;
        mDevAppsViewModel = devAppsViewModel;
    }

    static final class DevAppDiffCallback extends DiffUtil.ItemCallback<DevApp> {

        @Override
        public boolean areItemsTheSame(@NonNull DevApp oldItem, @NonNull DevApp newItem) {
            // Rows are identified by localPath alone, so two entries with the same path count as
            // the same item even if their names differ.
            return TextUtils.equals(oldItem.localPath, newItem.localPath);
        }

        @Override
        public boolean areContentsTheSame(@NonNull DevApp oldItem, @NonNull DevApp newItem) {
            // The row shows the name and whether the app was cloned.
            return TextUtils.equals(oldItem.localPath, newItem.localPath)
                    && TextUtils.equals(oldItem.name, newItem.name) && oldItem.cloned == newItem.cloned;
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final ListItemDevAppBinding binding;

        public final void bind(View.OnClickListener clickListener, View.OnClickListener deleteClickListener, DevApp devApp) {
            binding.setClickListener(clickListener);
            binding.setClickDeleteListener(deleteClickListener);
            binding.setDevApp(devApp);
            // Applies the new bindings at once, so a recycled row does not show the previous app's
            // data for a frame.
            binding.executePendingBindings();
        }

        public ViewHolder(ListItemDevAppBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }


}
