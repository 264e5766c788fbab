// Stand-in for the ad SDK's ad unit info; EmbedSDK reads none of it.
package com.tornerel.ads.core.api.tracker;

public class AdUnitInfo {
}
