/*
 * Holds one cricket match as read-only data with getters only: its teams, each with a name and a
 * logo URL; a start time and a match page URL, both kept as strings; and the series, which carries
 * just a name.
 */
package privavo.com.android.vidlike.entity.celltick;

import java.util.List;

/**
 * A cricket match: its two teams, start time, series and the match page.
 */
public class CTCricketMatchEntity {
    private List<TeamsBean> teams;
    /**
     * Kept as the raw string, and nothing in this class parses it.
     */
    private String startTime;
    private String gamePageURL;
    private SeriesBean series;

    public List<TeamsBean> getTeams() {
        return teams;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getGamePageURL() {
        return gamePageURL;
    }

    public SeriesBean getSeries() {
        return series;
    }

    public static class TeamsBean {
        private String name;
        private String logoURL;

        public String getName() {
            return name;
        }

        public String getLogoURL() {
            return logoURL;
        }
    }

    public static class SeriesBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
