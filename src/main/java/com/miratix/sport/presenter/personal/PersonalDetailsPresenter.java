package com.miratix.sport.presenter.personal;

import c.a.n.b.a_2;

import com.miratix.sport.bean.personal.PersonalDetails;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.PauseNotice;
import com.miratix.sport.personal.view.PersonalDetailsView;

import java.lang.ref.WeakReference;

/**
 * Fetches the personal details on each onPauseNotice. It keeps no state besides the weak view
 * reference.
 */
public class PersonalDetailsPresenter extends BasePresenter implements PauseNotice {
    private WeakReference<PersonalDetailsView> viewRef;

    public PersonalDetailsPresenter(PersonalDetailsView listener) {
        viewRef = new WeakReference<>(listener);
    }

    @Override
    public void onPauseNotice() {
        // The view is read again inside each callback rather than once here, because it may be
        // released while the request is pending.
        ApiClient.getInstance().getApiService().getPersonalDetails()
                .b(new BaseDataTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<PersonalDetails>() {
                    @Override
                    public void a(c.a.o.b_2 disposable) {
                        // Handing over the subscription lets the base presenter cancel it together
                        // with its other requests.
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(PersonalDetails personalDetails) {
                        PersonalDetailsView view = viewRef.get();
                        if (view != null) {
                            view.showPersonalDetails(personalDetails);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        PersonalDetailsView view = viewRef.get();
                        if (view != null) {
                            // Only ApiException messages are shown. Other failures reach the view
                            // without text.
                            if (e instanceof ApiException) {
                                view.showDetailsError(e.getMessage());
                            } else {
                                view.onDetailsSaved();
                            }
                        }
                    }

                    @Override
                    public void a() {
                        PersonalDetailsView view = viewRef.get();
                        if (view != null) {
                            view.showDetailsLoading();
                        }
                    }
                });
    }
}
