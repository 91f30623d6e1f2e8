// Part of the stand-in for the Paper server (not Paper): the console as a command sender; what it receives is printed as [Console] ...
package standin;

import net.kyori.adventure.text.Component;

import org.bukkit.command.ConsoleCommandSender;

class ConsoleSender implements ConsoleCommandSender {

    private final StandInServer server;

    ConsoleSender(final StandInServer server) {
        this.server = server;
    }

    @Override
    public void sendMessage(final String message) {
        server.tell("Console", message);
    }

    @Override
    public void sendMessage(final Component message) {
        server.tell("Console", StandInServer.plain(message));
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(final String name) {
        return true;
    }
}
