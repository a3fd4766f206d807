// Stand-in for Brigadier's Message: text that can be shown.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
