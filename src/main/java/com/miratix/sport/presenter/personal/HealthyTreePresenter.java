/*
 * Fetches the user's healthy-tree data when onSoundNotice is called. The API response is mapped
 * through BaseDataTransformer into a HealthyTree, requested on the io scheduler and delivered on
 * the Android main thread. On success the view receives showTree and then hideTreeLoading. On
 * failure it receives showTreeError or showTreeErrorView and no hideTreeLoading call. The view is
 * held weakly and each callback skips it if it has been collected.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.personal.HealthyTree;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.SoundNotice;
import com.miratix.sport.personal.view.HealthyTreeView;

import java.lang.ref.WeakReference;

public class HealthyTreePresenter extends BasePresenter implements SoundNotice {
    /**
     * Weak, so this presenter does not keep the view alive; get() may return null in any callback.
     */
    private WeakReference<HealthyTreeView> viewRef;

    public HealthyTreePresenter(HealthyTreeView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onSoundNotice() {
        // There is no showTreeLoading call in this method; the subscription's Disposable is
        // registered through the inherited addDisposable.
        ApiClient.getInstance().getApiService().getMyHealthyTree()
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HealthyTree>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        addDisposable(d);
                    }

                    @Override
                    public void onNext(HealthyTree tree) {

                        HealthyTreeView v = viewRef.get();
                        if (v != null) {
                            // The tree object is handed over as mapped by BaseDataTransformer,
                            // with no checks here.
                            v.showTree(tree);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        HealthyTreeView v = viewRef.get();
                        if (v != null) {
                            // ApiException messages go to showTreeError. Any other Throwable takes
                            // the showTreeErrorView branch with no message.
                            if (e instanceof ApiException) {
                                v.showTreeError(e.getMessage());
                            } else {
                                v.showTreeErrorView();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        HealthyTreeView v = viewRef.get();
                        if (v != null) {
                            // onComplete follows only a successful emission, so hideTreeLoading
                            // runs after showTree and never on the error paths.
                            v.hideTreeLoading();
                        }
                    }
                });
    }
}
