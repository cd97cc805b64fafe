/*
 * Runs the same kind of scripts with the config switched to the MySQL driver and checks the
 * database directly. rows() lists the users table as name, money and tokens per row, in id order
 * and joined by commas. useMySQL drops the table before each test, so no rows survive from an
 * earlier one.
 */
package sk.brarerio.easyeconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static sk.brarerio.easyeconomy.StandInServer.config;
import static sk.brarerio.easyeconomy.StandInServer.run;
import static sk.brarerio.easyeconomy.StandInServer.told;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Against the MariaDB that .ci/run starts, with the connection settings of the plugin's config.yml. */
class MySQLTest {

    @TempDir
    Path dir;

    private Connection db() throws Exception {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/easyeconomy", "easyeconomy", "easyeconomy");
    }

    private String rows() throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection db = db(); ResultSet rs = db.createStatement().executeQuery("SELECT * FROM users ORDER BY id")) {
            while (rs.next()) {
                rows.add(rs.getString("username") + " " + rs.getInt("money") + " " + rs.getInt("tokens"));
            }
        }
        return String.join(", ", rows);
    }

    @BeforeEach
    void useMySQL() throws Exception {
        try (Connection db = db()) {
            db.createStatement().executeUpdate("DROP TABLE IF EXISTS users");
        }
        config(dir, "Driver: YAML", "Driver: MySQL");
    }

    @Test
    void joinMoneyAndTokensAreRowsOfUsers() throws Exception {
        // Trace: Alice has 100 - 10 = 90 money and 10 - 3 = 7 tokens; Bob has 100 + 10 - 5 = 105
        // money and 10 + 3 + 2 = 15 tokens.
        String log = run(dir, "join Alice", "join Bob", "as Alice pay Bob 10", "eco take Bob 5", "as Alice tokens pay Bob 3",
                "tokens add Bob 2", "easyeconomy reload");
        told(log, "Console", "The configuration was reloaded.");
        assertEquals("Alice 90 7, Bob 105 15", rows());

        // Joining again in a new run must load the stored row, not reset it.
        told(run(dir, "join Bob", "as Bob balance"), "Bob", "Your balance: 105");
        assertEquals("Alice 90 7, Bob 105 15", rows());
    }

    @Test
    void aPaymentThatCannotBeReceivedTakesNothing() throws Exception {
        // Paying 50 onto 2147483600 would pass Integer.MAX_VALUE (2147483647), and so would 5
        // tokens onto 2147483647. Both payments must leave every value as it was.
        run(dir, "join Alice", "join Bob", "eco set Bob 2147483600", "as Alice pay Bob 50", "tokens set Bob 2147483647",
                "as Alice tokens pay Bob 5");
        assertEquals("Alice 100 10, Bob 2147483600 2147483647", rows());
    }

    @Test
    void moreCommandsInARowThanThePoolHolds() throws Exception {
        // Runs 15 money adds, 15 token queries and 6 reloads in one run. Money ends at 100 + 15 =
        // 115.
        List<String> lines = new ArrayList<>(List.of("join Alice"));
        lines.addAll(Collections.nCopies(15, "eco add Alice 1"));
        lines.addAll(Collections.nCopies(15, "as Alice tokens"));
        lines.addAll(Collections.nCopies(6, "easyeconomy reload"));
        lines.add("as Alice balance");
        String log = run(dir, lines.toArray(String[]::new));
        assertEquals(15, log.lines().filter(line -> line.contains("Your tokens: 10")).count(), log);
        told(log, "Alice", "Your balance: 115");
    }
}
