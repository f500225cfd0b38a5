// Stand-in for XXPermissions (not the real library): result of a permission request.
package com.hjq.permissions;

import androidx.annotation.NonNull;
import java.util.List;

public interface OnPermissionCallback {
    /** Called with the granted permissions; allGranted is true when nothing asked for was refused. */
    void onGranted(@NonNull List<String> permissions, boolean allGranted);

    /** Called with the refused permissions; doNotAskAgain is true when the system will no longer ask for one of them. */
    default void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {}
}
