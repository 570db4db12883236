// Stand-in for Minecraft's LevelStorage.
package net.minecraft;

import java.io.File;

public class class_32 {
    private final File savesDirectory;

    public class_32(File savesDirectory) {
        this.savesDirectory = savesDirectory;
    }

    public File method_239(String worldName, String fileName) {
        return new File(new File(savesDirectory, worldName), fileName);
    }
}
