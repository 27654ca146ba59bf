/*
 * Builds the repository from a Retrofit service and returns its paging stream cached in the
 * ViewModel's coroutine scope, so a new subscriber gets the pages already loaded instead of
 * starting a new load.
 */
package com.dravoria.client.sph;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.PagingData;
import androidx.paging.rxjava2.PagingRx;

import io.reactivex.Flowable;

import kotlinx.coroutines.CoroutineScope;

public class SphViewModel extends ViewModel {
    private SphRepository repository;

    public SphViewModel() {
        SphBackendService service = SphApiClient.getClient().create(SphBackendService.class);
        repository = new SphRepository(service);
    }

    /**
     * 返回Sph列表
     */
    public Flowable<PagingData<Sph>> getSph() {
        CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(this);
        Flowable<PagingData<Sph>> sphsList = repository.getSphList();
        return PagingRx.cachedIn(sphsList, coroutineScope);
    }
}
