/*
 * Creates a QuametoClient with the mod event bus from FMLJavaModLoadingContext; the class has no
 * instances.
 */
package dev.quameto.client;

import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ClientBootstrap {
    private ClientBootstrap() {
    }

    public static void init() {
        new QuametoClient(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
