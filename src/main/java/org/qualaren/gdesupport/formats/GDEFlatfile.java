package org.qualaren.gdesupport.formats;

import java.util.List;

import org.qualaren.gdesupport.canvas.data.Cell;

/**
 * GDE flat file: laid out as FastA, but the header character gives the type.
 */
public class GDEFlatfile extends FastAFile {

    // The header characters, in the order of TYPES.
    private static final String HEADERS = "#%\"@";
    private static final List<String> TYPES = List.of("DNA", "PROTEIN", "TEXT", "MASK");

    @Override
    public String getName() {
        return "GDE_flatfile";
    }

    @Override
    protected String getExtension() {
        return "flat";
    }

    @Override
    protected String headers() {
        return HEADERS;
    }

    @Override
    protected String typeOf(char header, String sequence) {
        return TYPES.get(HEADERS.indexOf(header));
    }

    @Override
    protected char headerOf(Cell cell) {
        // RNA has no character of its own and is written as DNA.
        return HEADERS.charAt(Math.max(0, TYPES.indexOf(cell.getType())));
    }

}
