/*
 * Wraps a subclass-supplied content view in a movable, rotatable frame with an outline and four
 * corner handle images. The constructor runs init, which calls getMainView before subclass fields
 * exist and before onTouchSticker is assigned, then attaches one StickerTouchListener to the frame
 * and every handle. That listener keeps its drag and rotation state in this view's fields. A
 * handle drag turns the frame to face the finger and a drag on the frame moves it. Each touch-down
 * hides the outline and handles, reports to onTouchSticker and stores this view's id in
 * CollageEditingActivity.id, and touch-up shows them again.
 */
package peltefen.crazysnapphotoeffect.textHelper.stickerViewText;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import peltefen.crazysnapphotoeffect.CollageEditingActivity;
import peltefen.crazysnapphotoeffect.R;

public abstract class StickerView2 extends FrameLayout implements View.OnTouchListener, View.OnClickListener {
    private static final int BUTTON_SIZE_DP = 10;
    /**
     * Frame width in dp; the height is a fixed 70 dp given directly in init, so at densityDpi 480
     * the frame starts at 300 by 210 px.
     */
    private static final int SELF_SIZE_DP = 100;
    public static final String TAG = "com.stickerViewText";
    private BorderView iv_border;
    private ImageView iv_rotate;
    private ImageView iv_scale;
    private ImageView iv_scale2;
    private ImageView iv_scale3;
    OnTouchSticker onTouchSticker;
    /**
     * Sticker centre in raw screen pixels, set on a handle's touch-down and read by each following
     * move to measure the finger's angle.
     */
    private double centerX;
    private double centerY;
    private int motionaction;
    /**
     * Built by a field initializer, which runs after super(context) but before the constructor
     * body calls init, so it is already set when init registers it on the frame and handles.
     */
    private OnTouchListener mTouchListener = new StickerTouchListener(this);
    /**
     * Raw screen position of the previous drag event; each move shifts the frame by the difference
     * and then overwrites these, so motion is applied step by step rather than from the touch-down
     * point.
     */
    private float move_orgX = -1.0f;
    private float move_orgY = -1.0f;
    /**
     * Latest and previous raw finger positions during a handle drag; after rotating, the move step
     * copies the new pair into the org pair.
     */
    private float rotate_newX = -1.0f;
    private float rotate_newY = -1.0f;
    private float rotate_orgX = -1.0f;
    private float rotate_orgY = -1.0f;
    private double scale_orgHeight = -1.0d;
    private double scale_orgWidth = -1.0d;
    private float this_orgX = -1.0f;
    private float this_orgY = -1.0f;

    /**
     * init must finish before onTouchSticker is stored, so nothing reached from init may use that
     * callback.
     */
    public StickerView2(Context context,OnTouchSticker onTouchSticker) {
        super(context);
        init(context);
        this.onTouchSticker=onTouchSticker;
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline and truncates; at 480 dpi, 10 dp becomes 3.0
     * * 10 = 30 px.
     */
    private static int convertDpToPixel(float dp, Context context) {
        return (int) ((context.getResources().getDisplayMetrics().densityDpi / 160.0f) * dp);
    }

    /**
     * Euclidean distance between two points, e.g. (0, 0) to (3, 4) gives 5.
     */
    private double getLength(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(y2 - y1, 2.0d) + Math.pow(x2 - x1, 2.0d));
    }

    /**
     * Converts raw coordinates to ones relative to the parent's position, e.g. raw (500, 800) with
     * the parent at (0, 200) gives (500, 600); the cast requires the parent to be a View.
     */
    private float[] getRelativePos(float absX, float absY) {
        Log.v("ken", "getRelativePos getX:" + ((View) getParent()).getX());
        Log.v("ken", "getRelativePos getY:" + ((View) getParent()).getY());
        float[] relativePos = new float[]{absX - ((View) getParent()).getX(), absY - ((View) getParent()).getY()};
        Log.v(TAG, "getRelativePos absY:" + absY);
        Log.v(TAG, "getRelativePos relativeY:" + relativePos[1]);
        return relativePos;
    }

    private void init(Context context) {
        this.iv_border = new BorderView(this, context);
        this.iv_scale = new ImageView(context);
        this.iv_scale2 = new ImageView(context);
        this.iv_scale3 = new ImageView(context);
        this.iv_rotate = new ImageView(context);
        this.iv_scale.setImageResource(R.mipmap.rotate4);
        this.iv_scale2.setImageResource(R.mipmap.rotate2);
        this.iv_scale3.setImageResource(R.mipmap.rotate3);
        this.iv_rotate.setImageResource(R.mipmap.rotate1);
        // The tags drive the touch listener: it treats views tagged "iv_scale" as rotation
        // handles, and all four handles, iv_rotate included, carry that tag.
        setTag("DraggableViewGroup");
        this.iv_border.setTag("iv_border");
        this.iv_scale.setTag("iv_scale");
        this.iv_scale2.setTag("iv_scale");
        this.iv_scale3.setTag("iv_scale");
        this.iv_rotate.setTag("iv_scale");
        // Half a handle size, 15 px at 480 dpi, used as the outline's margin on every side.
        int deleteOffset = convertDpToPixel(BUTTON_SIZE_DP, getContext()) / 2;
        LayoutParams vg_params = new LayoutParams(convertDpToPixel(SELF_SIZE_DP, getContext()), convertDpToPixel(70.0f, getContext()));
        vg_params.gravity = Gravity.CENTER;
        LayoutParams content_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        content_params.gravity = Gravity.CENTER;
        LayoutParams iv_border_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iv_border_params.gravity = Gravity.CENTER;
        iv_border_params.setMargins(deleteOffset, deleteOffset, deleteOffset, deleteOffset);
        // Corner handles: bottom-right, top-right, top-left, bottom-left
        LayoutParams iv_scale_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iv_scale_params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        LayoutParams iv_scale_params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iv_scale_params2.gravity = Gravity.TOP | Gravity.RIGHT;
        LayoutParams iv_scale_params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iv_scale_params3.gravity = Gravity.TOP | Gravity.LEFT;
        LayoutParams iv_rotate_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iv_rotate_params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        setLayoutParams(vg_params);
        // Children are added, and so drawn, in this order, leaving the content at the bottom and
        // the handles on top; getMainView runs here, inside the superclass constructor, so
        // subclasses must create their view lazily.
        addView(getMainView(), content_params);
        addView(this.iv_border, iv_border_params);
        addView(this.iv_scale, iv_scale_params);
        addView(this.iv_scale2, iv_scale_params2);
        addView(this.iv_scale3, iv_scale_params3);
        addView(this.iv_rotate, iv_rotate_params);
        // The frame and handles share one listener, which tells them apart by the view passed in;
        // the outline gets no listener.
        setOnTouchListener(this.mTouchListener);
        setOnClickListener(this);
        this.iv_scale.setOnTouchListener(this.mTouchListener);
        this.iv_scale2.setOnTouchListener(this.mTouchListener);
        this.iv_scale3.setOnTouchListener(this.mTouchListener);
        this.iv_rotate.setOnTouchListener(this.mTouchListener);
    }

    /**
     * Supplies the content view; called during construction, before the subclass's own fields are
     * initialised.
     */
    protected abstract View getMainView();

    /**
     * Hook run after every rotation step; empty here so subclasses may override it.
     */
    protected void onRotated() {
    }

    @Override
    public void onClick(View v) {
        setControlItemsHidden(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Not registered by init, which installs mTouchListener instead, so touches on the frame and
     * handles go to StickerTouchListener rather than here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * INVISIBLE keeps the handles' layout space, so hiding them does not resize the frame.
     */
    public void setControlItemsHidden(boolean isHidden) {
        // Hiding returns early; otherwise all five controls become visible, so repeated calls with
        // the same value change nothing.
        if (isHidden) {
            this.iv_border.setVisibility(INVISIBLE);
            this.iv_scale.setVisibility(INVISIBLE);
            this.iv_scale2.setVisibility(INVISIBLE);
            this.iv_scale3.setVisibility(INVISIBLE);
            this.iv_rotate.setVisibility(INVISIBLE);
            return;
        }
        this.iv_border.setVisibility(VISIBLE);
        this.iv_scale.setVisibility(VISIBLE);
        this.iv_scale2.setVisibility(VISIBLE);
        this.iv_scale3.setVisibility(VISIBLE);
        this.iv_rotate.setVisibility(VISIBLE);
    }

    // Rotates the sticker when a corner handle is dragged, and moves it when dragged anywhere
    class StickerTouchListener implements OnTouchListener {
        /**
         * The sticker whose fields the listener reads and writes; for a handle's event it is still
         * the frame, not the handle view.
         */
        final StickerView2 stickerView;

        StickerTouchListener(StickerView2 stickerView2) {
            this.stickerView = stickerView2;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only handles enter this branch. Afterwards every view, handles included, goes on
            // to the selection below, and only a drag on the sticker itself moves it.
            if (!v.getTag().equals("DraggableViewGroup") && v.getTag().equals("iv_scale")) {
                // Touch-down snapshots the frame position, size and finger position, and fixes the
                // centre as the parent's screen location plus the frame's position plus half its
                // size, e.g. parent at (0, 200), frame at (100, 50) sized 300 by 210 gives centre
                // (250, 355).
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.v(StickerView2.TAG, "iv_scale action down");
                        this.stickerView.this_orgX = this.stickerView.getX();
                        this.stickerView.this_orgY = this.stickerView.getY();
                        this.stickerView.scale_orgWidth = this.stickerView.getLayoutParams().width;
                        this.stickerView.scale_orgHeight = this.stickerView.getLayoutParams().height;
                        this.stickerView.rotate_orgX = event.getRawX();
                        this.stickerView.rotate_orgY = event.getRawY();
                        // The angle is measured from the sticker's centre in raw screen coordinates.
                        int[] parentOnScreen = new int[2];
                        ((View) this.stickerView.getParent()).getLocationOnScreen(parentOnScreen);
                        this.stickerView.centerX = parentOnScreen[0] + this.stickerView.getX() + this.stickerView.getWidth() / 2.0d;
                        this.stickerView.centerY = parentOnScreen[1] + this.stickerView.getY() + this.stickerView.getHeight() / 2.0d;
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.v(StickerView2.TAG, "iv_scale action up");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.v(StickerView2.TAG, "iv_scale action move");
                        this.stickerView.rotate_newX = event.getRawX();
                        this.stickerView.rotate_newY = event.getRawY();
                        // atan2 of the finger's offset from the centre, in degrees from -180 to
                        // 180 with y growing downward: a finger directly right of the centre gives
                        // 0, directly below gives 90. It is set as the absolute rotation, not
                        // added to the rotation at touch-down.
                        double angle = (Math.atan2(event.getRawY() - this.stickerView.centerY, event.getRawX() - this.stickerView.centerX) * 180.0d) / Math.PI;
                        Log.v(StickerView2.TAG, "log angle: " + angle);
                        this.stickerView.setRotation((float) angle);
                        Log.v(StickerView2.TAG, "getRotation(): " + this.stickerView.getRotation());
                        this.stickerView.onRotated();
                        this.stickerView.rotate_orgX = this.stickerView.rotate_newX;
                        this.stickerView.rotate_orgY = this.stickerView.rotate_newY;
                        this.stickerView.postInvalidate();
                        this.stickerView.requestLayout();
                        break;
                    default:
                        break;
                }
            }
            // Selects the sticker by its own id, also when one of its handles is touched.
            CollageEditingActivity.id = this.stickerView.getId();
            // The cases compare the whole action value, so secondary-pointer actions, which carry
            // a pointer index, match none of them.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Every touch-down, on the frame or a handle, hides the controls and calls
                    // onTouchSticker, which must be non-null by then.
                    this.stickerView.setControlItemsHidden(true);
                    this.stickerView.onTouchSticker.onTouchedSticker();
                    this.stickerView.move_orgX = event.getRawX();
                    this.stickerView.move_orgY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A handle turns the sticker in place; only a drag on the sticker moves it.
                    if (v != this.stickerView) {
                        break;
                    }
                    // Shifts by the change since the previous event, e.g. last raw (400, 500) and
                    // now (410, 495) moves the frame 10 px right and 5 px up.
                    float totalOffsetY = event.getRawY() - this.stickerView.move_orgY;
                    this.stickerView.setX((event.getRawX() - this.stickerView.move_orgX) + this.stickerView.getX());
                    this.stickerView.setY(this.stickerView.getY() + totalOffsetY);
                    this.stickerView.move_orgX = event.getRawX();
                    this.stickerView.move_orgY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    this.stickerView.setControlItemsHidden(false);
                    break;
            }
            // Consuming every event keeps the later move and up events of the gesture coming to
            // this listener.
            return true;
        }
    }

    /**
     * Outline view laid over the content with an inset margin of half a handle size.
     */
    private class BorderView extends View {
       final  StickerView2 owner;

        public BorderView(StickerView2 owner, Context context) {
            super(context);
            this.owner=owner;
        }

        public BorderView(StickerView2 owner, Context context, AttributeSet attrs) {
            super(context, attrs);
            this.owner=owner;
        }

        public BorderView(StickerView2 owner, Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.owner=owner;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            LayoutParams params = (LayoutParams) getLayoutParams();
            Log.v(StickerView2.TAG, "params.leftMargin: " + params.leftMargin);
            Rect contentFrame = new Rect();
            // Offsets each edge of the view's layout box by its margin; with a 15 px margin and
            // the view laid out from 15 to 315, left becomes 0 and right 300.
            contentFrame.left = getLeft() - params.leftMargin;
            contentFrame.top = getTop() - params.topMargin;
            contentFrame.right = getRight() - params.rightMargin;
            contentFrame.bottom = getBottom() - params.bottomMargin;
            // STROKE style draws only a 7 px outline in the white_trans colour, leaving the
            // content inside visible.
            Paint frame_paint = new Paint();
            frame_paint.setStrokeWidth(7.0f);
            frame_paint.setColor(getResources().getColor(R.color.white_trans));
            frame_paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(contentFrame, frame_paint);
        }
    }


    /**
     * Callback fired on each touch-down on the sticker or one of its handles, before any drag
     * step.
     */
    public interface OnTouchSticker {
        void onTouchedSticker();
    }
}
