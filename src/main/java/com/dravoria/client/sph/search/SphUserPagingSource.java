/*
 * Loads search results page by page. Each key is the continuation buffer returned by the previous
 * response, and the first load uses an empty buffer. loadSingle builds the request URL, runs the
 * call on the io scheduler and turns the response into a page. That page's next key is last_buff
 * while acct_continue_flag is set; otherwise it is the final page. Any failure becomes
 * LoadResult.Error, so the pager receives it as a result instead of the Single ending with an
 * error.
 */
package com.dravoria.client.sph.search;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.paging.PagingState;
import androidx.paging.rxjava2.RxPagingSource;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SphUserPagingSource extends RxPagingSource<String, SphUser> {
    private static final String TAG = "SphUserPagingSource";
    /**
     * Sent as the count of each request and also used as the pager's page size.
     */
    public static final int PAGE_SIZE = 15;
    @NonNull
    private SphUserBackendService mBackend;
    private String mQuery;
    private String mToken;

    SphUserPagingSource(@NonNull SphUserBackendService backend, String query, String token) {
        mBackend = backend;
        mQuery = query;
        mToken = token;
    }

    @Nullable
    @Override
    public String getRefreshKey(@NotNull PagingState<String, SphUser> state) {
        // prevKey is always null here, so a refresh starts again from the first page rather than
        // lose what came before.
        Integer anchor = state.getAnchorPosition();
        if (anchor == null) {
            return null;
        }

        LoadResult.Page<String, SphUser> page = state.closestPageToPosition(anchor);
        if (page == null) {
            return null;
        }

        return page.getPrevKey();
    }

    @NotNull
    @Override
    public Single<LoadResult<String, SphUser>> loadSingle(@NotNull LoadParams<String> params) {
        String buffer = params.getKey();
        // A null key means the first load, or a refresh after getRefreshKey returned null; either
        // way the empty buffer starts from the beginning.
        buffer = buffer == null ? "" : buffer;
        return mBackend.getUsersRequest(genUrl(buffer))
                .subscribeOn(Schedulers.io())
                .map(responseBody -> toLoadResult(responseBody))
                .onErrorReturn(e -> new LoadResult.Error<>(e));
    }

    /**
     * appendQueryParameter percent-encodes each value, so a query with spaces or non-ASCII text
     * reaches the server intact.
     */
    private String genUrl(String buffer) {
        return new Uri.Builder()
                .scheme("https")
                .authority("mp.weixin.qq.com")
                .appendPath("cgi-bin")
                .appendPath("videosnap")
                .appendQueryParameter("action", "search")
                .appendQueryParameter("scene", "1")
                .appendQueryParameter("buffer", buffer)
                .appendQueryParameter("query", mQuery)
                .appendQueryParameter("count", String.valueOf(PAGE_SIZE))
                .appendQueryParameter("token", mToken)
                .appendQueryParameter("lang", "zh_CN")
                .appendQueryParameter("f", "json")
                .appendQueryParameter("ajax", "1")
                .build()
                .toString();
    }

    private LoadResult<String, SphUser> toLoadResult(SphUserSearchListResponse responseBody) {
        // While the server reports more results, last_buff becomes the next key, and the next
        // loadSingle sends it back as the buffer.
        if (responseBody.acct_continue_flag) {
            return new LoadResult.Page<>(
                    responseBody.acct_list,
                    null, // Only paging forward.
                    responseBody.last_buff);
        }

        // A null next key stops appending, and itemsBefore and itemsAfter of 0 tell the pager that
        // no items lie beyond this page on either side.
        return new LoadResult.Page<>(
                responseBody.acct_list,
                null, // Only paging forward.
                null,
                0,
                0);
    }
}
