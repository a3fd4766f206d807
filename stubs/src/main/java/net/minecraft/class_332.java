// Stand-in for Minecraft's DrawContext (class_332): keeps the texts drawn on it and counts the fills.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<Drawn> drawn = new ArrayList<>();
    public int fills;

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills++;
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        drawn.add(new Drawn(text, x, y));
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        String string = text.getString();
        drawn.add(new Drawn(string, centerX - textRenderer.method_1727(string) / 2, y));
    }

    public List<String> texts() {
        return drawn.stream().map(Drawn::text).toList();
    }

    /** A text and where its left edge was drawn. */
    public record Drawn(String text, int x, int y) {
    }
}
