// Stand-in for picasso-transformations' BlurTransformation (picasso-transformations 2.x is not
// served here): a Picasso Transformation that blurs the image with the given radius in pixels,
// using the plain-Java RenderScript blur in stubs/. The result keeps the source's size.
package jp.wasabeef.picasso.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

public class BlurTransformation implements Transformation {

    /** The largest radius the blur script takes; larger radii blur a shrunk copy. */
    private static final int MAX_SCRIPT_RADIUS = 25;

    private final Context context;
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        float scale = 1f;
        int scriptRadius = radius;
        // Radii above 25 shrink the copy by 25/radius, blur it at 25 and scale it back; e.g.
        // radius 50 on 200x100 blurs a 100x50 copy. The library instead falls back to its own CPU
        // blur at the full radius.
        if (scriptRadius > MAX_SCRIPT_RADIUS) {
            scale = (float) MAX_SCRIPT_RADIUS / scriptRadius;
            scriptRadius = MAX_SCRIPT_RADIUS;
        }
        int w = Math.max(1, Math.round(width * scale));
        int h = Math.max(1, Math.round(height * scale));

        Bitmap work = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(work).drawBitmap(source, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));

        if (scriptRadius > 0) {
            RenderScript rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, work);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            blur.setRadius(scriptRadius);
            blur.forEach(output);
            output.copyTo(work);
            rs.destroy();
        }

        Bitmap result = work;
        if (w != width || h != height) {
            result = Bitmap.createScaledBitmap(work, width, height, true);
            work.recycle();
        }
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "BlurTransformation(radius=" + radius + ")";
    }
}
