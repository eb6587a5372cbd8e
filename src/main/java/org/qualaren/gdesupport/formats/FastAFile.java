package org.qualaren.gdesupport.formats;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.qualaren.gdesupport.canvas.data.Cell;

/**
 * FastA: a header line of '>' and the name, then the sequence on the lines up to the next header.
 */
public class FastAFile extends DataFormat {

    @Override
    public String getName() {
        return "FastA";
    }

    @Override
    protected String getExtension() {
        return "fasta";
    }

    /** Returns the characters that start a header line. */
    protected String headers() {
        return ">";
    }

    /** Returns a record's type from its header character and sequence. */
    protected String typeOf(char header, String sequence) {
        // FastA names no type: nucleotide letters and gaps alone are taken for DNA.
        return sequence.matches("[ACGTUNacgtun.-]*") ? "DNA" : "PROTEIN";
    }

    /** Returns the header character that a cell is written with. */
    protected char headerOf(Cell cell) {
        return '>';
    }

    @Override
    public String translateTo(Cell cellToTranslate) {
        return headerOf(cellToTranslate) + cellToTranslate.getName() + "\n" + cellToTranslate.getSequence() + "\n";
    }

    @Override
    public Cell[] translateFrom(BufferedReader feeder) throws IOException {
        List<Cell> result = new ArrayList<Cell>();
        String header = null;
        StringBuilder sequence = new StringBuilder();
        String line;
        do {
            line = feeder.readLine();
            if( line == null || (!line.isEmpty() && headers().indexOf(line.charAt(0)) >= 0) ) {
                if( header != null ) {
                    result.add(new Cell(header.substring(1).trim(), typeOf(header.charAt(0), sequence.toString()), sequence.toString()));
                }
                header = line;
                sequence.setLength(0);
            } else if( header != null ) {
                // Lines before the first header are skipped.
                sequence.append(line.trim());
            }
        } while( line != null );
        return result.toArray(new Cell[0]);
    }

    @Override
    public boolean isFormat(Reader input) {
        return peek(input, 1).matches("[" + headers() + "]");
    }

}
