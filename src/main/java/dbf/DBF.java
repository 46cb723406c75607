package dbf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DBF {

    private Connection conn;

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            new DBF().acrescentaPrincipiosAtivos();
        } catch (Exception ex) {
            Logger.getLogger(DBF.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void acrescentaPrincipiosAtivos() throws Exception {
        File arquivoNovo = new File("PROBARRA_NEW.txt");
        // Opened in append mode, so each run adds to any existing PROBARRA_NEW.txt instead of
        // replacing it.
        FileWriter fileWriter = new FileWriter(arquivoNovo, true);
        PrintWriter printWriter = new PrintWriter(fileWriter);
        FileReader reader1 = new FileReader("PROBARRA.txt");
        BufferedReader leitor = new BufferedReader(reader1);

        String linha = "";
        String principioAtivo = "";
        String codigo = "";
        try {
            while ((linha = leitor.readLine()) != null) {
                // The first six characters of each line are the product code; a line shorter than
                // six characters throws, which ends the run and is logged by main. The lines before
                // it are still written, and the files and connection are closed.
                codigo = linha.substring(0, 6);
                // The lookup result is fixed at 50 characters, so every output line is the input line
                // plus 50 more.
                principioAtivo = algLeft(getPrincipioAtivo(codigo), 49);
                printWriter.println(linha + principioAtivo);
            }
        } finally {
            printWriter.flush();
            printWriter.close();
            leitor.close();
            if (conn != null) {
                conn.close();
            }
        }
    }

    private String getPrincipioAtivo(String codigoPharmacos) throws Exception {
        if (conn == null || conn.isClosed()) {
            // Opened on the first lookup and reused for every later line.
            conn = DriverManager.getConnection("jdbc:ucanaccess://UNI.mdb");
            System.out.println("sdf");
        }
        PreparedStatement stmt = conn.prepareStatement("SELECT PRINATVNOM FROM UNIPRECO where NR_PRODUTO = ?");
        stmt.setString(1, codigoPharmacos);
        ResultSet rs = stmt.executeQuery();

        // A code with no matching row yields "", which becomes 50 spaces after padding.
        String principioAtivo = "";
        if (rs.next()) {
            principioAtivo = rs.getString("PRINATVNOM");
        } else {
            System.out.println(rs.getStatement().toString());
        }
        rs.close();
        stmt.close();
        return principioAtivo;
    }

    // Pads with spaces or truncates n to t + 1 characters; null is padded like "".
    private String algLeft(String n, int t) {
        String s = "";
        if (n == null) {
            s = algLeft("", t);
        } else if (n.length() > t) {
            s = n.substring(0, t + 1);
        } else {
            // Adds t + 1 - length spaces; for t = 49 and "ABC", 47 spaces give 50 characters.
            for (int i = n.length(); i <= t; i++) {
                s += " ";
            }
            s = n + s;
        }

        return s;
    }

}
