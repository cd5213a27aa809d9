// Stand-in for the ad SDK's manager (no ad network is reached here). Loads need an
// instance; this stand-in needs no setup, so it has one from the start.
package adcore;

public class AdManager {

    public static AdManager instance = new AdManager();
}
