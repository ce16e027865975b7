/*
 * Base for presenters: collects each request's Disposable so cancel() can dispose all of them at
 * once.
 */
package com.miratix.sport.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter implements Cancelable {

    private CompositeDisposable disposables;

    public void addDisposable(Disposable disposable) {
        // Created on the first add, so a presenter that never subscribes holds no composite.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void cancel() {
        if (disposables != null) {
            // Once disposed, the composite at once disposes any Disposable added later, so
            // requests started after cancel() stop immediately.
            disposables.dispose();
        }
    }
}
