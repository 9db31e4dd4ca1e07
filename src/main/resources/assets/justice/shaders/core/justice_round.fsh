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
    vec4 color = vertexColor;
    // A corner only where both UVs are past zero; there the unit circle is the edge.
    if (texCoord0.x > 0.0 && texCoord0.y > 0.0) {
        float d = length(texCoord0);
        if (d > 1.0) {
            discard;
        }
        // A one-pixel anti-aliased rim just inside the circle.
        float aa = max(fwidth(d), 1e-4);
        color.a *= 1.0 - smoothstep(1.0 - aa, 1.0, d);
    }
    fragColor = color * ColorModulator;
}
