// Stand-in for glide-transformations' BlurTransformation for Glide 3 (glide-transformations 2.0.x
// is not served here): a Glide BitmapTransformation that blurs the image with the given radius,
// after shrinking it by the sampling factor, using the plain-Java RenderScript blur in stubs/.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

    /** The largest radius the blur script takes; larger radii blur a further shrunk copy. */
    private static final int MAX_SCRIPT_RADIUS = 25;

    private final Context context;
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius) {
        this(context, radius, 1);
    }

    public BlurTransformation(Context context, int radius, int sampling) {
        super(context);
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.radius = radius;
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        float scale = 1f / sampling;
        int scriptRadius = radius;
        // The library passes its radius to the blur unchanged. Here radii above 25 are capped at
        // 25, and the copy is shrunk further instead: radius 50 with sampling 1 blurs a half-size
        // copy with radius 25.
        if (scriptRadius > MAX_SCRIPT_RADIUS) {
            scale *= (float) MAX_SCRIPT_RADIUS / scriptRadius;
            scriptRadius = MAX_SCRIPT_RADIUS;
        }
        int w = Math.max(1, Math.round(width * scale));
        int h = Math.max(1, Math.round(height * scale));

        Bitmap small = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (small == null) {
            small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        new Canvas(small).drawBitmap(toTransform, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));

        if (scriptRadius > 0) {
            RenderScript rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, small);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            blur.setRadius(scriptRadius);
            blur.forEach(output);
            output.copyTo(small);
            rs.destroy();
        }

        if (w == width && h == height) {
            return small;
        }
        // The blurred copy is scaled back up to the input's size. The library returns the shrunk
        // bitmap as it is.
        Bitmap result = Bitmap.createScaledBitmap(small, width, height, true);
        if (!pool.put(small)) {
            small.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
