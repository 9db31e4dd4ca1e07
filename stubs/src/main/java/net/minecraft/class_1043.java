package net.minecraft;

import java.util.function.Supplier;

/** Stand-in for Minecraft's NativeImageBackedTexture (class_1043): an image and how often it was uploaded. */
public class class_1043 extends class_1044 {
    private final Supplier<String> name;
    private final class_1011 image;
    public int uploads;

    public class_1043(Supplier<String> name, class_1011 image) {
        this.name = name;
        this.image = image;
        uploads = 1;
    }

    /** upload. */
    public void method_4524() {
        uploads++;
    }

    /** getImage. */
    public class_1011 method_4525() {
        return image;
    }

    @Override
    public void close() {
        image.close();
    }
}
