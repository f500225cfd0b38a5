/*
 * Video frame processor that keeps two overlapping side strips of each frame, joins them side by
 * side and draws a white divider down the seam. The static getCropBitmaps splits an image into two
 * equal halves around a divider strip of the same width. init must run before process, because
 * process reads the divider width that init stores.
 */
package com.braradex.app.device.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.brirolin.base.toolkit.GlobalApplicationContext;
import com.brirolin.core.ability.VideoCapability;

import java.util.ArrayList;
import java.util.List;

public class CropVideoCapabilityJava extends VideoCapability {

    /**
     * Each strip keeps this share of the source width, so at 0.6 the two strips overlap by 20
     * percent.
     */
    public static float CROP_RATIO = 0.6f;
    public static float LINE_INTERVAL = 2.5f;
    /**
     * Static, so one value is shared by every instance. It stays 0 until init runs.
     */
    public static int lineInterval = 0;

    @Override
    public void init(Context context) {
        lineInterval = DimenUtil.INSTANCE.dp2px(GlobalApplicationContext.application(), LINE_INTERVAL);
    }

    @Override
    public void destroy() {

    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        if(bitmap == null) return  null;
        // For a 1000 px frame, width is 600: left covers x 0 to 600, right covers 400 to 1000, and
        // merged is 1200 px wide. A 1 px frame gives width 0, which createBitmap rejects.
        int width = (int) (bitmap.getWidth() * CROP_RATIO);
        // 左侧
        Bitmap left = Bitmap.createBitmap(bitmap, 0, 0,
                width, bitmap.getHeight());
        // 右侧
        Bitmap right = Bitmap.createBitmap(bitmap, bitmap.getWidth() - width, 0,
                width, bitmap.getHeight());
        // 合并
        int mergedWidth = left.getWidth() + right.getWidth();
        int mergedHeight = Math.max(left.getHeight(), right.getHeight());
        Bitmap merged = Bitmap.createBitmap(mergedWidth, mergedHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(left, 0, 0, null);
        canvas.drawBitmap(right, left.getWidth(), 0, null);
        left.recycle();
        right.recycle();

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(lineInterval);
        // The subtraction and division are done in ints before widening. Merged width 1200 with
        // lineInterval 8 gives 596, so the line is centred at 600 and its stroke covers 596 to
        // 604.
        float middleX = (mergedWidth - lineInterval) / 2;
        canvas.drawLine(middleX + lineInterval / 2f, 0, middleX + lineInterval / 2f, mergedHeight, paint);
        return merged;
    }

    @Override
    public String name() {
        return "crop-video";
    }

    public static List<Bitmap> getCropBitmaps(Bitmap bitmap) {
        int lineInterval = DimenUtil.INSTANCE.dp2px(GlobalApplicationContext.application(), LINE_INTERVAL);
        // A null bitmap fails at getWidth. For 1208 px with a divider of 8, width is 600, and
        // right starts at 608, skipping the divider strip.
        int width = (bitmap.getWidth() - lineInterval) / 2;
        // 左侧
        Bitmap left = Bitmap.createBitmap(bitmap, 0, 0,
                width, bitmap.getHeight());
        // 右侧
        Bitmap right = Bitmap.createBitmap(bitmap, left.getWidth() + lineInterval, 0,
                width, bitmap.getHeight());
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(left);
        bitmaps.add(right);
        return bitmaps;
    }
}
