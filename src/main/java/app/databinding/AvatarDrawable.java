/*
 * Draws a letter avatar into a new square ARGB bitmap: first a circle that fills the square in the
 * given colour, then the letter in white at half the size, centred. The instance from
 * getInstance() has no bitmap of its own, and create() returns a new drawable on each call.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

/**
 * Makes letter avatars: the letter in white on a filled circle.
 */
public class AvatarDrawable extends BitmapDrawable {
    private static final AvatarDrawable FACTORY = new AvatarDrawable(null);

    private AvatarDrawable(Bitmap bitmap) {
        super(bitmap);
    }

    public static AvatarDrawable getInstance() {
        return FACTORY;
    }

    public AvatarDrawable create(String letter, int colour, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colour);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Adding ascent and descent gives a negative sum, so subtracting half of it moves the
        // baseline down and the glyph's middle sits on the centre. For example, size 96 gives a
        // text size of 48 and a centre at 48.
        canvas.drawText(letter, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return new AvatarDrawable(bitmap);
    }
}
