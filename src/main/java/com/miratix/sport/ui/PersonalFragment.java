/*
 * Shows the user's profile and links to the personal sub-screens. initData fills the name, level
 * and interests from details cached in UserPrefs. initEvents registers for EventBus and asks the
 * presenter for fresh details, which arrive through showPersonalDetails and are cached again.
 * Edits made on other screens reach onPersonalDetailsEvent as IndexedObject events; each event
 * updates one field of the held details and, for some fields, the views and UserPrefs. The loading
 * and dataLoaded flags decide whether onResume, or showing the tab again, requests the details
 * once more.
 */
package com.miratix.sport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miratix.sport.R;
import com.miratix.sport.base.BaseFragment;
import com.miratix.sport.bean.personal.PersonalDetails;
import com.miratix.sport.event.IndexedObject;
import com.miratix.sport.mvp.contract.PauseNotice;
import com.miratix.sport.presenter.personal.PersonalDetailsPresenter;
import com.miratix.sport.personal.view.PersonalDetailsView;
import com.miratix.sport.ui.friends.HisHomePageActivity;
import com.miratix.sport.ui.personal.AboutUsActivity;
import com.miratix.sport.ui.personal.FeedBackActivity;
import com.miratix.sport.ui.personal.FollowFansActivity;
import com.miratix.sport.ui.personal.ModifyDataActivity;
import com.miratix.sport.ui.personal.MyActivityActivity;
import com.miratix.sport.ui.personal.MyDynamicActivity;
import com.miratix.sport.ui.personal.MyHealthyTreeActivity;
import com.miratix.sport.ui.personal.MyLevelActivity;
import com.miratix.sport.ui.personal.MyMessageActivity;
import com.miratix.sport.ui.personal.MyRunDataActivity;
import com.miratix.sport.ui.personal.MySignInActivity;
import com.miratix.sport.ui.personal.MyVenueActivity;
import com.miratix.sport.ui.personal.SettingsActivity;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.util.UserPrefs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description:个人信息页面
 */

public class PersonalFragment extends BaseFragment implements PersonalDetailsView {

    private static final String TAG = LogUtils.tagFor(PersonalFragment.class);
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_nickName)
    TextView mTvNickName;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_interest1)
    TextView mTvInterest1;
    @BindView(R.id.tv_interest2)
    TextView mTvInterest2;
    @BindView(R.id.tv_interest3)
    TextView mTvInterest3;
    @BindView(R.id.tv_dynamic)
    TextView mTvDynamic;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    @BindView(R.id.tv_healthy)
    TextView mTvHealthy;

    /**
     * Held by its PauseNotice type; calling onPauseNotice is how this fragment starts a details
     * request.
     */
    private PauseNotice presenter;
    /**
     * Null until showPersonalDetails runs; onClick checks it before opening the edit or home page
     * screens.
     */
    private PersonalDetails personalDetails;
    /**
     * loading is true from requestDetails until onDetailsLoaded, showDetailsError or
     * onDetailsFailed. dataLoaded becomes true only through showDetailsError or onDetailsFailed.
     * onResume and onHiddenChanged re-request only when dataLoaded is true and loading is false.
     * This keeps requests from overlapping.
     */
    private boolean loading;
    private boolean dataLoaded;

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    /**
     * loading is set before the call, so an onResume or onHiddenChanged that fires meanwhile skips
     * a second request.
     */
    private void requestDetails() {
        loading = true;
        presenter.onPauseNotice();
    }

    @Override
    protected void initEvents() {
        // Paired with the unregister in onDestroy; the subscriber method below receives field
        // updates from other screens.
        EventBus.getDefault().register(this);
        presenter = new PersonalDetailsPresenter(this);
        requestDetails();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTvTitle.setText(getString(R.string.menu_personal));
        // A cached copy from UserPrefs that shadows the field, so the header shows saved values
        // before the network result; an empty name, grade or hobby leaves the layout's text as it
        // is.
        PersonalDetails personalDetails = UserPrefs.getPersonalDetails(context);
        if (!TextUtils.isEmpty(personalDetails.userName)) {
            mTvNickName.setText(personalDetails.userName);
        }
        if (!TextUtils.isEmpty(personalDetails.grade)) {
            // level_2 is a format string with one placeholder, filled by grade; Locale.CHINA fixes
            // the formatting locale.
            mTvLevel.setText(String.format(Locale.CHINA, getString(R.string.level_2),
                    personalDetails.grade));
        }

        if (!TextUtils.isEmpty(personalDetails.hobby)) {
            // Hobbies are comma-separated, and up to three are shown, one per label, with unused
            // labels hidden. Example: "run,swim" fills labels 1 and 2 and hides label 3. Four or
            // more entries match no case and leave the labels unchanged.
            String[] s = personalDetails.hobby.split(",");
            switch (s.length) {
                case 1:
                    mTvInterest1.setText(s[0]);
                    mTvInterest1.setVisibility(View.VISIBLE);
                    mTvInterest2.setVisibility(View.GONE);
                    mTvInterest3.setVisibility(View.GONE);
                    break;
                case 2:
                    mTvInterest1.setText(s[0]);
                    mTvInterest1.setVisibility(View.VISIBLE);
                    mTvInterest2.setText(s[1]);
                    mTvInterest2.setVisibility(View.VISIBLE);
                    mTvInterest3.setVisibility(View.GONE);
                    break;
                case 3:
                    mTvInterest1.setText(s[0]);
                    mTvInterest1.setVisibility(View.VISIBLE);
                    mTvInterest2.setText(s[1]);
                    mTvInterest2.setVisibility(View.VISIBLE);
                    mTvInterest3.setText(s[2]);
                    mTvInterest3.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({
            R.id.tv_edit, R.id.civ_avatar,
            R.id.tv_nickName, R.id.tv_level,
            R.id.rl_dynamic, R.id.rl_follow,
            R.id.rl_fans, R.id.rl_healthy,
            R.id.tv_health, R.id.tv_my_order,
            R.id.tv_check_in,
            R.id.tv_run_data, R.id.tv_venue,
            R.id.tv_activity, R.id.tv_news,
            R.id.tv_feedback, R.id.tv_setting,
            R.id.tv_about
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Ignored until details have loaded, since the edit screen receives the whole
                // details object as an extra.
                if (personalDetails != null) {
                    Intent intent = new Intent(context, ModifyDataActivity.class);
                    intent.putExtra("personalDetails", personalDetails);
                    startActivity(intent);
                }
                break;
            case R.id.civ_avatar:
            case R.id.tv_nickName:
                // Both the avatar and the nickname open the user's home page by userId, again only
                // once details exist.
                if (personalDetails != null) {
                    Intent intent1 = new Intent(context, HisHomePageActivity.class);
                    intent1.putExtra("userId", personalDetails.userId);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_level:
                startActivity(new Intent(context, MyLevelActivity.class));
                break;
            case R.id.rl_dynamic:
                startActivity(new Intent(context, MyDynamicActivity.class));
                break;
            case R.id.rl_follow:
                Intent intent = new Intent(context, FollowFansActivity.class);
                // The index extra tells FollowFansActivity which list to open with: 0 from the
                // follow row, 1 from the fans row.
                intent.putExtra("index", 0);
                startActivity(intent);
                break;
            case R.id.rl_fans:
                Intent intent2 = new Intent(context, FollowFansActivity.class);
                intent2.putExtra("index", 1);
                startActivity(intent2);
                break;
            case R.id.rl_healthy:
                startActivity(new Intent(context, MyHealthyTreeActivity.class));
                break;
            case R.id.tv_health:
            case R.id.tv_my_order:
                // These two entries only show a toast saying the feature is not open yet.
                ToastUtil.showToast(context, "该功能暂未开放!!");
                break;
            case R.id.tv_check_in:
                startActivity(new Intent(context, MySignInActivity.class));
                break;
            case R.id.tv_run_data:
                startActivity(new Intent(context, MyRunDataActivity.class));
                break;
            case R.id.tv_venue:
                startActivity(new Intent(context, MyVenueActivity.class));
                break;
            case R.id.tv_activity:
                startActivity(new Intent(context, MyActivityActivity.class));
                break;
            case R.id.tv_news:
                startActivity(new Intent(context, MyMessageActivity.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(context, FeedBackActivity.class));
                break;
            case R.id.tv_setting:
                startActivity(new Intent(context, SettingsActivity.class));
                break;
            case R.id.tv_about:
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending work and unregisters from EventBus, matching what
        // initEvents set up.
        presenter.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            LogUtils.logInfo(TAG, "personalFragment is hide");
        } else {
            LogUtils.logInfo(TAG, "personalFragment is show");
            // When the tab is shown again, a refresh follows the same rule as onResume.
            if (dataLoaded && !loading) {
                requestDetails();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onPersonalDetailsEvent(IndexedObject indexedObject) {
        Object data = indexedObject.data;
        switch (indexedObject.index) {
            case 1://修改头像
                // Index 1 replaces the avatar URL and reloads the image, falling back to
                // test_avatar on error.
                personalDetails.avatarUrl = (String) data;
                RequestOptions re = new RequestOptions()
                        .error(R.drawable.test_avatar);
                Glide.with(context).load(
                        personalDetails.avatarUrl)
                        .apply(re)
                        .into(mCivAvatar);
                break;
            case 2://个人相册
                personalDetails.backgroundPic = (String) data;
                break;
            case 3:
                // The name is also saved to UserPrefs, so the cached header that initData shows
                // matches it.
                personalDetails.userName = (String) data;
                mTvNickName.setText(personalDetails.userName);
                UserPrefs.saveUserName(context,personalDetails.userName);
                break;
            case 4:
                // The only case whose data is an Integer.
                personalDetails.sex = (Integer) data;
                break;
            case 5:
                // Same one-to-three label layout as in initData; the hobby string is then saved to
                // UserPrefs even when empty.
                personalDetails.hobby = (String) data;
                if (!TextUtils.isEmpty(personalDetails.hobby)) {
                    String[] s = personalDetails.hobby.split(",");
                    switch (s.length) {
                        case 1:
                            mTvInterest1.setText(s[0]);
                            mTvInterest1.setVisibility(View.VISIBLE);
                            mTvInterest2.setVisibility(View.GONE);
                            mTvInterest3.setVisibility(View.GONE);
                            break;
                        case 2:
                            mTvInterest1.setText(s[0]);
                            mTvInterest1.setVisibility(View.VISIBLE);
                            mTvInterest2.setText(s[1]);
                            mTvInterest2.setVisibility(View.VISIBLE);
                            mTvInterest3.setVisibility(View.GONE);
                            break;
                        case 3:
                            mTvInterest1.setText(s[0]);
                            mTvInterest1.setVisibility(View.VISIBLE);
                            mTvInterest2.setText(s[1]);
                            mTvInterest2.setVisibility(View.VISIBLE);
                            mTvInterest3.setText(s[2]);
                            mTvInterest3.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
                UserPrefs.saveHobby(context,personalDetails.hobby);
                break;
            case 6:
                personalDetails.birthday = (String) data;
                break;
            case 7:
                personalDetails.address = (String) data;
                break;
            case 8:
                personalDetails.school = (String) data;
                break;
            case 9:
                personalDetails.height = (String) data;
                break;
            case 10:
                personalDetails.weight = (String) data;
                break;
            case 11:
                personalDetails.introduction = (String) data;
                break;
            case 12:
                // Indexes 12 to 14 update a count and its label together.
                personalDetails.dynamicCount = (String) data;
                mTvDynamic.setText(personalDetails.dynamicCount);
                break;
            case 13:
                personalDetails.followCount = (String) data;
                mTvFollow.setText(personalDetails.followCount);
                break;
            case 14:
                personalDetails.followUserCount = (String) data;
                mTvFans.setText(personalDetails.followUserCount);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests only after a failed load and while no request is running; after a successful
        // load nothing is fetched here.
        if (dataLoaded && !loading) {
            requestDetails();
        }
    }

    @Override
    public void onDetailsLoaded() {
        // Clears both flags, so no automatic refresh happens until showDetailsError or
        // onDetailsFailed sets dataLoaded.
        dataLoaded = false;
        loading = false;
    }

    @Override
    public void showPersonalDetails(PersonalDetails details) {
        // Keeps the details for clicks and events, and saves them so the next initData starts from
        // them.
        personalDetails = details;
        UserPrefs.savePersonalDetails(context, personalDetails);
        RequestOptions re = new RequestOptions()
                .placeholder(R.drawable.test_avatar)
                .error(R.drawable.test_avatar);
        // test_avatar serves as both placeholder and error image, shown while loading and when the
        // URL fails.
        Glide.with(activity).load(
                personalDetails.avatarUrl)
                .apply(re)
                .into(mCivAvatar);

        mTvNickName.setText(personalDetails.userName);

        // Unlike in initData, the name and level are set here without an emptiness check; only the
        // hobby labels are guarded.
        mTvLevel.setText(String.format(Locale.CHINA, getString(R.string.level_2),
                personalDetails.grade));

        if (!TextUtils.isEmpty(personalDetails.hobby)) {
            String[] s = personalDetails.hobby.split(",");
            switch (s.length) {
                case 1:
                    mTvInterest1.setText(s[0]);
                    mTvInterest1.setVisibility(View.VISIBLE);
                    mTvInterest2.setVisibility(View.GONE);
                    mTvInterest3.setVisibility(View.GONE);
                    break;
                case 2:
                    mTvInterest1.setText(s[0]);
                    mTvInterest1.setVisibility(View.VISIBLE);
                    mTvInterest2.setText(s[1]);
                    mTvInterest2.setVisibility(View.VISIBLE);
                    mTvInterest3.setVisibility(View.GONE);
                    break;
                case 3:
                    mTvInterest1.setText(s[0]);
                    mTvInterest1.setVisibility(View.VISIBLE);
                    mTvInterest2.setText(s[1]);
                    mTvInterest2.setVisibility(View.VISIBLE);
                    mTvInterest3.setText(s[2]);
                    mTvInterest3.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        // The counts and the healthy value arrive as strings and go straight into their labels.
        mTvDynamic.setText(personalDetails.dynamicCount);
        mTvFollow.setText(personalDetails.followCount);
        mTvFans.setText(personalDetails.followUserCount);
        mTvHealthy.setText(personalDetails.healthyValue);
    }

    @Override
    public void showDetailsError(String errorMessage) {
        ToastUtil.showToast(context, errorMessage);
        // Setting dataLoaded lets the next resume or tab show try the request again.
        dataLoaded = true;
        loading = false;

    }

    @Override
    public void onDetailsFailed() {
        // A failure without a message; re-enables refresh on resume and show.
        dataLoaded = true;
        loading = false;
    }
}
