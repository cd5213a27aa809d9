/*
 * Forwards analytics events to Flurry and keeps the string constants used to name them. EventKeys
 * pairs each numeric code with an event name that begins with the same code, an underscore and a
 * label. Entries are grouped by the code's leading digit. logEvent accepts any string, so nothing
 * checks a name against these constants.
 */
package privavo.com.android.vidlike.utils;

import java.util.Map;

public class AnalyticsUtils {
    /**
     * The name and map are passed on unchanged; returns Flurry's status for the event.
     */
    public static com.flurry.android.FlurryEventRecordStatus logEvent(String eventName, Map<String, String> map) {
        // The call goes straight to FlurryAgent's static logEvent, so Flurry's own state decides
        // the returned status. The map may be passed as given, with no copy or filtering here.
        return com.flurry.android.FlurryAgent.logEvent(eventName, map);
    }

    /**
     * All fields are public static but not final, so an assignment anywhere changes the value for
     * every later reader. Each Code field has an Event field whose name starts with the same
     * digits, e.g. downloadStartCode "20001" and downloadStartEvent "20001_下载".
     */
    public static class EventKeys {
        /**
         * Codes are group prefix plus a counter: here "2000" plus 1 to 9 gives five digits.
         */
        public static String downloadStartCode = "20001";

        public static String downloadSuccessCode = "20002";

        public static String downloadFailCode = "20003";

        public static String downloadPauseCode = "20004";

        public static String downloadResumeCode = "20005";

        public static String downloadConfirmCode = "20006";

        public static String downloadPlayCode = "20007";

        public static String downloadMoreCode = "20008";

        public static String downloadDeleteCode = "20009";

        /**
         * From the tenth entry the counter has two digits, so "2000" plus "10" gives the six-digit
         * "200010" after "20009". Compare these as strings, not by length or numeric order.
         */
        public static String downloadRenameCode = "200010";

        public static String downloadEditCode = "200011";

        public static String downloadCancelCode = "200012";

        /**
         * Event names repeat their code as a prefix, so renumbering a code means editing its event
         * string as well.
         */
        public static String downloadStartEvent = "20001_下载";

        public static String downloadSuccessEvent = "20002_下载成功";

        public static String downloadFailEvent = "20003_下载失败";

        public static String downloadPauseEvent = "20004_暂停下载";

        public static String downloadResumeEvent = "20005_继续下载";

        public static String downloadConfirmEvent = "20006_确认";

        public static String downloadPlayEvent = "20007_播放";

        public static String downloadMoreEvent = "20008_更多";

        public static String downloadDeleteEvent = "20009_删除";

        public static String downloadRenameEvent = "200010_重命名";

        public static String downloadEditEvent = "200011_编辑";

        public static String downloadCancelEvent = "200012_取消";

        /**
         * The 3xxxx group holds bookmark and history entries in one numbering run, from 30001 to
         * 30009.
         */
        public static String bookmarkSearchCode = "30001";

        public static String bookmarkSwipeDeleteCode = "30002";

        public static String bookmarkPinCode = "30003";

        public static String bookmarkMultiDeleteCode = "30004";

        public static String bookmarkCloseCode = "30005";

        public static String historyDeleteCode = "30006";

        public static String historySwipeDeleteCode = "30007";

        public static String historyFavoriteCode = "30008";

        public static String historyUnfavoriteCode = "30009";

        public static String bookmarkSearchEvent = "30001_书签搜索";

        public static String bookmarkSwipeDeleteEvent = "30002_左滑删除";

        public static String bookmarkPinEvent = "30003_书签置顶";

        public static String bookmarkMultiDeleteEvent = "30004_多选删除";

        public static String bookmarkCloseEvent = "30005_关闭";

        /**
         * Unlike its neighbours, this name ends with an underscore and carries an ASCII label.
         */
        public static String historyDeleteEvent = "30006_History_Del_";

        public static String historySwipeDeleteEvent = "30007_历史左滑删除";

        public static String historyFavoriteEvent = "30008_历史记录收藏";

        public static String historyUnfavoriteEvent = "30009_历史记录取消";

        /**
         * The 4xxxx group runs 40001 to 40005, each with a matching button event below.
         */
        public static String castCode = "40001";

        public static String videoEditCode = "40002";

        public static String imageEditCode = "40003";

        public static String imageStitchCode = "40004";

        public static String draftCode = "40005";

        public static String castButtonEvent = "40001_投屏按钮";

        public static String videoEditButtonEvent = "40002_视频编辑按钮";

        public static String imageEditButtonEvent = "40003_图片编辑按钮";

        public static String imageStitchButtonEvent = "40004_图片拼接按钮";

        public static String draftBoxButtonEvent = "40005_草稿箱按钮";

        /**
         * The 5xxxx group runs 50001 to 50007.
         */
        public static String videoWatermarkAddCode = "50001";

        public static String videoWatermarkRemoveCode = "50002";

        public static String audioExtractCode = "50003";

        public static String videoToGifCode = "50004";

        public static String saveVideoCode = "50005";

        public static String saveDraftCode = "50006";

        public static String discardVideoCode = "50007";

        public static String videoWatermarkAddEvent = "50001_视频加水印按钮";

        public static String videoWatermarkRemoveEvent = "50002_视频去水印按钮";

        public static String audioExtractEvent = "50003_提取音频按钮";

        public static String videoToGifEvent = "50004_视频转GIF图";

        public static String saveVideoEvent = "50005_保存视频";

        public static String saveDraftEvent = "50006_保存草稿箱";

        public static String discardVideoEvent = "50007_丢弃视频";

        /**
         * The 6xxxx group has three entries, 60001 to 60003.
         */
        public static String imageWatermarkAddCode = "60001";

        public static String imageWatermarkRemoveCode = "60002";

        public static String imageCropCode = "60003";

        public static String imageWatermarkAddEvent = "60001_图片加水印";

        public static String imageWatermarkRemoveEvent = "60002_图片去水印";

        public static String imageCropEvent = "60003_图片裁剪";

        /**
         * The 7xxxx codes 70002 to 70005 pair with names that end in an underscore, such as
         * "70002_works_play_".
         */
        public static String worksSearchCode = "70001";

        public static String worksPlayCode = "70002";

        public static String worksRenameCode = "70003";

        public static String worksDeleteCode = "70004";

        public static String worksEditCode = "70005";

        public static String audioSetRingtoneCode = "70006";

        public static String worksSearchEvent = "70001_作品搜索";

        public static String worksPlayEvent = "70002_works_play_";

        public static String worksRenameEvent = "70003_works_rename_";

        public static String worksDeleteEvent = "70004_works_del_";

        public static String worksEditEvent = "70005_works_edit_";

        public static String audioSetRingtoneEvent = "70006_音频设为铃声";

        /**
         * 70007 is declared after 70006's event rather than with the other 7xxxx codes; its value
         * still follows the same prefix rule.
         */
        public static String worksShareCode = "70007";

        public static String worksShareEvent = "70007_作品分享";

        public static String settingsCode = "80001";

        public static String cacheClearCode = "80002";

        public static String languageCode = "80003";

        public static String videoQualityCode = "80004";

        public static String feedbackCode = "80005";

        public static String ratingCode = "80006";

        public static String moreAppsCode = "80007";

        public static String privacyPolicyCode = "80008";

        /**
         * This name ends with an underscore, like the works and history names above.
         */
        public static String settingsEvent = "80001_Set_";

        public static String cacheClearEvent = "80002_清理缓存";

        public static String languageEvent = "80003_语言";

        public static String videoQualityEvent = "80004_下载视频清晰度";

        public static String feedbackEvent = "80005_反馈";

        public static String ratingEvent = "80006_评分";

        public static String moreAppsEvent = "80007_更多应用";

        public static String privacyPolicyEvent = "80008_隐私政策";

        /**
         * This is the one string here without a numeric prefix.
         */
        public static String eventNameKey = "event_name";

        /**
         * The 1xxxx group has the lowest codes but is declared last. Its tenth code, "10010",
         * keeps five digits because the prefix is "100" rather than "1000".
         */
        public static String homepageSearchCode = "10001";

        public static String homeClickCode = "10002";

        public static String multiWindowCode = "10003";

        public static String moreButtonCode = "10004";

        public static String downloadRecordCode = "10005";

        public static String bookmarkListCode = "10006";

        public static String favoriteCode = "10007";

        public static String historyCode = "10008";

        public static String tutorialCode = "10009";

        public static String homeBottomLinkCode = "10010";

        public static String homepageSearchEvent = "10001_click_homepage_search";

        /**
         * This name ends with an underscore, as do several other names here.
         */
        public static String homeClickEvent = "10002_Home_Click_";

        public static String multiWindowEvent = "10003_多窗口";

        public static String moreButtonEvent = "10004_更多按钮";

        public static String downloadRecordEvent = "10005_下载记录";

        public static String bookmarkListEvent = "10006_书签列表";

        public static String favoriteEvent = "10007_收藏";

        public static String historyEvent = "10008_历史记录";

        public static String tutorialEvent = "10009_使用教程";

        public static String homeBottomLinkEvent = "10010_首页打底链接点击";
    }
}
