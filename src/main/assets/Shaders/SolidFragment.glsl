// One premultiplied colour.
precision mediump float;
uniform vec4 uniformColour;

void main()
{
    gl_FragColor = uniformColour;
}
