// Stand-in for the Presage SDK: requires no permissions.
package io.presage.utils;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    private static final PermissionUtils instance = new PermissionUtils();

    private PermissionUtils() {
    }

    public static PermissionUtils getInstance() {
        return instance;
    }

    public List<String> getRequiredPermissions() {
        return new ArrayList<String>();
    }
}
