package sk.brarerio.easyeconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static sk.brarerio.easyeconomy.StandInServer.config;
import static sk.brarerio.easyeconomy.StandInServer.run;
import static sk.brarerio.easyeconomy.StandInServer.told;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MoneyTest {

    @TempDir
    Path dir;

    @Test
    void startsAndAnswersBalanceWithTheDefault() throws Exception {
        // A fresh folder means default data, so Alice's balance is the starting 100.
        String log = run(dir, "join Alice", "as Alice balance");
        assertTrue(log.contains("by examplefox"), log);
        told(log, "Alice", "Your balance: 100");
    }

    @Test
    void payMovesMoneyToTheReceiverWhoIsTold() throws Exception {
        // Trace: Alice 100 - 10 = 90, Bob 100 + 10 = 110.
        String log = run(dir, "join Alice", "join Bob", "as Alice pay Bob 10", "as Alice balance", "as Bob balance");
        told(log, "Alice", "You paid 10 to Bob.");
        told(log, "Bob", "You received 10 from Alice.");
        told(log, "Alice", "Your balance: 90");
        told(log, "Bob", "Your balance: 110");
    }

    @Test
    void adminChangesMoneyOnlineAndOfflineAndItLastsAfterRestart() throws Exception {
        // Bob goes from 100 + 5 = 105 while online. Then, while offline, he is set to 50 and has
        // 20 taken, ending at 30. Bare eco prints the usage line.
        String log = run(dir, "join Bob", "eco", "eco add Bob 5", "quit Bob", "eco set Bob 50", "eco take Bob 20");
        told(log, "Console", "/eco add|set|take <player> <amount>");
        told(log, "Bob", "Your balance is now 105.");
        told(log, "Console", "Took 20 from Bob.");
        // Read after run returns, that is after the server stopped, so this is what was written to
        // disk.
        assertTrue(Files.readString(dir.resolve("plugins/EasyEconomy/economy.yml")).contains("Bob: 30"));

        log = run(dir, "join Bob", "join Alice", "op Alice", "as Bob balance", "as Alice balance Bob");
        told(log, "Bob", "Your balance: 30");
        told(log, "Alice", "Bob has 30.");
    }

    @Test
    void refusesBadAmountsUnknownPlayersAndPlayersWithoutPermission() throws Exception {
        // Every line here should be refused: 0, 101 against a balance of 100, an unknown name,
        // non-numbers, a take that would leave Bob with 0, a missing amount, and commands from a
        // player without permission.
        String log = run(dir, "join Alice", "join Bob", "as Alice pay Bob 0", "as Alice pay Bob 101", "as Alice pay Nobody 5",
                "as Alice pay Bob abc", "eco add Bob abc", "eco add Bob 0", "eco take Bob 100", "eco set Nobody 5", "eco add Bob", "as Bob eco add Bob 5",
                "as Bob balance Alice", "as Bob balance");
        told(log, "Alice", "The amount must be more than 0.");
        told(log, "Alice", "You do not have enough money.");
        told(log, "Alice", "Player Nobody was not found.");
        told(log, "Console", "The amount must be more than 0.");
        told(log, "Console", "That would leave the player with nothing.");
        told(log, "Console", "Player Nobody was not found.");
        told(log, "Alice", "Wrong arguments.");
        // Exactly two console lines are expected: one for eco add Bob abc and one for eco add Bob
        // with no amount.
        assertEquals(2, log.lines().filter(line -> line.startsWith("[Console] ") && line.endsWith("Wrong arguments.")).count(), log);
        told(log, "Bob", "You do not have permission to do that.");
        assertFalse(log.contains("Alice has"), log);
        told(log, "Bob", "Your balance: 100");
    }

    @Test
    void reloadReadsTheChangedConfig() throws Exception {
        StandInServer server = new StandInServer(dir).awaitStarted();
        config(dir, "&6[EasyEconomy]", "[Bank]");
        told(server.type("easyeconomy reload").stop(), "Console", "[Bank]");
    }

    @Test
    void filesAreStillSavedOnStopAfterTheDriverWasChangedAndReloaded() throws Exception {
        StandInServer server = new StandInServer(dir).awaitStarted();
        // The driver edit only matters at reload. The money added under YAML before that must
        // still reach economy.yml on stop: 100 + 5 = 105.
        config(dir, "Driver: YAML", "Driver: MySQL");
        told(server.type("join Bob", "eco add Bob 5", "easyeconomy reload").stop(), "Console", "The configuration was reloaded.");
        assertTrue(Files.readString(dir.resolve("plugins/EasyEconomy/economy.yml")).contains("Bob: 105"));
    }

    @Test
    void modulesSwitchedOffLeaveNoCommands() throws Exception {
        // The replacement keeps the newline and indentation so that it matches the layout of
        // config.yml.
        config(dir, "Money: true\n    Tokens: true", "Money: false\n    Tokens: false");
        String log = run(dir, "eco", "tokens");
        told(log, "Console", "Unknown command: eco");
        told(log, "Console", "Unknown command: tokens");
    }
}
