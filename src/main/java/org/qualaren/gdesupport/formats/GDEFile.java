/*
 * Reads and writes GDE records: translateTo prints each cell as a braced record, and translateFrom
 * gathers key and value lines between braces into a map that becomes one Cell at each closing
 * brace.
 */
package org.qualaren.gdesupport.formats;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.qualaren.gdesupport.canvas.data.Cell;

/**
 * GDE: records in braces, one field a line, a key and a number or quoted string.
 */
public class GDEFile extends DataFormat {

    @Override
    public String getName() {
        return "GDE";
    }

    @Override
    protected String getExtension() {
        return "gde";
    }

    @Override
    public String translateTo(Cell cellToTranslate) {
        return "{\nname \"" + cellToTranslate.getName() + "\"\ntype \"" + cellToTranslate.getType()
                + "\"\nsequence \"" + cellToTranslate.getSequence() + "\"\n}\n";
    }

    @Override
    public Cell[] translateFrom(BufferedReader feeder) throws IOException {
        List<Cell> result = new ArrayList<Cell>();
        // Null outside a record, so lines outside braces are skipped.
        Map<String, String> fields = null;
        for( String line = feeder.readLine(); line != null; line = feeder.readLine() ) {
            line = line.trim();
            if( line.equals("{") ) {
                fields = new HashMap<String, String>();
            } else if( fields != null && line.equals("}") ) {
                // Absent fields default to an empty name, type DNA and an empty sequence; other
                // keys such as longname go unused.
                result.add(new Cell(fields.getOrDefault("name", ""), fields.getOrDefault("type", "DNA"),
                        fields.getOrDefault("sequence", "")));
                fields = null;
            } else if( fields != null ) {
                // Splits at the first run of blanks only, so a quoted value keeps its inner
                // spaces.
                String[] field = line.split("\\s+", 2);
                String value = field.length > 1 ? field[1] : "";
                // A quoted string runs on to the line that closes it; the line breaks are dropped.
                while( value.startsWith("\"") && value.indexOf('"', 1) < 0 && (line = feeder.readLine()) != null ) {
                    value += line;
                }
                // Every quote is stripped so numbers and strings are stored alike; sequence "AC
                // followed by a line GT" yields ACGT.
                fields.put(field[0], value.replace("\"", ""));
            }
        }
        return result.toArray(new Cell[0]);
    }

    @Override
    public boolean isFormat(Reader input) {
        return peek(input, 1).equals("{");
    }

}
