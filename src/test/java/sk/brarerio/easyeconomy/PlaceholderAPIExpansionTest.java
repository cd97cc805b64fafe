/*
 * Checks that the papi parse console command fills in Alice's money (100 + 5 = 105) and tokens
 * (the default 10), while an unknown easyeconomy placeholder stays as typed.
 */
package sk.brarerio.easyeconomy;

import static sk.brarerio.easyeconomy.StandInServer.run;
import static sk.brarerio.easyeconomy.StandInServer.told;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlaceholderAPIExpansionTest {

    @TempDir
    Path dir;

    @Test
    void fillsMoneyAndTokensAndLeavesOthersAsTyped() throws Exception {
        String log = run(dir, "join Alice", "eco add Alice 5", "papi parse Alice %easyeconomy_money% %easyeconomy_tokens% %easyeconomy_nothing%");
        told(log, "Console", "105 10 %easyeconomy_nothing%");
    }
}
