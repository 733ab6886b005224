package peltefen.crazysnapphotoeffect.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * The mirror's main image, which the user pans, pinches and double-taps to zoom. A tap is
 * reported to mClickListener, and after each change of what it shows mMoveListener gets a bitmap
 * of it, mirrored on the axes that the mirror flags set.
 */
public class MaskScrollImageViewTouch extends ImageViewTouch {
    public OnCustomeClickListener mClickListener;
    public OnMoveListener mMoveListener;
    private boolean isHorizontalMirror, isVerticalMirror;

    public interface OnCustomeClickListener {
        void CustomeClick(int id);
    }

    public interface OnMoveListener {
        void onMove(Bitmap bitmap);
    }

    public MaskScrollImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        setDoubleTapEnabled(enabled);
    }

    public void setIsHorizontalMirror(boolean mirror) {
        isHorizontalMirror = mirror;
    }

    public void setIsVerticalMirror(boolean mirror) {
        isVerticalMirror = mirror;
    }

    /**
     * With reset the picture starts from matrix (null: fitted, unzoomed); without it, it keeps the
     * current pan and zoom.
     */
    public void setImageBitmap(Bitmap bitmap, boolean reset, Matrix matrix, float maxZoom) {
        setImageBitmap(bitmap, reset ? matrix : getDisplayMatrix(), ZOOM_INVALID, maxZoom);
    }

    public void ResetImageView() {
        resetMatrix();
    }

    public void resetDisplayMatrix() {
        resetDisplay();
    }

    public void setFitToScreen(boolean fit) {
        setDisplayType(fit ? DisplayType.FIT_TO_SCREEN : DisplayType.NONE);
    }

    public void PostTranslate(float dx, float dy) {
        postTranslate(dx, dy);
    }

    /**
     * Multiplies the zoom by factor, about the view's centre, within the zoom limits.
     */
    public void Zoom(float factor) {
        zoomTo(getScale() * factor, getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (mClickListener != null) {
            mClickListener.CustomeClick(getId());
        }
        return super.onSingleTapConfirmed(e);
    }

    @Override
    protected void onImageMatrixChanged() {
        super.onImageMatrixChanged();
        notifyMove();
    }

    @Override
    protected void onDrawableChanged(Drawable drawable) {
        super.onDrawableChanged(drawable);
        notifyMove();
    }

    private void notifyMove() {
        if (mMoveListener == null || getWidth() == 0 || getHeight() == 0 || getDrawable() == null) {
            return;
        }
        Bitmap shown = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shown);
        canvas.scale(isHorizontalMirror ? -1 : 1, isVerticalMirror ? -1 : 1, getWidth() / 2f, getHeight() / 2f);
        draw(canvas);
        mMoveListener.onMove(shown);
    }
}
