// The texture's coverage filled with the premultiplied tint colour.
precision mediump float;
uniform sampler2D uniformTexture;
uniform vec4 uniformColour;
varying vec2 textureCoord;

void main()
{
    gl_FragColor = uniformColour * texture2D(uniformTexture, textureCoord).a;
}
