// Stand-in for the Audience Network SDK: keeps the test devices it is given.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {

    private static final List<String> testDevices = new ArrayList<String>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
    }
}
