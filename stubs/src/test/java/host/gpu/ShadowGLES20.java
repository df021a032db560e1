package host.gpu;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the GPU's OpenGL ES 2.0 calls on the test host, which has none: a Robolectric shadow
 * of android.opengl.GLES20, listed in robolectric.properties. It hands out buffer, texture, shader
 * and program ids, compiles any shader that was given source text, links every program and draws
 * nothing. The calls it does not list stay the no-ops Robolectric makes of GLES20's native methods.
 */
@Implements(GLES20.class)
public class ShadowGLES20 {

    private static int sNextId = 1;
    private static final Map<Integer, String> sShaderSources = new HashMap<Integer, String>();

    private static synchronized void genIds(int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++) {
            ids[offset + i] = sNextId++;
        }
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        genIds(n, buffers, offset);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        genIds(n, textures, offset);
    }

    @Implementation
    protected static synchronized int glCreateShader(int type) {
        if (type != GLES20.GL_VERTEX_SHADER && type != GLES20.GL_FRAGMENT_SHADER) {
            return 0;
        }
        return sNextId++;
    }

    @Implementation
    protected static synchronized void glShaderSource(int shader, String source) {
        sShaderSources.put(shader, source);
    }

    @Implementation
    protected static synchronized void glGetShaderiv(int shader, int pname, int[] params, int offset) {
        // Other pnames leave params untouched, where real GL writes their values.
        if (pname == GLES20.GL_COMPILE_STATUS) {
            String source = sShaderSources.get(shader);
            // This reports GL_TRUE once any non-blank source is set, even if glCompileShader was
            // never called, where real GL reports GL_FALSE until a compile succeeds.
            params[offset] = source != null && !source.trim().isEmpty() ? GLES20.GL_TRUE : GLES20.GL_FALSE;
        }
    }

    @Implementation
    protected static synchronized int glCreateProgram() {
        return sNextId++;
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
        if (pname == GLES20.GL_LINK_STATUS) {
            params[offset] = GLES20.GL_TRUE;
        }
    }
}
