// Textured quad whose texture coordinate is moved by a 2D transform (row 3 is the translation).
uniform mat4 uniformProjection;
uniform mat4 uniformModelView;
uniform mat3 uniformUVTransform;
attribute vec3 vertexPosition;
attribute vec2 vertexTextureCoord;
varying vec2 textureCoord;

void main()
{
    textureCoord = (uniformUVTransform * vec3(vertexTextureCoord, 1.0)).xy;
    gl_Position = uniformProjection * uniformModelView * vec4(vertexPosition, 1.0);
}
