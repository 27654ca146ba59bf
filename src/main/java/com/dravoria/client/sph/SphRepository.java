/*
 * Wraps SphBackendService in a Pager whose page size matches SphPagingSource, and exposes it as an
 * Rx Flowable of PagingData.
 */
package com.dravoria.client.sph;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.rxjava2.PagingRx;

import io.reactivex.Flowable;

public class SphRepository {
    private SphBackendService service;

    public SphRepository(SphBackendService service) {
        this.service = service;
    }

    /**
     * The factory builds a new SphPagingSource for each refresh. The null initial key makes the
     * first load page 1.
     */
    Flowable<PagingData<Sph>> getSphList() {
        return PagingRx.getFlowable(new Pager<>(
          new PagingConfig(SphPagingSource.PAGE_SIZE), null,
          () -> new SphPagingSource(service)));
    }
}
