// Stand-in for the support RenderScript Element (android.support.v8.renderscript is not served
// here): the cell format of an Allocation; this stand-in knows RGBA 8888 only.
package android.support.v8.renderscript;

public class Element {

    private final String name;

    private Element(String name) {
        this.name = name;
    }

    /** Four unsigned bytes per cell: the layout of an ARGB_8888 bitmap. */
    public static Element U8_4(RenderScript rs) {
        rs.validate();
        // This makes a new Element on each call, while the real U8_4 caches one per context.
        return new Element("U8_4");
    }

    @Override
    public String toString() {
        return name;
    }
}
