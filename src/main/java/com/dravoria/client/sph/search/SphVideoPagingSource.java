/*
 * Loads pages of short videos for the paging library, where each page's key is an opaque buffer
 * string that the server returns. A load builds a GET URL from the stored username, token and
 * query and the current key, and fetches it through the backend service on the IO scheduler. The
 * response is mapped to a page whose next key is the server's last buffer, or to a final page once
 * the server reports there is nothing more. Failures are turned into error results instead of
 * ending the stream, and pages never get a previous key, so loading only runs forward.
 */
package com.dravoria.client.sph.search;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.paging.rxjava2.RxPagingSource;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SphVideoPagingSource extends RxPagingSource<String, SphVideo> {

    private static final String TAG = "SphVideoPagingSource";
    /**
     * Sent as the count parameter of every request, and also used by SphVideoRepository as the
     * paging page size, so both stay in step.
     */
    public static final int PAGE_SIZE = 15;

    @NonNull
    private SphUserBackendService mBackend;
    private String mUsername;
    private String mToken;
    /**
     * A null or empty query selects the plain feed listing; any other value selects search with
     * this text.
     */
    private String mQuery;

    SphVideoPagingSource(@NonNull SphUserBackendService backend,
                         String username,
                         String token, String query) {
        mBackend = backend;
        mUsername = username;
        mToken = token;
        mQuery = query;
    }

    /**
     * getRefreshKey 用来获取刷新(新的PagingSource开始生效)数据时节点（prevKey或者nextKey）
     */
    @Nullable
    @Override
    public String getRefreshKey(@NotNull PagingState<String, SphVideo> pagingState) {
        Integer anchorPosition = pagingState.getAnchorPosition();
        if (anchorPosition == null) {
            return null;
        }
        LoadResult.Page<String, SphVideo> anchorPage = pagingState.closestPageToPosition(anchorPosition);
        if (anchorPage == null) {
            return null;
        }
        // prevKey is always null for pages built here: nothing before a page can be loaded, so a
        // refresh starts again from the first page rather than lose what came before.
        return anchorPage.getPrevKey();
    }

    @NotNull
    @Override
    public Single<LoadResult<String, SphVideo>> loadSingle(@NotNull LoadParams<String> loadParams) {
        String key = loadParams.getKey();
        // The first load has no key, so it asks for buffer="" (the start of the feed); later loads
        // pass back the last_buff string from the previous page.
        String buffer = key == null ? "" : key;
        // subscribeOn keeps the network call off the caller's thread, and onErrorReturn hands any
        // failure to paging as LoadResult.Error, so the UI can show a retry state.
        return mBackend.getVideoRequest(genUrl(buffer))
                .subscribeOn(Schedulers.io())
                .map(this::toLoadResult)
                .onErrorReturn(LoadResult.Error::new);
    }

    /**
     * Both builders share every parameter except action, plus a query parameter on the search URL;
     * Uri.Builder encodes each value.
     */
    private String genUrl(String buffer) {
        if (TextUtils.isEmpty(mQuery)) {
            return genListUrl(buffer);
        } else {
            return genQueryUrl(buffer);
        }
    }
    private String genListUrl(String buffer) {
        return new Uri.Builder()
                .scheme("https")
                .authority("mp.weixin.qq.com")
                .appendPath("cgi-bin")
                .appendPath("videosnap")
                .appendQueryParameter("action", "get_feed_list")
                .appendQueryParameter("scene", "1")
                .appendQueryParameter("buffer", buffer)
                .appendQueryParameter("username", mUsername)
                .appendQueryParameter("count", String.valueOf(PAGE_SIZE))
                .appendQueryParameter("token", mToken)
                .appendQueryParameter("lang", "zh_CN")
                .appendQueryParameter("f", "json")
                .appendQueryParameter("ajax", "1")
                .build()
                .toString();
    }

    private String genQueryUrl(String buffer) {
        return new Uri.Builder()
                .scheme("https")
                .authority("mp.weixin.qq.com")
                .appendPath("cgi-bin")
                .appendPath("videosnap")
                .appendQueryParameter("action", "search_feeds")
                .appendQueryParameter("scene", "1")
                .appendQueryParameter("buffer", buffer)
                .appendQueryParameter("username", mUsername)
                .appendQueryParameter("query", mQuery)
                .appendQueryParameter("count", String.valueOf(PAGE_SIZE))
                .appendQueryParameter("token", mToken)
                .appendQueryParameter("lang", "zh_CN")
                .appendQueryParameter("f", "json")
                .appendQueryParameter("ajax", "1")
                .build()
                .toString();
    }

    /**
     * When continue_flag is true, the next key is last_buff, so the next load asks for the page
     * after it. When it is false, the next key is null, which ends appending, and itemsBefore and
     * itemsAfter are given as 0. The previous key is null in both branches.
     */
    private LoadResult<String, SphVideo> toLoadResult(SphVideoListResponse responseBody) {
        if (responseBody.continue_flag) {
            return new LoadResult.Page<>(responseBody.list, null, responseBody.last_buff);
        } else {
            // 已到最后一页
            return new LoadResult.Page<>(responseBody.list, null, null, 0, 0);
        }
    }
}
