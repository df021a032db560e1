// Textured quad: position through model-view and projection, texture coordinate passed on.
uniform mat4 uniformProjection;
uniform mat4 uniformModelView;
attribute vec3 vertexPosition;
attribute vec2 vertexTextureCoord;
varying vec2 textureCoord;

void main()
{
    textureCoord = vertexTextureCoord;
    gl_Position = uniformProjection * uniformModelView * vec4(vertexPosition, 1.0);
}
