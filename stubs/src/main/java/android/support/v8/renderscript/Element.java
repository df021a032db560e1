// Stand-in for the RenderScript support library: the pixel format of an allocation.
package android.support.v8.renderscript;

public class Element {
    final boolean alphaOnly;

    Element(boolean alphaOnly) {
        this.alphaOnly = alphaOnly;
    }

    /**
     * A new element on each call, where the real factories keep one per RenderScript context.
     */
    public static Element A_8(RenderScript rs) {
        return new Element(true);
    }

    public static Element RGBA_8888(RenderScript rs) {
        return new Element(false);
    }
}
