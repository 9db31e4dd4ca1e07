#version 150

layout(std140) uniform DynamicTransforms {
    mat4 ModelViewMat;
    vec4 ColorModulator;
    vec3 ModelOffset;
    mat4 TextureMat;
};

in vec2 texCoord0;
in vec4 vertexColor;

out vec4 fragColor;

void main() {
    // Distance past the inner edge: the positive UV along a side, length(uv) in a corner,
    // zero inside. Alpha falls from full there to nothing at distance 1.
    float d = length(max(texCoord0, vec2(0.0)));
    vec4 color = vertexColor;
    color.a *= 1.0 - smoothstep(0.0, 1.0, d);
    fragColor = color * ColorModulator;
}
