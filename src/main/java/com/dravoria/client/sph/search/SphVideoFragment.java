/*
 * Lists one account's videos page by page, lets the user search and select them, and exports the
 * selection as a shared zip. onCreateView feeds the adapter from SphVideoViewModel's stream for
 * the account, token and query. Each submitted search, or a cleared search box, clears the
 * selection, disposes mVideos and subscribes again. onDestroyView disposes the stream. The options
 * menu selects all, none or a typed range, or exports. Export fetches each selected cover on IO
 * threads and writes the videos as SphVideoInfoList protobuf files of at most twenty entries each.
 * It then zips those files and passes the zip to FileUtils.shareBinFile.
 */
package com.dravoria.client.sph.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.ByteString;
import com.dravoria.client.R;
import com.dravoria.client.sph.SphUtils;
import com.dravoria.client.sph.search.SphInfoProto.Image;
import com.dravoria.client.sph.search.SphInfoProto.SphVideoInfo;
import com.dravoria.client.sph.search.SphInfoProto.SphVideoInfoList;
import com.dravoria.client.utils.FileUtils;
import com.dravoria.client.utils.PageRangeParser;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class SphVideoFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final int SHARE_VIDEO_NUMBERS = 20;    // 每个文件保存的视频个数

    private static final String TAG = SphVideoFragment.class.getSimpleName();
    private static final boolean DEBUG = false;
    SphListActivity mListener;
    String mUsername;
    /**
     * Sent with every list request. onAttach replaces it with the activity's current token.
     */
    String mToken;

    private SphVideoAdapter adapter;
    // The list shown; the next search, or leaving the screen, ends it.
    private Disposable mVideos;

    /**
     * The username also goes into the arguments, because a fragment that the system re-creates
     * gets it back only from there, in onAttach.
     */
    public SphVideoFragment(SphListActivity listener, String username, String token) {
        Log.d(TAG, "SphVideoFragment");
        mListener = listener;
        mUsername = username;
        mToken = token;
        Bundle args = new Bundle();
        args.putString("username", username);
        setArguments(args);
    }

    /**
     * The system re-creates the fragment with this one; onAttach then gives the activity, the
     * token and, from the arguments, the account.
     */
    public SphVideoFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must be an SphListActivity; otherwise the cast throws
        // ClassCastException.
        mListener = (SphListActivity) context;
        mUsername = requireArguments().getString("username");
        mToken = mListener.mToken;
    }

    public static SphVideoFragment newInstance(SphListActivity listener, String username, String token) {
        return new SphVideoFragment(listener, username, token);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("视频号视频");
        }

        View view = inflater.inflate(R.layout.fragment_item_list_sph_video, container, false);
        View list = view.findViewById(R.id.list);
        SearchView searchView = view.findViewById(R.id.search_sph);
        searchView.setIconified(false); // Make SearchView always show search field
        searchView.setQueryHint("输入视频号内容");
        searchView.setOnSearchClickListener(v -> searchView.getQuery());
        View emptyView = view.findViewById(R.id.emptyView);

        // Set the adapter
        Context context = list.getContext();
        RecyclerView recyclerView = (RecyclerView) list;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new adapter is made for each view, so a recreated view starts with no selection.
        adapter = new SphVideoAdapter(getActivity());
        // Runs on every load state change, so the empty view follows the item count after each
        // page load or refresh.
        adapter.addLoadStateListener(loadStates -> {
                    if (adapter.getItemCount() == 0) {
                        // 如果适配器没有数据，显示emptyView，隐藏recyclerView
                        emptyView.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                    } else {
                        // 如果适配器有数据，隐藏emptyView，显示recyclerView
                        emptyView.setVisibility(View.GONE);
                        list.setVisibility(View.VISIBLE);
                    }
                    // addLoadStateListener takes a Kotlin function that returns Unit. The Java
                    // lambda must return a value, and null is accepted.
                    return null;
                }
        );
        recyclerView.setAdapter(adapter);

        // 设置分割线
        DividerItemDecoration decoration = new DividerItemDecoration(mListener, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(decoration);

        // 获取视频数据
        SphVideoViewModel viewModel = new ViewModelProvider(mListener).get(SphVideoViewModel.class);
        Lifecycle lifecycle = getLifecycle();

        // A null query asks for the list with no search text. The same call is made again when the
        // search box is cleared.
        mVideos = viewModel.getSphVideo(mUsername, mToken, null)
                .subscribe(data -> adapter.submitData(lifecycle, data));


        // 添加SearchView的查询监听器
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Lifecycle currentLifecycle = getLifecycle();
                // The selection holds positions in the old list, so it is cleared before new data
                // replaces the rows.
                adapter.deselectAll();
                // Disposing the old stream first stops it from submitting pages into the adapter
                // next to the new stream.
                mVideos.dispose();
                mVideos = viewModel.getSphVideo(mUsername, mToken, query)
                        .subscribe(data -> adapter.submitData(currentLifecycle, data));
                return false; // 返回false，触发默认的行为
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an emptied box reloads the list. Any other typed text waits until it is
                // submitted.
                if (TextUtils.isEmpty(newText)) {
                    adapter.deselectAll();
                    mVideos.dispose();
                    mVideos = viewModel.getSphVideo(mUsername, mToken, null)
                            .subscribe(data -> adapter.submitData(lifecycle, data));
                }
                return false; // 返回false，触发默认的行为
            }
        });

        return view;
    }

    // 创建和初始化菜单
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sph_video_export, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /*
     * 在应用的缓存目录下保存收藏的视频文件
     */
    private List<File> saveToFiles(List<SphVideoWithCoverImage> videos) {
        int videoCount = videos.size();
        // 计算需要的文件数量
        int fileCount = (int) Math.ceil(videoCount / (double)SHARE_VIDEO_NUMBERS);
        List<File> files = new ArrayList<>();

        for (int i = 0; i < fileCount; i++) {
            SphVideoInfoList.Builder infoListBuilder = SphVideoInfoList.newBuilder();
            int startIndex = i * SHARE_VIDEO_NUMBERS;
            // The last chunk stops early. With 45 videos, file 2 starts at index 40 and breaks
            // when the index reaches 45.
            for (int j = 0; j < SHARE_VIDEO_NUMBERS; j++) {
                int index = startIndex + j;
                // 检查是否超出总数
                if (index >= videoCount) break;
                // 处理当前索引指向的元素
                SphVideoWithCoverImage video = videos.get(index);
                // A video without a cover gets an empty picture.
                Image image = Image.newBuilder().setData(video.coverImage == null ? ByteString.EMPTY
                        : ByteString.copyFrom(video.coverImage)).setFormat("png").build();
                // Each entry takes its text fields directly from the video. Its length comes from
                // getVideoPlayLenS, which is 0 when there is no first media.
                SphVideoInfo info = SphVideoInfo.newBuilder().
                        setThumb(image).
                        setUsername(video.username).
                        setExportId(video.export_id).
                        setUserHeadimgurl(video.head_url).
                        setUserUniqueId("").
                        setDesc(video.desc).
                        setVideoLen(video.getVideoPlayLenS()).
                        build();
                infoListBuilder.addInfos(info);
            }

            // Every file is named from the first video's nickname, with special characters removed
            // and shortened by SphUtils.subStr. The chunk index follows, padded to five digits, so
            // index 2 gives 00002.
            String datFileName = String.format("%s_视频号视频_%05d.dat", SphUtils.subStr(FileUtils.removeSpecialFileNameChars
                    (videos.get(0).nickname), 0, 5), i);
            File datFile = new File(getActivity().getCacheDir(), datFileName);

            // try-with-resources closes the stream even when the write throws.
            try (FileOutputStream fos = new FileOutputStream(datFile)) {
                fos.write(infoListBuilder.build().toByteArray());
                files.add(datFile);
            } catch (Exception e) {
                // A failed write is only logged and its file left out, so the returned list can be
                // shorter than fileCount.
                Log.e(TAG, "Error:" + e.getMessage());
            }
        }
        return files;
    }

    private File exportSphVideos(List<SphVideoWithCoverImage> videos) throws Exception {
        // 先保存视频文件到  getActivity().getCacheDir().
        // 然后打包成一个 zip 包
        if (videos.isEmpty()) {
            // Exceptions thrown here reach the error callback in exportSelectedVideos, which shows
            // their message in a toast.
            throw new Exception("空视频");
        }

        List<File> files = saveToFiles(videos);
        if (files.isEmpty()) {
            // This is reached when no chunk could be written.
            throw new Exception("创建了空视频文件");
        }

        Context context = getContext();
        SphVideoWithCoverImage item = videos.get(0);
        // The zip goes in the same cache directory and is also named from the first video's
        // nickname, followed by the _视频.zip suffix.
        File zfile = new File(context.getCacheDir(), SphUtils.subStr(FileUtils.removeSpecialFileNameChars
                (item.nickname), 0, 5) + "_视频.zip");
        // 执行ZIP打包
        if (FileUtils.zipFiles(files, zfile)) {
            return zfile;
        } else {
            throw new Exception("打包视频文件失败");
        }
    }

    private void exportSelectedVideos() {
        Context context = getActivity();

        List<SphVideo> selectedItems = adapter.getSelectedItems();
        if (selectedItems.size() == 0) {
            Toast.makeText(context, "请选择要导出的视频", Toast.LENGTH_SHORT).show();
            return;
        }

        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在处理...");
        progressDialog.setCancelable(false); // 可选：设置为不可取消
        // The dialog stays up until the chain below either completes or fails.
        progressDialog.show();

        // flatMap merges each video's inner stream as it finishes. The list built by toList
        // therefore follows completion order, not selection order.
        Observable.fromIterable(selectedItems)
                .flatMap(video -> {
                    String url = video.getCoverUrl();
                    // With no URL, nothing is downloaded and the video goes on with a null cover,
                    // which saveToFiles writes as an empty image.
                    if (TextUtils.isEmpty(url)) {
                        // 直接创建一个包含null的Observable
                        return Observable.just(new SphVideoWithCoverImage(video, null));
                    }

                    // Picasso's get() loads synchronously and must not run on the main thread,
                    // hence the IO scheduler. A failed load errors the whole chain, so one bad
                    // cover stops the export.
                    return Observable.fromCallable(() -> Picasso.get()
                                    .load(url)
                                    .resize(MAX_COVER_PICTURE_WIDTH, MAX_COVER_PICTURE_WIDTH)
                                    .centerInside()
                                    .get())
                            .subscribeOn(Schedulers.io()) // 在IO线程上运行
                            .map(bitmap -> {
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos); // 选择适当的格式和质量
                                byte[] bitmapData = bos.toByteArray();
                                return new SphVideoWithCoverImage(video, bitmapData);
                            });
                })
                .toList() // 将所有带封面图的视频放入一个列表中
                .flatMapObservable(videos -> {
                    // exportSphVideos runs off the main thread. Any exception it throws becomes
                    // the chain's error.
                    return Observable.just(exportSphVideos(videos));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程观察结果
                .subscribe(
                        file -> {
                            // Called once with the zip. The completion callback that follows
                            // dismisses the progress dialog.
                            FileUtils.shareBinFile(getContext(), file, "共享文件");
                            // 分享处理完成的文件
                        },
                        error -> {
                            // An error ends the chain without completion, so the dialog must be
                            // dismissed here as well.
                            progressDialog.dismiss();
                            Toast.makeText(context, "导出出错: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        },
                        () -> {
                            progressDialog.dismiss(); // 在完成时关闭进度对话框
                            // 所有操作完成
                        }
                );
    }

    // 手动输入选择选项
    private void inputSelect() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请输入内容");

        // 获取布局
        View viewInflated = getLayoutInflater().inflate(R.layout.shp_video_select_input, null);
        builder.setView(viewInflated);

        // 设置EditText属性
        final EditText input = viewInflated.findViewById(R.id.inputEditText);
        input.setInputType(InputType.TYPE_CLASS_TEXT);

        // 设置提示文字
        TextView hintTextView = viewInflated.findViewById(R.id.hintTextView);
        hintTextView.setText("例如：1, 3-, -5, 7, 9, 10-15");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The raw text is passed on as typed, and PageRangeParser does the parsing.
                String userInput = input.getText().toString();
                // 处理用户输入的内容
                handleSelectInput(userInput);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    // 处理用户输入的选择选项内容
    private void handleSelectInput(String userInput) {
        // The numbers are the rows' 序号, which count from 0, so an open range ends at the last row.
        List<Integer> selectThese = PageRangeParser.parsePageNumbers(userInput, adapter.getItemCount() - 1);
        adapter.selectThese(selectThese);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // 检测用户触发了哪个菜单项
        int itemId = item.getItemId();
        if (itemId == R.id.action_export_videos) {
            exportSelectedVideos();
            return true;
        } else if (itemId == R.id.action_deselect_all) {
            adapter.deselectAll();
            return true;
        } else if (itemId == R.id.action_select_all) {
            adapter.selectAll();
            return true;
        } else if (itemId == R.id.action_input_select) {
            inputSelect();
            return true;
        }
        // Item IDs not matched above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the list stream for the destroyed view. onCreateView subscribes a new one if the
        // view is created again.
        mVideos.dispose();
    }

    /**
     * Used as both the width bound and the height bound when covers are resized for export.
     */
    public static final int MAX_COVER_PICTURE_WIDTH = 300;
}
