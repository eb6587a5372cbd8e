package org.qualaren.gdesupport.formats;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.qualaren.core.main.BLMain;
import org.qualaren.gdesupport.canvas.data.Cell;

/**
 * This is a FileFilter extension to enable reading and writing Cells in a number of formats.
 *
 * It also includes the DataFormat-loading routines.
 *
 * The following formats are supported:
 * + GDE
 * + GDE_flatfile
 * + FastA
 * + GenBank
 *
 */
public abstract class DataFormat extends FileFilter {

    /**
     * The static array of all currently supported formats.
     */
    static private final DataFormat[] formatList = {
        new GenBankFile2008(),
        new GDEFile(),
        new GDEFlatfile(),
        new FastAFile()
    };

    /**
     * Adds all installed file formats in this class as filefilters for the file chooser of this type<br>
     * @param filechooser The filechooser to add the architecture to. Must not be null.
     * @param defaultFormat A String that identifies one of the formats. Use the getName() values. If no format has this name, no filter is selected.
     */
    public static void addFormats(JFileChooser filechooser, String defaultFormat) {
        DataFormat selected = null;
	for (DataFormat currentFormat : formatList) {
            filechooser.addChoosableFileFilter(currentFormat);
            // Unlike getFormat(), this match is case-sensitive; if several formats share the name,
            // the last one is selected.
            if( currentFormat.getName().equals(defaultFormat) ) {
                selected = currentFormat;
            }
	}
        if( selected != null ){
            filechooser.setFileFilter(selected);
        }
    }

    /**
     * File reading convenience method. This will call the translateFrom-method of this class on the contents of the file.<br>
     *
     * @param file An arbitrary data file
     * @return The data as an array of Cells; an empty array if the file is missing, not a regular file or empty.
     * @throws IOException if an error occurs while reading the file.
     */
    public Cell[] readFile( File file ) throws IOException {
	Cell[] result = new Cell[0];
        // A missing, non-regular or zero-length file yields an empty array without calling
        // translateFrom().
        if( file != null && file.exists() && file.isFile() && file.length() > 0 ){
            try( BufferedReader reader = new BufferedReader(
                    new InputStreamReader(
                    new BufferedInputStream(
                    new FileInputStream(file)))) ) {
                result = translateFrom(reader);
            }
        }
    return result;
    }

    /**
     * Writes the given cells to a file using this format.
     * 
     * @param file An arbitrary File, must not be null
     * @param rows The cells to write, must not be null
     * @throws IOException if an error occurs while writing the file.
     */
    public void writeFile(File file, Cell[] rows) throws IOException {
        try( FileWriter writer = new FileWriter(file) ) {
            // The translateTo() results are written back to back with no separator added between
            // cells.
            for( Cell line:rows ) {
                writer.write(translateTo(line));
            }
            writer.flush();
        }
    }

    /**
     * Returns the format name. This String, when passed to getFormat(), shall return this format.
     * @return A format name, unique for this type.
     */
    public String getName(){
	return "";
    }

    /** Returns the file extension of this format, without the dot. */
    abstract protected String getExtension();

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase().endsWith("." + getExtension());
    }

    @Override
    public String getDescription() {
        return getName() + " (*." + getExtension() + ")";
    }

    /** Returns up to count characters after leading whitespace, and resets the input. */
    static protected String peek(Reader input, int count) {
        StringBuilder result = new StringBuilder();
        try {
            input.mark(8192);
            int c = input.read();
            while( Character.isWhitespace(c) ) {
                c = input.read();
            }
            for( ; c != -1 && result.length() < count; c = input.read() ) {
                result.append((char) c);
            }
            input.reset();
        } catch (IOException ioe) {
        }
        return result.toString();
    }

    /**
     * Translates a Cell into the text of this format.
     *
     * @param cellToTranslate The cell to translate
     * @return The cell as text in this format
     */
    abstract public String translateTo( Cell cellToTranslate );

    /**
     * Reads data in this format from the given BufferedReader and translates it to Cells.<br>
     *
     * @param feeder A BufferedReader that is reading the data.
     * @return The translated cells
     * @throws IOException if an error occurs while reading.
     */
    abstract public Cell[] translateFrom( BufferedReader feeder ) throws IOException;

    /**
     * Returns true if the data on the given reader is in this format.
     *
     * @param input The reader to examine
     * @return true if the data is in this format.
     */
    abstract public boolean isFormat(Reader input);

    /**
     * Returns a single Format of this type or null if none can be found...
     *
     * @param name A name of one of the formats, as returned by getName(); compared ignoring case
     * @return A format object of this type, matching the identifier or null, if no match was returned.
     */
    static public DataFormat getFormat(String name) {
        DataFormat found = null;
        if( name != null ) {
            for( DataFormat currentFormat:formatList ) {
                // Compared ignoring case, so "fasta" and "FASTA" find the same format. A null name
                // returns null.
                if( currentFormat != null && name.equalsIgnoreCase(currentFormat.getName()) ) {
                    found = currentFormat;
                    break;
                }
            }
        }
	return found;
    }

    static public Cell[] auto(File file) {
        Cell[] result = new Cell[0];
        try( InputStream stream = new FileInputStream(file) ) {
            result = auto(stream);
        } catch (IOException ioe) {
            // A missing or unreadable file is reported through BLMain.error() rather than thrown,
            // and an empty array is returned.
            BLMain.error("Bad file: "+file.getAbsolutePath(), "DataFormat.auto");
        }
        return result;
    }

    static public Cell[] auto(InputStream stream) {
        // InputStreamReader without a charset decodes with the platform's default charset.
        return auto( new BufferedReader(
                new InputStreamReader(
                new BufferedInputStream(stream))));
    }

    /**
     * Automatically detects the format of the data on the reader, translates it and returns Cell objects.
     * If no format matches, each line is returned as its own Cell.
     * @param data A reader with data in one of the supported formats or plain text.
     * @return An array of cells.
     */
    static public Cell[] auto(BufferedReader data) {
        List<Cell> cells = null;
        Cell[] result = null;
        if( data != null ) {
            for( DataFormat currentFormat:formatList ) {
                // A read error while translating is reported, and no cells are returned.
                try {
                    // Formats are asked in formatList order on the same reader, and the first one
                    // that accepts the data translates it; later formats are never asked.
                    if( currentFormat.isFormat(data) ) {
                        result = currentFormat.translateFrom(data);
                        break;
                    }
                } catch (IOException ioe) {
                    BLMain.error(ioe.getMessage(), "DataFormat.auto");
                    result = new Cell[0];
                    break;
                }
            }
        }
        // Only reached when no format matched; each remaining
        // line then becomes its own Cell. A read error ends the loop, keeping the lines read so
        // far.
        if( result == null ) {
            cells = new LinkedList<Cell>();
            try {
                for( String line = data.readLine(); line != null; line = data.readLine() ) {
                    cells.add(new Cell(line));
                }
            } catch (IOException ioe) {
            }
            result = cells.toArray(new Cell[0]);
        }
        return result;
    }

}
