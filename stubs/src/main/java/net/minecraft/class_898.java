package net.minecraft;

/** Stand-in for Minecraft's EntityRenderDispatcher (class_898): the renderer for each entity. */
public class class_898 {
    private final class_1007<class_11890> players = new class_1007<>();
    /**
     * Every other entity shares one renderer that submits nothing.
     */
    private final class_897<class_1297, class_10017> plain = new class_897<>() {
        @Override
        public class_10017 method_55269() {
            return new class_10017();
        }
    };

    /** getRenderer. */
    @SuppressWarnings("unchecked")
    public <E extends class_1297> class_897<? super E, ?> method_3953(E entity) {
        return entity instanceof class_11890 ? (class_897<? super E, ?>) (Object) players : plain;
    }
}
