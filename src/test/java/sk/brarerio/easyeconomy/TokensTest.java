package sk.brarerio.easyeconomy;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static sk.brarerio.easyeconomy.StandInServer.run;
import static sk.brarerio.easyeconomy.StandInServer.told;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TokensTest {

    @TempDir
    Path dir;

    @Test
    void tokensAreShownPaidChangedAndLastAfterRestart() throws Exception {
        // Trace: Alice 10 - 3 = 7; Bob 10 + 3 + 5 = 18 while online, then set to 20 and 4 taken
        // while offline, ending at 16.
        String log = run(dir, "join Alice", "join Bob", "as Alice tokens", "as Alice tokens pay Bob 3", "tokens add Bob 5",
                "quit Bob", "tokens set Bob 20", "tokens take Bob 4", "as Alice tokens");
        told(log, "Alice", "Your tokens: 10");
        told(log, "Bob", "You received 3 tokens from Alice.");
        told(log, "Bob", "Your tokens are now 18.");
        told(log, "Console", "Took 4 tokens from Bob.");
        told(log, "Alice", "Your tokens: 7");
        assertTrue(Files.readString(dir.resolve("plugins/EasyEconomy/tokens.yml")).contains("Bob: 16"));

        told(run(dir, "join Bob", "as Bob tokens"), "Bob", "Your tokens: 16");
    }

    @Test
    void refusesBadAmountsUnknownPlayersAndPlayersWithoutPermission() throws Exception {
        // Refusals: 0, 11 against 10 tokens, an unknown name, a non-number, taking all 10 of Bob's
        // tokens, and a player without permission. tokens help on the console prints the pay usage
        // line.
        String log = run(dir, "join Alice", "join Bob", "as Alice tokens pay Bob 0", "as Alice tokens pay Bob 11",
                "as Alice tokens pay Nobody 1",
                "as Alice tokens pay Bob abc", "tokens add Bob abc", "tokens take Bob 10", "as Bob tokens add Bob 5", "as Bob tokens help", "tokens help");
        told(log, "Alice", "The amount must be more than 0.");
        told(log, "Alice", "You do not have enough tokens.");
        told(log, "Alice", "Player Nobody was not found.");
        told(log, "Console", "That would leave the player with no tokens.");
        told(log, "Alice", "Wrong arguments.");
        told(log, "Console", "Wrong arguments.");
        told(log, "Bob", "You do not have permission to do that.");
        told(log, "Console", "/tokens pay <player> <amount>");
    }
}
