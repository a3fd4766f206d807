// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): registers the client commands and runs those typed in chat.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

public class class_634 {
    private final class_310 client;
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();

    public class_634(class_310 client) {
        this.client = client;
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {
        });
    }

    /** Runs a command typed in chat, without its leading slash. */
    public void method_45730(String command) {
        class_338 chat = client.field_1705.method_1743();
        try {
            dispatcher.execute(command, chat::method_1812);
        } catch (CommandSyntaxException e) {
            chat.method_1812(class_2561.method_43470(e.getMessage()));
        }
    }
}
