// Stand-in for Fabric Loader's MixinServiceKnotBootstrap.
package net.fabricmc.loader.impl;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

/** Names {@link AgentMixinService} to Mixin; there is nothing else to boot. */
public final class AgentMixinServiceBootstrap implements IMixinServiceBootstrap {

    @Override
    public String getName() {
        return "Justice stand-in loader";
    }

    @Override
    public String getServiceClassName() {
        return AgentMixinService.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
