// Stand-in for the RenderScript support library (shipped with the Android build tools, not by a registry): the
// context of a script; the blur itself runs in Java (ScriptIntrinsicBlur).
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        // The context is ignored and no script runtime is started.
        return new RenderScript();
    }
}
