/*
 * Account search screen. Submitting a query asks the activity-scoped SphUserViewModel for a paged
 * stream and passes it to SearchSphUserAdapter, after disposing the previous search's
 * subscription. The options menu offers a second source. A JSON file chosen with OpenFileDialog is
 * read, parsed into SphUser objects and shown through SavedSphUsersAdapter on the same
 * RecyclerView. That list stays until the next search puts the search adapter back. The host
 * activity and the token come from the constructor or, after the system re-creates the fragment,
 * from onAttach.
 */
package com.dravoria.client.sph.search;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravoria.client.R;
import com.dravoria.client.utils.FilePath;
import com.rustamg.filedialogs.OpenFileDialog;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment representing a list of Items.
 */
public class SearchSphUserFragment extends Fragment {
    private static final boolean DEBUG = false;
    private static final String TAG = SearchSphUserFragment.class.getSimpleName();

    /**
     * Host activity, used as context, as ViewModel owner and for the action bar. The cast in
     * onAttach throws if the host is not a SphListActivity.
     */
    private SphListActivity mHoldActivity;
    RecyclerView recyclerView;
    SearchSphUserAdapter adapter;
    /**
     * Token passed with every search; copied from the activity in onAttach.
     */
    String mToken;
    SavedSphUsersAdapter savedSphUsersAdapter;
    // The search shown; the next one, or leaving the screen, ends it.
    private Disposable mSearch;

    public SearchSphUserFragment(SphListActivity listener, String token) {
        mHoldActivity = listener;
        mToken = token;
    }

    /**
     * The system re-creates the fragment with this one; onAttach then gives the activity and token.
     */
    public SearchSphUserFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so both fields are set even when the empty
        // constructor was used.
        mHoldActivity = (SphListActivity) context;
        mToken = mHoldActivity.mToken;
    }

    public static SearchSphUserFragment newInstance(SphListActivity listener, String token) {
        return new SearchSphUserFragment(listener, token);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list_sph_user, container, false);
        View listView = view.findViewById(R.id.list);
        SearchView searchView = view.findViewById(R.id.search_sph);
        searchView.setIconified(false);
        searchView.setQueryHint("输入视频号搜索");
        searchView.setOnSearchClickListener((view1) -> {
            CharSequence text = searchView.getQuery();
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Scoped to the host activity, so the same instance outlives this fragment's view.
                SphUserViewModel vm = new ViewModelProvider(mHoldActivity)
                        .get(SphUserViewModel.class);
                Lifecycle lifecycle = getLifecycle();
                // Puts the search adapter back in case the saved-users list is currently showing.
                recyclerView.setAdapter(adapter);
                // Disposing the old subscription stops the previous query's pages from reaching
                // the adapter. Without it, two streams would submit data into one adapter.
                if (mSearch != null) {
                    mSearch.dispose();
                }
                mSearch = vm.getSphUser(s, mToken).subscribe(pagingData -> {
                    // Each new PagingData replaces what the adapter shows; submission is tied to
                    // this fragment's lifecycle.
                    adapter.submitData(lifecycle, pagingData);
                });
                // Returning false lets the SearchView also perform its default action on submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        // Set the adapter
        Context context = listView.getContext();
        // The submit listener above reads recyclerView and adapter only when a query is submitted,
        // which happens after this method has set them.
        recyclerView = (RecyclerView) listView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SearchSphUserAdapter(mHoldActivity);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(mHoldActivity, DividerItemDecoration.VERTICAL));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the running search with the view, so no pages are submitted after the list is gone.
        if (mSearch != null) {
            mSearch.dispose();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.sph_user, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Reads the whole file as one string and joins lines without separators, which JSON allows
     * because whitespace between tokens carries no meaning. Returns null on any IOException so the
     * caller can show a toast.
     */
    private String readJsonFromInternalStorage(File filename) {
        // Read the JSON content from the file
        StringBuilder content = new StringBuilder();
        try (FileInputStream fis = new FileInputStream(filename);
             InputStreamReader isr = new InputStreamReader(fis);
             BufferedReader reader = new BufferedReader(isr)) {
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // Return the JSON content as a string
        return content.toString();
    }

    /**
     * Expects a top-level JSON array of objects and maps four keyed values of each object to
     * cover_url, label, nickname and username, with "" for any that is missing. A JSONException
     * stops the loop and returns the users read so far, so the result is never null. For example,
     * if the third of three elements is not an object, two users come back.
     */
    private List<SphUser> parseJson(String json) {
        List<SphUser> result = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                SphUser user = new SphUser();
                user.cover_url = getJsonString(jo, "用户头像网址", "");
                user.label = getJsonString(jo, "用户标签", "");
                user.nickname = getJsonString(jo, "用户昵称", "");
                user.username = getJsonString(jo, "用户名", "");
                result.add(user);
            }
        } catch (JSONException e) {
            Log.e(TAG, "json error." + e.getMessage());
        }

        return result;
    }

    /**
     * Returns defValue when the key is absent or getString throws; getString turns non-string
     * values such as numbers into text.
     */
    private String getJsonString(JSONObject o, String key, String defValue) {
        if (o.has(key)) {
            try {
                return o.getString(key);
            } catch (JSONException e) {
                return defValue;
            }
        }
        return defValue;
    }

    private void showSavedUsers() {
        OpenFileDialog fileDialog = new OpenFileDialog();
        // Runs when a file is picked. A successful read replaces whatever adapter the list is
        // currently showing.
        fileDialog.setSelectedListener((dialog, selectedFile) -> {
            String jsonString = readJsonFromInternalStorage(selectedFile);
            if (jsonString != null) {
                List<SphUser> users = parseJson(jsonString);
                savedSphUsersAdapter = new SavedSphUsersAdapter(users, mHoldActivity);
                recyclerView.setAdapter(savedSphUsersAdapter);
            } else {
                Toast.makeText(getContext(), "无法读取数据", Toast.LENGTH_SHORT).show();
            }
        });
        File homePath = FilePath.getHomePath();
        // The dialog opens in this subfolder but may browse the whole home directory, which is set
        // as root_directory.
        File jtxmDir = new File(homePath, "jtxm");
        fileDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dark_FileDialog);
        Bundle args = new Bundle();
        args.putSerializable("root_directory", FilePath.getHomePath());
        args.putSerializable("start_directory", jtxmDir);
        fileDialog.setArguments(args);
        fileDialog.show(getParentFragmentManager(), "choose_sph");
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Any other item returns false, so other handlers can still process it.
        if (id == R.id.action_show_saved_users) {
            showSavedUsers();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the title that SphListActivity.onCreate sets, every time this fragment resumes.
        mHoldActivity.getSupportActionBar().setTitle("搜索视频号");
    }

    /**
     * Callback for a chosen account; SphListActivity implements it by opening SphVideoFragment.
     */
    interface OnClickItemListener {
        void onClickItem(SphUser user);
    }
}
