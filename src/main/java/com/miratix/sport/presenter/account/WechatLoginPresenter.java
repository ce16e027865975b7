/*
 * Signs in with WeChat by turning an authorization code into an app user key through three chained
 * requests: the code is exchanged for an access token and openid, those fetch the WeChat profile,
 * and the profile, serialized as JSON, is sent to loginWithWechat. Each step runs only after the
 * previous reply has been parsed, and a reply containing errcode stops the chain with an
 * ApiException holding errmsg. Intermediate values are written to instance fields that the next
 * step reads, so each call overwrites the last call's values. The final UserKey reaches a
 * UserKeyView on the main thread after a one-second delay.
 */
package com.miratix.sport.presenter.account;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.login.UserJson;
import com.miratix.sport.bean.login.UserKey;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.event2.LabelEvent;
import com.miratix.sport.login.view.UserKeyView;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录Presenter
 */

public class WechatLoginPresenter extends BasePresenter implements LabelEvent {
    private WeakReference<UserKeyView> viewRef;
    /**
     * Profile fields filled from the user-info reply and then copied into UserJson; they keep
     * their values after a call ends.
     */
    private String nickname;
    private String headImgUrl;
    private int sex;
    private String city;
    private String province;
    private String country;
    private String unionId;
    private String openId;
    /**
     * Holds the Gson JSON text of the UserJson built from the profile; it is the argument to
     * loginWithWechat, not the UserKey the login returns.
     */
    private String userKey;
    /**
     * Set from the token reply and read right after it to request the user info.
     */
    private String accessToken;
    /**
     * One Gson instance, reused to serialize each UserJson.
     */
    private Gson jsonMapper;

    public WechatLoginPresenter(UserKeyView view) {
        viewRef = new WeakReference<>(view);
        jsonMapper = new Gson();
    }

    /**
     * code is passed to the token request along with appId, appSecret and the grant type
     * authorization_code.
     */
    @Override
    public void onLabelEvent(String code) {
        final String appId = "YOUR_WECHAT_APP_ID";
        final String appSecret = "YOUR_WECHAT_APP_SECRET";
        viewRef.get().showProgress();

        ApiClient.getInstance().getApiService().getWechatAccessToken(appId, appSecret, code, "authorization_code")
                .flatMap(responseBody -> {
                    try {
                        // ResponseBody.string reads the whole reply at once; it is parsed as a
                        // JSON object, and text that is not valid JSON raises JSONException.
                        final JSONObject jsonObject = new JSONObject(responseBody.string());
                        // A reply with errcode is an error report: its errmsg becomes an
                        // ApiException, which onError shows through showKeyError.
                        if (jsonObject.has("errcode")) {
                            throw new ApiException(jsonObject.optString("errmsg"));
                        } else {
                            // optString throws nothing on a missing key, so a reply without
                            // access_token or openid still goes on to the user-info request.
                            accessToken = jsonObject.optString("access_token");
                            openId = jsonObject.optString("openid");
                        }
                    } catch (JSONException e) {
                        // Both checked exceptions are printed and rethrown; the flatMap function
                        // may throw them, and they reach onError as non-ApiException failures,
                        // which call onKeyRetry.
                        e.printStackTrace();
                        throw e;
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }

                    return ApiClient.getInstance().getApiService().getWechatUserInfo(accessToken, openId);
                })
                .flatMap(responseBody -> {
                    try {
                        final JSONObject jsonObject = new JSONObject(responseBody.string());
                        if (jsonObject.has("errcode")) {
                            throw new ApiException(jsonObject.optString("errmsg"));
                        } else {
                            nickname = jsonObject.optString("nickname");
                            headImgUrl = jsonObject.optString("headimgurl");
                            sex = jsonObject.optInt("sex");
                            // 2 is remapped to 0, while 1 and 0 pass through; a missing sex field
                            // reads as 0 through optInt, so a reply with sex 2 and one without sex
                            // are both stored as 0.
                            if (sex == 2) {
                                sex = 0;
                            }
                            city = jsonObject.optString("city");
                            province = jsonObject.optString("province");
                            country = jsonObject.optString("country");
                            // unionId is not read from the reply, and openId is replaced with the
                            // one the user-info reply carries.
                            unionId = "";
                            openId = jsonObject.optString("openid");
                            final UserJson userJson = new UserJson(nickname, headImgUrl, sex, city,
                                    province, country, unionId, openId);
                            // The UserJson is serialized with Gson, and that JSON string is what
                            // loginWithWechat is called with.
                            userKey = jsonMapper.toJson(userJson);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        throw e;
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }

                    // The delay that follows holds back the UserKey and completion by one second;
                    // errors pass through without waiting.
                    return ApiClient.getInstance().getApiService().loginWithWechat(userKey);
                })
                .delay(1, TimeUnit.SECONDS)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserKey>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(UserKey userKey) {
                        UserKeyView view = viewRef.get();
                        if (view != null) {
                            view.hideProgress();
                            view.showUserKey(userKey);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        UserKeyView view = viewRef.get();
                        if (view != null) {
                            view.hideProgress();
                            // ApiException covers errcode replies from either WeChat request; any
                            // other failure, including JSON and IO errors, calls onKeyRetry.
                            if (e instanceof ApiException) {
                                view.showKeyError(e.getMessage());
                            } else {
                                view.onKeyRetry();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        UserKeyView view = viewRef.get();
                        if (view != null) {
                            view.onKeyLoaded();
                        }
                    }
                });
    }
}
