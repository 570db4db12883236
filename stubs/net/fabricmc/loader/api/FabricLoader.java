// Stand-in for Fabric Loader's FabricLoader.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    public Path gameDir;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Gives null until gameDir is assigned, unlike Fabric, whose getGameDir returns the game's run
     * directory.
     */
    public Path getGameDir() {
        return gameDir;
    }
}
