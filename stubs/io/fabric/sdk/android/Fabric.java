// Stand-in for the Fabric SDK: starting it only keeps the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static final List<Kit> kits = new ArrayList<Kit>();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        Fabric.kits.addAll(Arrays.asList(kits));
        return new Fabric();
    }
}
