/*
 * Turns any RxJava error into an ApiException before passing it to the subclass's error callback.
 * ApiException instances pass through unchanged, and anything else goes through
 * ApiException.handleException first.
 */
package com.obribex.hymf.mi.network.exception;

import io.reactivex.functions.Consumer;

public abstract class ErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        ApiException apiException;
        //如果e属于我们自定义的异常，那么就直接获取自己的ApiException即可；否则，交给handleException转换
        if (throwable instanceof ApiException) {
            apiException = (ApiException) throwable;
        } else {
            apiException = ApiException.handleException(throwable);
        }
        error(apiException);
    }

    /**
     * 给子类实现回调
     *
     * @param e
     */
    protected abstract void error(ApiException e);
}
