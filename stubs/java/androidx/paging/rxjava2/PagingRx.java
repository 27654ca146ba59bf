/*
 * Stand-in for androidx.paging:paging-rxjava2, which no registry here serves: the Pager's flow as
 * a Flowable, and caching a Flowable of PagingData in a scope. It hands on to
 * kotlinx-coroutines-rx2 and paging-common's cachedIn.
 */
package androidx.paging.rxjava2;

import androidx.annotation.NonNull;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingData;

import io.reactivex.Flowable;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.reactive.ReactiveFlowKt;
import kotlinx.coroutines.rx2.RxConvertKt;

public final class PagingRx {

    private PagingRx() {
    }

    @NonNull
    public static <Key, Value> Flowable<PagingData<Value>> getFlowable(@NonNull Pager<Key, Value> pager) {
        return RxConvertKt.asFlowable(pager.getFlow(), EmptyCoroutineContext.INSTANCE);
    }

    @NonNull
    public static <T> Flowable<PagingData<T>> cachedIn(@NonNull Flowable<PagingData<T>> flowable,
                                                       @NonNull CoroutineScope scope) {
        return RxConvertKt.asFlowable(
                CachedPagingDataKt.cachedIn(ReactiveFlowKt.asFlow(flowable), scope),
                EmptyCoroutineContext.INSTANCE);
    }
}
