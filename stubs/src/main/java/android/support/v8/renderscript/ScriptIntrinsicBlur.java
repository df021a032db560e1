// Stand-in for the RenderScript support library's blur: three box-blur passes in Java, which approach a Gaussian
// blur of the radius set (1 to 25, as the real script accepts).
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private final Element element;
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur(Element element) {
        this.element = element;
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur(element);
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new RSIllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int[] pixels = input.pixels.clone();
        // In place of the real Gaussian kernel, three horizontal-then-vertical box passes of
        // half-width radius / 3 run: radius 25 gives 8 (a 17-pixel window), and any radius under
        // 4.5 gives 1.
        int box = Math.max(1, Math.round(radius / 3f));
        for (int pass = 0; pass < 3; pass++) {
            pixels = blur(pixels, input.width, input.height, box, true);
            pixels = blur(pixels, input.width, input.height, box, false);
        }
        if (element.alphaOnly) {
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = pixels[i] & 0xff000000;
            }
        }
        System.arraycopy(pixels, 0, output.pixels, 0, Math.min(pixels.length, output.pixels.length));
    }

    private static int[] blur(int[] in, int w, int h, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                long a = 0, red = 0, g = 0, b = 0;
                int n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] =
                        (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
        return out;
    }
}
