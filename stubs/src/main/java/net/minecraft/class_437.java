// Stand-in for Minecraft's Screen (class_437): a titled screen with its buttons.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    private final class_2561 title;
    private final List<class_4185> children = new ArrayList<>();
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public class_2561 method_25440() {
        return title;
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_4185> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        for (class_4185 child : children) child.render(context);
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_4185 child : children) {
            if (child.isMouseOver(click.comp_4798(), click.comp_4799())) {
                // No focus is set here, unlike Minecraft.
                child.onPress();
                return true;
            }
        }
        return false;
    }

    public boolean method_25404(class_11908 input) {
        // Only Escape is handled here; Minecraft also moves focus with Tab and the arrows and
        // passes keys to the focused widget.
        if (input.method_74231() && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }
}
