// Stand-in for Minecraft's AbstractBlock (class_4970) and its state (class_4971).
package net.minecraft;

public abstract class class_4970 {
    public abstract static class class_4971 {
        private final class_2248 block;

        protected class_4971(class_2248 block) {
            this.block = block;
        }

        public boolean method_27852(class_2248 block) {
            return this.block == block;
        }

        /** The seed that picks the model variant: derived from the position. */
        public long method_26190(class_2338 pos) {
            // Minecraft hashes the position another way.
            return pos.method_10063() ^ 0x5DEECE66DL;
        }
    }
}
