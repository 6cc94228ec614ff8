/* Stand-in for the ad service (no ad network is reachable here): only what the pages call. */
package com.facebook.ads;

public interface Ad {
}
