/*
 * Builds a fresh Pager of fifteen-item pages for one username, token and query, and exposes it as
 * an RxJava Flowable; each generation of the paging source gets a new SphVideoPagingSource.
 */
package com.dravoria.client.sph.search;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.rxjava2.PagingRx;

import io.reactivex.Flowable;

public class SphVideoRepository {

    private SphUserBackendService service;
    public SphVideoRepository(SphUserBackendService service) {
        this.service = service;
    }

    Flowable<PagingData<SphVideo>> getSphVideoList(String username, String token, String query) {
        return PagingRx.getFlowable(new Pager<>(
                new PagingConfig(SphVideoPagingSource.PAGE_SIZE),
                null,
                () -> new SphVideoPagingSource(service, username, token, query)));
    }

}
