// Stand-in for the vendor camera/cloud SDK (not the real library): hands a backend answer to an emitter,
// a failed answer as an error.
package com.brirolin.core.backend.service.response

import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class RxResponseTransform<T>(private val emitter: ObservableEmitter<RxResponse<T>>) : Observer<RxResponse<T>> {
    override fun onSubscribe(d: Disposable) {
        emitter.setDisposable(d)
    }

    override fun onNext(t: RxResponse<T>) {
        if (t.isSuccess) emitter.onNext(t) else emitter.tryOnError(IllegalStateException("${t.code} ${t.message}"))
    }

    override fun onError(e: Throwable) {
        emitter.tryOnError(e)
    }

    override fun onComplete() {
        emitter.onComplete()
    }
}
