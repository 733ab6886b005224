/*
 * Shows a picture in an interactive main image view and mirrors it into up to five smaller image
 * pieces plus an optional shape overlay, all inflated as children of this FrameLayout. When the
 * main view moves, its move callback hands a bitmap to setMirrorImageBitmap, which puts it on the
 * pieces that the current layoutType selects. Dragging or pinching a piece feeds back into the
 * main view as a translation with per-piece flipped signs, or as a zoom. The layoutType,
 * lastTouch, touchMode and previousSpacing fields are shared between the setters and the piece
 * touch listeners, so setLayoutType must run before the bitmap and mask setters that read it. The
 * view holds the picture, filtered, mirror and shape bitmaps and recycles them when new ones
 * arrive.
 */
package peltefen.crazysnapphotoeffect.mirror;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import peltefen.crazysnapphotoeffect.R;

public class MirrorView extends FrameLayout {

    /**
     * Static, so one alpha is shared by every instance; setShapeAlpha writes it on the 0 to 255
     * scale of ImageView.setAlpha(int), where 255 is fully opaque.
     */
    private static int viewAlpha = 255;
    /**
     * shapeBitmap is the scaled overlay from setForwardImage, mirrorBitmap is the last bitmap
     * passed to setMirrorImageBitmap, and pictureBitmap is the source picture; the view recycles
     * each one when it replaces it.
     */
    Bitmap shapeBitmap, mirrorBitmap, pictureBitmap;
    /**
     * tryUseView gets the mirror bitmap in every layout that shows one; pieceView2 to pieceView5
     * are only filled for SIXLEFTRIGHT.
     */
    ImageView shapeMaskView, tryUseView, pieceView2, pieceView3, pieceView4, pieceView5;
    Context context;
    /**
     * Stored by setMirrorStyle and passed on to layoutCompose.
     */
    int layoutIndex = 0, styleIndex;
    /**
     * 1 means a single finger is dragging, 2 means a finger was just lifted, and 3 means a
     * two-finger pinch; 0 is only the value before the first touch.
     */
    int touchMode = 0;
    String shapeAssetPath;
    FrameLayout imageLayout;
    /**
     * previousSpacing is the finger distance at the last pinch event and is the divisor for the
     * next zoom factor; rotationAngle only records the latest two-finger angle.
     */
    float previousSpacing = 1.0f, rotationAngle;
    MaskScrollImageViewTouch mainTouchView;
    /**
     * Picks tiling over stretching in createBgImage.
     */
    private boolean bgIsTile = true;
    private Bitmap filtredBmp;
    private LayoutParams lp2, lp3;
    private Matrix matrix1, matrix2, matrix3, matrix4;
    public OnfocusChangedListener mFocusListener;
    private OnSizeChanged sizeChanged;
    float scale = 0.0f;
    /**
     * Stays -1 until changeCornerRadius stores a value; getRadius hands it back unchanged.
     */
    private float radius = -1.0f;
    PointF midPointF = new PointF();
    /**
     * Last pointer position in the coordinates of the piece being touched; each drag step is
     * measured from it.
     */
    PointF lastTouch = new PointF();
    /**
     * Read by setMirrorImageBitmap, setShapeMask and the piece touch listener to decide which
     * pieces get bitmaps, which overlay asset loads and which drag signs flip.
     */
    LayoutType layoutType = LayoutType.LEFTRIGHT;

    /**
     * Each THREE_ type except THREE_SIYE has an _R twin; the twins share an overlay asset in
     * setShapeMask but fall on different sides of isLeftRightWith3D and isRightLeftWith3D.
     */
    public enum LayoutType {
        LEFTRIGHT,
        RIGHTLEFT,
        TOPBOTTOM,
        BOTTOMTOP,
        LEFTBOTTOM,
        TOPRIGHT,
        FOURLEFTRIGHT,
        FOURRIGHTLEFT,
        FOURTOPBOTTOM,
        FOURBOTTOMTOP,
        FOURTOPTOP,
        FOURBOTTOMBOTTOM,
        SIXLEFTRIGHT,
        SIXRIGHTLEFT,
        THREE_HEART,
        THREE_HEART_R,
        THREE_CIRCLE,
        THREE_CIRCLE_R,
        THREE_DOUBLE_CIRCLE,
        THREE_DOUBLE_CIRCLE_R,
        THREE_TRIANGLE,
        THREE_TRIANGLE_R,
        THREE_SCREEN,
        THREE_SCREEN_R,
        THREE_SHIELD,
        THREE_SHIELD_R,
        THREE_APPLE,
        THREE_APPLE_R,
        THREE_PAGES,
        THREE_PAGES_R,
        THREE_COVER,
        THREE_COVER_R,
        THREE_WINDOW,
        THREE_WINDOW_R,
        THREE_SIYE,
        THREE_CLOCK,
        THREE_CLOCK_R,
        THREE_FLY,
        THREE_FLY_R,
        THREE_BOOK,
        THREE_BOOK_R,
        THREE_HEART2,
        THREE_HEART2_R,
        THREE_DOUBLE_HEART,
        THREE_DOUBLE_HEART_R,
        THREE_YEZI,
        THREE_YEZI_R
    }

    /**
     * Receives the size changes forwarded from onSizeChanged.
     */
    public interface OnSizeChanged {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public interface OnShapeFinishedListener {
        void onXorImage(Bitmap bitmap);
    }

    public interface OnXorImageListener {
        void onXorImage(Bitmap bitmap);
    }

    /**
     * Gets true on every touch event on a piece and on every click on the main view.
     */
    public interface OnfocusChangedListener {
        void onFocusChange(boolean hasFocus);
    }

    /**
     * Every constructor stores the context and then runs initView, so all child views exist before
     * any setter can run.
     */
    public MirrorView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MirrorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
    }

    public MirrorView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        initView();
    }

    // Tiles the bitmap over a square of the given size.
    private Bitmap createTileFgImage(Bitmap bitmap, int size) {
        // Full tiles are laid from the top-left corner, and the canvas clips whatever reaches past
        // the square.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Integer ceiling of size / width. For size 500 and width 200: (200 + 500 - 1) / 200 = 699
        // / 200 = 3 columns, which cover 600 px.
        int columns = ((width + size) - 1) / width;
        int rows = ((size + height) - 1) / height;
        Bitmap tileBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tileBitmap);
        int column = 0;
        while (column < columns) {
            // Row 0 of each column is drawn here and the inner loop adds rows 1 and up, so with
            // rows equal to 1 only this draw runs.
            canvas.drawBitmap(bitmap, width * column, 0.0f, null);
            for (int row = 1; row < rows; row++) {
                canvas.drawBitmap(bitmap, width * column, height * row, null);
            }
            column++;
        }
        return tileBitmap;
    }

    /**
     * Returns null when the asset can't be opened, and whatever decodeStream gives (null if the
     * data doesn't decode) otherwise; a failure while closing the stream is printed and still
     * returns the decoded bitmap.
     */
    public static Bitmap getImageFromAssetsFile(Resources resources, String fileName) {
        Bitmap bitmap = null;
        try {
            InputStream stream = resources.getAssets().open(fileName);
            bitmap = BitmapFactory.decodeStream(stream);
            try {
                stream.close();
                return bitmap;
            } catch (IOException e) {
                e.printStackTrace();
                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Rotates point around center by the given angle in degrees.
    private Point getPoint(PointF point, PointF center, double degrees) {
        double radians = Math.toRadians(degrees);
        // Standard 2D rotation about the center, then truncation to int. Rotating (10, 0) about
        // (0, 0) by 90 degrees: x = 10 * cos(90) - 0, which is a float near zero and truncates to
        // 0, and y = 10 * sin(90) + 0 = 10, giving (0, 10).
        return new Point((int) ((((point.x - center.x) * ((float) Math.cos(radians)))
                - ((point.y - center.y) * ((float) Math.sin(radians)))) + center.x), (int) (((point.x - center.x) * ((float) Math.sin(radians))) + ((point.y - center.y) * ((float) Math.cos(radians))) + center.y));
    }

    private void initView() {
        ((LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE)).inflate( R.layout.view_mirror, this, true);
        imageLayout = findViewById(R.id.imgvwlayout);
        shapeMaskView = findViewById(R.id.imgShapeMask);
        tryUseView = findViewById(R.id.img_try_use);
        // Each piece gets its own listener instance, but all of them share this view's touch
        // state, and the touched view argument decides the drag signs.
        tryUseView.setOnTouchListener(new ImageViewOnTouchListener(this));
        pieceView2 = findViewById(R.id.imageView2);
        pieceView2.setOnTouchListener(new ImageViewOnTouchListener(this));
        pieceView3 = findViewById(R.id.imageView3);
        pieceView3.setOnTouchListener(new ImageViewOnTouchListener(this));
        pieceView4 = findViewById(R.id.imageView4);
        pieceView4.setOnTouchListener(new ImageViewOnTouchListener(this));
        pieceView5 = findViewById(R.id.imageView5);
        pieceView5.setOnTouchListener(new ImageViewOnTouchListener(this));
        mainTouchView = findViewById(R.id.mainTouchView);
        // Clicks on the main image only report focus.
        mainTouchView.mClickListener = new FocusOnClickListener(this);
        // Every move of the main image hands a bitmap back to setMirrorImageBitmap, which is how
        // the pieces stay in step with it.
        mainTouchView.mMoveListener = new MoveMirrorListener(this);
        mainTouchView.setDoubleTapToZoomEnabled(true);
    }

    /**
     * True for every THREE_ type without the _R suffix, THREE_SIYE included; setMirrorImageBitmap
     * then treats it like LEFTRIGHT.
     */
    private boolean isLeftRightWith3D() {
        return this.layoutType == LayoutType.THREE_HEART
                || this.layoutType == LayoutType.THREE_CIRCLE
                || this.layoutType == LayoutType.THREE_DOUBLE_CIRCLE
                || this.layoutType == LayoutType.THREE_TRIANGLE
                || this.layoutType == LayoutType.THREE_SCREEN
                || this.layoutType == LayoutType.THREE_SHIELD
                || this.layoutType == LayoutType.THREE_APPLE
                || this.layoutType == LayoutType.THREE_PAGES
                || this.layoutType == LayoutType.THREE_COVER
                || this.layoutType == LayoutType.THREE_WINDOW
                || this.layoutType == LayoutType.THREE_SIYE
                || this.layoutType == LayoutType.THREE_CLOCK
                || this.layoutType == LayoutType.THREE_FLY
                || this.layoutType == LayoutType.THREE_BOOK
                || this.layoutType == LayoutType.THREE_HEART2
                || this.layoutType == LayoutType.THREE_DOUBLE_HEART
                || this.layoutType == LayoutType.THREE_YEZI;
    }

    /**
     * True for each _R variant of the THREE_ types.
     */
    private boolean isRightLeftWith3D() {
        return this.layoutType == LayoutType.THREE_HEART_R
                || this.layoutType == LayoutType.THREE_CIRCLE_R
                || this.layoutType == LayoutType.THREE_DOUBLE_CIRCLE_R
                || this.layoutType == LayoutType.THREE_TRIANGLE_R
                || this.layoutType == LayoutType.THREE_SCREEN_R
                || this.layoutType == LayoutType.THREE_SHIELD_R
                || this.layoutType == LayoutType.THREE_APPLE_R
                || this.layoutType == LayoutType.THREE_PAGES_R
                || this.layoutType == LayoutType.THREE_COVER_R
                || this.layoutType == LayoutType.THREE_WINDOW_R
                || this.layoutType == LayoutType.THREE_CLOCK_R
                || this.layoutType == LayoutType.THREE_FLY_R
                || this.layoutType == LayoutType.THREE_BOOK_R
                || this.layoutType == LayoutType.THREE_HEART2_R
                || this.layoutType == LayoutType.THREE_DOUBLE_HEART_R
                || this.layoutType == LayoutType.THREE_YEZI_R;
    }

    private void layoutCompose(int layout, int style) {
        // The pieces are hidden but keep their layout space.
        pieceView2.setVisibility(INVISIBLE);
        pieceView3.setVisibility(INVISIBLE);
    }

    public static Bitmap loadBitmapFromView(View view, int width, int height) {
        // The view must already have layout params, because this log line reads their width and
        // height.
        Log.v("lb", "LayoutParams width = " + view.getLayoutParams().width + " height = " + view.getLayoutParams().height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Calling layout places the view at the origin with the requested size before it draws,
        // and this also changes its bounds if it sits in a live hierarchy.
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    private void midPoint(PointF pointF, MotionEvent motionEvent) {
    }

    /**
     * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0, so the event
     * needs two pointers. With pointer 0 at (100, 100) and pointer 1 at (0, 0), atan2(100, 100)
     * gives 45.
     */
    private float rotation(MotionEvent motionEvent) {
        return (float) Math.toDegrees(
                Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
    }

    // Scales the bitmap so that its smaller side matches minSize.
    public static Bitmap sampeMinZoomFromBitmap(Bitmap bitmap, int minSize) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleX = ((float) minSize) / ((float) width);
        float scaleY = ((float) minSize) / ((float) height);
        // Keeping the larger factor scales uniformly so that the smaller side lands exactly on
        // minSize. For 400 x 200 with minSize 100, the factors are 0.25 and 0.5, so 0.5 is used
        // and the result is 200 x 100.
        if (scaleX < scaleY) {
            scaleX = scaleY;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleX);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Requires the asset to open and decode, since copy runs on the loader result without a null
     * check, and it should run after layout, because the view width is the scaling target.
     */
    private void setForwardImage(String assetPath) {
        this.shapeAssetPath = assetPath;
        // The mask view lets go of the old bitmap before that bitmap is recycled, so it never
        // draws a recycled one.
        this.shapeMaskView.setImageBitmap(null);
        if (this.shapeBitmap != null && !this.shapeBitmap.isRecycled()) {
            this.shapeBitmap.recycle();
            this.shapeBitmap = null;
        }
        Bitmap imageFromAssetsFile = getImageFromAssetsFile(getResources(), assetPath);
        // A mutable ARGB_8888 copy is scaled, and the decoded original is recycled unless copy
        // handed back the same object.
        Bitmap copy = imageFromAssetsFile.copy(Bitmap.Config.ARGB_8888, true);
        if (copy != imageFromAssetsFile) {
            imageFromAssetsFile.recycle();
        }
        this.shapeBitmap = sampeMinZoomFromBitmap(copy, getWidth());
        // The intermediate copy is recycled only when scaling produced a new object, so the bitmap
        // now on screen is never recycled.
        if (!(copy == this.shapeBitmap || copy == null || copy.isRecycled())) {
            copy.recycle();
        }
        this.shapeMaskView.setImageBitmap(this.shapeBitmap);
        this.shapeMaskView.setVisibility(VISIBLE);
    }

    private void setPictureImageBitmap(LayoutType type, boolean update) {
        // The filtered bitmap takes priority over the original whenever one exists.
        Bitmap bitmap = this.pictureBitmap;
        if (this.filtredBmp != null) {
            bitmap = this.filtredBmp;
        }
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                // Both mirror flags are cleared first so that flags from the previous layout don't
                // carry over.
                this.mainTouchView.setIsHorizontalMirror(false);
                this.mainTouchView.setIsVerticalMirror(false);
                // The flag is horizontal when type is FOURRIGHTLEFT or the current layoutType is
                // FOURBOTTOMBOTTOM, vertical for FOURTOPBOTTOM, both for FOURBOTTOMTOP, and
                // horizontal for SIXRIGHTLEFT; every other type keeps both flags off.
                if (type == LayoutType.FOURRIGHTLEFT || this.layoutType == LayoutType.FOURBOTTOMBOTTOM) {
                    this.mainTouchView.setIsHorizontalMirror(true);
                } else if (type == LayoutType.FOURTOPBOTTOM) {
                    this.mainTouchView.setIsVerticalMirror(true);
                } else if (type == LayoutType.FOURBOTTOMTOP) {
                    this.mainTouchView.setIsHorizontalMirror(true);
                    this.mainTouchView.setIsVerticalMirror(true);
                } else if (type != LayoutType.FOURLEFTRIGHT
                        && type != LayoutType.FOURTOPTOP
                        && type != LayoutType.SIXLEFTRIGHT) {
                    if (type == LayoutType.SIXRIGHTLEFT) {
                        this.mainTouchView.setIsHorizontalMirror(true);
                    }
                }
                this.mainTouchView.setImageBitmap(bitmap, true, null, 2.5f);
            }
        }
    }

    private void setPictureWithMirrStyleChange(Bitmap bitmap) {
        this.mainTouchView.setImageBitmap(bitmap, true, null, 2.5f);
    }

    // Distance between the first two pointers.
    private float spacing(MotionEvent motionEvent) {
        // Two pointers are needed. Pointers at (0, 0) and (30, 40) give sqrt(900 + 1600) = 50.
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The two axes scale independently, so the aspect ratio is not kept. 200 x 100 resized to
        // 100 x 100 uses 0.5 across and 1.0 down.
        float scaleWidth = ((float) newWidth) / ((float) width);
        float scaleHeight = ((float) newHeight) / ((float) height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public void changeCornerRadius(int radius) {
        // Only stored; getRadius is the only reader.
        this.radius = radius;
    }

    public Bitmap createBgImage(Bitmap bitmap, int size) {
        // Tiling keeps the source at its own size, while the other branch stretches it to the
        // square without filtering and ignores the aspect ratio.
        return this.bgIsTile ? createTileFgImage(bitmap, size)
                : Bitmap.createScaledBitmap(bitmap, size, size, false);
    }

    public LayoutType getLayoutType() {
        return this.layoutType;
    }

    public float getRadius() {
        return this.radius;
    }

    public OnSizeChanged getSizeChanged() {
        return this.sizeChanged;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The registered OnSizeChanged listener receives the same four values.
        if (this.sizeChanged != null) {
            this.sizeChanged.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setLayoutType(LayoutType layoutType) {
        // Nothing is redrawn here; the new type takes effect on the next setMirrorImageBitmap,
        // setShapeMask or piece touch.
        this.layoutType = layoutType;
    }

    public void setMirrorImageBitmap( Bitmap bitmap) {
        // A previous bitmap that differs from the new one and is still alive is first detached
        // from all five pieces and then recycled, so no piece keeps a recycled bitmap. Passing the
        // same bitmap again recycles nothing.
        if (!(this.mirrorBitmap == bitmap || this.mirrorBitmap == null || this.mirrorBitmap.isRecycled())) {
            this.tryUseView.setImageBitmap(null);
            this.pieceView2.setImageBitmap(null);
            this.pieceView3.setImageBitmap(null);
            this.pieceView4.setImageBitmap(null);
            this.pieceView5.setImageBitmap(null);
            this.mirrorBitmap.recycle();
        }
        this.mirrorBitmap = null;
        if (bitmap != null) {
            this.mirrorBitmap = bitmap;
            // For LEFTRIGHT and the non-_R THREE_ types only tryUseView shows the bitmap, and for
            // SIXLEFTRIGHT all five pieces do; in any other layout the bitmap is only kept in
            // mirrorBitmap.
            if (this.layoutType == LayoutType.LEFTRIGHT || isLeftRightWith3D()) {
                this.tryUseView.setImageBitmap(bitmap);
            } else {
                if (this.layoutType == LayoutType.SIXLEFTRIGHT) {
                    this.tryUseView.setImageBitmap(bitmap);
                    this.pieceView2.setImageBitmap(bitmap);
                    this.pieceView3.setImageBitmap(bitmap);
                    this.pieceView4.setImageBitmap(bitmap);
                    this.pieceView5.setImageBitmap(bitmap);
                }
            }
        } else {
            // A null bitmap clears every piece.
            this.tryUseView.setImageBitmap(null);
            this.pieceView2.setImageBitmap(null);
            this.pieceView3.setImageBitmap(null);
            this.pieceView4.setImageBitmap(null);
            this.pieceView5.setImageBitmap(null);
        }
    }

    public void setMirrorStyle(int layout, int style) {
        // Steps run in this order: the main view is reset, the indices are stored, the pieces are
        // hidden, layout is requested, then the display matrix is reset and fit-to-screen is
        // enabled before the picture is reloaded.
        this.scale = 0.0f;
        this.mainTouchView.ResetImageView();
        this.styleIndex = style;
        this.layoutIndex = layout;
        layoutCompose(this.layoutIndex, this.styleIndex);
        requestLayout();
        this.mainTouchView.resetDisplayMatrix();
        this.mainTouchView.setFitToScreen(true);
        this.mainTouchView.setVisibility(VISIBLE);
        // The shape overlay is hidden for the new style, so setShapeMask has to be called again to
        // show one.
        this.shapeMaskView.setVisibility(INVISIBLE);
        invalidate();
        // As in the other picture loaders, the filtered bitmap takes priority over the original.
        Bitmap bitmap = this.pictureBitmap;
        if (this.filtredBmp != null) {
            bitmap = this.filtredBmp;
        }
        setPictureWithMirrStyleChange(bitmap);
    }

    public void setPictureImageBitmap( Bitmap bitmap) {
        // When the old picture differs and is still alive, the main view is switched to the new
        // bitmap before the old one is recycled, so it never holds a recycled bitmap.
        if (!(bitmap == this.pictureBitmap || this.pictureBitmap == null || this.pictureBitmap.isRecycled())) {
            this.mainTouchView.setImageBitmap(bitmap);
            this.pictureBitmap.recycle();
            this.pictureBitmap = null;
        }
        // Any filtered version is dropped along with the old picture, so the new picture always
        // shows unfiltered.
        if (!(this.filtredBmp == null || this.filtredBmp == this.pictureBitmap || this.filtredBmp.isRecycled())) {
            this.filtredBmp.recycle();
        }
        this.filtredBmp = null;
        this.pictureBitmap = bitmap;
        this.mainTouchView.setImageBitmap(this.pictureBitmap, true, null, 2.5f);
    }

    public void setShapeAlpha(int alpha) {
        // Because viewAlpha is static, this value is also what any other instance's field holds
        // afterwards.
        viewAlpha = alpha;
        this.shapeMaskView.setAlpha(viewAlpha);
    }

    public void setShapeMask() {
        // Each 3D type and its _R twin load the same asset, and THREE_SIYE has no twin. For
        // LEFTRIGHT and the FOUR or SIX types no branch matches, so the overlay is left as it is.
        if (this.layoutType == LayoutType.THREE_HEART || this.layoutType == LayoutType.THREE_HEART_R) {
            setForwardImage("shape/img_3d_heart.png");
        } else if (this.layoutType == LayoutType.THREE_APPLE) {
            setForwardImage("shape/img_3d_apple.png");
        } else if (this.layoutType == LayoutType.THREE_APPLE_R) {
            setForwardImage("shape/img_3d_apple.png");
        } else if (this.layoutType == LayoutType.THREE_PAGES) {
            setForwardImage("shape/img_3d_pages.png");
        } else if (this.layoutType == LayoutType.THREE_PAGES_R) {
            setForwardImage("shape/img_3d_pages.png");
        } else if (this.layoutType == LayoutType.THREE_COVER) {
            setForwardImage("shape/img_3d_cover.png");
        } else if (this.layoutType == LayoutType.THREE_COVER_R) {
            setForwardImage("shape/img_3d_cover.png");
        } else if (this.layoutType == LayoutType.THREE_WINDOW) {
            setForwardImage("shape/img_3d_window.png");
        } else if (this.layoutType == LayoutType.THREE_WINDOW_R) {
            setForwardImage("shape/img_3d_window.png");
        } else if (this.layoutType == LayoutType.THREE_SIYE) {
            setForwardImage("shape/img_3d_siye.png");
        } else if (this.layoutType == LayoutType.THREE_CLOCK) {
            setForwardImage("shape/img_3d_clock.png");
        } else if (this.layoutType == LayoutType.THREE_CLOCK_R) {
            setForwardImage("shape/img_3d_clock.png");
        } else if (this.layoutType == LayoutType.THREE_FLY) {
            setForwardImage("shape/img_3d_fly.png");
        } else if (this.layoutType == LayoutType.THREE_FLY_R) {
            setForwardImage("shape/img_3d_fly.png");
        } else if (this.layoutType == LayoutType.THREE_BOOK) {
            setForwardImage("shape/img_3d_book.png");
        } else if (this.layoutType == LayoutType.THREE_BOOK_R) {
            setForwardImage("shape/img_3d_book.png");
        } else if (this.layoutType == LayoutType.THREE_HEART2) {
            setForwardImage("shape/img_3d_heart2.png");
        } else if (this.layoutType == LayoutType.THREE_HEART2_R) {
            setForwardImage("shape/img_3d_heart2.png");
        } else if (this.layoutType == LayoutType.THREE_DOUBLE_HEART
                || this.layoutType == LayoutType.THREE_DOUBLE_HEART_R) {
            setForwardImage("shape/img_3d_double_heart.png");
        } else if (this.layoutType == LayoutType.THREE_YEZI || this.layoutType == LayoutType.THREE_YEZI_R) {
            setForwardImage("shape/img_3d_yezi.png");
        } else if (this.layoutType == LayoutType.THREE_CIRCLE || this.layoutType == LayoutType.THREE_CIRCLE_R) {
            setForwardImage("shape/img_3d_circle.png");
        } else if (this.layoutType == LayoutType.THREE_DOUBLE_CIRCLE
                || this.layoutType == LayoutType.THREE_DOUBLE_CIRCLE_R) {
            setForwardImage("shape/img_3d_double_circle.png");
        } else if (this.layoutType == LayoutType.THREE_TRIANGLE
                || this.layoutType == LayoutType.THREE_TRIANGLE_R) {
            setForwardImage("shape/img_3d_triangle.png");
        } else if (this.layoutType == LayoutType.THREE_SCREEN
                || this.layoutType == LayoutType.THREE_SCREEN_R) {
            setForwardImage("shape/img_3d_screen.png");
        } else if (this.layoutType == LayoutType.THREE_SHIELD
                || this.layoutType == LayoutType.THREE_SHIELD_R) {
            setForwardImage("shape/img_3d_shield.png");
        }
    }

    public void setSizeChanged(OnSizeChanged onSizeChanged) {
        this.sizeChanged = onSizeChanged;
    }

    // Translates the main image according to drags on the mirrored pieces, and zooms on pinch.
    private class ImageViewOnTouchListener implements OnTouchListener {
        /**
         * The MirrorView whose shared touch state and main image this listener drives.
         */
        final MirrorView mirrorView;

        private ImageViewOnTouchListener(MirrorView mirrorView) {
            this.mirrorView = mirrorView;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (mirrorView.mFocusListener != null) {
                // Focus is reported on every touch event on a piece, not only on the first finger
                // down.
                mirrorView.mFocusListener.onFocusChange(true);
            }
            try {
                // Masking drops the pointer index bits, so the switch sees only the action.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Only the first finger starts a drag; its position becomes the baseline
                        // for the next move.
                        mirrorView.touchMode = 1;
                        mirrorView.lastTouch.set(motionEvent.getX(), motionEvent.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Mode 1 is checked before mode 2, so the event that turns mode 2 back
                        // into 1 only rebases lastTouch and does not translate.
                        if (mirrorView.touchMode == 1) {
                            // The sign of each axis follows the piece's mirroring. In LEFTRIGHT, a
                            // finger moving from x = 100 to x = 110 gives 100 - 110 = -10, so the
                            // main image moves left as the finger moves right, while the vertical
                            // delta passes through unchanged.
                            if (mirrorView.layoutType == LayoutType.LEFTRIGHT) {
                                mirrorView.mainTouchView.PostTranslate(
                                        mirrorView.lastTouch.x - motionEvent.getX(),
                                        motionEvent.getY() - mirrorView.lastTouch.y);
                            } else if (mirrorView.layoutType == LayoutType.RIGHTLEFT) {
                                mirrorView.mainTouchView.PostTranslate(
                                        mirrorView.lastTouch.x - motionEvent.getX(),
                                        motionEvent.getY() - mirrorView.lastTouch.y);
                            } else if (mirrorView.layoutType == LayoutType.TOPBOTTOM) {
                                mirrorView.mainTouchView.PostTranslate(
                                        motionEvent.getX() - mirrorView.lastTouch.x,
                                        mirrorView.lastTouch.y - motionEvent.getY());
                            } else if (mirrorView.layoutType == LayoutType.BOTTOMTOP) {
                                mirrorView.mainTouchView.PostTranslate(
                                        motionEvent.getX() - mirrorView.lastTouch.x,
                                        mirrorView.lastTouch.y - motionEvent.getY());
                            } else if (mirrorView.layoutType == LayoutType.LEFTBOTTOM) {
                                mirrorView.mainTouchView.PostTranslate(
                                        mirrorView.lastTouch.x - motionEvent.getX(),
                                        motionEvent.getY() - mirrorView.lastTouch.y);
                            } else if (mirrorView.layoutType == LayoutType.TOPRIGHT) {
                                mirrorView.mainTouchView.PostTranslate(
                                        motionEvent.getX() - mirrorView.lastTouch.x,
                                        mirrorView.lastTouch.y - motionEvent.getY());
                            } else if (mirrorView.layoutType == LayoutType.FOURLEFTRIGHT
                                    || mirrorView.layoutType == LayoutType.FOURRIGHTLEFT
                                    || mirrorView.layoutType == LayoutType.FOURTOPBOTTOM
                                    || mirrorView.layoutType == LayoutType.FOURBOTTOMTOP) {
                                // In the four-piece layouts, tryUseView flips the horizontal drag,
                                // pieceView2 flips the vertical one and pieceView3 flips both;
                                // other pieces cause no translation.
                                if (view == mirrorView.tryUseView) {
                                    mirrorView.mainTouchView.PostTranslate(
                                            mirrorView.lastTouch.x - motionEvent.getX(),
                                            motionEvent.getY() - mirrorView.lastTouch.y);
                                } else if (view == mirrorView.pieceView2) {
                                    mirrorView.mainTouchView.PostTranslate(
                                            motionEvent.getX() - mirrorView.lastTouch.x,
                                            mirrorView.lastTouch.y - motionEvent.getY());
                                } else if (view == mirrorView.pieceView3) {
                                    mirrorView.mainTouchView.PostTranslate(
                                            mirrorView.lastTouch.x - motionEvent.getX(),
                                            mirrorView.lastTouch.y - motionEvent.getY());
                                }
                            } else if (mirrorView.layoutType == LayoutType.FOURTOPTOP
                                    || mirrorView.layoutType == LayoutType.FOURBOTTOMBOTTOM) {
                                // Here tryUseView and pieceView2 flip only the horizontal drag,
                                // and pieceView3 passes both deltas unchanged.
                                if (view == mirrorView.tryUseView) {
                                    mirrorView.mainTouchView.PostTranslate(
                                            mirrorView.lastTouch.x - motionEvent.getX(),
                                            motionEvent.getY() - mirrorView.lastTouch.y);
                                } else if (view == mirrorView.pieceView2) {
                                    mirrorView.mainTouchView.PostTranslate(
                                            mirrorView.lastTouch.x - motionEvent.getX(),
                                            motionEvent.getY() - mirrorView.lastTouch.y);
                                } else if (view == mirrorView.pieceView3) {
                                    mirrorView.mainTouchView.PostTranslate(
                                            motionEvent.getX() - mirrorView.lastTouch.x,
                                            motionEvent.getY() - mirrorView.lastTouch.y);
                                }
                            } else if (mirrorView.layoutType == LayoutType.SIXLEFTRIGHT
                                    || mirrorView.layoutType == LayoutType.SIXRIGHTLEFT) {
                                // In the six-piece layouts, tryUseView, pieceView3 and pieceView5
                                // flip the horizontal drag, while pieceView2 and pieceView4 pass
                                // both deltas unchanged.
                                if (view == mirrorView.tryUseView) {
                                    mirrorView.mainTouchView.PostTranslate(
                                            mirrorView.lastTouch.x - motionEvent.getX(),
                                            motionEvent.getY() - mirrorView.lastTouch.y);
                                } else if (view == mirrorView.pieceView2) {
                                    mirrorView.mainTouchView.PostTranslate(
                                            motionEvent.getX() - mirrorView.lastTouch.x,
                                            motionEvent.getY() - mirrorView.lastTouch.y);
                                } else if (view == mirrorView.pieceView3) {
                                    mirrorView.mainTouchView.PostTranslate(
                                            mirrorView.lastTouch.x - motionEvent.getX(),
                                            motionEvent.getY() - mirrorView.lastTouch.y);
                                } else if (view == mirrorView.pieceView4) {
                                    mirrorView.mainTouchView.PostTranslate(
                                            motionEvent.getX() - mirrorView.lastTouch.x,
                                            motionEvent.getY() - mirrorView.lastTouch.y);
                                } else if (view == mirrorView.pieceView5) {
                                    mirrorView.mainTouchView.PostTranslate(
                                            mirrorView.lastTouch.x - motionEvent.getX(),
                                            motionEvent.getY() - mirrorView.lastTouch.y);
                                }
                            }
                            // The baseline is moved to the current point, so each move translates
                            // only by the step since the previous event.
                            mirrorView.lastTouch.set(motionEvent.getX(), motionEvent.getY());
                        }
                        // After a finger lifts, lastTouch still holds a position from before the
                        // pinch, so it is reset here to keep the first drag step from jumping the
                        // image.
                        if (mirrorView.touchMode == 2) {
                            mirrorView.touchMode = 1;
                            mirrorView.lastTouch.set(motionEvent.getX(), motionEvent.getY());
                        }
                        if (mirrorView.touchMode == 3) {
                            // The zoom factor is the ratio of the finger distances. Fingers
                            // moving from 100 to 110 px apart give 110 / 100 = 1.1.
                            float spacing = mirrorView.spacing(motionEvent);
                            float scaleFactor = spacing / mirrorView.previousSpacing;
                            if (motionEvent.getPointerCount() > 1) {
                                mirrorView.mainTouchView.Zoom(scaleFactor);
                            } else {
                                mirrorView.touchMode = 1;
                            }
                            // The next zoom factor is then measured from this distance, so
                            // successive factors multiply rather than pile up from the pinch
                            // start.
                            mirrorView.previousSpacing = spacing;
                            break;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // The other finger keeps dragging: the pinch reads below would still find
                        // two pointers and switch back to mode 3.
                        mirrorView.touchMode = 2;
                        return true;
                    default:
                        break;
                }
                // This tail runs after every event except ACTION_POINTER_UP. With two pointers it
                // records the spacing and angle and enters pinch mode 3. With one pointer, getX(1)
                // throws, the catch block swallows it, and touchMode stays as the switch left it.
                mirrorView.previousSpacing = mirrorView.spacing(motionEvent);
                mirrorView.rotationAngle = mirrorView.rotation(motionEvent);
                mirrorView.touchMode = 3;
                mirrorView.midPoint(mirrorView.midPointF, motionEvent);
            } catch (Exception e) {
                // A failed event is only printed, and the touch is still consumed.
                System.out.println("error:" + e.getMessage());
            }
            return true;
        }
    }

    /**
     * Turns any click reported by the main image into a focus notification; the click argument is
     * not read.
     */
    class FocusOnClickListener implements MaskScrollImageViewTouch.OnCustomeClickListener {
        final MirrorView mirrorView;

        FocusOnClickListener(MirrorView mirrorView) {
            this.mirrorView = mirrorView;
        }

        @Override
        public void CustomeClick(int i) {
            if (mirrorView.mFocusListener != null) {
                mirrorView.mFocusListener.onFocusChange(true);
            }
        }
    }

    /**
     * Routes each bitmap from the main image's move callback into setMirrorImageBitmap, which then
     * owns it and recycles the previous mirror bitmap when a different one arrives.
     */
    class MoveMirrorListener implements MaskScrollImageViewTouch.OnMoveListener {
        final MirrorView mirrorView;

        MoveMirrorListener(MirrorView mirrorView) {
            this.mirrorView = mirrorView;
        }

        @Override
        public void onMove(Bitmap bitmap) {
            mirrorView.setMirrorImageBitmap(bitmap);
        }
    }
}
