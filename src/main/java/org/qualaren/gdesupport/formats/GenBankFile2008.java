/*
 * Writes each cell as LOCUS, ORIGIN, numbered 60-letter lines and //, and reads back from each
 * LOCUS to // record only the name, molecule type and the letters after ORIGIN.
 */
package org.qualaren.gdesupport.formats;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.qualaren.gdesupport.canvas.data.Cell;

/**
 * GenBank flat file in the layout of the 2008 releases; only LOCUS and ORIGIN are read.
 */
public class GenBankFile2008 extends DataFormat {

    @Override
    public String getName() {
        return "GenBank";
    }

    @Override
    protected String getExtension() {
        return "gb";
    }

    @Override
    public String translateTo(Cell cellToTranslate) {
        String type = cellToTranslate.getType();
        String sequence = cellToTranslate.getSequence();
        // Name padded to 16 columns, length in 11, aa for PROTEIN else bp, then DNA or RNA padded
        // to 8, blank for any other type.
        StringBuilder result = new StringBuilder(String.format("LOCUS       %-16s %11d %s    %-8slinear\nORIGIN\n",
                cellToTranslate.getName(), sequence.length(), type.equals("PROTEIN") ? "aa" : "bp",
                type.matches("[DR]NA") ? type : ""));
        // Each line starts with its 1-based position in 9 columns; 61 letters give lines at 1 and
        // 61, and an empty sequence gives none.
        for( int line = 0; line < sequence.length(); line += 60 ) {
            // Each block of 10 letters is led by a blank.
            result.append(String.format("%9d", line + 1))
                    .append(sequence.substring(line, Math.min(line + 60, sequence.length())).replaceAll(".{1,10}", " $0")).append('\n');
        }
        return result.append("//\n").toString();
    }

    @Override
    public Cell[] translateFrom(BufferedReader feeder) throws IOException {
        List<Cell> result = new ArrayList<Cell>();
        String[] locus = null;
        StringBuilder sequence = null;
        for( String line = feeder.readLine(); line != null; line = feeder.readLine() ) {
            if( line.startsWith("LOCUS") ) {
                // Tokens are LOCUS, name, length, unit, molecule; a LOCUS with no // before the
                // next LOCUS is dropped.
                locus = line.trim().split("\\s+");
                sequence = null;
            } else if( locus != null && line.startsWith("//") ) {
                // aa in the unit slot wins; otherwise any molecule containing RNA, such as mRNA,
                // gives RNA.
                String type = locus.length > 3 && locus[3].equals("aa") ? "PROTEIN"
                        : locus.length > 4 && locus[4].contains("RNA") ? "RNA" : "DNA";
                result.add(new Cell(locus.length > 1 ? locus[1] : "", type,
                        sequence == null ? "" : sequence.toString()));
                locus = null;
            } else if( locus != null && line.startsWith("ORIGIN") ) {
                sequence = new StringBuilder();
            } else if( sequence != null ) {
                // Removes position numbers and blanks, so " 1 acgtac" adds acgtac; letter case is
                // kept.
                sequence.append(line.replaceAll("[\\d\\s]", ""));
            }
        }
        return result.toArray(new Cell[0]);
    }

    @Override
    public boolean isFormat(Reader input) {
        return peek(input, 5).equals("LOCUS");
    }

}
