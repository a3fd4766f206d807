// Stand-in for Minecraft's Entity (class_1297): a uuid and a block position.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    private class_2338 blockPos = new class_2338(0, 64, 0);

    public UUID method_5667() {
        return uuid;
    }

    public class_2338 method_24515() {
        return blockPos;
    }

    public void setBlockPos(class_2338 pos) {
        blockPos = pos;
    }
}
