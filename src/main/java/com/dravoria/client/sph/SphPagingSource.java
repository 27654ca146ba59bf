/*
 * Loads pages of posts through SphBackendService for the Paging library, using page numbers
 * starting at 1 as keys. Each load sends PAGE_SIZE and the page number, maps the response to a
 * Page with counts of items before and after, and turns any error into LoadResult.Error so Paging
 * can report or retry it. getRefreshKey picks the page nearest to the last viewed position.
 */
package com.dravoria.client.sph;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.paging.rxjava2.RxPagingSource;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SphPagingSource extends RxPagingSource<Integer, Sph> {

    /**
     * Also used as the Pager's page size, so the request size and the item counts agree.
     */
    public static final int PAGE_SIZE = 4;

    @NonNull
    private SphBackendService mBackend;

    SphPagingSource(@NonNull SphBackendService backend){
        mBackend = backend;
    }

    @Nullable
    @Override
    public Integer getRefreshKey(@NotNull PagingState<Integer, Sph> state) {
        Integer anchorPosition = state.getAnchorPosition();
        if (anchorPosition == null) {
            return null;
        }
        PagingSource.LoadResult.Page<Integer, Sph> anchorPage = state.closestPageToPosition(anchorPosition);
        if (anchorPage == null) {
            return null;
        }
        // Neighbouring keys differ by one, so prevKey + 1 or nextKey - 1 gives the anchor page's
        // own number. For example, a page with nextKey 3 is page 2.
        Integer prevKey = anchorPage.getPrevKey();
        if (prevKey != null) {
            return prevKey + 1;
        }
        Integer nextKey = anchorPage.getNextKey();
        if (nextKey != null) {
            return nextKey - 1;
        }
        return null;
    }

    @NotNull
    @Override
    public Single<PagingSource.LoadResult<Integer, Sph>> loadSingle(@NotNull PagingSource.LoadParams<Integer> params) {
        Integer pageNumber = params.getKey();
        // A null key means the initial load, which starts at page 1.
        if (pageNumber == null){
            pageNumber = 1;
        }
        AskPostList data = new AskPostList(PAGE_SIZE, pageNumber);
        // pageNumber is reassigned above, so an effectively final copy is needed to use it inside
        // the lambda.
        Integer finalPageNumber = pageNumber;
        // The request is subscribed on the io scheduler, and the mapping to a LoadResult happens
        // on the thread that delivers the response.
        return mBackend.postList(data)
                .subscribeOn(Schedulers.io())
                .map(sphPostListResponse -> toLoadResult(sphPostListResponse, PAGE_SIZE, finalPageNumber))
                .onErrorReturn(e -> new PagingSource.LoadResult.Error<>(e));
    }

    private PagingSource.LoadResult<Integer, Sph> toLoadResult(@NonNull SphPostListResponse response, int pageSize, int pageNumber) {
        List<Sph> sphs = response.getSphs();
        // The counts assume every earlier page held exactly pageSize items. For example, page 2
        // with 4 items and totalCount 10 gives itemsBefore 4, loaded 8, itemsAfter 2 and nextKey
        // 3.
        int itemsBefore = pageSize * (pageNumber - 1);
        int loadedSize = sphs.size() + itemsBefore;
        int itemsAfter = response.data.totalCount - loadedSize;

        Integer nextKey = itemsAfter > 0 ? Integer.valueOf(pageNumber + 1) : null;
        // prevKey is always null, so pages load only forward from the starting key.
        return new PagingSource.LoadResult.Page<>(sphs, null, nextKey, itemsBefore, itemsAfter);
    }
}
