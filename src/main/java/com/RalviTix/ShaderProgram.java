/*
 * Holds a linked GL program handle together with the locations of its vertex attributes and
 * uniforms. All of them are looked up once by name in the constructor, so drawing code can read
 * them as public fields. The constructor must run with the owning GL context current.
 */
package com.RalviTix;

import android.opengl.GLES20;

public class ShaderProgram {
    public ShaderProgram(int inProgramHandle)
    {
        programHandle = inProgramHandle;
        // GL returns -1 for any name that is not an active attribute or uniform in the linked
        // program, so fields for inputs a shader lacks hold -1.
        vertexPosition = GLES20.glGetAttribLocation(programHandle, "vertexPosition");
        vertexTextureCoord = GLES20.glGetAttribLocation(programHandle, "vertexTextureCoord");
        vertexColour = GLES20.glGetAttribLocation(programHandle, "vertexColour");
        vertexNormal = GLES20.glGetAttribLocation(programHandle, "vertexNormal");
        uniformProjection = GLES20.glGetUniformLocation(programHandle, "uniformProjection");
        uniformModelView = GLES20.glGetUniformLocation(programHandle, "uniformModelView");
        uniformTexture = GLES20.glGetUniformLocation(programHandle, "uniformTexture");
        uniformColour = GLES20.glGetUniformLocation(programHandle, "uniformColour");
        uniformModelRotation = GLES20.glGetUniformLocation(programHandle, "uniformModelRotation");
        uniformUVTransform = GLES20.glGetUniformLocation(programHandle, "uniformUVTransform");
    }

    public int programHandle;
    public int vertexPosition;
    public int vertexTextureCoord;
    public int vertexColour;
    public int vertexNormal;
    public int uniformProjection;
    public int uniformModelView;
    public int uniformTexture;
    public int uniformColour;
    public int uniformModelRotation;
    public int uniformUVTransform;
}
