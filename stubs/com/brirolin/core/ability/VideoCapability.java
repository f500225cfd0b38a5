// Stand-in for the vendor camera/media SDK (not the real library): a frame post-processing capability
// (name, init, process, destroy) that apps subclass.
package com.brirolin.core.ability;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class VideoCapability {
    public abstract String name();
    public abstract void init(Context context);
    public abstract Bitmap process(Bitmap bitmap);
    public abstract void destroy();
}
