/*
 * Draws textured and solid-colour quads with OpenGL ES 2.0 from one shared four-vertex buffer and
 * index buffer, using shader programs fetched by name from the resource manager. setupForRendering
 * must run first to fetch the four shaders and build the buffers. Next, setupViewport or
 * setupViewportWithPointRect chooses the viewport bounds, and setup2DProjectionMatrix builds the
 * projection from them and resets the view transform. Each draw method then builds a model matrix
 * for the unit quad and sends the projection, the view-times-model matrix, the tint and the blend
 * state before issuing one indexed draw.
 */
package com.RalviTix;

import android.opengl.GLES20;

public class RenderLibrary {
  public enum BlendMode {
    BlendModeSolid,
    BlendModeAlpha
  }

  /**
   * mBounds is the whole surface in points; mViewportBounds is the sub-rectangle currently mapped
   * by glViewport, and it is what the projection is built from.
   */
  private VRect mBounds;
  private VRect mViewportBounds;
  private Matrix4x4 mViewTransform;
  private Matrix4x4 mProjectionMatrix;

  private ShaderProgram mTexturedShaderProgram;
  private ShaderProgram mTexturedWithUVTransformShaderProgram;
  private ShaderProgram mTexturedTintedShaderProgram;
  private ShaderProgram mSolidShaderProgram;

  private GLVertexBuffer mQuadVertexBuffer;
  private GLShortIndexBuffer mQuadIndexBuffer;

  private final int TEXTURED_VERTEX_POS_OFFSET = 0;
  /**
   * Each textured vertex is five floats (position XYZ, then UV) at 4 bytes each, giving a 20-byte
   * stride, with UV starting at byte 12.
   */
  private final int TEXTURED_VERTEX_SIZE = (3 + 2) * 4;
  private final int TEXTURED_VERTEX_UV_OFFSET = 3 * 4;
  private float mScreenScale;
  private ResourceManager mResourceManager;
  private static final int SOLID_VERTEX_POS_OFFSET = 0;
  /**
   * A position-only layout of 12 bytes; the solid draw below still reads the shared quad buffer
   * with the 20-byte textured stride.
   */
  public static final int SOLID_VERTEX_SIZE = 3*4;

  public RenderLibrary(VRect bounds, ResourceManager resourceManager,float screenScale) {
    mBounds = bounds;
    // The viewport starts as the full bounds so a projection can be built before any viewport
    // call.
    mViewportBounds = bounds;
    mScreenScale = screenScale;
    mResourceManager = resourceManager;
  }

  /**
   * glUniform writes to the program currently in use, so callers must bind the shader with
   * glUseProgram first.
   */
  public static void setVector4UniformConstant(int shaderSlot, Vector4 value) {
    GLES20.glUniform4f(shaderSlot, value.X, value.Y, value.Z, value.W);
  }

  /**
   * Both buffers are created in setupForRendering, so that call must have happened before this
   * one.
   */
  public void shutDown(boolean contextSet) {
    // TODO: release shaders
    mQuadIndexBuffer.shutDown(contextSet);
    mQuadVertexBuffer.shutDown(contextSet);
  }

  /**
   * Only mBounds changes; mViewportBounds keeps its old value until setupViewport runs again.
   */
  public void setbounds(VRect bounds) {
    // This needs to also update projection matrix
    mBounds = bounds;
  }

  public void setup2DProjectionMatrix() {
    // The view transform is reset here, so any earlier camera set with setViewTransform is lost.
    mViewTransform = Matrix4x4.identity();

    // Maps viewport pixel coordinates (origin top-left, y down) to clip space.
    mProjectionMatrix =
        Matrix4x4.BuildTranslation(new Vector3(-1.0f, 1.0f, 0.0f)).times(
            Matrix4x4.BuildScale(new Vector3(
                2.0f / mViewportBounds.width(), -2.0f / mViewportBounds.height(), 1.0f)));
  }

  /**
   * Example: with a 320x480 viewport, scale maps (160, 240) to (1, -1) and the translation shifts
   * that to (0, 0), the clip-space centre; (0, 0) maps to (-1, 1).
   */
  public void setupViewport() {
    mViewportBounds = mBounds;
    // Bounds are in points and glViewport takes pixels, so both sides are multiplied by
    // mScreenScale; width 320 at scale 2 gives 640, and the int cast truncates fractions.
    GLES20.glViewport(0, 0, (int) (mBounds.width()*mScreenScale), (int) (mBounds.height()*mScreenScale));
  }

  public void setupViewportWithPointRect(VRect rect) {
    // setup GL viewport to given viewport-relative rect
    mViewportBounds = rect;
    // GL viewport y runs upward from the bottom edge, so the rect's bottom edge is flipped against
    // the full height: height 480, bottom-left Y 400, scale 2 gives y = (480 - 400) * 2 = 160.
    GLES20.glViewport(
        (int) (rect.bottomLeft().X*mScreenScale),
        (int) ((mBounds.height() - rect.bottomLeft().Y)*mScreenScale),
        (int) (rect.width()*mScreenScale),
        (int) (rect.height()*mScreenScale));
  }

  public ShaderProgram getSolidShaderRef() {
    return mSolidShaderProgram;
  }

  public ShaderProgram getTexturedShaderRef() {
    return mTexturedShaderProgram;
  }

  public ShaderProgram getTexturedTintedShaderRef() {
    return mTexturedTintedShaderProgram;
  }

  public ShaderProgram getTexturedWithUVTransformShaderRef() {
    return mTexturedWithUVTransformShaderProgram;
  }

  public Matrix4x4 getProjectionMatrix() {
    return mProjectionMatrix;
  }

  public void setProjectionMatrix(Matrix4x4 projectionMatrix) {
    mProjectionMatrix = projectionMatrix;
  }

  public Matrix4x4 getViewTransform() {
    return mViewTransform;
  }

  public void setViewTransform(Matrix4x4 viewTransform) {
    mViewTransform = viewTransform;
  }

  public void setupForRendering() {
    // Get the various GPU shader programs we require
    mTexturedShaderProgram =
        mResourceManager.getShader("TexturedVertex", "TexturedFragment");
    // The UV-transform shader below pairs its own vertex stage with the same fragment stage as the
    // plain textured shader.
    mTexturedTintedShaderProgram = mResourceManager.getShader(
        "TexturedTintedVertex", "TexturedTintedFragment");
    mSolidShaderProgram =
        mResourceManager.getShader("SolidVertex", "SolidFragment");
    mTexturedWithUVTransformShaderProgram = mResourceManager.getShader(
        "TexturedVertexUVTransform", "TexturedFragment");

    setupVBOs();
  }

  public void drawRotatedQuad(int texture,
                              Vector3 pos,
                              Vector3 scale,
                              ShaderProgram shaderProgram,
                              float rotation,
                              Vector4 tint,
                              BlendMode blendMode) {

    // The unit quad spans -1 to +1, so scale holds half-extents and pos the centre of the drawn
    // quad.
    Matrix4x4 backgroundMatrix = Matrix4x4.BuildTranslation(pos)
        .times(Matrix4x4.BuildScale(scale));

    // The z-axis rotation is only multiplied in when nonzero, so unrotated quads skip that matrix
    // product.
    if (rotation != 0) {
      backgroundMatrix =
          backgroundMatrix.times(Matrix4x4.buildRotation(new Vector3(0, 0, 1), rotation));
    }
    drawTexturedQuad(texture, backgroundMatrix, shaderProgram, tint, blendMode);
  }

  public void drawQuad(int texture,
                       Vector3 pos,
                       Vector3 scale,
                       ShaderProgram shaderProgram,
                       Vector4 tint,
                       BlendMode blendMode) {
    Matrix4x4 backgroundMatrix = Matrix4x4.BuildTranslation(pos).times(Matrix4x4.BuildScale(scale));
    drawTexturedQuad(texture, backgroundMatrix, shaderProgram, tint, blendMode);
  }

  public void setBlendMode(BlendMode blendMode) {
    // Depth testing is turned off on every draw, so later draws always cover earlier ones where
    // they overlap.
    GLES20.glDisable(GLES20.GL_DEPTH_TEST);

    switch (blendMode) {
      case BlendModeSolid:
        // We need to reset blend mode to solid
        GLES20.glDisable(GLES20.GL_BLEND);
        break;
      case BlendModeAlpha:
        // Premultiplied alpha blending
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glEnable(GLES20.GL_BLEND);
        break;
    }
  }

  // Origin top-left
  public void drawSolid2DQuadOriginTopLeft(Vector2 pos,
                             Vector2 size,
                             ShaderProgram shaderProgram,
                             Vector4 tint,
                             BlendMode blendMode) {
    // Put model z at the front. Note camera and Rasterizer coordinate system.
    Matrix4x4 backgroundMatrix = Matrix4x4.BuildTranslation(
            new Vector3(pos.X + size.X / 2, pos.Y + size.Y / 2, -0.5f)).
            times(Matrix4x4.BuildScale(new Vector3(size.X / 2, size.Y / 2, 1)));
    // pos is the top-left corner, so the centre is pos plus half the size, and the scale is half
    // the size: pos (10, 20) with size (100, 50) gives centre (60, 45) and scale (50, 25), at z
    // -0.5.
    drawSolidQuad(backgroundMatrix, shaderProgram, tint, blendMode);
  }

  // Origin Centre
  public void draw2DQuadOriginCentre(int texture,
                                     Vector2 pos,
                                     Vector2 size,
                                     ShaderProgram shaderProgram,
                                     Vector4 tint,
                                     BlendMode blendMode) {
    // pos is the centre here; the negative Y scale sends the quad's V=0 edge to the smaller pixel
    // Y, which is the top in the y-down projection, so textures draw upright. Size (64, 32) gives
    // scale (32, -16).
    Matrix4x4 backgroundMatrix = Matrix4x4.BuildTranslation(new Vector3(pos, -0.5f)).
                                     times(Matrix4x4.BuildScale(new Vector3(size.X / 2, -size.Y / 2, 1)));
    drawTexturedQuad(texture, backgroundMatrix, shaderProgram, tint, blendMode);
  }

  public GLVertexBuffer getQuadVertexBuffer() {
    return mQuadVertexBuffer;
  }

  public GLShortIndexBuffer getQuadIndexBuffer() {
    return mQuadIndexBuffer;
  }

  private void setupVBOs() {
    setupQuadVertexBuffer();
    setupQuadIndexBuffer();
  }

  private void setupQuadVertexBuffer() {
    // Corners sit at plus or minus 1 with z 0; V is 0 on the Y=+1 edge and 1 on the Y=-1 edge.
    float quadVB[] = {
        //  X   Y     Z     U     V
            +1.0f, -1.0f, 0.0f, +1.0f, +1.0f, // Bottom Right
            +1.0f, +1.0f, 0.0f, +1.0f, +0.0f, // Top Right
            -1.0f, +1.0f, 0.0f, +0.0f, +0.0f, // Top Left
            -1.0f, -1.0f, 0.0f, +0.0f, +1.0f, // Bottom Left
    };
    mQuadVertexBuffer = new GLVertexBuffer(quadVB);
  }

  private void setupQuadIndexBuffer() {
    // Two counter-clockwise triangles share the diagonal from vertex 2 (top left) to vertex 0
    // (bottom right), covering the square with 6 indices.
    short quadIB[] = {
            0, 1, 2,
            2, 3, 0,
    };
    mQuadIndexBuffer = new GLShortIndexBuffer(quadIB);
  }

  private void drawTexturedQuad(int texture,
                                Matrix4x4 transform,
                                ShaderProgram shaderProgram,
                                Vector4 tint,
                                BlendMode blendMode) {

    // Blend state is global GL state, so it is set on every draw rather than assumed from the
    // previous one.
    setBlendMode(blendMode);

    // Enable shader
    GLES20.glUseProgram(shaderProgram.programHandle);

    // Pass projection matrix
    GLES20.glUniformMatrix4fv(shaderProgram.uniformProjection, 1, false,
        mProjectionMatrix.elementData(), 0);

    // Pass colour modulation
    setVector4UniformConstant(shaderProgram.uniformColour, tint);

    // Pass model view transform matrix
    GLES20.glUniformMatrix4fv(shaderProgram.uniformModelView, 1, false,
        mViewTransform.times(transform).elementData(), 0);

    // Bind quad vertex buffer
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mQuadVertexBuffer.GetHandle());
    // The buffers must be bound before glVertexAttribPointer, because its last argument is read as
    // a byte offset into the bound GL_ARRAY_BUFFER and glDrawElements reads offset 0 of the bound
    // element buffer.
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mQuadIndexBuffer.GetHandle());

    // Set up vertex attributes
    GLES20.glEnableVertexAttribArray(shaderProgram.vertexPosition);
    GLES20.glEnableVertexAttribArray(shaderProgram.vertexTextureCoord);
    GLES20.glVertexAttribPointer(shaderProgram.vertexPosition, 3, GLES20.GL_FLOAT, false,
        TEXTURED_VERTEX_SIZE, TEXTURED_VERTEX_POS_OFFSET);
    GLES20.glVertexAttribPointer(shaderProgram.vertexTextureCoord, 2, GLES20.GL_FLOAT, false,
        TEXTURED_VERTEX_SIZE, TEXTURED_VERTEX_UV_OFFSET);

    // Bind texture
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    // The texture goes on unit 0, which matches the sampler value of 0 set on the uniform below.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);

    // Clamp edges to avoid linear sampling the edge with wrapped texels
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    // Texture parameters are stored in the bound texture object, so these settings persist on that
    // texture after the draw.
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

    // This can be set once and saved if needed
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    GLES20.glUniform1i(shaderProgram.uniformTexture, 0);

    // Draw call
    GLES20.glDrawElements(GLES20.GL_TRIANGLES, mQuadIndexBuffer.GetElementCount(),
        GLES20.GL_UNSIGNED_SHORT, 0);

    // Reports any GL error raised during the setup and draw above.
    HPSharedUtils.CheckGLError();
  }

  private void drawSolidQuad(Matrix4x4 transform,
                             ShaderProgram shaderProgram,
                             Vector4 colour,
                             BlendMode blendMode) {
    // This method only supports solid and alpha blend modes
    setBlendMode(blendMode);

    // The program has to be current before the uniform calls below, because they target whichever
    // program is in use.
    GLES20.glUseProgram(shaderProgram.programHandle);

    // Pass projection matrix
    GLES20.glUniformMatrix4fv(shaderProgram.uniformProjection, 1, false,
        mProjectionMatrix.elementData(), 0);

    // Pass colour modulation
    setVector4UniformConstant(shaderProgram.uniformColour, colour);

    // Pass model view transform matrix
    GLES20.glUniformMatrix4fv(shaderProgram.uniformModelView, 1, false,
        mViewTransform.times(transform).elementData(), 0);

    // Bind quad vertex buffer
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mQuadVertexBuffer.GetHandle());
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mQuadIndexBuffer.GetHandle());

    // Set up position attribute (the quad buffer uses the textured vertex layout)
    GLES20.glEnableVertexAttribArray(shaderProgram.vertexPosition);
    // Only the position attribute is enabled; the 20-byte stride steps over each vertex's two UV
    // floats, which the solid shader does not read.
    GLES20.glVertexAttribPointer(shaderProgram.vertexPosition, 3, GLES20.GL_FLOAT, false,
        TEXTURED_VERTEX_SIZE, TEXTURED_VERTEX_POS_OFFSET);

    // Draw call
    GLES20.glDrawElements(GLES20.GL_TRIANGLES, mQuadIndexBuffer.GetElementCount(),
        GLES20.GL_UNSIGNED_SHORT, 0);

    HPSharedUtils.CheckGLError();
  }
}
