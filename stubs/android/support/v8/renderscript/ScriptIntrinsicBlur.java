// Stand-in for the support RenderScript Gaussian blur (android.support.v8.renderscript is not
// served here): a separable Gaussian blur in plain Java over premultiplied ARGB, edges clamped.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

    private Allocation input;
    private float radius = 5f;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        rs.validate();
        // The element argument is ignored here, while the real create throws
        // RSIllegalArgumentException for any element other than U8 or U8_4.
        return new ScriptIntrinsicBlur();
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /** Radius in pixels, above 0 and at most 25. */
    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            // The real setRadius throws RSIllegalArgumentException with this message, not a plain
            // IllegalArgumentException.
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    /** Blurs the input into out, which must be of the same size. */
    public void forEach(Allocation out) {
        if (input == null) {
            throw new IllegalStateException("No input set.");
        }
        int w = input.getType().getX();
        int h = input.getType().getY();
        if (out.getType().getX() != w || out.getType().getY() != h) {
            throw new IllegalArgumentException("Output size differs from input size.");
        }
        float[] kernel = kernel(radius);
        int r = kernel.length / 2;
        int n = w * h;

        // split into premultiplied channels so that transparent cells do not darken their neighbours
        float[][] ch = new float[4][n];
        int[] src = input.cells;
        for (int i = 0; i < n; i++) {
            int c = src[i];
            float a = (c >>> 24) / 255f;
            ch[0][i] = c >>> 24;
            ch[1][i] = ((c >> 16) & 0xff) * a;
            ch[2][i] = ((c >> 8) & 0xff) * a;
            ch[3][i] = (c & 0xff) * a;
        }
        float[] tmp = new float[n];
        for (float[] plane : ch) {
            // horizontal pass into tmp, vertical pass back into plane
            for (int y = 0; y < h; y++) {
                int row = y * w;
                for (int x = 0; x < w; x++) {
                    float sum = 0;
                    for (int k = -r; k <= r; k++) {
                        int xx = Math.min(w - 1, Math.max(0, x + k));
                        sum += plane[row + xx] * kernel[k + r];
                    }
                    tmp[row + x] = sum;
                }
            }
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    float sum = 0;
                    for (int k = -r; k <= r; k++) {
                        int yy = Math.min(h - 1, Math.max(0, y + k));
                        sum += tmp[yy * w + x] * kernel[k + r];
                    }
                    plane[y * w + x] = sum;
                }
            }
        }
        int[] dst = out.cells;
        for (int i = 0; i < n; i++) {
            int a = clamp(ch[0][i]);
            float f = a == 0 ? 0f : 255f / a;
            int red = clamp(ch[1][i] * f);
            int green = clamp(ch[2][i] * f);
            int blue = clamp(ch[3][i] * f);
            dst[i] = (a << 24) | (red << 16) | (green << 8) | blue;
        }
    }

    private static int clamp(float v) {
        int i = Math.round(v);
        return i < 0 ? 0 : (i > 255 ? 255 : i);
    }

    /** Normalised Gaussian weights reaching out radius pixels each way; sigma is a third of the reach. */
    private static float[] kernel(float radius) {
        int r = (int) Math.ceil(radius);
        float sigma = Math.max(radius / 3f, 0.5f);
        float[] k = new float[2 * r + 1];
        float total = 0;
        for (int i = -r; i <= r; i++) {
            float v = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            k[i + r] = v;
            total += v;
        }
        for (int i = 0; i < k.length; i++) {
            k[i] /= total;
        }
        return k;
    }
}
