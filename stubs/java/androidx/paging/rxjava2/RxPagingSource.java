/*
 * Stand-in for androidx.paging:paging-rxjava2, which no registry here serves: a PagingSource whose
 * load is given as an RxJava Single. It hands on to kotlinx-coroutines-rx2 to await the Single.
 */
package androidx.paging.rxjava2;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;

import io.reactivex.Single;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.rx2.RxAwaitKt;

public abstract class RxPagingSource<Key, Value> extends PagingSource<Key, Value> {

    @NonNull
    public abstract Single<LoadResult<Key, Value>> loadSingle(@NonNull LoadParams<Key> params);

    @Override
    public Object load(@NonNull LoadParams<Key> params,
                       @NonNull Continuation<? super LoadResult<Key, Value>> continuation) {
        return RxAwaitKt.await(loadSingle(params), continuation);
    }
}
