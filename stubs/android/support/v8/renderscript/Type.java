// Stand-in for the support RenderScript Type (android.support.v8.renderscript is not served here):
// the element and the width and height of a 2D Allocation.
package android.support.v8.renderscript;

public class Type {

    private final Element element;
    private final int x;
    private final int y;

    Type(Element element, int x, int y) {
        this.element = element;
        this.x = x;
        this.y = y;
    }

    public Element getElement() {
        return element;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
