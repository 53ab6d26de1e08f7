// Stand-in for the AdMob SDK's ad request (ad services are not rebuilt here).
package com.google.ads;

/**
 * Carries no settings, unlike the AdMob class.
 */
public class AdRequest {
}
