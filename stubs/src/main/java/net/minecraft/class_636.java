package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): an attack resets the player's charge. */
public class class_636 {
    /** The last entity attacked. */
    public class_1297 attacked;

    /** attackEntity(player, target). */
    public void method_2918(class_1657 player, class_1297 target) {
        // Only records the target and resets the charge; the game's attack also sends the attack
        // and strikes the target.
        attacked = target;
        player.attackCharge = 0f;
    }
}
