package net.minecraft;

/** Stand-in for Minecraft's vanilla TitleScreen (class_442): its heading and its main buttons. */
public class class_442 extends class_437 {

    public class_442() {
        super(class_2561.method_43470("Title Screen"));
    }

    @Override
    protected void method_25426() {
        // Three buttons only, and Singleplayer and Multiplayer do nothing here; the game's buttons
        // open the world and server lists.
        int left = field_22789 / 2 - 100;
        int top = field_22790 / 4 + 48;
        method_37063(class_4185.method_46430(class_2561.method_43470("Singleplayer"), b -> { })
                .method_46434(left, top, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Multiplayer"), b -> { })
                .method_46434(left, top + 24, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Quit Game"), b -> field_22787.method_1592())
                .method_46434(left, top + 72, 200, 20).method_46431());
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51433(field_22793, "MINECRAFT", field_22789 / 2 - 27, 30, -1, true);
    }
}
