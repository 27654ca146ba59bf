/*
 * Gives callers paged SphUser results. The constructor wraps a backend service from
 * SphUserApiClient in one SphUserRepository. getSphUser asks the repository for a query and token,
 * and caches the stream in the ViewModel's scope.
 */
package com.dravoria.client.sph.search;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.PagingData;
import androidx.paging.rxjava2.PagingRx;

import io.reactivex.Flowable;

public class SphUserViewModel extends ViewModel {
    private SphUserRepository repository;
    public SphUserViewModel() {
        SphUserBackendService service = SphUserApiClient.getClient().
                create(SphUserBackendService.class);
        repository = new SphUserRepository(service);
    }

    public Flowable<PagingData<SphUser>> getSphUser(String query,
                                                    String token) {
        return PagingRx.cachedIn(repository.getSphUserList(query, token),
                ViewModelKt.getViewModelScope(this));
    }
}
