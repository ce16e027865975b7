/*
 * An image view that draws its image clipped to a rounded rectangle. Each setImage override lets
 * the parent store the new drawable, then converts it to a bitmap and builds a BitmapShader that
 * stretches that bitmap over the whole view. onSizeChanged updates the drawing bounds and rebuilds
 * the shader, so the result is the same whether the image or the size arrives first. onDraw paints
 * only the rounded rectangle and never calls the parent's onDraw, so the scale type has no effect.
 * From Lollipop on, an outline provider also gives the view a rounded outline with the same
 * radius.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.miratix.sport.R;

public class RoundImageView extends AppCompatImageView {
    /**
     * ARGB_8888 keeps alpha, so transparent areas of converted drawables stay transparent.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    private Bitmap sourceBitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint();
    private final RectF bounds = new RectF();
    private int cornerRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default radius is 5 px times the density. For example, 2.75 gives 13 px.
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
        cornerRadius = array.getDimensionPixelSize(0, (int) (density * 5));
        array.recycle();
        setupOutline();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private class RoundOutlineProvider extends ViewOutlineProvider {

        @Override
        public void getOutline(View view, Outline outline) {
            // The outline uses the view's current size and the same radius as onDraw, so elevation
            // shadows match the rounded shape.
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
        }
    }

    private void setupOutline() {
        // ViewOutlineProvider exists only from API 21 on. On older versions the rounding comes
        // only from onDraw.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new RoundOutlineProvider());
        }
    }

    private void updateBitmap() {
        sourceBitmap = toBitmap(getDrawable());
        updateShader();
    }

    private void updateShader() {
        // With no size yet there is nothing to scale to; onSizeChanged calls this again once the
        // size is known.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (sourceBitmap == null) {
            return;
        }
        BitmapShader shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        matrix.set(null);

        // Separate X and Y scales stretch the bitmap to fill the view without keeping its aspect
        // ratio. A 200x100 bitmap in a 300x300 view gets scales of 1.5 and 3.
        float scaleX = getWidth() * 1.0f / sourceBitmap.getWidth();
        float scaleY = getHeight() * 1.0f / sourceBitmap.getHeight();
        matrix.setScale(scaleX, scaleY);

        shader.setLocalMatrix(matrix);

        paint.setAntiAlias(true);
        paint.setShader(shader);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no bitmap, none of the image is drawn.
        if (sourceBitmap == null) {
            return;
        }
        // bounds covers the whole view and is set in onSizeChanged.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The parent must store the image first, because updateBitmap reads it back through
        // getDrawable. The other three setters below follow the same order.
        updateBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBitmap();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        updateBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBitmap();
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();  // Directly cast Drawable to BitmapDrawable
        }

        try {
            // We create a bitmap from the drawable size; a ColorDrawable gets a 2x2 bitmap
            final Bitmap bitmap;
            // A ColorDrawable has no intrinsic size, so it gets a fixed 2x2 bitmap, and the shader
            // stretches that colour over the view. Any other drawable without an intrinsic size
            // makes createBitmap throw; the catch below then returns null and nothing is drawn.
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, bitmapConfig);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
            }

            // Now create a canvas
            Canvas canvas = new Canvas(bitmap);

            // The correct way to setup a drawable!
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            // The drawable is drawn into the bitmap once, at the bitmap's size; the shader then
            // does all the scaling.
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
