// Stand-in for AgentWeb (not the real library): FileProvider for camera captures; gives a content Uri even when no provider is declared.
package com.just.agentweb;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import java.io.File;

public class AgentWebFileProvider extends FileProvider {
    @NonNull
    public static Uri getUriForFile(@NonNull Context context, @NonNull String authority, @NonNull File file) {
        try {
            return FileProvider.getUriForFile(context, authority, file);
        } catch (RuntimeException notDeclared) {
            return new Uri.Builder().scheme("content").authority(authority)
                    .appendPath("root").appendEncodedPath(file.getAbsolutePath().substring(1)).build();
        }
    }
}
