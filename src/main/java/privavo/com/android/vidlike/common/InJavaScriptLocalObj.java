/*
 * Receives page HTML through a WebView JavaScript bridge, extracts a URL from it with regular
 * expressions, and reports the result to a LoadingManager listener. A caller first calls
 * setListenerRegex to supply the listener, the template holding the patterns and the fbClear mode,
 * which also re-arms processing. After that, getSource accepts at most one HTML string that passes
 * its length check. The accepted HTML goes to oldRegular, which picks a pattern and hands the
 * match, the template id and the HTML to the listener. regulars is a second path that collects
 * every match from templates stored in the database.
 */
package privavo.com.android.vidlike.common;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.AnalysisTemplatesEntity;
import privavo.com.android.vidlike.greendao.bean.ConfigureAnalysisJudgeEntity;
import privavo.com.android.vidlike.greendao.bean.TemplateTempNewsEntity;
import privavo.com.android.vidlike.greendao.gen.AnalysisTemplatesEntityDao;
import privavo.com.android.vidlike.greendao.gen.ConfigureAnalysisJudgeEntityDao;
import privavo.com.android.vidlike.utils.LogUtils;
import privavo.com.android.vidlike.utils.RegexUtils;
import privavo.com.android.vidlike.view.LoadingManager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InJavaScriptLocalObj {

    private LoadingManager.OnCompleteListener listener;
    /**
     * Set once a page is accepted and cleared only by setListenerRegex, so repeated getSource
     * calls for the same request return early.
     */
    private boolean hasRegex;
    private boolean fbClear;
    private TemplateTempNewsEntity template;
    /**
     * Database key for regulars; when it is empty, regulars falls back to oldRegular.
     */
    private String regularUrl;

    /**
     * Call before each load: it clears hasRegex, and without that reset the next page would be
     * ignored.
     */
    public void setListenerRegex(LoadingManager.OnCompleteListener listener, TemplateTempNewsEntity template, boolean fbClear) {
        this.listener = listener;
        hasRegex = false;
        this.fbClear = fbClear;
        this.template = template;
    }

    /**
     * Called from page JavaScript on the WebView bridge thread. Input that is empty or under 250
     * characters is reported as empty source without setting hasRegex, so a later, fuller callback
     * can still be processed.
     */
    @JavascriptInterface
    public void getSource(String html) {

        if (TextUtils.isEmpty(html) || html.length() < 250) {
            LogUtils.warn("OverSeaLog_", "null html:" + html);
            LoadingManager.getInstance().onSourceEmpty();
            return;
        }
        // 得到JS导入的html文件的代码
        if (hasRegex) {
            LogUtils.warn("OverSeaLog_", "html hasRegex return");
            return;
        }
        // Set before processing, so even if oldRegular throws, the request stays marked done; the
        // exception is only logged below and no result is delivered.
        hasRegex = true;
        LoadingManager.getInstance().onSourceReceived();
        LogUtils.warn("OverSeaLog_", "html=" + html);
        try {
            oldRegular(html);
        } catch (Exception e) {
            LogUtils.warn("OverSeaLog_", "html error=" + e.toString());
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void processHTML(String html) {
        LogUtils.warn("OverSeaLog_", "processHTML: ===" + html);
    }

    private void oldRegular(String html) {
        // Without a template nothing is matched and the listener is not called, so the caller gets
        // no completion for this page.
        if (template == null) {
            return;
        }
        String repUrl;
        // Pattern choice depends on content: imageRegular by default, videoRegular when a
        // non-empty judgeChar occurs in the HTML, and regular when the chosen one is empty. For
        // example, judgeChar "x" present with an empty videoRegular ends on regular.
        if (fbClear) {
            String imageRegular = template.getImageRegular();
            if (!TextUtils.isEmpty(template.getJudgeChar()) && html.contains(template.getJudgeChar())) {
                imageRegular = template.getVideoRegular();
            }
            if (TextUtils.isEmpty(imageRegular)) {
                imageRegular = template.getRegular();
            }
            repUrl = RegexUtils.findMatch(html, imageRegular);
        } else {
            repUrl = RegexUtils.findMatch(html, template.getRegular());
        }
        if (listener != null) {
            listener.onComplete(repUrl,template.getId(),html);
        }
    }

    /**
     * Looks up judge rows stored for regularUrl, tries Type 1 before Type 2, and uses only the
     * first row of each type.
     */
    private void regulars(String html) throws Exception {
        if (TextUtils.isEmpty(regularUrl)) {
            oldRegular(html);
            return;
        }
        AnalysisTemplatesEntityDao templatesEntityDao = GreenDaoManager.getInstance().getSession().getAnalysisTemplatesEntityDao();

        ConfigureAnalysisJudgeEntityDao configureAnalysisJudgeEntityDao = GreenDaoManager.getInstance().getSession().getConfigureAnalysisJudgeEntityDao();
        List<ConfigureAnalysisJudgeEntity> judgeList = configureAnalysisJudgeEntityDao.queryBuilder()
                .where(ConfigureAnalysisJudgeEntityDao.Properties.Url.eq(regularUrl))
                .where(ConfigureAnalysisJudgeEntityDao.Properties.Type.eq(Integer.valueOf(1))).build().list();
        // matched urls are joined with "xget;"
        String repUrl = "";
        if (judgeList != null && judgeList.size() > 0) {
            ConfigureAnalysisJudgeEntity judgeEntity = judgeList.get(0);
            String regular = judgeEntity.getRegular();
            boolean isVideo = Pattern.compile(regular).matcher(html).find();
            LogUtils.debug("OverSeaLog_", "image url reg:" + regular + ", isVideo:" + isVideo);
            // Type 1 applies only when its pattern is absent from the HTML; every template linked
            // by RegularId then adds all of its matches in query order.
            if (!isVideo) {
                List<AnalysisTemplatesEntity> templateList = templatesEntityDao.queryBuilder()
                        .where(AnalysisTemplatesEntityDao.Properties.RegularId.eq(judgeEntity.getId())).build().list();
                if (templateList != null && templateList.size() > 0) {
                    repUrl = "";
                    for (int i = 0; i < templateList.size(); i++) {
                        LogUtils.debug("OverSeaLog_", "regulars image regular:" + templateList.get(i).getRegular());
                        Matcher matcher = Pattern.compile(templateList.get(i).getRegular()).matcher(html);
                        while (matcher.find()) {
                            repUrl += matcher.group() + "xget;";
                            LogUtils.debug("OverSeaLog_", "regulars image url:" + matcher.group() + "xget;");
                        }
                    }
                }
            }
        }
        // Type 2 runs only if Type 1 produced nothing, and it applies in the opposite case: its
        // pattern must be found in the HTML.
        if (TextUtils.isEmpty(repUrl)) {
            List<ConfigureAnalysisJudgeEntity> videoJudgeList = configureAnalysisJudgeEntityDao.queryBuilder()
                    .where(ConfigureAnalysisJudgeEntityDao.Properties.Url.eq(regularUrl))
                    .where(ConfigureAnalysisJudgeEntityDao.Properties.Type.eq(Integer.valueOf(2))).build().list();
            if (videoJudgeList != null && videoJudgeList.size() > 0) {
                ConfigureAnalysisJudgeEntity judgeEntity = videoJudgeList.get(0);
                String regular = judgeEntity.getRegular();
                boolean isVideo = Pattern.compile(regular).matcher(html).find();
                LogUtils.debug("OverSeaLog_", "video url reg:" + regular + ", isVideo:" + isVideo);
                if (isVideo) {
                    List<AnalysisTemplatesEntity> templateList = templatesEntityDao.queryBuilder()
                            .where(AnalysisTemplatesEntityDao.Properties.RegularId.eq(judgeEntity.getId())).build().list();
                    if (templateList != null && templateList.size() > 0) {
                        for (int i = 0; i < templateList.size(); i++) {
                            LogUtils.debug("OverSeaLog_", "regulars video regular:" + templateList.get(i).getRegular());
                            Matcher matcher = Pattern.compile(templateList.get(i).getRegular()).matcher(html);
                            while (matcher.find()) {
                                repUrl += matcher.group() + "xget;";
                                LogUtils.debug("OverSeaLog_", "regulars video url:" + matcher.group() + "xget;");
                            }
                        }
                    }
                }
            }
        }
        // Drops the final separator: matches "a" and "b" give "axget;bxget;", which becomes
        // "axget;b". If nothing matched, the empty string is passed on.
        if (!TextUtils.isEmpty(repUrl) && repUrl.endsWith("xget;")) {
            LogUtils.debug("OverSeaLog_", "regulars urls0:" + repUrl);
            repUrl = repUrl.substring(0, repUrl.lastIndexOf("xget;"));
            LogUtils.debug("OverSeaLog_", "regulars  urls:" + repUrl);
        }
        if (listener != null) {
            listener.onComplete(repUrl, template.getId(), html);
        }
    }
}
