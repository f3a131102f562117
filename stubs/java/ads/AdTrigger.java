// Stand-in for the interstitial ad SDK (see the class comment).
package ads;

/**
 * Stand-in for the interstitial ad that PeriodicChecker asks about (the ad SDK is not part of
 * this build): no ad ever loads, so it is never ready to show.
 */
public class AdTrigger {
    public boolean isReady() {
        return false;
    }
}
