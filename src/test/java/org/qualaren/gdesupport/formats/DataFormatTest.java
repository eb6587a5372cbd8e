/*
 * Checks the format registry, file chooser set-up, a GenBank file round trip, detection by auto,
 * and each format's reading and writing against small samples; read() parses a sample with a named
 * format after a junk first line, and show() flattens cells into comparable strings.
 */
package org.qualaren.gdesupport.formats;

import static org.junit.Assert.*;

import java.io.*;
import javax.swing.JFileChooser;
import org.junit.Test;
import org.qualaren.gdesupport.canvas.data.Cell;

public class DataFormatTest {

    static final String FASTA = ">a\nACG\nT-\n> b \nMKV\n";
    static final String FLAT = "#d\nAC\n%p\nMK\n\"t\nhi\n@m\n01\n";
    /**
     * Covers an unused key, a sequence split over two lines and a second record with no type.
     */
    static final String GDE = "{\nname \"a\"\nlongname \"x y\"\nsequence \"AC\nGT\"\ntype \"RNA\"\n}\n{\nname \"b\"\nsequence \"TT\"\n}\n";
    /**
     * Covers a DEFINITION line to skip, an mRNA molecule and an aa record whose LOCUS line has
     * four tokens.
     */
    static final String GB = "LOCUS a 12 bp DNA\nDEFINITION x.\nORIGIN\n 1 acgtac\n 7 acgtac\n//\n"
            + "LOCUS r 2 bp mRNA\nORIGIN\n 1 ac\n//\nLOCUS p 3 aa\nORIGIN\n 1 mkv\n//\n";

    static String show(Cell[] cells) {
        String result = "";
        for( Cell cell:cells ) {
            result += cell.getName() + " " + cell.getType() + " " + cell.getSequence() + "|";
        }
        return result;
    }

    static String read(String format, String text) throws IOException {
        // The leading junk line checks that each format skips text before its first record.
        return show(DataFormat.getFormat(format).translateFrom(new BufferedReader(new StringReader("junk\n" + text))));
    }

    @Test
    public void getFormatIgnoresCase() {
        assertEquals("FastA", DataFormat.getFormat("fasta").getName());
        assertNull(DataFormat.getFormat("EMBL"));
    }

    @Test
    public void addFormatsSelectsNamed() {
        JFileChooser chooser = new JFileChooser();
        DataFormat.addFormats(chooser, "GDE");
        assertEquals(5, chooser.getChoosableFileFilters().length);
        assertEquals("GDE (*.gde)", chooser.getFileFilter().getDescription());
        assertTrue(chooser.getFileFilter().accept(new File("x.GDE")));
        assertFalse(chooser.getFileFilter().accept(new File("x.gb")));
    }

    @Test
    public void writeThenReadGivesSameCells() throws IOException {
        File file = File.createTempFile("cells", ".gb");
        DataFormat format = DataFormat.getFormat("GenBank");
        Cell[] cells = { new Cell("a", "DNA", "acgt") };
        format.writeFile(file, cells);
        // Counts this process's open descriptors on Linux, so the later equality checks that
        // reading closes the file.
        int open = new File("/proc/self/fd").list().length;
        assertEquals(show(cells), show(format.readFile(file)));
        assertEquals(show(cells), show(DataFormat.auto(file)));
        assertEquals(open, new File("/proc/self/fd").list().length);
        file.delete();
        // Once the file is deleted, readFile yields no cells.
        assertEquals(0, format.readFile(file).length);
        // Standard error is swapped for a buffer so the report auto prints for the missing file
        // can be checked; it is restored before asserting.
        PrintStream err = System.err;
        ByteArrayOutputStream report = new ByteArrayOutputStream();
        System.setErr(new PrintStream(report));
        assertEquals(0, DataFormat.auto(file).length);
        System.setErr(err);
        assertTrue(report.toString().contains("DataFormat.auto: Bad file: "));
    }

    @Test
    public void autoFindsEachFormat() throws IOException {
        for( String[] data:new String[][] { { "FastA", FASTA }, { "GDE_flatfile", FLAT }, { "GDE", GDE }, { "GenBank", GB } } ) {
            // Detection from a bare stream must give the same cells as parsing with the named
            // format.
            assertEquals(read(data[0], data[1]), show(DataFormat.auto(new ByteArrayInputStream(data[1].getBytes()))));
        }
        // Input that matches no format comes back as one nameless TEXT cell per line.
        assertEquals(" TEXT x y| TEXT z|", show(DataFormat.auto(new ByteArrayInputStream("x y\nz\n".getBytes()))));
    }

    @Test
    public void fastA() throws IOException {
        assertEquals("a DNA ACGT-|b PROTEIN MKV|", read("FastA", FASTA));
        assertEquals(">a\nACGT\n", new FastAFile().translateTo(new Cell("a", "DNA", "ACGT")));
    }

    @Test
    public void gdeFlatfile() throws IOException {
        assertEquals("d DNA AC|p PROTEIN MK|t TEXT hi|m MASK 01|", read("GDE_flatfile", FLAT));
        assertEquals("#r\nACGU\n", new GDEFlatfile().translateTo(new Cell("r", "RNA", "ACGU")));
    }

    @Test
    public void gde() throws IOException {
        assertEquals("a RNA ACGT|b DNA TT|", read("GDE", GDE));
        assertEquals("{\nname \"a\"\ntype \"DNA\"\nsequence \"AC\"\n}\n", new GDEFile().translateTo(new Cell("a", "DNA", "AC")));
    }

    @Test
    public void genBank() throws IOException {
        assertEquals("a DNA acgtacacgtac|r RNA ac|p PROTEIN mkv|", read("GenBank", GB));
        // 61 letters give a full first line of six blocks and a second line starting at position
        // 61.
        assertEquals("LOCUS       x                         61 bp    DNA     linear\nORIGIN\n        1 "
                + "aaaaaaaaaa ".repeat(6).trim() + "\n       61 a\n//\n", new GenBankFile2008().translateTo(new Cell("x", "DNA", "a".repeat(61))));
    }

}
