// Stand-in for Brigadier's LiteralCommandNode: a word, its command and the words that may follow it.
package com.mojang.brigadier.tree;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;

public class LiteralCommandNode<S> {
    private final String literal;
    private final Command<S> command;
    private final Map<String, LiteralCommandNode<S>> children = new LinkedHashMap<>();

    public LiteralCommandNode(String literal, Command<S> command) {
        this.literal = literal;
        this.command = command;
    }

    public String getLiteral() {
        return literal;
    }

    public Command<S> getCommand() {
        return command;
    }

    public void addChild(LiteralCommandNode<S> node) {
        // Replaces a same-word child; Brigadier merges the two instead.
        children.put(node.literal, node);
    }

    public LiteralCommandNode<S> getChild(String literal) {
        return children.get(literal);
    }
}
