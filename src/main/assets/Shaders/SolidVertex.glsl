// Untextured quad: position only.
uniform mat4 uniformProjection;
uniform mat4 uniformModelView;
attribute vec3 vertexPosition;

void main()
{
    gl_Position = uniformProjection * uniformModelView * vec4(vertexPosition, 1.0);
}
