/*
 * Gathers the server addresses the app posts to as public string constants, each built by
 * appending one endpoint path to the private HOST prefix. The constants are grouped by feature;
 * the class holds no changing state and has no methods, so callers only read its fields.
 */
package com.prisadex.elife.apk.config;

/**
 * Addresses of the encrypted-envelope API (property-appserver). Every call is a POST of the form
 * field "params" (RequestUtils), answered with errorCode/errorMsg/data (JsonUtil).
 */
public class Constant {

    /**
     * Every constant below starts with this prefix, so changing host, port or version path here
     * moves them all. Because each is a compile-time constant, Java copies its value into the
     * classes that use it, so those must be recompiled too.
     */
    private static final String HOST = "http://property.example:8380/property-appserver/v1/";

    // account, start-up and main screen
    public static final String LOGIN = HOST + "account/login";
    /**
     * Shares its name with the bean class UserInfo; Constant.UserInfo is this address string, not
     * that type. OpenDoorAd below does the same.
     */
    public static final String UserInfo = HOST + "auth/userInfo";
    public static final String user_set = HOST + "auth/user/set";
    public static final String AD_list = HOST + "ad/list";
    public static final String OpenDoorAd = HOST + "ad/opendoor";
    public static final String Statc = HOST + "statistics/add";
    public static final String Update = HOST + "version/check";
    public static final String BluetoothList = HOST + "auth/bluetooth/list";
    public static final String VisitorPass = HOST + "auth/visitor/pass";
    public static final String INDEX = HOST + "index";
    public static final String news = HOST + "news/list";
    public static final String Unread_State = HOST + "auth/updatehomePageMessage";
    public static final String Del_FamilMember = HOST + "auth/family/del";
    public static final String EstateActivitylist = HOST + "auth/estate/activity/list";

    // flea market
    public static final String FLEA_NEWLIST = HOST + "flea/list";
    public static final String FLEA_SEARCH = HOST + "flea/search";
    public static final String FLEA_DETAIL = HOST + "flea/detail";
    /**
     * In the flea-market group the list, search, detail and message list and detail paths have no
     * auth/ segment, while publishing, own list, cancel, end, checkpush, link and adding a message
     * all do.
     */
    public static final String FLEA_PUBLISH = HOST + "auth/flea/publish";
    public static final String FLEA_MYLIST = HOST + "auth/flea/mylist";
    public static final String FLEA_CANCEL = HOST + "auth/flea/cancel";
    public static final String FLEA_END = HOST + "auth/flea/end";
    public static final String FLEA_CHECKPUSH = HOST + "auth/flea/checkpush";
    public static final String FLEA_LINK = HOST + "auth/flea/link";
    public static final String FLEA_LEMSG = HOST + "flea/message/list";
    public static final String FLEA_ADD_MESSAGE = HOST + "auth/flea/message/add";
    public static final String FLEA_RECOMMSGDETAIL = HOST + "flea/message/detail";

    // repairs
    public static final String RepairList = HOST + "auth/repair/list";
    public static final String OwnerDetail = HOST + "auth/repair/detail";
    public static final String HandleRepair = HOST + "auth/repair/handle";
    public static final String EvaluateRepair = HOST + "auth/repair/evaluate";

    // expert consultation
    public static final String ExpertList = HOST + "auth/expert/list";
    public static final String ExpertConsult = HOST + "auth/consult/list";
    public static final String ConsultCommit = HOST + "auth/consult/commit";
    public static final String HistrotyConsult = HOST + "auth/consult/history";
    public static final String HistrotyConsultDetail = HOST + "auth/consult/history/detail";

    // votes
    public static final String KarmaVote = HOST + "auth/karma/list";
    public static final String KarmaVoteDetails = HOST + "auth/karma/detail";
    /**
     * Together with KarmaVote and KarmaVoteDetails it forms the karma list, detail and vote trio,
     * though its name does not share their prefix.
     */
    public static final String Vote = HOST + "auth/karma/vote";
    public static final String CompanyTenderList = HOST + "auth/tender/list";
    public static final String CompanyTenderDetails = HOST + "auth/tender/detail";
    public static final String CompanyTenderVote = HOST + "auth/tender/vote";
    /**
     * The three Extends addresses mirror the tender list, detail and vote paths one level down,
     * under tender/extends/.
     */
    public static final String ExtendsCompanyTenderList = HOST + "auth/tender/extends/list";
    public static final String ExtendsCompanyTenderDetail = HOST + "auth/tender/extends/detail";
    public static final String ExtendsCompanyTenderVote = HOST + "auth/tender/extends/vote";
    public static final String MaintenanceFunds = HOST + "auth/funds/list";
    public static final String MaintenanceFundsDetail = HOST + "auth/funds/detail";
    public static final String MaintenanceFundsVote = HOST + "auth/funds/vote";
    public static final String OtherVote = HOST + "auth/othervote/list";
    public static final String OtherVoteDetail = HOST + "auth/othervote/detail";
    public static final String OtherBallot = HOST + "auth/othervote/vote";
    /**
     * The satisfied pair has detail and vote paths but no list, unlike the groups above.
     */
    public static final String SatisfiedDetail = HOST + "auth/satisfied/detail";
    public static final String SatisfiedVote = HOST + "auth/satisfied/vote";
}
