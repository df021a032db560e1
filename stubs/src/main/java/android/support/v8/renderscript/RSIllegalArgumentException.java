// Stand-in for the RenderScript support library's argument error.
package android.support.v8.renderscript;

public class RSIllegalArgumentException extends RSRuntimeException {
    public RSIllegalArgumentException(String message) {
        super(message);
    }
}
