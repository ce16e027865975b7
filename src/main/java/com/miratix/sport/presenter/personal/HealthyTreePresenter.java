package com.miratix.sport.presenter.personal;

import c.a.j;
import c.a.n.b.a_2;
import c.a.o.b_2;

import com.miratix.sport.bean.personal.HealthyTree;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.SoundNotice;
import com.miratix.sport.personal.view.HealthyTreeView;

import java.lang.ref.WeakReference;

/**
 * Fetches the healthy tree in a single request, with no paging or state of its own. The view is
 * held weakly.
 */
public class HealthyTreePresenter extends BasePresenter implements SoundNotice {
    private WeakReference<HealthyTreeView> viewRef;

    public HealthyTreePresenter(HealthyTreeView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onSoundNotice() {
        ApiClient.getInstance().getApi().getHealthyTree()
                .b(new BaseDataTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new j<HealthyTree>() {
                    @Override
                    public void a(b_2 d) {

                        addDisposable(d);
                    }

                    @Override
                    public void a(HealthyTree tree) {

                        // The view may be gone when the response arrives. Nothing is cached here,
                        // so a discarded tree is fetched again only by another onSoundNotice call.
                        HealthyTreeView v = viewRef.get();
                        if (v != null) {
                            v.showTree(tree);
                        }
                    }

                    @Override
                    public void a(Throwable e) {

                        HealthyTreeView v = viewRef.get();
                        if (v != null) {
                            // ApiException messages go to showTreeError. Any other Throwable takes
                            // the onTreeRefresh branch with no message.
                            if (e instanceof ApiException) {
                                v.showTreeError(e.getMessage());
                            } else {
                                v.onTreeRefresh();
                            }
                        }
                    }

                    @Override
                    public void a() {

                        HealthyTreeView v = viewRef.get();
                        if (v != null) {
                            v.hideTreeLoading();
                        }
                    }
                });
    }
}
