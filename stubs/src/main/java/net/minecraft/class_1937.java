package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Minecraft's World (class_1937): blocks, biome, light and entities as plain state. */
public class class_1937 implements class_1922 {
    /** AIR's state, what an unset position holds. */
    public static final class_2680 AIR = new class_2248("Air").method_9564();

    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public class_6880<class_1959> biome = new class_6880.class_6883<>(null, new class_1959());
    public int blockLight;

    /** getBiome(pos). */
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return biome;
    }

    /** getLightLevel(type, pos). */
    public int method_8314(class_1944 type, class_2338 pos) {
        return type == class_1944.field_9282 ? blockLight : 15;
    }

    /** getBlockState(pos). */
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    /** getEntityById. */
    public class_1297 method_8469(int id) {
        for (class_1297 entity : entities) {
            if (entity.method_5628() == id) {
                return entity;
            }
        }
        return null;
    }
}
