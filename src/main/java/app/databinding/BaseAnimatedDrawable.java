/*
 * Base for drawables whose frames are driven by ValueAnimators that a subclass supplies once.
 * start() lazily asks createAnimators() for the list, re-attaches the listeners registered through
 * setUpdateListener, and starts each animator. stop() detaches those listeners and ends the
 * animators, so the listener map must keep them for the next start. Bounds changes are copied into
 * a private Rect that the centre and size helpers read, and draw hands the subclass one shared
 * Paint.
 */
package app.databinding;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class BaseAnimatedDrawable extends Drawable implements Animatable {
    /**
     * Null until the first start(); after that it is whatever createAnimators returned, possibly
     * null or empty.
     */
    private ArrayList<ValueAnimator> animators;
    protected Rect bounds;
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners;
    private int alpha;
    private Paint paint;
    private boolean initialized;
    /**
     * Shared by all instances as the initial bounds; setBoundsRect always assigns a new Rect and
     * never writes into this one.
     */
    private static final Rect EMPTY_RECT = new Rect();

    public BaseAnimatedDrawable() {
        super();
        this.updateListeners = new HashMap<>();
        this.alpha = 0xff;
        this.bounds = EMPTY_RECT;
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
    }

    /**
     * Looks only at the first animator and treats the group as started when it is; an empty list
     * counts as not started.
     */
    private boolean isStarted() {
        Iterator<ValueAnimator> iterator = animators.iterator();
        if (iterator.hasNext()) {
            return iterator.next().isStarted();
        }
        return false;
    }

    private void startAnimators() {
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator valueAnimator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = updateListeners.get(valueAnimator);
            if (updateListener != null) {
                valueAnimator.addUpdateListener(updateListener);
            }
            valueAnimator.start();
        }
    }

    private void stopAnimators() {
        if (animators != null) {
            Iterator<ValueAnimator> iterator = animators.iterator();
            while (iterator.hasNext()) {
                ValueAnimator valueAnimator = iterator.next();
                // Listeners are removed before end() because end() jumps to the final value and
                // would otherwise deliver one last update to them.
                if (valueAnimator != null && valueAnimator.isStarted()) {
                    valueAnimator.removeAllUpdateListeners();
                    valueAnimator.end();
                }
            }
        }
    }


    private void ensureAnimators() {
        // The flag, not the list, guards creation, so createAnimators runs at most once even if it
        // returned null.
        if (!this.initialized) {
            this.animators = this.createAnimators();
            this.initialized = true;
        }

    }

    /**
     * Can be called before start(); a second call for the same animator replaces the earlier
     * listener. It takes effect at the next start, because listeners are attached only in
     * startAnimators.
     */
    public void setUpdateListener(ValueAnimator valueAnimator, ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        this.updateListeners.put(valueAnimator, animatorUpdateListener);
    }

    public abstract ArrayList<ValueAnimator> createAnimators();

    public int centerX() {
        return this.bounds.centerX();
    }

    public int centerY() {
        return this.bounds.centerY();
    }

    @Override
    public void draw(Canvas canvas) {
        // Passes the constructor's paint (white, filled, anti-aliased unless setColor changed it)
        // to the subclass.
        this.draw(canvas, this.paint);
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public float exactCenterX() {
        return this.bounds.exactCenterX();
    }

    public float exactCenterY() {
        return this.bounds.exactCenterY();
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    public int getColor() {
        return this.paint.getColor();
    }

    public int getHeight() {
        return this.bounds.height();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    public int getWidth() {
        return this.bounds.width();
    }

    @Override
    public boolean isRunning() {
        // animators are only created on the first start()
        if (this.animators == null) {
            return false;
        }
        Iterator<ValueAnimator> iterator = this.animators.iterator();
        if (iterator.hasNext()) {
            return iterator.next().isRunning();
        }
        return false;
    }

    public void applyBounds(Rect rect) {
        // Copies the coordinates into a new Rect rather than keeping the caller's instance, so
        // later changes to that Rect don't move this drawable. E.g. bounds (0,0,101,60) give
        // centerX() 50 by integer halving and exactCenterX() 50.5.
        this.setBoundsRect(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        this.applyBounds(rect);
    }

    public void postInvalidate() {
        this.invalidateSelf();
    }

    public void setBoundsRect(int left, int top, int right, int bottom) {
        this.bounds = new Rect(left, top, right, bottom);
    }

    public Rect getBoundsRect() {
        // Returns the live field, not a copy.
        return bounds;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setColor(int color) {
        this.paint.setColor(color);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public void start() {
        ensureAnimators();
        // The null check covers a subclass returning null; the isStarted check makes a second
        // start() while running do nothing.
        if (this.animators != null && !isStarted()) {
            startAnimators();
            invalidateSelf();
        }
    }


    @Override
    public void stop() {
        stopAnimators();
    }
}
