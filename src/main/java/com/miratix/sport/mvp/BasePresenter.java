package com.miratix.sport.mvp;

import c.a.o.a_2;
import c.a.o.b_2;

public class BasePresenter implements Cancelable {

    private a_2 disposables;

    /**
     * The container is created on the first add, so calling cancel() before any add does nothing.
     */
    public void addDisposable(b_2 disposable) {
        if (disposables == null) {
            disposables = new a_2();
        }
        disposables.b(disposable);
    }

    @Override
    public void cancel() {
        if (disposables != null) {
            disposables.b();
        }
    }
}
