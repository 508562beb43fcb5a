// Stand-in for the support RenderScript context (android.support.v8.renderscript is not served
// here): there is no compute device; the scripts made from it run in plain Java on the CPU.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private boolean destroyed;

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
        destroyed = true;
    }

    void validate() {
        if (destroyed) {
            // The real validate throws RSInvalidStateException with this message, not
            // IllegalStateException.
            throw new IllegalStateException("Calling RS with no Context active.");
        }
    }
}
