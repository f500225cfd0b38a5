// Stand-in for XXPermissions (not the real library): checks permissions with ContextCompat, asks the system through the activity's result registry, reports to the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Context context) { this.context = context; }

    public static XXPermissions with(Context context) { return new XXPermissions(context); }
    public static XXPermissions with(Fragment fragment) { return new XXPermissions(fragment.requireActivity()); }

    public XXPermissions permission(String... names) {
        for (String p : names) if (p != null && !permissions.contains(p)) permissions.add(p);
        return this;
    }

    public XXPermissions permission(List<String> names) { return permission(names.toArray(new String[0])); }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) { this.interceptor = interceptor; return this; }

    public void request(OnPermissionCallback callback) {
        IPermissionInterceptor ic = interceptor != null ? interceptor : new IPermissionInterceptor() {};
        List<String> all = new ArrayList<>(permissions);
        Activity activity = findActivity(context);
        if (isGranted(context, all)) {
            ic.grantedPermissionRequest(activity, all, all, true, callback);
            ic.finishPermissionRequest(activity, all, true, callback);
        } else if (activity == null) {
            deliver(context, null, all, Collections.emptyMap(), ic, callback);
        } else {
            ic.launchPermissionRequest(activity, all, callback);
        }
    }

    /** Asks the system (ActivityCompat.requestPermissions via the activity's result registry) and reports the answer. */
    static void launch(Activity activity, List<String> all, IPermissionInterceptor ic, OnPermissionCallback callback) {
        if (!(activity instanceof ComponentActivity)) {
            // A plain Activity is not waited on: the answer is read from the current permission
            // state at once, so the callback reports what was granted before the dialog, while the
            // real library reports after the user answers.
            ActivityCompat.requestPermissions(activity, all.toArray(new String[0]), 0x5A5A);
            deliver(activity, activity, all, Collections.emptyMap(), ic, callback);
            return;
        }
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + SEQ.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher[0].unregister();
                    deliver(activity, activity, all, result, ic, callback);
                });
        launcher[0].launch(all.toArray(new String[0]));
    }

    private static void deliver(Context context, Activity activity, List<String> all, Map<String, Boolean> result,
                                IPermissionInterceptor ic, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (String p : all) {
            (Boolean.TRUE.equals(result.get(p)) || isGranted(context, p) ? granted : denied).add(p);
        }
        if (!granted.isEmpty()) ic.grantedPermissionRequest(activity, all, granted, denied.isEmpty(), callback);
        if (!denied.isEmpty()) {
            boolean never = activity == null || isPermanentDenied(activity, denied);
            ic.deniedPermissionRequest(activity, all, denied, never, callback);
        }
        ic.finishPermissionRequest(activity, all, false, callback);
    }

    public static boolean isGranted(Context context, String... names) { return isGranted(context, Arrays.asList(names)); }

    public static boolean isGranted(Context context, List<String> names) {
        for (String p : names) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** True when one of them is refused and the system would not show its dialog again. */
    public static boolean isPermanentDenied(Activity activity, String... names) {
        return isPermanentDenied(activity, Arrays.asList(names));
    }

    public static boolean isPermanentDenied(Activity activity, List<String> names) {
        for (String p : names) {
            if (!isGranted(activity, p) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) return true;
        }
        return false;
    }

    /** Opens the app's system settings page, where permissions can be switched on. */
    public static void startPermissionActivity(Context context, String... names) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (findActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPermissionActivity(Context context, List<String> names) {
        startPermissionActivity(context, names.toArray(new String[0]));
    }

    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
