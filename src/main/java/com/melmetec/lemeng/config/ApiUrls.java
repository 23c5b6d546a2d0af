/*
 * Central table of server addresses: the chat host and port, base addresses for avatar, image,
 * video, plan and chat media files, and endpoint URLs built by appending paths to apiBaseUrl. All
 * values are computed once, when the class is first initialized. Field initializers run from top
 * to bottom, then the static block at the end assigns the fields that were declared without a
 * value, so by the time other code can read the class every one of them is set.
 */
package com.melmetec.lemeng.config;

public final class ApiUrls
{
    /**
     * 域名
     */
    private static String host = "chat.app.example";

    /**
     * Copied into apiBaseUrl during initialization and concatenated into every endpoint right
     * then; reassigning it afterwards would change none of the built URLs.
     */
    private static String apiHost = "http://api.app.example";

    /**
     * 聊天服务器
     */
    public static String chatServer = host;

    /**
     * 聊天服务器端口
     */
    public static int chatPort = 1234;

    /**
     * 应用接口
     */
    private static String apiBaseUrl = apiHost;

    /**
     * 头像文件访问路径
     */
    public static String avatarBaseUrl = "http://avatar.cdn.example/";

    /**
     * 图片文件访问路径
     */
    public static String imageBaseUrl = "http://image.cdn.example/";

    /**
     * 视频文件访问路径
     */
    public static String videoBaseUrl = "http://video.cdn.example/";

    /**
     * 方案文件访问路径
     */
    public static String planBaseUrl = "http://plan.cdn.example/";

    /**
     * 聊天图片文件访问路径
     */
    public static String chatImageBaseUrl = "http://chat-image.cdn.example/";

    /**
     * 聊天语音文件访问路径
     */
    public static String chatVoiceBaseUrl = "http://chat-voice.cdn.example/";

    /**
     * 获取图片上传Token地址
     */
    public static String imageTokenUrl = apiBaseUrl + "/system/qiniu/imageTokens";

    /**
     * 获取头像上传Token地址
     */
    public static String avatarTokenUrl = apiBaseUrl
            + "/system/qiniu/avatarToken";

    /**
     * 获取视频上传Token地址
     */
    public static String videoTokenUrl = apiBaseUrl + "/system/qiniu/videoToken";

    /**
     * 获取聊天图片上传Token地址
     */
    public static String chatImageTokenUrl = apiBaseUrl
            + "/system/qiniu/chatImageToken";

    /**
     * 获取聊天语音上传Token地址
     */
    public static String chatVoiceTokenUrl = apiBaseUrl
            + "/system/qiniu/chatVoiceToken";

    /**
     * 登录接口
     */
    public static String loginUrl = apiBaseUrl + "/account/api/login";

    /**
     * 退出接口
     */
    public static String logoutUrl = apiBaseUrl + "/account/api/logout";

    /**
     * 注册接口
     */
    public static String registerUrl = apiBaseUrl + "/account/api/register";

    /**
     * 绑定接口
     */
    public static String bindUrl = apiBaseUrl + "/account/api/bind";

    /**
     * 获取验证码接口
     */
    public static String getCodeUrl = apiBaseUrl + "/account/api/getCode";

    /**
     * 找回密码接口
     */
    public static String findPasswordUrl = apiBaseUrl
            + "/account/api/findPassword";

    /**
     * 设备接口
     */
    public static String deviceInfoUrl;

    /**
     * 用户接口
     */
    public static String editUrl = apiBaseUrl + "/user/api/edit";

    /**
     * The user endpoints here share the /user/api prefix; editUserUrl resolves to exactly the same
     * address as editUrl.
     */
    public static String suggestionUrl = apiBaseUrl + "/user/api/suggestion";

    public static String editUserUrl = apiBaseUrl + "/user/api/edit";

    public static String profileUrl = apiBaseUrl + "/user/api/profile";

    public static String usersUrl = apiBaseUrl + "/user/api/users";

    /**
     * Declared without a value, so it stays null until the static block assigns it; code run
     * earlier in this class's initialization would see null.
     */
    public static String superviseTalentUrl;

    /**
     * 项目接口
     */
    public static String syncProjectUrl;

    /**
     * Like the other unassigned project fields here, this gets its value in the static block, not
     * on this line.
     */
    public static String projectListV2Url;

    public static String mySuperviseUrl;

    public static String reportPostUrl;

    public static String giveUpProjectUrl;

    public static String addProjectUrl;

    public static String myProjectListUrl;

    public static String missionCompleteUrl;

    public static String editCustomProjectUrl;

    public static String shareMissionUrl;

    public static String projectUsersUrl;

    /**
     * 帖子接口
     */
    public static String hotTopicUrl;

    /**
     * 文章接口
     */
    public static String articleListUrl;

    /**
     * foodListUrl, foodDetailUrl and jungDaYeonListUrl are, like the other bare declarations, null
     * until the static block fills them in.
     */
    public static String foodListUrl;

    public static String foodDetailUrl;

    public static String jungDaYeonListUrl;

    /**
     * Assigned in the static block, where its path sits under /account/api like the login and
     * registration endpoints.
     */
    public static String editPasswordUrl;

    public static String signUrl;

    /**
     * The follow-related entries from here use the /feed/api prefix and are set directly in their
     * declarations, unlike the fields above.
     */
    public static String friendsUrl = apiBaseUrl + "/feed/api/friends";

    public static String fansUrl = apiBaseUrl + "/feed/api/fans";

    public static String followUrl = apiBaseUrl + "/feed/api/follow";

    public static String addFollowUrl = apiBaseUrl + "/feed/api/addFollow";

    public static String unFollowUrl = apiBaseUrl + "/feed/api/unFollow";

    public static String feedsUrl = apiBaseUrl + "/feed/api/feeds";

    /**
     * Thread endpoints live under /group/apiThread and post endpoints under /group/apiPost; both
     * are plain concatenations on apiBaseUrl.
     */
    public static String popularTopicListUrl = apiBaseUrl
            + "/group/apiThread/popularList";

    public static String hotListUrl = apiBaseUrl + "/group/apiThread/hotList";

    public static String reportUrl = apiBaseUrl + "/group/apiPost/report";

    public static String likeUrl = apiBaseUrl + "/group/apiThread/like";

    public static String replyPostUrl = apiBaseUrl + "/group/apiPost/reply";

    public static String postListUrl = apiBaseUrl + "/group/apiPost/list";

    public static String deletePostUrl = apiBaseUrl + "/group/apiPost/delete";

    public static String deletePostByIdUrl = apiBaseUrl
            + "/group/apiPost/deletePost";

    /**
     * Notice endpoints use the separate /feed/apiNotice prefix; noticeCountUrl further down shares
     * it.
     */
    public static String noticeUrl = apiBaseUrl + "/feed/apiNotice/notice";

    public static String myThreadListUrl = apiBaseUrl
            + "/group/apiThread/myList";

    public static String deleteBlockUrl = apiBaseUrl + "/user/api/deleteBlock";

    public static String addBlockUrl = apiBaseUrl + "/user/api/addBlock";

    public static String blockListUrl = apiBaseUrl + "/user/api/blockList";

    public static String newTopicListUrl = apiBaseUrl
            + "/group/apiThread/newTopicList";

    public static String topicDetailsUrl = apiBaseUrl
            + "/group/apiThread/topicDetails";

    /**
     * Payment paths sit under /pay/api; prepayUrl and supervisePayUrl below are the two defined
     * here.
     */
    public static String prepayUrl = apiBaseUrl + "/pay/api/prepay";

    /**
     * Debit card and withdrawal addresses use the /user/debitCard and /user/debitWithdraw prefixes
     * rather than /user/api.
     */
    public static String debitCardListUrl = apiBaseUrl
            + "/user/debitCard/list";

    public static String addWithdrawUrl = apiBaseUrl + "/user/debitWithdraw/add";

    public static String withdrawInformationUrl = apiBaseUrl
            + "/user/debitWithdraw/information";

    public static String deleteDebitCardUrl = apiBaseUrl
            + "/user/debitCard/delete";

    public static String supervisePayUrl = apiBaseUrl
            + "/pay/api/supervise";

    public static String addDebitCardUrl = apiBaseUrl
            + "/user/debitCard/add";

    public static String newPostUrl = apiBaseUrl + "/group/apiPost/new";

    public static String noticeCountUrl = apiBaseUrl
            + "/feed/apiNotice/noticeCount";

    /**
     * Credits and credit record addresses sit under /user/api.
     */
    public static String creditsUrl = apiBaseUrl + "/user/api/credits";

    public static String creditsRecordUrl = apiBaseUrl
            + "/user/api/creditsRecord";

    /**
     * Shop order and product addresses use /mall/apiOrder and /mall/apiProduct.
     */
    public static String orderListUrl = apiBaseUrl + "/mall/apiOrder/list";

    public static String productListUrl = apiBaseUrl + "/mall/apiProduct/list";

    public static String productUrl = apiBaseUrl + "/mall/apiProduct/product";

    public static String orderUrl = apiBaseUrl + "/mall/apiOrder/order";
    
    /**
     * Runs after all field initializers above because static initializers execute in textual
     * order, so apiBaseUrl already holds its value when these strings are built.
     */
    static
    {
        /**************************** 设备接口 ****************************/
        deviceInfoUrl = apiBaseUrl + "/user/userPushDevice/device";
        deviceInfoUrl = apiBaseUrl + "/user/userPushDevice/deviceInfo";

        /**************************** 用户接口 ****************************/
        superviseTalentUrl = apiBaseUrl + "/user/api/superviseTalent";

        /**************************** 项目接口 ****************************/
        syncProjectUrl = apiBaseUrl + "/project/apiProject/sync";
        // Project endpoints share /project/apiProject, while mySuperviseUrl, reportPostUrl and
        // shareMissionUrl in this group point to /user/api and /group paths.
        projectListV2Url = apiBaseUrl + "/project/apiProject/listv2";
        mySuperviseUrl = apiBaseUrl + "/user/api/mySupervise";
        reportPostUrl = apiBaseUrl + "/group/apiPost/report";
        giveUpProjectUrl = apiBaseUrl + "/project/apiProject/giveUp";
        addProjectUrl = apiBaseUrl + "/project/apiProject/add";
        myProjectListUrl = apiBaseUrl + "/project/apiProject/myList";
        missionCompleteUrl = apiBaseUrl + "/project/apiProject/missionComplete";
        editCustomProjectUrl = apiBaseUrl + "/project/apiProject/editCustom";
        shareMissionUrl = apiBaseUrl + "/group/apiThread/shareMission";
        projectUsersUrl = apiBaseUrl + "/project/apiProject/projectUsers";
        /**************************** 帖子接口 ****************************/
        hotTopicUrl = apiBaseUrl + "/group/apiThread/hotTopic";
        /**************************** 文章接口 ****************************/
        articleListUrl = apiBaseUrl + "/article/article/list";
        // Food endpoints use /food/food; jungDaYeonListUrl below is another /project/apiProject
        // path.
        foodListUrl = apiBaseUrl + "/food/food/list";
        foodDetailUrl = apiBaseUrl + "/food/food/detail";
        jungDaYeonListUrl = apiBaseUrl + "/project/apiProject/jungDaYeonList";
        // Password editing resolves to /account/api, and signUrl to /user/api.
        editPasswordUrl = apiBaseUrl + "/account/api/editAccountPassword";
        signUrl = apiBaseUrl + "/user/api/sign";
        creditsRecordUrl = apiBaseUrl + "/user/api/creditsRecord";
    }
}
