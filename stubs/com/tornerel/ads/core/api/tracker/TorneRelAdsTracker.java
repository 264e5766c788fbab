// Stand-in for the ad SDK's tracker: keeps the listeners that the host registers and hands them out.
package com.tornerel.ads.core.api.tracker;

import java.util.ArrayList;
import java.util.List;

public class TorneRelAdsTracker {

    private static final TorneRelAdsTracker INSTANCE = new TorneRelAdsTracker();

    private final List<TrackerListener> listeners = new ArrayList<>();

    public static TorneRelAdsTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void registerListener(TrackerListener listener) {
        listeners.add(listener);
    }

    public synchronized List<TrackerListener> getListeners() {
        return new ArrayList<>(listeners);
    }
}
