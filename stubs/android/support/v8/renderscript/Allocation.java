// Stand-in for the support RenderScript Allocation (android.support.v8.renderscript is not served
// here): a 2D block of ARGB cells held in a Java int array.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {

    private final Type type;
    final int[] cells;

    private Allocation(Type type) {
        this.type = type;
        this.cells = new int[type.getX() * type.getY()];
    }

    /** An allocation of the bitmap's size holding a copy of its pixels. */
    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        rs.validate();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Allocation a = new Allocation(new Type(Element.U8_4(rs), w, h));
        bitmap.getPixels(a.cells, 0, w, 0, 0, w, h);
        return a;
    }

    /** An empty allocation of the given type. */
    public static Allocation createTyped(RenderScript rs, Type type) {
        rs.validate();
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    /** Writes the cells into a bitmap of the same size. */
    public void copyTo(Bitmap bitmap) {
        int w = type.getX();
        int h = type.getY();
        // The real copyTo signals a size mismatch with RSIllegalArgumentException rather than
        // IllegalArgumentException.
        if (bitmap.getWidth() != w || bitmap.getHeight() != h) {
            throw new IllegalArgumentException("Cannot copy to a bitmap of a different size.");
        }
        bitmap.setPixels(cells, 0, w, 0, 0, w, h);
    }
}
