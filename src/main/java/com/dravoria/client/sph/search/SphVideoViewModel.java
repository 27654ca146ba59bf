/*
 * Creates the backend service and repository once, then hands out paged video streams for a
 * username, token and query. Each stream is cached in the view model's coroutine scope.
 */
package com.dravoria.client.sph.search;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.PagingData;
import androidx.paging.rxjava2.PagingRx;

import io.reactivex.Flowable;

import kotlinx.coroutines.CoroutineScope;

public class SphVideoViewModel extends ViewModel {

    private SphVideoRepository repository;

    public SphVideoViewModel() {
        SphUserBackendService backend = SphUserApiClient.getClient().create(SphUserBackendService.class);
        repository = new SphVideoRepository(backend);
    }

    public Flowable<PagingData<SphVideo>> getSphVideo(String username, String token, String query) {
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        Flowable<PagingData<SphVideo>> videoList = repository.getSphVideoList(username, token, query);
        // cachedIn keeps loaded pages for as long as the view model lives. A new call still starts
        // a new Pager, so earlier results are not reused across calls.
        videoList = PagingRx.cachedIn(videoList, viewModelScope);
        return videoList;
    }
}
