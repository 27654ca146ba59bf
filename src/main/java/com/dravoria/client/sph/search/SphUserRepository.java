/*
 * Wraps SphUserPagingSource in a Pager and returns it as an RxJava Flowable. The factory makes a
 * new source for each load generation, because the paging library cannot reuse a source once it is
 * invalidated.
 */
package com.dravoria.client.sph.search;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.rxjava2.PagingRx;

import io.reactivex.Flowable;

public class SphUserRepository {
    private SphUserBackendService service;

    public SphUserRepository(SphUserBackendService service) {
        this.service = service;
    }

    Flowable<PagingData<SphUser>> getSphUserList(String query, String token) {
        return PagingRx.getFlowable(new Pager<>(
                new PagingConfig(SphUserPagingSource.PAGE_SIZE),
                null,
                () -> new SphUserPagingSource(service, query, token)
        ));
    }
}
