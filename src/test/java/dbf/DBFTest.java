/*
 * Tests DBF.main end to end. A one-time setup creates an Access database UNI.mdb with two UNIPRECO
 * rows, and each test writes PROBARRA.txt, runs DBF.main, and compares PROBARRA_NEW.txt line by
 * line. The tests share the working directory and both write these same files.
 */
package dbf;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;

public class DBFTest {

    @BeforeClass
    public static void criaBanco() throws Exception {
        // Deleting first gives each run an empty database, so CREATE TABLE never meets an existing
        // table.
        Files.deleteIfExists(Paths.get("UNI.mdb"));
        try (Connection conn = DriverManager.getConnection("jdbc:ucanaccess://UNI.mdb;newdatabaseversion=V2003")) {
            conn.createStatement().execute("CREATE TABLE UNIPRECO (NR_PRODUTO TEXT(6), PRINATVNOM TEXT(100))");
            PreparedStatement stmt = conn.prepareStatement("INSERT INTO UNIPRECO VALUES (?, ?)");
            stmt.setString(1, "000123");
            stmt.setString(2, "DIPIRONA SODICA");
            stmt.executeUpdate();
            stmt.setString(1, "000456");
            // This name is longer than 50 characters, so it exercises truncation.
            stmt.setString(2, "CLORIDRATO DE CIPROFLOXACINO MONOIDRATADO + DEXAMETASONA");
            stmt.executeUpdate();
        }
    }

    @Test
    public void acrescentaPrincipioAtivoCom50Caracteres() throws Exception {
        // Removing old output means the assertion sees only this run's file.
        Files.deleteIfExists(Paths.get("PROBARRA_NEW.txt"));
        Files.write(Paths.get("PROBARRA.txt"), Arrays.asList("0001237891", "0004567892", "0007897893"));

        DBF.main(new String[0]);

        // Each product name is padded to 50 characters: 15 + 35 spaces. The longer name is cut at
        // DEXAME, and code 000789, which has no row, gets 50 blanks.
        assertEquals(Arrays.asList(
                "0001237891DIPIRONA SODICA" + " ".repeat(35),
                "0004567892CLORIDRATO DE CIPROFLOXACINO MONOIDRATADO + DEXAME",
                "0007897893" + " ".repeat(50)),
                Files.readAllLines(Paths.get("PROBARRA_NEW.txt")));
    }

    @Test
    public void linhaCurtaEncerraMasGravaAsLinhasAnteriores() throws Exception {
        Files.deleteIfExists(Paths.get("PROBARRA_NEW.txt"));
        Files.write(Paths.get("PROBARRA.txt"), Arrays.asList("0001237891", "123", "0004567892"));

        DBF.main(new String[0]);

        // Only the line before "123" is expected, and the line after it is never written.
        assertEquals(Arrays.asList("0001237891DIPIRONA SODICA" + " ".repeat(35)),
                Files.readAllLines(Paths.get("PROBARRA_NEW.txt")));
    }
}
