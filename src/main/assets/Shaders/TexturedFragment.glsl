// Texture modulated by the premultiplied colour (the opacity of a fading layer).
precision mediump float;
uniform sampler2D uniformTexture;
uniform vec4 uniformColour;
varying vec2 textureCoord;

void main()
{
    gl_FragColor = texture2D(uniformTexture, textureCoord) * uniformColour;
}
