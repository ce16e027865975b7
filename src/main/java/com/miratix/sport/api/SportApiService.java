package com.miratix.sport.api;

import io.reactivex.Observable;

import com.miratix.sport.bean.BaseBean1;
import com.miratix.sport.bean.BaseBean2;
import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.UploadPictureVideoData;
import com.miratix.sport.bean.friends.AiteEntity;
import com.miratix.sport.bean.friends.DynamicDetails;
import com.miratix.sport.bean.friends.DynamicDetailsComment;
import com.miratix.sport.bean.friends.DynamicDetailsCommentList;
import com.miratix.sport.bean.friends.DynamicDetailsRecommend;
import com.miratix.sport.bean.friends.DynamicDetailsReplyDetails;
import com.miratix.sport.bean.friends.FriendsFollowDynamic;
import com.miratix.sport.bean.friends.FriendsRecommendDynamic;
import com.miratix.sport.bean.friends.FriendsRecommendTopic;
import com.miratix.sport.bean.friends.FriendsVideoDynamic;
import com.miratix.sport.bean.friends.HisHomePage;
import com.miratix.sport.bean.friends.HisHomePageCollect;
import com.miratix.sport.bean.friends.HisHomePageDynamic;
import com.miratix.sport.bean.friends.HisHomePageHealthy;
import com.miratix.sport.bean.friends.InterestedPeople;
import com.miratix.sport.bean.friends.TopicDetails;
import com.miratix.sport.bean.friends.TopicDynamic;
import com.miratix.sport.bean.home.HomeBanner;
import com.miratix.sport.bean.home.HomeItemHactivity;
import com.miratix.sport.bean.home.HomeItemLook;
import com.miratix.sport.bean.home.HomeItemTopic;
import com.miratix.sport.bean.home.HomeItemVenue;
import com.miratix.sport.bean.home.HomeTopic;
import com.miratix.sport.bean.home.MyRun;
import com.miratix.sport.bean.home.RankListData;
import com.miratix.sport.bean.home.daily.DailyQuestionContent;
import com.miratix.sport.bean.home.daily.DailyQuestionItemComment;
import com.miratix.sport.bean.home.daily.DailyQuestionItemCommentList;
import com.miratix.sport.bean.home.daily.DailyQuestionItemRecommend;
import com.miratix.sport.bean.home.daily.DailyQuestionReplyDetails;
import com.miratix.sport.bean.home.details.HactivityDetails;
import com.miratix.sport.bean.home.details.HactivityPeople;
import com.miratix.sport.bean.home.search.SearchContent;
import com.miratix.sport.bean.home.search.SearchItemDailyQuestion;
import com.miratix.sport.bean.home.search.SearchItemHactivity;
import com.miratix.sport.bean.home.search.SearchItemTopic;
import com.miratix.sport.bean.login.Agreement;
import com.miratix.sport.bean.login.UserKey;
import com.miratix.sport.bean.pay.AlipayInfo;
import com.miratix.sport.bean.pay.WechatInfo;
import com.miratix.sport.bean.personal.AboutUs;
import com.miratix.sport.bean.personal.AccountBind;
import com.miratix.sport.bean.personal.HealthyTree;
import com.miratix.sport.bean.personal.HealthyTreeDetails;
import com.miratix.sport.bean.personal.HealthyValueExplain;
import com.miratix.sport.bean.personal.InterestLabel;
import com.miratix.sport.bean.personal.LevelRuleExplain;
import com.miratix.sport.bean.personal.LevelUpReward;
import com.miratix.sport.bean.personal.MyActive;
import com.miratix.sport.bean.personal.MyActivityHActivity;
import com.miratix.sport.bean.personal.MyActivityVActivity;
import com.miratix.sport.bean.personal.MyDynamic;
import com.miratix.sport.bean.personal.MyDynamicList;
import com.miratix.sport.bean.personal.MyFans;
import com.miratix.sport.bean.personal.MyFollow;
import com.miratix.sport.bean.personal.MyLevel;
import com.miratix.sport.bean.personal.MyMessage;
import com.miratix.sport.bean.personal.MyMessageDetails;
import com.miratix.sport.bean.personal.MyQrCode;
import com.miratix.sport.bean.personal.MyRunData;
import com.miratix.sport.bean.personal.MySignIn;
import com.miratix.sport.bean.personal.MySignInStatus;
import com.miratix.sport.bean.personal.MyVenue;
import com.miratix.sport.bean.personal.NewTask;
import com.miratix.sport.bean.personal.PersonalDetails;
import com.miratix.sport.bean.personal.SignInRule;
import com.miratix.sport.bean.running.AtyRankListData;
import com.miratix.sport.bean.running.JudgeRunInfo;
import com.miratix.sport.bean.running.RunUser;
import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.bean.venue.CoachStaff;
import com.miratix.sport.bean.venue.CoachStaffDetails;
import com.miratix.sport.bean.venue.ImportantNotice;
import com.miratix.sport.bean.venue.Venue;
import com.miratix.sport.bean.venue.VenueType;
import com.miratix.sport.bean.venue.details.CourseDetails;
import com.miratix.sport.bean.venue.details.VactivityDetails;
import com.miratix.sport.bean.venue.details.VenueDetail;
import com.miratix.sport.bean.venue.details.VenueDetailsBanner;
import com.miratix.sport.bean.venue.details.VenueDetailsRecommendActivity;
import com.miratix.sport.bean.venue.details.VenueDetailsRecommendCourse;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * @Description: 接口服务
 */

public interface SportApiService {

    /**
     * 1、发送短信验证码
     */
    @POST("sms/sendSmsCode.wx")
    @FormUrlEncoded
    Observable<BaseBean1<String>> sendSmsCode(@Field("phone") String phone);

    /**
     * 1、发送短信验证码，附带验证码控件给出的 ticket 与 randstr
     */
    @POST("sms/sendSmsCode.wx")
    @FormUrlEncoded
    Observable<BaseBean1<String>> sendSmsCode(@Field("phone") String phone,
                                              @Field("ticket") String ticket,
                                              @Field("randstr") String randstr);

    /**
     * 2、跟换手机
     */
    @POST("personal/updatePhone")
    @FormUrlEncoded
    Observable<BaseBean1<String>> updatePhone(@Field("phone") String phone,
                                     @Field("code") String code,
                                     @Field("password") String password);

    /**
     * 3、发送短信验证码——新手机
     */
    @POST("sms/sendUserPhone")
    @FormUrlEncoded
    Observable<BaseBean1<String>> sendUserPhoneCode(@Field("phone") String phone);

    /**
     * 4、登录
     */
    @POST("login/login")
    @FormUrlEncoded
    Observable<BaseBean2<UserKey>> login(@Field("phone") String phone,
                                @Field("password") String password);

    /**
     * 5、微信登录
     */
    @POST("login/wechatLogin.wx")
    @FormUrlEncoded
    Observable<BaseBean2<UserKey>> loginWithWechat(@Field("userJson") String userJson);

    /**
     * 6、注册
     */
    @POST("login/userRegist")
    @FormUrlEncoded
    Observable<BaseBean1<String>> registerUser(@Field("phone") String phone,
                                      @Field("code") String code,
                                      @Field("password") String password);

    /**
     * 7、重置密码
     */
    @POST("login/resetPassword")
    @FormUrlEncoded
    Observable<BaseBean1<String>> resetPassword(@Field("phone") String phone,
                                       @Field("code") String code,
                                       @Field("password") String password);

    /**
     * 8、上传图片
     */
    @POST("https://upload.files.example/file-service/file/pic/upload.wx")
    @Multipart
    Observable<BaseBean2<UploadPictureVideoData>> uploadPicture(@Part MultipartBody.Part file);

    /**
     * 9、上传视频
     */
    @POST("https://upload.files.example/file-service/file/video/upload")
    @Multipart
    Observable<BaseBean2<UploadPictureVideoData>> uploadVideo(@Part MultipartBody.Part file, @Part("picUrlId") RequestBody picUrlId);

    /**
     * 10、获取微信token
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<ResponseBody> getWechatAccessToken(@Query("appid") String appid,
                                         @Query("secret") String secret,
                                         @Query("code") String code,
                                         @Query("grant_type") String type);

    /**
     * 11、获取微信用户信息
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<ResponseBody> getWechatUserInfo(@Query("access_token") String accessToken,
                                      @Query("openid") String openid);

    /**
     * 12、获取个人信息详情
     */
    @POST("personal/getPersonalDetail")
    Observable<BaseBean2<PersonalDetails>> getPersonalDetail();

    /**
     * 13、 获取个人信息详情——跑步用户信息
     */
    @POST("personal/getPersonalDetail")
    Observable<BaseBean2<RunUser>> getPersonalRunUser();

    /**
     * 14、个人数据跟换
     *
     * @param content 修改后的内容
     * @param type    修改类型
     */
    @FormUrlEncoded
    @POST("personal/updateUserDetail")
    Observable<BaseBean1<String>> updateUserDetail(@Field("content") Object content, @Field("type") int type);

    /**
     * 15、获取等级规则说明文案
     */
    @POST("personal/getGradeExplain")
    Observable<BaseBean2<LevelRuleExplain>> getLevelRuleExplain();

    /**
     * 16、我的等级
     */
    @POST("personal/getMyGrade")
    Observable<BaseBean2<MyLevel>> getMyGrade();

    /**
     * 17、获取升级奖励文案列表
     */
    @POST("personal/getGradeReward")
    Observable<BaseBean2<List<LevelUpReward>>> getLevelUpRewards();

    /**
     * 18、我的运动数据
     *
     * @param selectDate 选择的日期
     */
    @POST("personal/getMyRunData")
    @FormUrlEncoded
    Observable<BaseBean2<MyRunData>> getMyRunData(@Field("selectDate") String selectDate,
                                         @Field("pageStart") int pageStart,
                                         @Field("pageTotal") int pageTotal);

    /**
     * 19、新手任务列表
     */
    @POST("personal/getNewUserTaskList")
    Observable<BaseBean2<List<NewTask>>> getNewUserTasks();

    /**
     * 20、跑步排行榜
     */
    @POST("personal/getRankList")
    @FormUrlEncoded
    Observable<BaseBean2<RankListData>> getRankList(@Field("type") int type,
                                           @Field("dayType") int dayType,
                                           @Field("pageStart") int pageStart,
                                           @Field("pageTotal") int pageTotal);

    /**
     * 21、我的健康值
     */
    @POST("personal/getMyHealthyTree")
    Observable<BaseBean2<HealthyTree>> getMyHealthyTree();

    /**
     * 我的健康值明细
     */
    @POST("personal/getMyHealthyTreeDetail")
    Observable<BaseBean2<HealthyTreeDetails>> getMyHealthyTreeDetail();

    /**
     * 22、获取我的兴趣标签
     */
    @POST("personal/getHobbyTab")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<InterestLabel>>> getHobbyTags(@Field("pageStart") int pageStart,
                                                       @Field("pageTotal") int pageTotal);

    /**
     * 23、添加我的兴趣标签
     */
    @POST("personal/addHobbyTab")
    @FormUrlEncoded
    Observable<BaseBean1<String>> addHobbyTag(@Field("hobby") String hobby);

    /**
     * 24、点击兴趣标签
     */
    @POST("personal/clickHobbyTab")
    @FormUrlEncoded
    Observable<BaseBean1<String>> clickHobbyTag(@Field("hobbyId") String hobbyId);

    /**
     * 25、绑定管理
     */
    @POST("personal/getUserBindNumber")
    Observable<BaseBean2<AccountBind>> getAccountBind();

    /**
     * 26、我的动态列表
     */
    @POST("personal/getMyDynamic")
    @FormUrlEncoded
    Observable<BaseBean2<MyDynamicList>> getMyDynamicList(@Field("pageStart") int pageStart,
                                                 @Field("pageTotal") int pageTotal);

    /**
     * 27、我的消息动态列表
     */
    @POST("personal/getMyDynamic")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<MyDynamic>>> getMyDynamics(@Field("pageStart") int pageStart,
                                                    @Field("pageTotal") int pageTotal);

    /**
     * 28、我的消息详情列表
     */
    @POST("personal/getMyMessageDetail")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<MyMessageDetails>>> getMyMessageDetails(@Field("sUserId") String sUserId,
                                                                 @Field("pageStart") int pageStart,
                                                                 @Field("pageTotal") int pageTotal);

    /**
     * 29、删除我的动态
     */
    @POST("moments/deleteDynamic")
    @FormUrlEncoded
    Observable<BaseBean1<String>> deleteDynamic(@Field("dynamicId") String dynamicId);

    /**
     * 30、我的活动列表
     */
    @POST("personal/getMySuActivityList")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<MyActivityVActivity>>> getMyVenueActivities(@Field("status") int status,
                                                                     @Field("pageStart") int pageStart,
                                                                     @Field("pageTotal") int pageTotal);

    /**
     * 31、我的跑步活动列表
     */
    @POST("run/myRunList")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<MyActivityHActivity>>> getMyRunActivities(@Field("status") int status,
                                                                   @Field("pageStart") int pageStart,
                                                                   @Field("pageTotal") int pageTotal);

    /**
     * 我的跑步列表
     */
    @POST("run/myRunList")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<MyRun>>> getMyRunList(@Field("status") int status,
                                               @Field("pageStart") int pageStart,
                                               @Field("pageTotal") int pageTotal);

    /**
     * 32、我的数据分享
     */
    @POST("personal/getshareData")
    @FormUrlEncoded
    Observable<BaseBean2<ShareData>> getShareData(@Field("generalId") String generalId,
                                         @Field("forwardType") int type);

    /**
     * 33、我的运动数据分享
     */
    @POST("personal/getshareData")
    @FormUrlEncoded
    Observable<BaseBean2<ShareData>> getShareData(@Field("generalId") String generalId,
                                         @Field("forwardType") int type,
                                         @Field("linkType") int linkType,
                                         @Field("linkDayType") int linkDayType);

    /**
     * 34、我的粉丝列表
     */
    @POST("personal/getMyFans")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<MyFans>>> getMyFans2(@Field("pageStart") int pageStart,
                                              @Field("pageTotal") int pageTotal);

    /**
     * 35、我的关注列表
     */
    @POST("personal/getMyFollewUser")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<MyFollow>>> getMyFollowUsers(@Field("pageStart") int pageStart,
                                                      @Field("pageTotal") int pageTotal);

    /**
     * 36、取消关注用户
     *
     * @param userIds 多个用户id
     */
    @POST("personal/cancelFollowUsers")
    @FormUrlEncoded
    Observable<BaseBean1<String>> cancelFollowUsers(@Field("userIds") String userIds);

    /**
     * 37、拉黑用户
     *
     * @param userIds 多个用户id
     */
    @POST("personal/toDefriendUser")
    @FormUrlEncoded
    Observable<BaseBean1<String>> removeFriend(@Field("userIds") String userIds);

    /**
     * 39、话题收藏列表
     *
     * @param userId 用户id
     */
    @POST("personal/getCollectTopicList")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<HisHomePageCollect.HisHomePageCollectTopic>>> getCollectedTopics(@Field("userId") String userId,
                                                                    @Field("pageStart") int pageStart,
                                                                    @Field("pageTotal") int pageTotal);

    /**
     * 40、删除收藏的动态（我的素材）
     */
    @POST("personal/delectCollectDynamic")
    @FormUrlEncoded
    Observable<BaseBean1<String>> removeCollectedDynamics(@Field("dynamicIds") String dynamicIds);

    /**
     * 41、删除收藏的话题（我的素材）
     */
    @POST("personal/delectCollectTopic")
    @FormUrlEncoded
    Observable<BaseBean1<String>> removeCollectedTopics(@Field("topicIds") String topicIds);

    /**
     * 42、他的个人主页信息
     *
     * @param userId 用户id
     */
    @POST("personal/getHisHomepage")
    @FormUrlEncoded
    Observable<BaseBean2<HisHomePage>> getHisHomepage(@Field("userId") String userId);

    /**
     * 43、他的动态
     */
    @POST("personal/getHisHomepage")
    @FormUrlEncoded
    Observable<BaseBean2<HisHomePageDynamic>> getHisHomepageDynamics(@Field("userId") String userId,
                                                            @Field("type") int type,
                                                            @Field("pageStart") int pageStart,
                                                            @Field("pageTotal") int pageTotal);

    /**
     * 44、他的素材
     */
    @POST("personal/getHisHomepage")
    @FormUrlEncoded
    Observable<BaseBean2<HisHomePageCollect>> getHisHomepageCollects(@Field("userId") String userId,
                                                            @Field("type") int type,
                                                            @Field("pageStart") int pageStart,
                                                            @Field("pageTotal") int pageTotal);

    /**
     * 45、他的健康值
     */
    @POST("personal/getHisHomepage")
    @FormUrlEncoded
    Observable<BaseBean2<HisHomePageHealthy>> getHisHomepageHealthy(@Field("userId") String userId,
                                                           @Field("type") int type,
                                                           @Field("pageStart") int pageStart,
                                                           @Field("pageTotal") int pageTotal);

    /**
     * 46、健康值说明
     */
    @POST("personal/getHeakthyExplain")
    Observable<BaseBean2<HealthyValueExplain>> getHealthyExplain();

    /**
     * 47、我的二维码
     */
    @POST("personal/getMyEncodePic")
    Observable<BaseBean2<MyQrCode>> getMyQrCode();

    /**
     * 48、关于我们
     */
    @POST("personal/getAboutUs")
    Observable<BaseBean2<AboutUs>> getAboutUs();

    /**
     * 49、意见反馈
     */
    @POST("personal/addFeedback")
    @FormUrlEncoded
    Observable<BaseBean1<String>> addFeedback(@Field("content") String content,
                                     @Field("wxNumber") String wxNumber,
                                     @Field("urls") String urls);

    /**
     * 50、关注的用户列表
     */
    @POST("personal/getMyFollewUser")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<AiteEntity>>> getAiteUsers(@Field("pageStart") int pageStart,
                                                    @Field("pageTotal") int pageTotal);

    /**
     * 51、用户协议
     */
    @POST("personal/getAricle")
    @FormUrlEncoded
    Observable<BaseBean2<Agreement>> getAgreement(@Field("type") int type);

    /**
     * 52、关注用户
     *
     * @param userId 被关注的用户id
     */
    @POST("moments/followUser")
    @FormUrlEncoded
    Observable<BaseBean1<String>> followUser2(@Field("userId") String userId);

    /**
     * 53、我的签到
     */
    @POST("personal/getMySignIn")
    Observable<BaseBean2<MySignIn>> getMySignIn();

    /**
     * 54、获取签到规则
     */
    @POST("personal/getsignInRule")
    Observable<BaseBean2<SignInRule>> getSignInRule();

    /**
     * 55、 签到状态
     */
    @POST("personal/jupeUserSignIn")
    Observable<BaseBean2<MySignInStatus>> getSignInStatus();

    /**
     * 56、用户签到
     */
    @POST("personal/userSignIn")
    Observable<BaseBean2<MySignIn>> userSignIn();

    /**
     * 57、我的成长值
     */
    @POST("personal/getMyLiveness")
    Observable<BaseBean2<MyActive>> getMyLiveness();

    /**
     * 58、我的消息列表
     */
    @POST("personal/getMyMessage")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<MyMessage>>> getMyMessages(@Field("pageStart") int pageStart,
                                                    @Field("pageTotal") int pageTotal);

    /**
     * 13、获取首页Banner
     */
    @POST("home/banner")
    @FormUrlEncoded
    Observable<BaseBean2<List<HomeBanner>>> getHomeBanners(@Field("type") int type);

    /**
     * 19、 举报动态
     */
    @POST("moments/gotoReport")
    @FormUrlEncoded
    Observable<BaseBean1<String>> reportDynamic(@Field("reportId") String reportId,
                                       @Field("content") String content,
                                       @Field("type") int type);

    /**
     * 19、 举报动态，只带被举报的动态id
     */
    @POST("moments/gotoReport")
    @FormUrlEncoded
    Observable<BaseBean1<String>> reportDynamic(@Field("reportId") String reportId);

    /**
     * 20、 不喜欢
     */
    @POST("home/gotoUnlikeThis")
    @FormUrlEncoded
    Observable<BaseBean1<String>> unlikeItem(@Field("currId") String currId);

    /**
     * 9、动态详情
     */
    @POST("moments/getDymanicDetail")
    @FormUrlEncoded
    Observable<BaseBean2<DynamicDetails>> getDynamicDetail(@Field("dynamicId") String dynamicId);

    /**
     * 10、动态详情——TA的更多动态
     */
    @POST("moments/getMoreHisDymanic")
    @FormUrlEncoded
    Observable<BaseBean2<List<DynamicDetailsRecommend>>> getMoreHisDynamics(@Field("dynamicId") String dynamicId);

    /**
     * 11、获取动态评论列表
     */
    @POST("moments/getCommentList")
    @FormUrlEncoded
    Observable<BaseBean2<DynamicDetailsCommentList>> getDynamicComments(@Field("dynamicId") String dynamicId,
                                                               @Field("type") int type,
                                                               @Field("pageStart") int pageStart,
                                                               @Field("pageTotal") int pageTotal);

    /**
     * 5、获取场馆详情
     */
    @POST("gym/getSUserDetail")
    @FormUrlEncoded
    Observable<BaseBean2<VenueDetail>> getVenueDetail(@Field("sUserId") String sUserId);

    /**
     * 6、获取场馆详情-banner
     */
    @POST("gym/sbanner")
    @FormUrlEncoded
    Observable<BaseBean2<List<VenueDetailsBanner>>> getVenueBanners(@Field("sUserId") String sUserId,
                                                           @Field("type") int type);

    /**
     * 7、获取活动列表
     */
    @POST("gym/sactivity")
    @FormUrlEncoded
    Observable<BaseBean2<List<VenueDetailsRecommendActivity>>> getVenueActivities(@Field("sUserId") String sUserId);

    /**
     * 8、获取课程列表
     */
    @POST("gym/scourse")
    @FormUrlEncoded
    Observable<BaseBean2<List<VenueDetailsRecommendCourse>>> getVenueCourses(@Field("sUserId") String sUserId,
                                                                    @Field("pageStart") int pageStart,
                                                                    @Field("pageTotal") int pageTotal);


    /**
     * 12、场馆详情-简介富文本
     */
    @POST("gym/suserIntroduce")
    @FormUrlEncoded
    Observable<BaseBean2<String>> getVenueIntroduction(@Field("sUserId") String sUserId);

    /**
     * 14、用户申请场馆
     */
    @POST("gym/addVenueApply")
    @FormUrlEncoded
    Observable<BaseBean1<String>> addVenueApply(@Field("venueApplyJson") String venueApplyJson,
                                       @Field("businessPicId") String businessPicId,
                                       @Field("idCardPicAId") String idCardPicAId,
                                       @Field("idCardPicBId") String idCardPicBId);

    /**
     * 15、用户申请加入场馆
     */
    @POST("gym/addUApply")
    @FormUrlEncoded
    Observable<BaseBean1<String>> addUserApply(@Field("sUserId") String sUserId,
                                      @Field("picId") String picId,
                                      @Field("uApplyJson") String uApplyJson);

    /**
     * 16、用户收藏场馆
     */
    @POST("gym/collection")
    @FormUrlEncoded
    Observable<BaseBean1<String>> favoriteGym(@Field("sUserId") String sUserId);

    /**
     * 16、用户取消收藏场馆
     */
    @POST("gym/cancelCollection")
    @FormUrlEncoded
    Observable<BaseBean1<String>> cancelCollectVenue(@Field("sUserId") String sUserId);

    /**
     * 17、用户删除场馆收藏
     */
    @POST("personal/deleteMyVenue")
    @FormUrlEncoded
    Observable<BaseBean1<String>> deleteMyVenue(@Field("venueJson") String venueJson);

    /**
     * 18、 场馆发送消息
     */
    @POST("gym/messageSend")
    @FormUrlEncoded
    Observable<BaseBean1<String>> sendVenueMessage(@Field("objectId") String objectId,
                                          @Field("msg") String msg,
                                          @Field("messageType") int messageType,
                                          @Field("type") int type);

    /**
     * 19、场馆的教练列表
     */
    @POST("gym/coach")
    @FormUrlEncoded
    Observable<BaseBean2<List<CoachStaff>>> getVenueCoaches(@Field("sUserId") String sUserId);

    /**
     * 20、场馆的公告列表
     */
    @POST("gym/notice")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<ImportantNotice>>> getVenueNotices(@Field("sUserId") String sUserId,
                                                            @Field("pageStart") int pageStart,
                                                            @Field("pageTotal") int pageTotal);

    /**
     * 21、获取教练的介绍图文详情+title介绍
     */
    @POST("gym/coachDetails")
    @FormUrlEncoded
    Observable<BaseBean2<CoachStaffDetails>> getCoachDetails(@Field("coachId") String coachId);

    /**
     * 22、课程详情
     */
    @POST("gym/scourseDetails")
    @FormUrlEncoded
    Observable<BaseBean2<CourseDetails>> getCourseDetails(@Field("courseId") String courseId);

    /**
     * 23、场馆活动详情
     */
    @POST("gym/sactivityDetails")
    @FormUrlEncoded
    Observable<BaseBean2<VactivityDetails>> getVenueActivityDetails(@Field("sActivityId") String sActivityId);

    /**
     * 24、场馆的公告详情
     */
    @POST("gym/noticeDetails")
    @FormUrlEncoded
    Observable<BaseBean2<String>> getNoticeDetails(@Field("noticeId") String noticeId);

    /**
     * 27、获取附近场馆
     */
    @POST("gym/nearby")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<Venue>>> getNearbyGyms(@Field("coordinate") String coordinate,
                                                @Field("pageStart") int pageStart,
                                                @Field("pageTotal") int pageTotal);

    /**
     * 2、动态点赞
     */
    @POST("moments/gotoLike")
    @FormUrlEncoded
    Observable<BaseBean1<String>> likeDynamic(@Field("dynamicId") String dynamicId);

    /**
     * 动态收藏
     */
    @POST("moments/toCollectDynamic")
    @FormUrlEncoded
    Observable<BaseBean1<String>> collectDynamic(@Field("dynamicId") String dynamicId);

    /**
     * 3、动态视频播放统计
     */
    @POST("moments/updatevideoPlayCount")
    @FormUrlEncoded
    Observable<BaseBean1<String>> countVideoPlay(@Field("dynamicId") String dynamicId);

    /**
     * 动态分享统计
     */
    @POST("moments/gotoShare")
    @FormUrlEncoded
    Observable<BaseBean1<String>> shareDynamic(@Field("dynamicId") String dynamicId);

    /**
     * 动态评论数
     */
    @POST("moments/getCommentCount")
    @FormUrlEncoded
    Observable<BaseBean1<String>> getCommentCount(@Field("dynamicId") String dynamicId);

    /**
     * 4、动态评论
     */
    @POST("moments/gotoComment")
    @FormUrlEncoded
    Observable<BaseBean2<DynamicDetailsComment>> commentOnDynamic(@Field("dynamicId") String dynamicId,
                                                         @Field("content") String content);

    /**
     * 6、评论回复
     */
    @POST("moments/gotoReplyComment")
    @FormUrlEncoded
    Observable<BaseBean2<DynamicDetailsComment.Reply>> replyToComment(@Field("userParentId") String userParentId,
                                                             @Field("content") String content,
                                                             @Field("commentId") String commentId);

    /**
     * 评论点赞
     */
    @POST("moments/gotoCommentLike")
    @FormUrlEncoded
    Observable<BaseBean1<String>> likeReply(@Field("commentId") String commentId);

    /**
     * 7、回复的回复列表
     */
    @POST("moments/getReplyCommentList")
    @FormUrlEncoded
    Observable<BaseBean2<DynamicDetailsReplyDetails>> getReplyComments(@Field("commentId") String commentId,
                                                              @Field("pageStart") int pageStart,
                                                              @Field("pageTotal") int pageTotal);

    /**
     * 8、获取动态列表——关注
     */
    @POST("moments/getDynamicList")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<FriendsFollowDynamic>>> getFollowDynamics(@Field("type") int type,
                                                                   @Field("pageStart") int pageStart,
                                                                   @Field("pageTotal") int pageTotal);

    /**
     * 9、获取动态列表——视频
     */
    @POST("moments/getDynamicList")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<FriendsVideoDynamic>>> getVideoDynamics(@Field("type") int type,
                                                                 @Field("pageStart") int pageStart,
                                                                 @Field("pageTotal") int pageTotal);

    /**
     * 10、获取动态列表——推荐
     */
    @POST("moments/getDynamicList")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<FriendsRecommendDynamic>>> getRecommendDynamics(@Field("type") int type,
                                                                         @Field("pageStart") int pageStart,
                                                                         @Field("pageTotal") int pageTotal);

    /**
     * 11、粉丝列表（感兴趣的人）
     */
    @POST("personal/getMyFans")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<InterestedPeople>>> getInterestedPeople(@Field("pageStart") int pageStart,
                                                                 @Field("pageTotal") int pageTotal);

    /**
     * 12、找更多好友——好友列表关注
     *
     * @param userId 用户id
     */
    @POST("moments/followUser")
    @FormUrlEncoded
    Observable<BaseBean1<String>> followUser(@Field("userId") String userId);

    /**
     * 15、动态广场-推荐话题
     */
    @POST("home/topic")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<FriendsRecommendTopic>>> getRecommendTopics(@Field("pageStart") int pageStart,
                                                                     @Field("pageTotal") int pageTotal);

    /**
     * 16、根据话题标题查询话题列表
     */
    @POST("topic/searchTopic")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<HomeTopic>>> searchTopicsByTitle(@Field("title") String title,
                                                          @Field("pageStart") int pageStart,
                                                          @Field("pageTotal") int pageTotal);

    /**
     * 1、获取每日问答内容
     */
    @POST("home/dailyQuestion")
    @FormUrlEncoded
    Observable<BaseBean2<DailyQuestionContent>> getDailyQuestion(@Field("questionId") String questionId);

    /**
     * 2、获取问题评论列表
     */
    @POST("home/getQuestionCommentList")
    @FormUrlEncoded
    Observable<BaseBean2<DailyQuestionItemCommentList>> getQuestionComments(@Field("questionId") String questionId,
                                                                   @Field("type") int type,
                                                                   @Field("pageStart") int pageStart,
                                                                   @Field("pageTotal") int pageTotal);

    /**
     * 3、创建评论—问题
     */
    @POST("home/gotoCommentQuestion")
    @FormUrlEncoded
    Observable<BaseBean2<DailyQuestionItemComment>> commentOnQuestion(@Field("questionId") String questionId,
                                                             @Field("content") String content);

    /**
     * 4、评论点赞
     */
    @POST("home/gotoQuestionCommentLike")
    @FormUrlEncoded
    Observable<BaseBean1<String>> likeQuestionComment(@Field("commentId") String commentId);

    /**
     * 5、创建评论—评论回复
     */
    @POST("home/gotoReplyQuestionComment")
    @FormUrlEncoded
    Observable<BaseBean2<DailyQuestionItemComment.Reply>> replyToQuestionComment(@Field("userParentId") String userParentId,
                                                                        @Field("content") String content,
                                                                        @Field("commentId") String commentId);

    /**
     * 6、回复的回复详情
     */
    @POST("home/getReplyQuestionCommentList")
    @FormUrlEncoded
    Observable<BaseBean2<DailyQuestionReplyDetails>> getQuestionReplyComments(@Field("commentId") String commentId,
                                                                     @Field("pageStart") int pageStart,
                                                                     @Field("pageTotal") int pageTotal);

    /**
     * 7、每日推荐
     */
    @POST("home/dailyRecommend")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<DailyQuestionItemRecommend>>> getDailyRecommendations(@Field("pageStart") int pageStart,
                                                                               @Field("pageTotal") int pageTotal);

    /**
     * 8、获取最近的场馆列表
     */
    @POST("home/suser")
    @FormUrlEncoded
    Observable<BaseBean2<List<HomeItemVenue>>> getNearbyVenueList(@Field("coordinate") String coordinate);

    /**
     * 9、获取最近的优质活动列表
     */
    @POST("home/uactivity")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<HomeItemHactivity>>> getHactivities(@Field("longitudeAndLatitude") String longitudeAndLatitude,
                                                             @Field("type") int type,
                                                             @Field("pageStart") int pageStart,
                                                             @Field("pageTotal") int pageTotal);

    /**
     * 活动详情
     */
    @POST("home/uactivityDetails")
    @FormUrlEncoded
    Observable<BaseBean2<HactivityDetails>> getHactivityDetails(@Field("uactivityId") String uactivityId);

    /**
     * 活动参与人员列表
     */
    @POST("home/uactivityPeople")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<HactivityPeople>>> getHactivityPeople(@Field("uactivityId") String uactivityId,
                                                               @Field("pageStart") int pageStart,
                                                               @Field("pageTotal") int pageTotal);

    /**
     * 参加活动
     */
    @POST("home/joinUactivity")
    @FormUrlEncoded
    Observable<BaseBean1<String>> joinHactivity(@Field("uactivityId") String uactivityId);

    /**
     * 10、获取话题分享列表
     */
    @POST("home/topic")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<HomeItemTopic>>> getHomeTopics(@Field("pageStart") int pageStart,
                                                        @Field("pageTotal") int pageTotal);

    /**
     * 话题列表
     */
    @POST("home/topic")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<HomeTopic>>> getTopicList(@Field("pageStart") int pageStart,
                                                   @Field("pageTotal") int pageTotal);

    /**
     * 11、获取看一看动态列表
     */
    @POST("moments/getDynamicList")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<HomeItemLook>>> getLookDynamics(@Field("type") int type,
                                                         @Field("pageStart") int pageStart,
                                                         @Field("pageTotal") int pageTotal);

    /**
     * 14、搜索
     */
    @POST("home/search")
    @FormUrlEncoded
    Observable<BaseBean2<SearchContent>> searchHome(@Field("searchKey") String searchKey,
                                           @Field("coordinate") String coordinate);

    /**
     * 15、搜索更多——活动
     */
    @POST("home/searchMore")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<SearchItemHactivity>>> searchHactivities(@Field("searchKey") String searchKey,
                                                                  @Field("coordinate") String coordinate,
                                                                  @Field("type") int type,
                                                                  @Field("pageStart") int pageStart,
                                                                  @Field("pageTotal") int pageTotal);

    /**
     * 16、搜索更多——场馆
     */
    @POST("gym/searchSUser")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<Venue>>> searchVenues(@Field("searchValue") String searchValue,
                                               @Field("coordinate") String coordinate,
                                               @Field("pageStart") int pageStart,
                                               @Field("pageTotal") int pageTotal);

    /**
     * 17、搜索更多——每日一问
     */
    @POST("home/searchMore")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<SearchItemDailyQuestion>>> searchDailyQuestions(@Field("searchKey") String searchKey,
                                                                         @Field("coordinate") String coordinate,
                                                                         @Field("type") int type,
                                                                         @Field("pageStart") int pageStart,
                                                                         @Field("pageTotal") int pageTotal);

    /**
     * 18、搜索更多——话题
     */
    @POST("home/searchMore")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<SearchItemTopic>>> searchTopics(@Field("searchKey") String searchKey,
                                                         @Field("coordinate") String coordinate,
                                                         @Field("type") int type,
                                                         @Field("pageStart") int pageStart,
                                                         @Field("pageTotal") int pageTotal);

    /**
     * 4、跑步创建活动
     *
     * @param urlId       封面Id
     * @param monyRunJson 活动信息
     */
    @POST("run/createMonyRun")
    @FormUrlEncoded
    Observable<BaseBean1<String>> createManyRun(@Field("urlId") String urlId,
                                       @Field("monyRunJson") String monyRunJson);


    /*---------------------------------------- 跑步 ----------------------------------------------------*/
    /**
     * 1、判断是否需要提交身高体重
     */
    @POST("run/judgeRunInfo")
    Observable<BaseBean2<JudgeRunInfo>> judgeRunInfo();

    /**
     * 2、提交用户身高体重等信息
     */
    @POST("run/inputRunInfo")
    @FormUrlEncoded
    Observable<BaseBean1<String>> submitRunInfo(@Field("height") String height,
                                       @Field("weight") String weight,
                                       @Field("sex") int sex);

    /**
     * 4、查询用户实时配速数据
     */
    @POST("run/getUserRunData")
    @FormUrlEncoded
    Observable<BaseBean2<RunUser>> getUserRunData(@Field("type") int type,
                                         @Field("runId") String dayType);

    /**
     * 5、结束跑步的数据上传
     *
     * @param picUrlId 封面id
     * @param lines    地图经过坐标
     * @param date     记录时间
     */
    @POST("run/upAllRunData")
    @FormUrlEncoded
    Observable<BaseBean1<String>> uploadRunData(@Field("startPoint") String startPoint,
                                       @Field("endPoint") String endPoint,
                                       @Field("lines") String lines,
                                       @Field("distance") String distance,
                                       @Field("duration") String duration,
                                       @Field("averageSpeed") String averageSpeed,
                                       @Field("date") String date,
                                       @Field("kcal") String kcal,
                                       @Field("type") int type,
                                       @Field("activityId") String activityId,
                                       @Field("picUrlId") String picUrlId);

    /*---------------------------------------- 跑步 ----------------------------------------------------*/

    /*---------------------------------------- 话题 ----------------------------------------------------*/
    /**
     * 1、创建话题
     */
    @POST("topic/createTopic")
    @FormUrlEncoded
    Observable<BaseBean1<String>> createTopic(@Field("topicId") String topicId,
                                     @Field("topicName") String topicName,
                                     @Field("content") String content,
                                     @Field("userIds") String userIds,
                                     @Field("urlIds") String urlIds,
                                     @Field("type") int type);

    /**
     * 2、话题详情
     *
     * @param topicId 话题id
     */
    @POST("topic/getTopicDetail")
    @FormUrlEncoded
    Observable<BaseBean2<TopicDetails>> getTopicDetail(@Field("topicId") String topicId);

    /**
     * 3、话题动态列表
     *
     * @param topicId 话题id
     */
    @POST("topic/getTopicDynamicList")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<TopicDynamic>>> getTopicDynamicList(@Field("type") int type,
                                                             @Field("topicId") String topicId,
                                                             @Field("pageStart") int pageStart,
                                                             @Field("pageTotal") int pageTotal);

    /**
     * 4、话题收藏
     */
    @POST("topic/toCollectTopic")
    @FormUrlEncoded
    Observable<BaseBean1<String>> collectTopic(@Field("topicId") String topicId);

    /*---------------------------------------- 话题 ----------------------------------------------------*/


    /*---------------------------------------- 转发 ----------------------------------------------------*/
    /**
     * 1、转发动态
     */
    @POST("personal/gotoForward")
    @FormUrlEncoded
    Observable<BaseBean1<String>> forwardDynamic(@Field("forwardId") String forwardId,
                                        @Field("topicId") String topicId,
                                        @Field("topicName") String topicName,
                                        @Field("content") String content,
                                        @Field("userIds") String userIds,
                                        @Field("urlIds") String urlIds,
                                        @Field("shareUrlId") String shareUrlId,
                                        @Field("forwardType") int forwardType,
                                        @Field("type") int type);

    /*---------------------------------------- 转发 ----------------------------------------------------*/

    /*---------------------------------------- 支付 ----------------------------------------------------*/
    /**
     * 1、添加支付信息
     */
    @POST("aliPay/goToenroll")
    @FormUrlEncoded
    Observable<BaseBean1<String>> submitAlipayOrder(@Field("orderPayDtoJson") String orderPayDtoJson);

    /**
     * 2、支付宝支付获值
     */
    @POST("aliPay/goToenroll")
    @FormUrlEncoded
    Observable<BaseBean2<AlipayInfo>> requestAlipayPayInfo(@Field("orderPayDtoJson") String orderPayDtoJson);

    /**
     * 3、微信支付拿值
     */
    @POST("aliPay/goToenroll")
    @FormUrlEncoded
    Observable<BaseBean2<WechatInfo>> requestWechatPayInfo(@Field("orderPayDtoJson") String orderPayDtoJson);

    /**
     * 4、支付-检查支付状态
     */
    @POST("aliPay/checkAlipay")
    @FormUrlEncoded
    Observable<BaseBean1<String>> checkAlipayPayment(@Field("orderNum") String orderNum,
                                            @Field("payType") int payType);

    /*---------------------------------------- 支付 ----------------------------------------------------*/

    /*---------------------------------------- 选择场馆 ----------------------------------------------------*/
    /**
     * 1、选择场馆——场馆列表
     */
    @POST("personal/getMyVenue")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<MyVenue>>> getMyVenueList(@Field("coordinate") String coordinate,
                                                   @Field("pageStart") int pageStart,
                                                   @Field("pageTotal") int pageTotal);

    /**
     * 2、选择场馆——我的场馆
     */
    @POST("personal/getMyVenue")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<MyVenue>>> getMyVenues(@Field("coordinate") String coordinate,
                                                @Field("pageStart") int pageStart,
                                                @Field("pageTotal") int pageTotal);

    /**
     * 3、 选择场馆——场馆分类查询
     */
    @POST("venueType/select")
    @FormUrlEncoded
    Observable<BaseBean2<BaseData<VenueType>>> selectVenueTypes(@Field("venueTypeSelectDtoJson") String venueTypeSelectDtoJson);

    /*---------------------------------------- 选择场馆 ----------------------------------------------------*/

    /*---------------------------------------- 活动 ----------------------------------------------------*/
    /**
     * 1、跑步的排行榜
     */
    @POST("run/getManyRunRankList")
    @FormUrlEncoded
    Observable<BaseBean2<AtyRankListData>> getManyRunRankList(@Field("activityId") String activityId,
                                                     @Field("pageStart") int pageStart,
                                                     @Field("pageTotal") int pageTotal);

    /*---------------------------------------- 活动 ----------------------------------------------------*/

}
