package com.mivalio.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.resource.ColorRes;

/**
 * Initials avatar for the account tab: the initials of a name drawn on a filled circle.
 */
public class AvatarUtils {

    private static final int AVATAR_SIZE_DP = 24;

    /**
     * Up to two upper-case initials: the first letter of the first and of the last word, e.g.
     * "Guest User" gives "GU" and "anna" gives "A". A blank name gives "".
     */
    public static String getInitials(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "";
        }
        String[] words = name.trim().split("\\s+");
        StringBuilder initials = new StringBuilder();
        initials.append(Character.toUpperCase(words[0].charAt(0)));
        if (words.length > 1 && !"null".equalsIgnoreCase(words[words.length - 1])) {
            initials.append(Character.toUpperCase(words[words.length - 1].charAt(0)));
        }
        return initials.toString();
    }

    public static Drawable createInitialsDrawable(Context context, String initials) {
        int size = Math.max(1, Utils.dpToPx(context, AVATAR_SIZE_DP));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(ContextCompat.getColor(context, ColorRes.colorPrimary));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, circlePaint);

        String text = initials == null ? "" : initials;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(size * (text.length() > 1 ? 0.4f : 0.5f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, size / 2f, size / 2f - bounds.exactCenterY(), textPaint);

        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
